/*
 * Keeps a sticker's placement as one matrix from bitmap to view coordinates, which drawing, hit
 * tests and both handles share. A press on the red corner asks the listener to delete, and a press
 * on the blue corner starts a combined resize and turn. A press on the bitmap asks the listener
 * for edit and starts a move. setBitmap and setOperationListener must both come before the first
 * touch lands on the sticker.
 */
package norvania.photoeffcts.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker laid full size over the picture. While in edit it draws a frame with a delete
 * handle at the top-left corner and a resize-and-turn handle at the bottom-right corner.
 */
public class EditableStickerView extends View {
    /**
     * Lets the owner remove the sticker or switch which sticker is in edit.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onEdit(EditableStickerView view);
    }

    /**
     * What the current gesture does: nothing, drag the sticker, or scale and turn it about its
     * centre.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int TURN = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates.
     */
    private Matrix matrix = new Matrix();
    /**
     * A copy of matrix taken when a turn starts. Each move rebuilds from it, so rounding doesn't
     * pile up over many events.
     */
    private Matrix startMatrix = new Matrix();
    private boolean inEdit;
    private StickerOperationListener listener;
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handles answer within 12 dp of a corner and are drawn that size.
     */
    private float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;
    private float startDistance, startAngle;

    public EditableStickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the bitmap unscaled in the middle of the view.
     */
    private void centre() {
        // A 200 by 100 bitmap in a 1000 by 800 view starts at 400, 350.
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setBitmap usually runs before the first layout, when the size is still zero.
        if (oldw == 0 && bitmap != null) {
            centre();
        }
    }

    /**
     * The bitmap corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix gives the corners after any move, scale and turn, so the
        // frame and handles follow a rotated sticker.
        matrix.mapPoints(points);
        return points;
    }

    private float[] centrePoint() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            // The cross and ring inside the handles are drawn at half the handle radius.
            float d = handleRadius / 2;
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, framePaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, framePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
            canvas.drawCircle(c[4], c[5], d, framePaint);
        }
    }

    private boolean onHandle(float[] c, int i, float x, float y) {
        // c holds x, y pairs, so i is 0 for the top-left corner and 4 for the bottom-right.
        return Math.hypot(x - c[i], y - c[i + 1]) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // The touch is mapped back into bitmap pixels, so a turned or scaled sticker is hit by its
        // real outline, not its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /**
     * Touches that miss the sticker return false, so they reach the stickers and views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested before the turn handle and the body, and only while
                // in edit, so a hidden handle never catches a press.
                if (inEdit && onHandle(c, 0, x, y)) {
                    listener.onDelete();
                    return true;
                }
                if (inEdit && onHandle(c, 4, x, y)) {
                    mode = TURN;
                    float[] centre = centrePoint();
                    startDistance = (float) Math.hypot(x - centre[0], y - centre[1]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
                    startMatrix.set(matrix);
                    return true;
                }
                if (!onBitmap(x, y)) {
                    return false;
                }
                // Touching a sticker that isn't in edit hands it to the listener first, and the
                // same press still starts the move.
                if (!inEdit) {
                    listener.onEdit(this);
                }
                mode = MOVE;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == TURN) {
                    // The centre does not move while turning, so it can be read from either matrix.
                    float[] centre = centrePoint();
                    // Scale and angle are compared with the press. If the finger started 100
                    // pixels from the centre at 45 degrees and is now 150 away at 90 degrees, the
                    // sticker is 1.5 times its start size and turned 45 degrees further.
                    float scale = (float) Math.hypot(x - centre[0], y - centre[1]) / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(angle - startAngle, centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture like an up, so a later move without a fresh press
                // changes nothing.
                mode = NONE;
                break;
        }
        return true;
    }
}
