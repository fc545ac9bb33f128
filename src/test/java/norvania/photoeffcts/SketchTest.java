/*
 * Exercises Sketch_Activity's effects, flips, save and share, plus the image filters and colour
 * dodge. open always passes the photo through AppState.currentBitmap, the shared static the
 * activity starts from and that the flips write back to. shown reads the bitmap the main image
 * view currently displays; dark treats a colour as dark when all three channels are under 90. The
 * effect runs in the background, so its result is checked only after Idle.settle.
 */
package norvania.photoeffcts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import imaging.filter.FilterImage;
import imaging.filter.blur.BlurFilter;
import imaging.filter.color.basic.GrayscaleFilter;
import imaging.filter.color.basic.InvertFilter;
import norvania.photoeffcts.UI.Dashbaord;
import norvania.photoeffcts.UI.SavedActivity;
import norvania.photoeffcts.UI.Sketch_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SketchTest {

    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Sketch_Activity open(Bitmap photo) {
        AppState.currentBitmap = photo;
        return Robolectric.buildActivity(Sketch_Activity.class).setup().get();
    }

    private static Bitmap shown(Sketch_Activity sketch) {
        return ((BitmapDrawable) ((ImageView) sketch.findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();
    }

    private static boolean dark(int color) {
        return Color.red(color) < 90 && Color.green(color) < 90 && Color.blue(color) < 90;
    }

    @Test
    public void anEffectDrawsTheEdgesOfTheShapeBlackOnWhite() {
        // A dark 20 by 20 square on a light grey ground gives one shape whose outline the effect
        // must turn into dark lines.
        Bitmap photo = bitmap(60, 60, Color.rgb(210, 200, 190));
        for (int x = 20; x < 40; x++) {
            for (int y = 20; y < 40; y++) {
                photo.setPixel(x, y, Color.rgb(30, 20, 40));
            }
        }
        Sketch_Activity sketch = open(photo);
        ((Gallery) sketch.findViewById(R.id.gallery1)).performItemClick(null, 2, 2);
        Idle.settle();
        assertEquals(3, AppState.selectedEffect);
        // The latest dialog must be closed once the effect has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap result = shown(sketch);
        // Points just inside the square's left edge at x 21 and its bottom edge at y 38 must be
        // dark; the background, the square's centre and the area to its right must not.
        assertTrue(dark(result.getPixel(21, 30)));
        assertTrue(dark(result.getPixel(30, 38)));
        assertFalse(dark(result.getPixel(5, 5)));
        assertFalse(dark(result.getPixel(30, 30)));
        assertFalse(dark(result.getPixel(45, 30)));
    }

    @Test
    public void theFlipsMirrorTopToBottomAndLeftToRight() {
        // The 2 by 2 picture has red and green on top, blue and yellow below, so each flip moves a
        // known colour into (0, 0).
        Bitmap photo = bitmap(2, 2, Color.RED);
        photo.setPixel(1, 0, Color.GREEN);
        photo.setPixel(0, 1, Color.BLUE);
        photo.setPixel(1, 1, Color.YELLOW);
        Sketch_Activity sketch = open(photo);
        sketch.findViewById(R.id.btnFlipVer).performClick();
        // The vertical flip swaps the rows, bringing blue and yellow to the top.
        assertEquals(Color.BLUE, shown(sketch).getPixel(0, 0));
        assertEquals(Color.YELLOW, shown(sketch).getPixel(1, 0));
        sketch.findViewById(R.id.llFlip).performClick();
        // The second flip mirrors left to right, leaving yellow at (0, 0) and red at (1, 1), and
        // the result is also written back to AppState.currentBitmap.
        assertEquals(Color.YELLOW, shown(sketch).getPixel(0, 0));
        assertEquals(Color.RED, shown(sketch).getPixel(1, 1));
        assertEquals(Color.YELLOW, AppState.currentBitmap.getPixel(0, 0));

        // With no photo both flips must do nothing, so the view stays empty.
        Sketch_Activity empty = open(null);
        empty.findViewById(R.id.btnFlipVer).performClick();
        empty.findViewById(R.id.llFlip).performClick();
        assertNull(((ImageView) empty.findViewById(R.id.imgDisplay)).getDrawable());
    }

    @Test
    public void saveWritesTheCaptureAndOpensItsSavedScreen() {
        Sketch_Activity sketch = open(bitmap(40, 40, Color.RED));
        sketch.findViewById(R.id.imgSave).performClick();
        // Exactly one file must appear in the save folder, and it must decode as a picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppState.saveFolder).listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        Intent next = shadowOf(sketch).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file://" + saved[0].getPath(), next.getStringExtra("URI"));
    }

    @Test
    public void aSaveThatCannotWriteIsNotShownAsSaved() throws Exception {
        // A plain file stands where the save folder should be, so the picture can't be written.
        Environment.getExternalStorageDirectory().mkdirs();
        // createNewFile succeeds only when nothing is there yet, so a plain file now blocks the
        // folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppState.saveFolder).createNewFile());
        Sketch_Activity sketch = open(bitmap(40, 40, Color.RED));
        sketch.findViewById(R.id.imgSave).performClick();
        // A failed save shows no success toast, leaves no dialog open, sends no broadcast and
        // starts nothing.
        assertNotEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(sketch).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(sketch).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheCaptureAndBackGoesHome() {
        Sketch_Activity sketch = open(bitmap(40, 40, Color.RED));
        sketch.findViewById(R.id.btnShare).performClick();
        // Share writes a fixed Sketch.jpg into its own folder under external storage and sends
        // that file's URI.
        File shared = new File(Environment.getExternalStorageDirectory(), "Paper Sketch Color Photo/Sketch.jpg");
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(sketch).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Back starts Dashbaord and also finishes the sketch screen.
        sketch.onBackPressed();
        assertEquals(Dashbaord.class.getName(), shadowOf(sketch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sketch.isFinishing());
    }

    @Test
    public void theFiltersAndTheColourDodge() {
        FilterImage image = new FilterImage(bitmap(9, 1, Color.BLACK));
        // Nine black pixels with one coloured at index 4 let the later blur spread a single value
        // along the row.
        image.pixels[4] = Color.rgb(200, 100, 50);
        new GrayscaleFilter().apply(image);
        // Grayscale turns (200, 100, 50) into one grey of 124 on all channels.
        assertEquals(Color.rgb(124, 124, 124), image.pixels[4]);
        new InvertFilter().apply(image);
        // Invert gives 255 - 124 = 131 and turns the black pixels white.
        assertEquals(Color.rgb(131, 131, 131), image.pixels[4]);
        assertEquals(Color.WHITE, image.pixels[0]);
        image.pixels[4] = Color.BLACK;
        new BlurFilter().apply(image);
        // With the middle pixel set black, the blur darkens even the end pixel at x 8, four away,
        // to 226.
        assertEquals(Color.rgb(226, 226, 226), image.getBitmap().getPixel(8, 0));

        // Top (source) over bottom (layer): 100 * 256 / 200 = 128 is black, 100 * 256 / 100 caps
        // at 255 and is white, and a top of 255 is white whatever the bottom.
        Bitmap top = bitmap(3, 1, Color.rgb(55, 55, 55));
        top.setPixel(1, 0, Color.rgb(155, 155, 155));
        top.setPixel(2, 0, Color.WHITE);
        Bitmap bottom = bitmap(3, 1, Color.rgb(100, 100, 100));
        bottom.setPixel(2, 0, Color.BLACK);
        // colorDodgeBlend needs no photo, so an activity built with null supplies it.
        Bitmap dodged = open(null).colorDodgeBlend(top, bottom);
        assertEquals(Color.BLACK, dodged.getPixel(0, 0));
        assertEquals(Color.WHITE, dodged.getPixel(1, 0));
        assertEquals(Color.WHITE, dodged.getPixel(2, 0));
    }
}
