// Stand-in for the imaging.filter image library that Sketch_Activity's EffectTask uses, which no
// registry serves: an editable copy of a picture's ARGB pixels, row by row.
package imaging.filter;

import android.graphics.Bitmap;

public class FilterImage {
    public final int width;
    public final int height;
    public final int[] pixels;

    public FilterImage(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** The pixels as they are now, in a new bitmap. */
    public Bitmap getBitmap() {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
