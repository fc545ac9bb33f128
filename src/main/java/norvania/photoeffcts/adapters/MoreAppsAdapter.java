/*
 * Shows AppItem entries in a RecyclerView as rows with a title and a thumbnail loaded through
 * Glide. RecyclerView's create and bind callbacks forward to the typed inflateViewHolder and
 * bindViewHolder. Clicks on a row, its title or its thumbnail reach the listener set with
 * setListener, with the clicked view and the adapter position.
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

public class MoreAppsAdapter extends RecyclerView.Adapter {

    private Context            context;
    private List<AppItem>      items;
    private OnItemClickListener listener;

    public MoreAppsAdapter(Context context, List<AppItem> items)
    {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView  title;
        public ImageView thumbnail;

        public MoreAppViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);

            view.setTag(view);
            view.setOnClickListener(this);
            title.setOnClickListener(this);
            // The row, title and thumbnail all share this holder as click listener, so a tap on
            // any of them reports the same position, and the listener tells them apart only by the
            // view it receives.
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION while the item is being removed,
                // and it is passed on unchecked.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public MoreAppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps, parent, false);

        return new MoreAppViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(MoreAppViewHolder holder, int position) {
        AppItem app = items.get(position);

        holder.title.setText(app.getTitle());
        // Glide ties the load to the context given at construction, and whatever getThumbnail
        // returns is handed to load unchanged.
        Glide.
                with(context).
                load(app.getThumbnail()).
                into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MoreAppViewHolder instances.
        bindViewHolder((MoreAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
