/*
 * Shows AppItem entries in a RecyclerView as rows with a title and a square thumbnail loaded
 * through Glide. RecyclerView's onCreateViewHolder and onBindViewHolder forward to the typed
 * inflateViewHolder and bindViewHolder. Each holder sends clicks on its row, title or thumbnail to
 * the single listener set with setListener, passing the tapped view and the holder's adapter
 * position.
 */
package norvania.photoeffcts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import norvania.photoeffcts.R;
import norvania.photoeffcts.model.AppItem;

public class FeaturedAppAdapter extends RecyclerView.Adapter {

    private Context            context;
    private List<AppItem>      items;
    private OnItemClickListener listener;
    /**
     * Outer-class field that every holder's constructor overwrites with the same value while the
     * screen width and padding stay the same.
     */
    private int                imageSize;

    public FeaturedAppAdapter(Context context, List<AppItem> items)
    {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class FeaturedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView  title;
        public ImageView thumbnail;

        public FeaturedViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);

            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

            // Square thumbnails sized so five fit across the screen width
            int size = itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            // With a 1080-pixel screen and 20-pixel padding this is (1080 - 80) / 5 = 200; integer
            // division drops the remainder, so the row can end a few pixels short of the width.
            imageSize = (screenWidth - 4 * size) / 5;

            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            thumbnail.setLayoutParams(params);

            view.setTag(view);
            view.setOnClickListener(this);
            title.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION while the item is being
                // removed or awaits layout, and that value is passed on unchecked.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public FeaturedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fmoreapp, parent, false);

        return new FeaturedViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(FeaturedViewHolder holder, int position) {
        AppItem app = items.get(position);

        holder.title.setText(app.getTitle());
        Glide.with(context).load(app.getThumbnail()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds FeaturedViewHolder instances and
        // ignores viewType.
        bindViewHolder((FeaturedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
