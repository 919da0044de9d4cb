/*
 * Binds a list of Item rows into a RecyclerView. Each row shows the Ukrainian text in Text and, in
 * Body, the field chosen by the language saved through FragmentSettings.GetSaveChoice. Each
 * ViewHolder attaches its button handlers once, when it is created, and looks up its item through
 * getAdapterPosition at click time. Favourite toggling writes to DatabaseHelper and to the shared
 * data list, and later binds read that list back. Row taps go to an OnItemClickListener set by the
 * caller, if one has been set.
 */
package lang.language.toUkrainian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import lang.language.toUkrainian.R;
import lang.language.toUkrainian.data.DatabaseHelper;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Item;
import lang.language.toUkrainian.utils.sFunction;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    /**
     * Backing list kept by reference from the constructor; the adapter changes items in place
     * (their favourite flag) but never adds or removes entries.
     */
    private List<Item> data;
    /**
     * Layout resource inflated for every row, chosen by whoever constructs the adapter.
     */
    private int rowLayout;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Assigned a new DatabaseHelper on every favourite click and used only inside that click.
     */
    private DatabaseHelper db;

    /** The interface that receives onClick messages. */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view, its Item and the position captured when the row was last
         * bound.
         */
        void onItemClick(View view, Item obj, int pos);
    }

    /**
     * Can be called before or after rows are bound, because each tap reads this field when it
     * happens.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Click handlers are attached once per holder and resolve their item at click time, so a
     * recycled holder acts on whichever row it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Text, Body;
        ShineButton Fav;
        ImageView Copy, Share;
        View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            Text = v.findViewById(R.id.Text);
            Body = v.findViewById(R.id.Body);
            Fav = v.findViewById(R.id.Fav);
            Copy = v.findViewById(R.id.Copy);
            Share = v.findViewById(R.id.Share);
            lyt_parent = v.findViewById(R.id.lyt_parent);


            // Toggle the favourite state of the item
            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh helper is built on the adapter context for each click.
                    db = new DatabaseHelper(mContext);
                    // The favourite flag is the string "0" or "1". matches requires the whole
                    // string to equal the pattern, so any other value makes the click do nothing.
                    if (data.get(getAdapterPosition()).getFav().matches("0")) {
                        Fav.setBtnFillColor(Color.RED);
                        // The database row and the in-memory item are updated together, so
                        // rebinding this row shows the new state without reloading the list.
                        db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("1");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    } else if (data.get(getAdapterPosition()).getFav().matches("1")) {
                        Fav.setBtnFillColor(mContext.getResources().getColor(R.color.grey_90));
                        db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("0");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Copies the Ukrainian text whatever language is chosen.
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getUkr());
                    TastyToast.makeText(mContext, mContext.getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });

            Share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Strings and sharing use the clicked view's context, not the adapter's stored
                    // one.
                    Context context = v.getContext();
                    String additionalText = context.getString(R.string.share_additional_text);
                    String reminder = context.getString(R.string.share_reminder);
                    // The message is the Ukrainian text followed directly by the two resource
                    // strings, with no separator added here.
                    sFunction.Share(context, data.get(getAdapterPosition()).getUkr() + additionalText + reminder);
                }
            });
        }
    }

    /**
     * Later changes the caller makes to the list appear only after the caller notifies the
     * adapter.
     */
    public ItemsAdapter(Context context, int layoutId, List<Item> data) {
        this.mContext = context;
        this.data = data;
        rowLayout = layoutId;
    }

    @Override
    public ItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(rowLayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // Body first gets the Ukrainian text as a fallback, and the switch below then overwrites
        // it.
        viewHolder.Text.setText(data.get(i).getUkr());
        viewHolder.Body.setText(data.get(i).getUkr());
        // The choice is read again on every bind, so a change in settings appears as rows are
        // rebound. It must not be null, because switching on a null String throws
        // NullPointerException.
        String languageChoice = FragmentSettings.GetSaveChoice(mContext);

        switch (languageChoice) {
            case "English":
                viewHolder.Body.setText(data.get(i).getEn());
                break;
            case "Russian":
                viewHolder.Body.setText(data.get(i).getRus());
                break;
            case "German":
                viewHolder.Body.setText(data.get(i).getUkr());
                break;
            case "French":
                viewHolder.Body.setText(data.get(i).getFr());
                break;
            case "Spanish":
                viewHolder.Body.setText(data.get(i).getEs());
                break;
            case "Italian":
                viewHolder.Body.setText(data.get(i).getIt());
                break;
            case "Polish":
                viewHolder.Body.setText(data.get(i).getDef());
            break;
            case "Portuguese":
                viewHolder.Body.setText(data.get(i).getPl());
                break;
            case "Dutch":
                viewHolder.Body.setText(data.get(i).getDu());
                break;
            case "Turkish":
                viewHolder.Body.setText(data.get(i).getTur());
                break;
            case "Arabic":
                viewHolder.Body.setText(data.get(i).getAr());
                // This is the only case that sets a typeface, loading it from R.font.notokufi.
                Typeface typeface = ResourcesCompat.getFont(mContext, R.font.notokufi);
                viewHolder.Body.setTypeface(typeface);
                break;
            case "Persian":
                viewHolder.Body.setText(data.get(i).getFri());
                break;
            case "Chinese":
                viewHolder.Body.setText(data.get(i).getChi());
                break;
            // Any other saved value, including an unrecognised one, shows the Ukrainian text.
            default:
                viewHolder.Body.setText(data.get(i).getUkr());
        }

        // Only the button colour is set here, using the same "0"/"1" test as the click handler:
        // green_700 for "0" and red for "1".
        if (data.get(i).getFav().matches("0")) {
            viewHolder.Fav.setBtnColor(mContext.getResources().getColor(R.color.green_700));
            data.get(i).setFav("0");
        } else if (data.get(i).getFav().matches("1")) {
            viewHolder.Fav.setBtnColor(Color.RED);
            data.get(i).setFav("1");
        }

        // Set onClick listener
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time; i is the position captured when this row was last bound,
                // not the current adapter position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, data.get(i), i);
                }

            }


        });
    }


    @Override
    public int getItemCount() {
        // Row count follows the list size directly.
        return data.size();
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, and RecyclerView passes it as the second argument
        // of onCreateViewHolder. Holders are recycled only within a view type, so a holder is
        // reused only for the same position.
        return position;
    }


}
