/*
 * Covers the launcher screen Dashbaord and what it hands on: the app lists, the photo pick flow
 * into CropActivity, the album button and SavedActivity showing a saved URI. launch resolves the
 * launcher intent from the package manager first, so every check also confirms Dashbaord is the
 * launcher activity. png writes a small solid PNG into the cache folder and returns its file URI,
 * which is fed to the activities as a picked or saved picture.
 */
package norvania.photoeffcts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import norvania.photoeffcts.UI.Album;
import norvania.photoeffcts.UI.CropActivity;
import norvania.photoeffcts.UI.Dashbaord;
import norvania.photoeffcts.UI.MyApplication;
import norvania.photoeffcts.UI.SavedActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashbaordTest {
    /**
     * pendingBitmap on this application object is how a picked photo reaches the crop screen.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Dashbaord.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Dashbaord.class, launcher).setup().get();
    }

    private Uri png(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void startsOnDashbaordWithTheAppsInAGridAndAList() throws Exception {
        Activity home = launch();
        for (int id : new int[]{R.id.recyclerViewFeatured, R.id.recyclerViewMoreApps}) {
            RecyclerView list = (RecyclerView) home.findViewById(id);
            // Both lists hold the same three entries, so the same title and third-entry link are
            // asserted for each.
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Photo Frames", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
            // Clicking the third entry must start a view intent for that app's store page.
            list.getChildAt(2).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=norvania.cartoonface", view.getDataString());
        }
    }

    @Test
    public void aPickedPhotoOpensTheCropEditorAndABadOneOpensNothing() throws Exception {
        Activity home = launch();
        // Start opens the system picker for any image type.
        home.findViewById(R.id.llStart).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File junk = new File(app.getCacheDir(), "junk.png");
        // An empty file decodes to nothing, so a RESULT_OK pick of it must show the toast instead
        // of opening the editor.
        new FileOutputStream(junk).close();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(junk)));
        assertEquals("No picture picked", ShadowToast.getTextOfLatestToast());
        // After the failed and the cancelled results, no activity has started and no bitmap is
        // pending.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(app.pendingBitmap);

        // A valid red PNG is decoded at full size into pendingBitmap before CropActivity starts;
        // (3, 2) lies inside the 6 by 4 picture.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png("pick.png", Color.RED)));
        assertEquals(CropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, app.pendingBitmap.getWidth());
        assertEquals(Color.RED, app.pendingBitmap.getPixel(3, 2));
    }

    @Test
    public void theAlbumButtonOpensMyAlbum() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.llMyAlbum).performClick();
        assertEquals(Album.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedActivityShowsThePictureAtItsUri() throws Exception {
        // SavedActivity takes the picture location as a string URI in the URI extra.
        Intent intent = new Intent(app, SavedActivity.class).putExtra("URI", png("saved.png", Color.BLUE).toString());
        ImageView shown = (ImageView) Robolectric.buildActivity(SavedActivity.class, intent).setup().get().findViewById(R.id.imgSaved);
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
    }
}
