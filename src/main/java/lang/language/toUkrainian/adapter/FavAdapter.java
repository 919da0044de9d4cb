/*
 * Lists favourite Items in a RecyclerView. Each row shows the Ukrainian text, a body in the
 * language chosen in FragmentSettings, and heart, copy and share controls. onBindViewHolder fills
 * the texts and colours the ShineButton from the item's fav flag. The listeners set once in
 * ViewHolder act on the item the holder shows at click time, found through getAdapterPosition.
 * Un-favouriting writes 0 through DatabaseHelper and drops the row with removeItem, which changes
 * the caller's data list in place.
 */
package lang.language.toUkrainian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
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

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private Context mContext;
    private int rowLayout;
    private List<Item> data;
    private FavAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Replaced with a new DatabaseHelper on every heart tap.
     */
    private DatabaseHelper db;

    public FavAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    public void setOnItemClickListener(final FavAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public FavAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The title is always the Ukrainian text; only the body follows the language setting.
        holder.Text.setText(data.get(position).getUkr());
        switch (FragmentSettings.GetSaveChoice(mContext)) {
            case "Arabic":
                holder.Body.setText(data.get(position).getAr());
                Typeface typeface = ResourcesCompat.getFont(mContext, R.font.notokufi);
                holder.Body.setTypeface(typeface);
                break;
            case "English":
                holder.Body.setText(data.get(position).getEn());
                break;
            case "French":
                holder.Body.setText(data.get(position).getFr());
                break;
            case "German":
                holder.Body.setText(data.get(position).getUkr());
                break;
            case "Italian":
                holder.Body.setText(data.get(position).getIt());
                break;
            case "Russian":
                holder.Body.setText(data.get(position).getRus());
                break;
            case "Portuguese":
                holder.Body.setText(data.get(position).getPl());
                break;
            case "Spanish":
                holder.Body.setText(data.get(position).getEs());
                break;
            case "Turkish":
                holder.Body.setText(data.get(position).getTur());
                break;
            case "Dutch":
                holder.Body.setText(data.get(position).getDu());
                break;
            case "Persian":
                holder.Body.setText(data.get(position).getFri());
                break;
            case "Polish":
                holder.Body.setText(data.get(position).getDef());
                break;
            case "Chinese":
                holder.Body.setText(data.get(position).getChi());
                break;
            default:
                holder.Body.setText(data.get(position).getUkr());
                break;
        }

        // "0" shows a grey heart; any other value shows red.
        if (data.get(position).getFav().equals("0")) {
            holder.Fav.setBtnColor(Color.GRAY);
        } else {
            holder.Fav.setBtnColor(Color.RED);
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    // position is captured at bind time; removeItem's range notification rebinds
                    // later rows so the positions they capture follow the shift.
                    mOnItemClickListener.onItemClick(view, data.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, and rebinding them refreshes their captured
        // positions. With five items and a removal at 2, four remain and positions 2 and 3 are
        // rebound.
        notifyItemRangeChanged(position, getItemCount() - position);
    }
    public interface OnItemClickListener {
        void onItemClick(View view, Item obj, int pos);
    }

    /**
     * A non-static inner class, so its listeners can reach data, db, mContext and removeItem.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View lyt_parent;
        TextView Text;
        TextView Category;
        TextView Body;
        ShineButton Fav;
        ImageView Copy;
        ImageView Share;

        @SuppressLint("SetTextI18n")
        public ViewHolder(View itemView) {
            super(itemView);

            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            Text = itemView.findViewById(R.id.Text);
            Body = itemView.findViewById(R.id.Body);
            Category = itemView.findViewById(R.id.Category);
            Fav = itemView.findViewById(R.id.Fav);
            Copy = itemView.findViewById(R.id.Copy);
            Share = itemView.findViewById(R.id.Share);

            // Set once per holder; getAdapterPosition gives the row's position at click time, not
            // at creation.
            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        db = new DatabaseHelper(mContext);

                        // Only "0" and "1" are handled; any other flag value makes the tap do
                        // nothing.
                        if (data.get(getAdapterPosition()).getFav().equals("0")) {
                            Fav.setBtnFillColor(Color.RED);
                            // UpdateFav receives the new flag value and the item's id.
                            db.UpdateFav(1, data.get(getAdapterPosition()).getId());

                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                        } else if (data.get(getAdapterPosition()).getFav().equals("1")) {
                            Fav.setBtnFillColor(Color.GRAY);
                            db.UpdateFav(0, data.get(getAdapterPosition()).getId());

                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            // If UpdateFav or the toast throws, the catch below skips this removal
                            // and the row stays in the list.
                            removeItem(getAdapterPosition());
                        }
                    } catch (Exception e) {

                        // Any exception from the database or toast work is logged, and the tap has
                        // no further effect.
                        Log.e("Memory exceptions", "exceptions" + e);

                    }
                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the Ukrainian text, not the translated body.
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getUkr());
                    TastyToast.makeText(mContext, "Copied", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });

            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the Ukrainian text, as Copy does.
                    sFunction.Share(mContext, data.get(getAdapterPosition()).getUkr());
                }
            });
        }
    }
}
