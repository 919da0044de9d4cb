/*
 * Feeds a RecyclerView with category rows and, when showAds is set, puts an AdMob banner row at
 * every fifth position. getItemViewType picks ad or item rows and getItemCount adds the ad rows to
 * the category count. onBindViewHolder maps each item row's position back to an index in data by
 * subtracting the ads before it. Item rows show the Ukrainian title, an asset image loaded through
 * Picasso, and a body text chosen by the language setting from FragmentSettings. Ad rows load a
 * banner whose request is non-personalized unless a stored consent flag is true.
 */
package lang.language.toUkrainian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import lang.language.toUkrainian.R;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Category;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and checked in onCreateViewHolder to choose
     * which holder class to build.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_AD = 1;

    private Context mContext;
    private int rowLayout;
    private List<Category> data;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Fixed at construction; getItemViewType, getItemCount and onBindViewHolder all read it, so ad
     * placement, row count and index shift stay in step.
     */
    private boolean showAds;

    public CategoryAdapter(Context mContext, int rowLayout, List<Category> data, boolean showAds) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.data = data;
        this.showAds = showAds;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With showAds true, positions 4, 9, 14 and so on are ads, since (4 + 1) % 5 == 0; with it
        // false every row is an item.
        return showAds && (position + 1) % 5 == 0 ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_admob, parent, false);
            return new AdViewHolder(adView);
        } else {
            // rowLayout is the caller's layout resource and must contain the ids Image, Text, Body
            // and lyt_parent that ItemViewHolder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Every fifth row is an ad when ads are shown, so skip those rows in the data index
            int adjustedPosition = showAds ? position - (position / 5) : position;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Example: position 10 gives 10 - 10 / 5 = 8, the ninth category, because ads sit at
            // positions 4 and 9.
            final Category category =  data.get(adjustedPosition);
            itemViewHolder.Text.setText(category.getCukr());
            // Image names are paths relative to the app's assets folder.
            Picasso.get().load("file:///android_asset/"+category.getImg()).into(itemViewHolder.Image);

            // The setting is read again for every bound row, so a changed choice shows on rows
            // bound after the change.
            switch (FragmentSettings.GetSaveChoice(mContext)) {
                case "Arabic":
                    itemViewHolder.Body.setText(category.getCar());
                    // Only the Arabic text is given the notokufi font resource.
                    Typeface typeface = ResourcesCompat.getFont(mContext, R.font.notokufi);
                    itemViewHolder.Body.setTypeface(typeface);
                    break;
                case "English":
                    itemViewHolder.Body.setText(category.getCen());
                    break;
                case "French":
                    itemViewHolder.Body.setText(category.getCfr());
                    break;
                case "German":
                    itemViewHolder.Body.setText(category.getCukr());
                    break;
                case "Italian":
                    itemViewHolder.Body.setText(category.getCit());
                    break;
                case "Russian":
                    itemViewHolder.Body.setText(category.getCrus());
                    break;
                case "Portuguese":
                    itemViewHolder.Body.setText(category.getCpl());
                    break;
                case "Spanish":
                    itemViewHolder.Body.setText(category.getCes());
                    break;
                case "Turkish":
                    itemViewHolder.Body.setText(category.getCtur());
                    break;
                case "Dutch":
                    itemViewHolder.Body.setText(category.getCdu());
                    break;
                case "Persian":
                    itemViewHolder.Body.setText(category.getCfri());
                    break;
                case "Polish":
                    itemViewHolder.Body.setText(category.getCdef());
                    break;
                case "Chinese":
                    itemViewHolder.Body.setText(category.getCchi());
                    break;
                // Any other choice shows the Ukrainian text.
                default:
                    itemViewHolder.Body.setText(category.getCukr());
                    break;

            }

            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mOnItemClickListener != null) {
                        // Passes adjustedPosition, the index into data, not the adapter position
                        // that also counts ad rows.
                        mOnItemClickListener.onItemClick(view, category, adjustedPosition);
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            // التحقق من إعطاء الموافقة
            boolean consentGiven = isConsentGiven(mContext);
            Log.d("CategoryAdapter", "Consent Given: " + consentGiven);

            // تحميل الإعلان بناءً على الموافقة
            AdRequest adRequest;
            if (!consentGiven) {
                Log.d("CategoryAdapter", "Loading non-personalized ads");
                Bundle extras = new Bundle();
                // The "npa" extra set to "1" is the AdMob network extra that asks for
                // non-personalized ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("CategoryAdapter", "Loading personalized ads");
                adRequest = new AdRequest.Builder().build();
            }

            // A new request is sent every time an ad row is bound, including when a recycled ad
            // holder is bound again.
            adViewHolder.adView.loadAd(adRequest);
            Log.d("CategoryAdapter", "Ad loaded for position: " + position);
        }

    }

    /**
     * Returns false when nothing has been stored under "ConsentGiven".
     */
    private boolean isConsentGiven(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE);
        return preferences.getBoolean("ConsentGiven", false);
    }


    @Override
    public int getItemCount() {
        // Adds one ad row after every four categories that another category follows. Twelve
        // categories give 12 + 2 = 14 rows, with ads at positions 4 and 9. Nine give 9 + 2 = 11
        // rows, the last one a category; four give no ad.
        return showAds ? data.size() + (data.size() - 1) / 4 : data.size();
    }

    /**
     * Receives the clicked row view, its Category and that category's index in data.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int pos);
    }

    /**
     * Holds the views of one category row, looked up once when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView Image;
        private TextView Text;
        private TextView Body;
        private View lyt_parent;

        private ItemViewHolder(View view) {
            super(view);
            Image = view.findViewById(R.id.Image);
            Text = view.findViewById(R.id.Text);
            Body = view.findViewById(R.id.Body);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Wraps the item_admob layout; its AdView with id adView receives the request built in
     * onBindViewHolder.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        private AdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
        }
    }
}
