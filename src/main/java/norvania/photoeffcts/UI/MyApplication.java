/*
 * Holds one photo for the whole process, shared by the home and crop screens.
 */
package norvania.photoeffcts.UI;

import android.app.Application;
import android.graphics.Bitmap;

public class MyApplication extends Application {
    /**
     * The picked photo, set by Dashbaord before it opens CropActivity.
     */
    public Bitmap pendingBitmap;
}
