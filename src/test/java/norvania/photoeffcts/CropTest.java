/*
 * Checks CropActivity on a four-quadrant picture handed over through MyApplication.pendingBitmap,
 * each quadrant 100 by 50. drag and shown convert picture coordinates to view coordinates with the
 * view's image matrix, so gestures stay valid whatever scaling the layout picks. done taps Done
 * and reads AppState.currentBitmap, where the crop is left; assertCrop compares size and sampled
 * colours as hex strings so a mismatch prints readably. Several checks call done repeatedly on one
 * activity, so each crop follows from the frame left by the drags before it.
 */
package norvania.photoeffcts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import norvania.photoeffcts.UI.CropActivity;
import norvania.photoeffcts.UI.MyApplication;
import norvania.photoeffcts.UI.Sketch_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The crop screen on a 200x100 picture: red, green on top; blue, yellow below. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private CropActivity activity;
    private ImageView view;

    @Before
    public void open() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colours = {RED, GREEN, BLUE, YELLOW};
        for (int i = 0; i < 4; i++) {
            Paint p = new Paint();
            p.setColor(colours[i]);
            // i % 2 picks the column and i / 2 the row: i = 3 fills x 100 to 200, y 50 to 100 with
            // yellow.
            c.drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, p);
        }
        ((MyApplication) RuntimeEnvironment.getApplication()).pendingBitmap = b;
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        view = activity.findViewById(R.id.cropImageView);
        // The image matrix only maps correctly once the view has a size, and every later drag and
        // sample depends on it.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps Done and returns the crop it handed on. */
    private Bitmap done() {
        click(R.id.llButtonDone);
        return AppState.currentBitmap;
    }

    /** Drags from one picture point to another, mapped to the view as it shows the picture. */
    private void drag(float x0, float y0, float x1, float y1) {
        // The start, the midpoint and the end, mapped in place to view coordinates.
        float[] p = {x0, y0, (x0 + x1) / 2, (y0 + y1) / 2, x1, y1};
        view.getImageMatrix().mapPoints(p);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events 0 to 3 use points 0, 1, 2 and 2: down at the start, moves to the midpoint and
            // the end, up at the end.
            int k = Math.min(i, 2) * 2;
            // Event time i keeps the sequence strictly increasing.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], p[k], p[k + 1], 0));
        }
    }

    /** The colour the view shows at a picture point. */
    private int shown(float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        float[] p = {x, y};
        view.getImageMatrix().mapPoints(p);
        // Truncating to int picks the pixel that contains the mapped point.
        return shot.getPixel((int) p[0], (int) p[1]);
    }

    private static void assertCrop(Bitmap b, int w, int h, int... xyColour) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        for (int i = 0; i < xyColour.length; i += 3) {
            assertEquals(Integer.toHexString(xyColour[i + 2]), Integer.toHexString(b.getPixel(xyColour[i], xyColour[i + 1])));
        }
    }

    @Test
    public void doneOpensSketchWithTheCrop() {
        Bitmap b = done();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sketch_Activity.class.getName(), next.getComponent().getClassName());
        // With no gesture the crop is the whole picture, and its four corners keep their quadrant
        // colours.
        assertCrop(b, 200, 100, 0, 0, RED, 199, 0, GREEN, 0, 99, BLUE, 199, 99, YELLOW);
    }

    @Test
    public void fitHandsOnTheWholePicture() {
        // A free corner drag to (120, 60) shrinks the frame, and Fit then restores the full
        // picture.
        drag(200, 100, 120, 60);
        click(R.id.llButtonFit);
        assertCrop(done(), 200, 100, 0, 0, RED, 199, 99, YELLOW);
    }

    @Test
    public void circleIsASquareWithTransparentCorners() {
        click(R.id.llButtonCircle);
        // The square is centred, x 50 to 150: crop (30, 30) is picture (80, 30), red, and (70, 70)
        // is (120, 70), yellow; the corners fall outside the circle.
        assertCrop(done(), 100, 100, 0, 0, TRANSPARENT, 99, 99, TRANSPARENT, 30, 30, RED, 70, 70, YELLOW);
    }

    @Test
    public void rotateTurnsThePictureClockwise() {
        click(R.id.llButtonRotate);
        // A clockwise turn brings the bottom-left blue quadrant to the top-left and gives a 100 by
        // 200 result.
        assertCrop(done(), 100, 200, 10, 10, BLUE, 90, 10, RED, 90, 190, GREEN, 10, 190, YELLOW);
    }

    @Test
    public void freeCornerResizesInsideMovesOutsideDimmed() {
        // Dragging the corner from (200, 100) to (150, 90) leaves a 150 by 90 frame at the origin.
        drag(200, 100, 150, 90);
        assertEquals(RED, shown(50, 25));
        assertEquals(0xff66, shown(190, 95) >>> 16); // yellow, dimmed outside the frame
        assertCrop(done(), 150, 90, 99, 0, RED, 100, 0, GREEN);
        // Starting inside the frame at (50, 50) moves it by (20, 5) instead of resizing, so the
        // red-green border at picture x 100 shifts to crop x 80.
        drag(50, 50, 70, 55);
        assertCrop(done(), 150, 90, 79, 0, RED, 80, 0, GREEN, 79, 89, BLUE, 80, 89, YELLOW);
    }

    @Test
    public void ratioKeptAndFrameStaysOnPicture() {
        click(R.id.llButtonFit);
        // After Fit the 2:1 ratio is kept, so a drag to (100, 40) yields 100 by 50, all red.
        drag(200, 100, 100, 40);
        assertCrop(done(), 100, 50, 0, 0, RED, 99, 49, RED);
        // Moving the frame far past the bottom-right stops it at the picture edge, covering the
        // yellow quadrant exactly.
        drag(50, 25, 400, 300);
        assertCrop(done(), 100, 50, 0, 0, YELLOW, 99, 49, YELLOW);
        // That frame's top-left corner sits at (100, 50); dragging it past the origin grows the
        // frame back to the whole picture.
        drag(100, 50, -100, -100);
        assertCrop(done(), 200, 100, 0, 0, RED, 199, 99, YELLOW);
        click(R.id.llButtonCircle);
        // In circle mode the square spans x 50 to 150; dragging its corner at (150, 100) to (120,
        // 60) shrinks it to 70, centred on red at (85, 35).
        drag(150, 100, 120, 60);
        assertCrop(done(), 70, 70, 35, 35, RED);
        // The move toward the lower left is stopped at the picture edge, leaving the square at x 0
        // to 70, y 30 to 100, centred on blue.
        drag(100, 30, -300, 300);
        assertCrop(done(), 70, 70, 35, 35, BLUE, 0, 0, TRANSPARENT);
    }
}
