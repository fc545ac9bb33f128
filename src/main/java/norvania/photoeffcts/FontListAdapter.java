/*
 * Feeds a grid with one white "Text" label per font asset path, each drawn in that font, reusing
 * recycled cells.
 */
package norvania.photoeffcts;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One grid cell per asset font file, each showing a sample in its own font. Positions match the
 * array's indexes.
 */
public class FontListAdapter extends BaseAdapter {
    private Context context;
    private String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public int getCount() {
        return fonts.length;
    }

    public Object getItem(int position) {
        return fonts[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is already a styled TextView from this adapter, so only its font has to
        // change.
        TextView sample = (TextView) convertView;
        if (sample == null) {
            sample = new TextView(context);
            sample.setGravity(Gravity.CENTER);
            // Padding is in pixels; the text size of 24 is in sp.
            sample.setPadding(16, 16, 16, 16);
            sample.setTextSize(24);
            sample.setTextColor(0xFFFFFFFF);
            sample.setText("Text");
        }
        // The typeface is loaded from the asset path on every bind, recycled cells included.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return sample;
    }
}
