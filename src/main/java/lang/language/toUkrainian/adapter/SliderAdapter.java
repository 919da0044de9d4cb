/*
 * Shows a row of images that Glide loads from URLs, and each image opens a paired link in a
 * viewing activity when tapped. imageUrls and links are parallel lists matched by index. Only
 * imageUrls sets the item count, so links must hold at least as many entries.
 */
package lang.language.toUkrainian.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lang.language.toUkrainian.R;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
    private Context context;
    /**
     * Parallel to links: the image at index n opens the link at index n.
     */
    private List<String> imageUrls;
    private List<String> links;


    public SliderAdapter(Context context, List<String> imageUrls, List<String> links) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.links = links;

    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        String imageUrl = imageUrls.get(position);
        String link = links.get(position);
        // The load is tied to the row view's context; calling into() on a recycled holder's
        // ImageView replaces any earlier request for it.
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(view -> {
            // ACTION_VIEW lets the system pick an app for the URI; if no app matches,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
