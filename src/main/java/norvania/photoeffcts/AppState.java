package norvania.photoeffcts;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the picture being edited and the chosen effect.
 */
public class AppState {
    /**
     * Folder under external storage that Sketch_Activity.saveImage writes to and Album lists.
     */
    public static String saveFolder = "Pencil Sketch";
    /**
     * The app's store address, put in the text of a shared picture.
     */
    public static String shareCredit = "https://play.google.com/store/apps/details?id=norvania.photoeffcts";
    /**
     * The crop that CropActivity hands on; Sketch_Activity opens with it.
     */
    public static Bitmap currentBitmap;
    /**
     * Gallery position plus one, 1 to 15.
     */
    public static int selectedEffect;
}
