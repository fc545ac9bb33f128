/*
 * Wraps one decoded asset bitmap and reads its pixels by a single running index.
 */
package norvania.photoeffcts.Magicbursh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * One brush's picture, decoded from the app's assets. Sparkles take their colours from its pixels.
 */
public class Square {
    private Bitmap bitmap;

    public Square(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // An unreadable asset becomes an unchecked exception, so callers such as the
            // BrushManager constructor need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * The colour of pixel number index, counted row by row from the top left.
     */
    public int getPixel(int index) {
        // With a width of 10, index 23 reads column 3 of row 2.
        return bitmap.getPixel(index % bitmap.getWidth(), index / bitmap.getWidth());
    }
}
