/*
 * Shows images from the app's assets in a RecyclerView, one per path string, loading each through
 * Glide. RecyclerView's create and bind callbacks forward to the typed inflateViewHolder and
 * bindViewHolder. Taps on a row or its image go to the listener set with setListener, along with
 * the adapter position.
 */
package norvania.photoeffcts.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import norvania.photoeffcts.R;

public class MagicBrushAdapter extends RecyclerView.Adapter {

    private Context          context;
    /**
     * The empty list set here is replaced by the constructor argument, so a null argument makes
     * getItemCount throw.
     */
    private List<String>     paths = new ArrayList<String>();
    private OnItemClickListener listener;

    public MagicBrushAdapter(Activity activity, ArrayList<String> path) {

        this.context = activity;
        this.paths = path;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MagicBrushViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public MagicBrushViewHolder(View view)
        {
            super(view);

            image = view.findViewById(R.id.imgMagicBrush);

            view.setTag(view);
            view.setOnClickListener(this);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public MagicBrushViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_magicbrush, parent, false);

        return new MagicBrushViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(MagicBrushViewHolder holder, int position) {
        String path = paths.get(position);
        System.out.println("emoji_path......................" + path);
        Glide.with(context).
                load(Uri.parse("file:///android_asset/" + path)).
                into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only MagicBrushViewHolder instances are created.
        bindViewHolder((MagicBrushViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
