/*
 * Walks the magic-brush overlay of Sketch_Activity from locked to painting and back, using
 * synthetic one-finger drags and reading pixels by drawing the overlay into an offscreen bitmap.
 * drag returns whether the overlay took the first down event, which is how the lock state is
 * checked. px renders the whole overlay each time, so an unpainted spot reads as 0, fully
 * transparent. near matches colours only when fully opaque and within 29 per channel.
 */
package norvania.photoeffcts;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import norvania.photoeffcts.Magicbursh.OverlayBrushView;
import norvania.photoeffcts.UI.SavedActivity;
import norvania.photoeffcts.UI.Sketch_Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrushTest {
    private OverlayBrushView o;

    private boolean drag(int y) {
        // Only the down event's result is returned; moves run from x 30 to 100 in steps of 10,
        // giving a horizontal stroke from 20 to 100 along row y.
        boolean taken = touch(ACTION_DOWN, 20, y);
        for (int x = 30; x <= 100; x += 10) touch(ACTION_MOVE, x, y);
        touch(ACTION_UP, 100, y);
        return taken;
    }

    private boolean touch(int action, int x, int y) {
        return o.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int px(int x, int y) {
        // A new bitmap starts transparent, so any pixel the overlay does not paint stays 0.
        Bitmap b = Bitmap.createBitmap(o.getWidth(), o.getHeight(), Bitmap.Config.ARGB_8888);
        o.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private static boolean near(int c, int e) {
        // The tolerance lets a colour sampled from a JPEG thumbnail still match the painted
        // stroke.
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(e)) < 30
                && Math.abs(Color.green(c) - Color.green(e)) < 30 && Math.abs(Color.blue(c) - Color.blue(e)) < 30;
    }

    @Test
    public void brushStrokesDrawUndoClearLockAndSave() throws Exception {
        // The activity opens on AppState.currentBitmap, so it must be set before the activity is
        // built.
        AppState.currentBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Sketch_Activity a = Robolectric.buildActivity(Sketch_Activity.class).setup().get();
        o = (OverlayBrushView) a.findViewById(R.id.magicburshOverlay);
        assertFalse("locked at the start", drag(50));

        a.findViewById(R.id.llMagicBurshButton).performClick();
        // Lets the brush list's background loading reach the main looper before the list is laid
        // out.
        Idle.settle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerViewMagicBursh);
        // The list is measured and laid out by hand at 320 by 64 so its first children exist and
        // can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 64);
        rv.getChildAt(2).performClick();
        // The brush becomes usable only after a delay, so a drag right after the click is refused;
        // advancing the looper clock 500 ms lets it arm.
        assertFalse("no brush before the delay", drag(50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Brush 2 is the third thumbnail, brushthumb/b3.jpg.
        int colour = BitmapFactory.decodeStream(a.getAssets().open("brushthumb/b3.jpg")).getPixel(4, 4);
        // Brush 2's colour must differ from brush 1's, so a stroke in this colour proves the
        // chosen brush was used.
        assertFalse(near(colour, BitmapFactory.decodeStream(a.getAssets().open("brushthumb/b1.jpg")).getPixel(4, 4)));
        assertEquals(0, px(60, 50));
        assertTrue(drag(50));
        assertTrue(near(px(20, 50), colour));
        assertTrue(near(px(60, 50), colour));
        assertTrue(drag(120));
        assertTrue(near(px(60, 120), colour));

        // Undo removes only the latest stroke at row 120 and keeps the one at row 50.
        a.findViewById(R.id.layMagicBrushUndo).performClick();
        assertEquals(0, px(60, 120));
        assertTrue(near(px(60, 50), colour));
        drag(120);
        // Delete clears every stroke, including the one just redrawn at row 120.
        a.findViewById(R.id.layMagicBrushDelete).performClick();
        assertEquals(0, px(60, 50));
        assertEquals(0, px(60, 120));

        drag(50);
        a.findViewById(R.id.imgSave).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), i.getComponent().getClassName());
        String uri = i.getStringExtra("URI");
        assertTrue(uri, uri.startsWith("file://") && uri.contains("/Pencil Sketch/"));
        Bitmap saved = BitmapFactory.decodeFile(uri.substring(7));
        assertTrue(near(saved.getPixel(60, 50), colour));

        // Done locks the overlay again, so a later drag is refused and draws nothing.
        a.findViewById(R.id.layMagicBrushDone).performClick();
        assertFalse(drag(120));
        assertEquals(0, px(60, 120));
    }
}
