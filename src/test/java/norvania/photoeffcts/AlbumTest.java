/*
 * Drives the Album activity under Robolectric against real PNG files written into the app's save
 * folder. open writes one-pixel pictures named by their colour value, so file can map a grid cell
 * back to its file by reading the pixel the cell shows. cell asks the grid adapter for a view each
 * time, so it follows the adapter's current contents after deletes. Taps go through the cell's
 * click handler and the latest dialog, which the share, delete and set-as checks then drive. pinch
 * feeds synthetic two-pointer events into a TouchImageView and reads the zoom back from its image
 * matrix.
 */
package norvania.photoeffcts;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import java.io.*;
import norvania.photoeffcts.CommonDataUtils.TouchImageView;
import norvania.photoeffcts.UI.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static android.content.Intent.*;
import static android.view.MotionEvent.*;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private Album album;
    private GridView grid;
    private File dir;

    /** Saves n solid PNGs (red, green) in the save folder, then opens Album. */
    private void open(int n) {
        // dir is kept in a field because file needs it later; mkdirs must run before the first
        // write, since FileOutputStream does not create parent folders.
        dir = new File(Environment.getExternalStorageDirectory(), AppState.saveFolder);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            // Only the first picture is red, so with n above 2 every later green one gets the same
            // name and overwrites the last; distinct files need n of 2 or less.
            Bitmap b = Bitmap.createBitmap(new int[] {i == 0 ? Color.RED : Color.GREEN}, 1, 1, Bitmap.Config.ARGB_8888);
            // The name is the signed ARGB int: opaque red is -65536, giving -65536.png, which file
            // rebuilds from a shown pixel.
            try (FileOutputStream out = new FileOutputStream(new File(dir, b.getPixel(0, 0) + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // setup runs create, start and resume, so the grid is filled from files already on disk; a
        // second open builds a new activity over the same folder.
        album = Robolectric.buildActivity(Album.class).setup().get();
        grid = album.findViewById(R.id.gridview);
    }

    private View cell(int i) {
        // Passes no view to recycle, so each call asks the adapter for a fresh cell.
        return grid.getAdapter().getView(i, null, grid);
    }

    /** The file cell i shows (files are named by colour). */
    private File file(int i) {
        // Relies on the cell being an ImageView that holds a BitmapDrawable; its top-left pixel is
        // the colour value the file was named after in open.
        return new File(dir, ((BitmapDrawable) ((ImageView) cell(i)).getDrawable()).getBitmap().getPixel(0, 0) + ".png");
    }

    private Dialog tap(int i) {
        cell(i).performClick();
        // getLatestDialog returns whatever dialog was shown last, so this expects the click to
        // show its dialog at once.
        return getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void gridListsPicturesOrEmptyImage() {
        open(0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.ivnoimagesaved).getVisibility());
        // The second open reuses the folder, so the grid now lists the red and green files, and
        // the distinct-file check confirms each cell maps to its own picture.
        open(2);
        assertEquals(View.GONE, album.findViewById(R.id.ivnoimagesaved).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertNotEquals(file(0), file(1));
    }

    @Test
    public void tapOpensPagerOnItAndShareSendsPage() {
        open(2);
        // The pager must open on the tapped index, so the share that follows acts on the second
        // picture, not the first.
        Dialog d = tap(1);
        assertEquals(1, ((ViewPager) d.findViewById(R.id.viewPager)).getCurrentItem());
        click(d, R.id.imgShare);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its stream extra must be the file
        // URI of the tapped picture.
        Intent send = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file(1)), send.getParcelableExtra(EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesFileAndCell() {
        open(2);
        // Both files are resolved before deleting, because after the first delete cell 0 shows
        // what was cell 1.
        File first = file(0), second = file(1);
        Dialog d = tap(0);
        click(d, R.id.imgDelete);
        // Answering no must leave the file in place; the pager dialog d stays in use for the yes
        // path.
        click(getLatestDialog(), R.id.delete_no);
        assertTrue(first.exists());
        click(d, R.id.imgDelete);
        click(getLatestDialog(), R.id.delete_yes);
        assertFalse(first.exists());
        assertEquals(second, file(0));
        // No toast while one picture remains; it only appears once the last one is gone.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(tap(0), R.id.imgDelete);
        click(getLatestDialog(), R.id.delete_yes);
        assertFalse(second.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsMakesPageTheWallpaper() {
        open(2);
        click(tap(1), R.id.imgSetAs);
        // HostWallpaper records the bitmap handed to the wallpaper manager, and its pixel value
        // plus .png must be the tapped picture's file name.
        assertEquals(file(1).getName(), HostWallpaper.set.getPixel(0, 0) + ".png");
    }

    @Test
    public void backOpensDashboard() {
        open(0);
        album.onBackPressed();
        assertEquals(new ComponentName(album, Dashbaord.class),
                shadowOf(album).getNextStartedActivity().getComponent());
    }

    /** One or two fingers, span apart about x=200; returns the image zoom. */
    private static float pinch(TouchImageView v, int action, float span) {
        // Two pointers are always built, but for ACTION_DOWN the count is 1, so only the first
        // finger at 200 - span / 2 is sent.
        PointerCoords[] pc = {new PointerCoords(), new PointerCoords()};
        pc[0].x = 200 - span / 2;
        pc[1].x = 200 + span / 2;
        // Arguments in order: down and event time 0, the action, the pointer count, ids 0 and 1,
        // the coordinates, meta state 0, x and y precision 1, device 0, edge flags 0, the source
        // value and flags 0.
        v.dispatchTouchEvent(obtain(0, 0, action, action == 0 ? 1 : 2, new int[] {0, 1}, pc, 0, 1, 1, 0, 0, 0x1002, 0));
        // mapRadius(1) is the length a unit vector gets under the matrix, which for uniform
        // scaling is the current zoom factor.
        return v.getImageMatrix().mapRadius(1);
    }

    @Test
    public void pinchZoomsPageOneToFiveTimes() {
        open(0);
        // A single pager page is inflated and laid out by hand at 400 by 400, so the view has a
        // size to fit the 20-pixel bitmap into.
        View page = LayoutInflater.from(album).inflate(R.layout.item_pager, null);
        TouchImageView v = page.findViewById(R.id.imgDisplay);
        v.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        int size = makeMeasureSpec(400, EXACTLY);
        page.measure(size, size);
        page.layout(0, 0, 400, 400);
        pinch(v, ACTION_DOWN, 200);
        // The fitted zoom is read once both fingers are down and before any move; every later zoom
        // is compared with it.
        float fit = pinch(v, 0x105, 200); // second finger down
        pinch(v, ACTION_MOVE, 300);
        // The expected value implies the scale starts from the 300 span, so moving to 400 gives
        // 400 / 300, fit times 4/3.
        assertEquals(fit * 4 / 3, pinch(v, ACTION_MOVE, 400), 0.01);
        // A 4000 span would be a tenfold step from 400, so the zoom is held at the upper bound of
        // five times fit.
        assertEquals(fit * 5, pinch(v, ACTION_MOVE, 4000), 0.01);
        // Shrinking the span to 201 would go below the fitted size, so the zoom is held at fit.
        assertEquals(fit, pinch(v, ACTION_MOVE, 201), 0.01);
    }
}
