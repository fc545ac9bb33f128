/*
 * Supplies ViewPager pages, each inflating item_pager and showing one image from a list of path
 * strings in a TouchImageView. instantiateItem adds the page to the container and returns the page
 * view as its key. isViewFromObject matches that key by identity, and destroyItem removes the same
 * view.
 */
package norvania.photoeffcts.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import norvania.photoeffcts.CommonDataUtils.TouchImageView;
import norvania.photoeffcts.R;

public class PhotoPagerAdapter extends PagerAdapter {

    Context            context;
    LayoutInflater     inflater;
    ArrayList<String> paths;

    public PhotoPagerAdapter(Context context, ArrayList<String> path) {
        this.context = context;
        this.paths = path;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object, so identity comparison suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_pager, container, false);
        TouchImageView imgDisplay = itemView.findViewById(R.id.imgDisplay);
        imgDisplay.setImageURI(Uri.parse(paths.get(position)));

        // PagerAdapter requires instantiateItem to add the page to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of item_pager to be a LinearLayout; any other root type throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }
}
