/*
 * Checks emoji and text stickers on Sketch_Activity, whose layout supplies the sticker root views.
 * addEmoji lays the sticker list out by hand, clicks its first entry and returns the root's newest
 * child, so it relies on a new sticker being appended last. alpha renders a view offscreen and
 * reads one pixel's alpha, which is how the sticker and its handles are judged visible; touch
 * stamps events with the current uptime.
 */
package norvania.photoeffcts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import norvania.photoeffcts.UI.Sketch_Activity;
import norvania.photoeffcts.stickers.EditableStickerView;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private Sketch_Activity a;

    @Before
    public void start() {
        // A blank 100 by 100 photo is enough to open the screen, and Idle.settle lets its initial
        // background loading finish.
        AppState.currentBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(Sketch_Activity.class).setup().get();
        Idle.settle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static int alpha(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.alpha(b.getPixel(x, y));
    }

    private EditableStickerView addEmoji(ViewGroup root) {
        ViewGroup list = a.findViewById(R.id.recyclerViewSticker);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 64);
        list.getChildAt(0).performClick();
        Idle.settle();
        // The last child is taken as the sticker just added.
        return (EditableStickerView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void emojiStickersAreAddedEditedDeletedAndMoved() {
        ViewGroup root = a.findViewById(R.id.mContentRootView);
        EditableStickerView first = addEmoji(root);
        assertEquals(1, root.getChildCount());
        // The 32 px emoji sits centred; its delete handle pokes out at the top-left corner.
        int x = (first.getWidth() - 32) / 2, y = (first.getHeight() - 32) / 2;
        // Four pixels up and left of the emoji only the delete handle can be drawn, so a visible
        // pixel there means the sticker is in edit mode.
        assertTrue(alpha(first, x - 4, y - 4) > 0);

        EditableStickerView second = addEmoji(root);
        assertEquals(2, root.getChildCount());
        // Adding a second sticker takes edit mode from the first, so the first one's handle
        // disappears.
        assertEquals(0, alpha(first, x - 4, y - 4));
        assertTrue(alpha(second, x - 4, y - 4) > 0);

        // Both stickers sit at the same spot, so (x, y) hits the second one's delete handle; the
        // tap removes it and leaves the first.
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(1, root.getChildCount());
        assertSame(first, root.getChildAt(0));

        // A touch outside the sticker is left alone; one on it brings it back into edit.
        assertFalse(first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        // Dragging from the emoji's centre by (30, 20) moves it to x + 30 to x + 62: its old area
        // clears, its new centre shows, and so does its handle near (x + 26, y + 16).
        drag(root, x + 16, y + 16, 30, 20);
        assertEquals(0, alpha(first, x + 10, y + 10));
        assertTrue(alpha(first, x + 46, y + 36) > 0);
        assertTrue(alpha(first, x + 26, y + 16) > 0);
        // The corner handle, dragged from (16, 16) to (-32, 32) off the centre, doubles the size
        // and turns a quarter: the delete handle ends up at (32, -32) off the centre.
        drag(root, x + 62, y + 52, -48, 16);
        // The new centre is (x + 46, y + 36), so the delete handle at (32, -32) off it lands near
        // (x + 78, y + 4), and (x + 82, y) falls on it.
        assertTrue(alpha(first, x + 82, y) > 0);
        // Tapping the moved delete handle removes the last sticker.
        touch(root, MotionEvent.ACTION_DOWN, x + 78, y + 4);
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void textStickersTakeTextFontAndColourAndMove() {
        ViewGroup box = a.findViewById(R.id.photosortr123);
        // llText opens the text dialog, whose bcolor button opens the colour picker as an alert
        // dialog.
        a.findViewById(R.id.llText).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtText)).setText("Hi");
        d.findViewById(R.id.bcolor).performClick();
        Idle.settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Red: the top of the hue bar, then the top right of the saturation and brightness square.
        touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), MotionEvent.ACTION_DOWN, 0, 0);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.settle();
        // Picking a font closes the entry and adds one text sticker to photosortr123.
        clickFont(d, 2);
        assertEquals(1, box.getChildCount());
        TextStickerView t = (TextStickerView) box.getChildAt(0);
        // TextStickerView.imageView is static, so this reads the bitmap of the latest text
        // sticker.
        Bitmap text = ((BitmapDrawable) TextStickerView.imageView.getDrawable()).getBitmap();
        boolean red = false;
        for (int i = 0; i < text.getWidth(); i++) {
            for (int j = 0; j < text.getHeight(); j++) {
                // Some pixel must be exactly the picked red, and none may be blue.
                red |= text.getPixel(i, j) == Color.RED;
                assertNotEquals(Color.BLUE, text.getPixel(i, j));
            }
        }
        assertTrue(red);

        a.findViewById(R.id.llText).performClick();
        // With no text typed, picking a font only shows the Add Text toast and adds nothing.
        clickFont(ShadowDialog.getLatestDialog(), 0);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(1, box.getChildCount());

        float x0 = t.getX(), y0 = t.getY();
        // A drag from inside the sticker moves it by the same offset and leaves it selected, shown
        // by its background.
        drag(t, 10, 10, 50, 40);
        assertEquals(x0 + 50, t.getX(), 0.01);
        assertEquals(y0 + 40, t.getY(), 0.01);
        assertNotNull(t.getBackground());
        // A tap is a click, and its listener deselects every text sticker.
        drag(t, 10, 10, 0, 0);
        assertNull(t.getBackground());
        // The zero-length drag does not move it.
        assertEquals(x0 + 50, t.getX(), 0.01);
    }

    private static void clickFont(Dialog d, int position) {
        // A freshly built cell lets performItemClick reach the grid's item click listener without
        // laying the grid out.
        GridView grid = d.findViewById(R.id.list);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
