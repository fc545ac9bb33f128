/*
 * Shows sticker images from the app's assets in a RecyclerView, one per PhotoItem, loading each
 * through Glide. RecyclerView's create and bind callbacks forward to the typed inflateViewHolder
 * and bindViewHolder. Taps on a row or its image reach the listener set with setListener, together
 * with the adapter position.
 */
package norvania.photoeffcts.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import norvania.photoeffcts.CommonDataUtils.PhotoItem;
import norvania.photoeffcts.R;

public class StickerAdapter extends RecyclerView.Adapter {

    private Context               context;
    private List<PhotoItem>       stickers;
    private StickerAdapter.OnItemClickListener listener;

    public StickerAdapter(Context context, List<PhotoItem> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgSticker);

            view.setTag(view);
            view.setOnClickListener(this);
            // Both the row and its image forward taps to onClick, so the listener gets the tapped
            // view and a position that can be NO_POSITION while the item is being removed.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public StickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);

        return new StickerViewHolder(view);
    }

    public void setListener(StickerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(StickerViewHolder holder, int position) {
        PhotoItem photo = stickers.get(position);
        Glide.
                with(context)
                .load(Uri.parse("file:///android_asset/" + photo.path))
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns StickerViewHolder instances.
        bindViewHolder((StickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
