/*
 * Lets the user choose a region of a picture by dragging a crop frame's corners or body, then cuts
 * that region out, optionally as a circle. setImageBitmap must run before setCropMode,
 * rotateImage, getCroppedBitmap or the first draw, since all of them read the bitmap field.
 * Touches become picture pixels through the inverse image matrix, and onDraw maps the frame the
 * other way. The frame is always kept inside the picture, so getCroppedBitmap can cut it straight
 * from the bitmap.
 */
package norvania.photoeffcts.CommonDataUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture fitted to the view with a crop frame over it. The frame is kept in picture
 * pixels and mapped through the image matrix when drawn or touched, so it can be set before the
 * view is laid out.
 */
public class CropImageView extends ImageView {
    /**
     * RATIO_FIT_IMAGE holds the picture's own width over height, CIRCLE holds 1 and clips the
     * result, and RATIO_FREE lets the sides change on their own.
     */
    public enum CropMode { RATIO_FREE, RATIO_FIT_IMAGE, CIRCLE }

    public enum RotateMode { ROTATE_90D }

    /** Frame sides never get shorter than this, and corners answer within this reach (dp). */
    private static final float MIN_DP = 40, REACH_DP = 24;
    /** Values of handle besides the corners 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    private static final int NONE = -1, MOVE = 4;

    private Bitmap bitmap;
    private CropMode mode = CropMode.RATIO_FREE;
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint(), linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The part the current gesture drags: corner 0 to 3, MOVE, or NONE when the press missed the
     * frame.
     */
    private int handle = NONE;
    /** The dragged point (the frame's top-left when moving, else the corner) minus the touch point. */
    private float grabX, grabY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The field keeps the crop maths in the picture's pixel size, not the view's.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Sets the frame's shape and resets the frame to the largest such one, centred on the picture. */
    public void setCropMode(CropMode mode) {
        this.mode = mode;
        float w = bitmap.getWidth(), h = bitmap.getHeight(), r = ratio();
        // Widest frame of the mode's ratio that fits. A 400 by 300 picture in circle mode gives fw
        // = min(400, 300) = 300 and fh = 300, so the frame runs from 50,0 to 350,300. In free mode
        // the ratio is the picture's own, so the frame covers the whole picture.
        float fw = Math.min(w, h * r), fh = fw / r;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** Turns the picture a quarter turn clockwise and fits the frame to it again. */
    public void rotateImage(RotateMode rotateMode) {
        Matrix m = new Matrix();
        m.postRotate(90);
        // Going through the overridden setImageBitmap updates the bitmap field before setCropMode
        // reads the swapped width and height. The old frame is dropped.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
        setCropMode(mode);
    }

    /** The picture's pixels under the frame; in circle mode those outside the circle are transparent. */
    public Bitmap getCroppedBitmap() {
        Rect r = new Rect();
        // Frame edges are fractional picture pixels, so they are rounded first.
        frame.round(r);
        Bitmap out = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (mode != CropMode.CIRCLE) {
            return out;
        }
        // Rounding can leave the sides a pixel apart; the circle takes the shorter.
        int side = Math.min(r.width(), r.height());
        Bitmap circle = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shading paints the cut pixels from the origin, so the oval takes its colours from
        // the crop's top-left square.
        paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, side, side), paint);
        return circle;
    }

    /** Width over height that the mode holds the frame to; free mode starts from the picture's. */
    private float ratio() {
        return mode == CropMode.CIRCLE ? 1 : (float) bitmap.getWidth() / bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), f = new RectF();
        getImageMatrix().mapRect(picture);
        getImageMatrix().mapRect(f, frame);
        // Even-odd fill dims the picture outside the frame's shape only.
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(picture, Path.Direction.CW);
        if (mode == CropMode.CIRCLE) {
            dim.addOval(f, Path.Direction.CW);
            canvas.drawOval(f, linePaint);
        } else {
            dim.addRect(f, Path.Direction.CW);
        }
        canvas.drawPath(dim, dimPaint);
        // The rectangle outline is drawn in every mode, so circle mode shows the circle inside its
        // bounding square.
        canvas.drawRect(f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // The reach is fixed in dp, so it is turned into picture pixels with the inverse
            // matrix's scale.
            float reach = inverse.mapRadius(REACH_DP * density);
            handle = frame.contains(p[0], p[1]) ? MOVE : NONE;
            // Corners are tested after the inside test, so a press near a corner resizes rather
            // than moves. Where corners overlap on a small frame, the later one wins.
            for (int i = 0; i < 4; i++) {
                if (Math.abs(p[0] - cornerX(i)) <= reach && Math.abs(p[1] - cornerY(i)) <= reach) {
                    handle = i;
                }
            }
            grabX = cornerX(handle) - p[0];
            grabY = cornerY(handle) - p[1];
            // Returning false for a miss means this view gets no more events of that gesture.
            return handle != NONE;
        case MotionEvent.ACTION_MOVE:
            float x = p[0] + grabX, y = p[1] + grabY, w = bitmap.getWidth(), h = bitmap.getHeight();
            if (handle == MOVE) {
                // With a 400 wide picture and a 300 wide frame, a drag of the top-left to x 150
                // lands at 100.
                frame.offsetTo(clamp(x, 0, w - frame.width()), clamp(y, 0, h - frame.height()));
            } else if (handle != NONE) {
                resize(x, y, inverse.mapRadius(MIN_DP * density));
            }
            invalidate();
            return true;
        // Up, cancel and any other action, a second finger included, end the drag.
        default:
            handle = NONE;
            return true;
        }
    }

    /** Puts the dragged corner at (x, y) as far as the picture, the minimum and the mode allow. */
    private void resize(float x, float y, float min) {
        boolean right = handle == 1 || handle == 2, bottom = handle >= 2;
        // The opposite corner stays put.
        float ax = right ? frame.left : frame.right, ay = bottom ? frame.top : frame.bottom;
        float roomW = right ? bitmap.getWidth() - ax : ax, roomH = bottom ? bitmap.getHeight() - ay : ay;
        float fw = clamp(right ? x - ax : ax - x, min, roomW), fh = clamp(bottom ? y - ay : ay - y, min, roomH);
        if (mode != CropMode.RATIO_FREE) {
            float r = ratio();
            // The larger dragged side sets the size, capped by the room both ways. Take a 400 by
            // 300 picture, a frame from 50,0 to 350,300 in circle mode, and bottom-right dragged
            // to 380,200. Then fw is 330 and fh 200, so fw = min(330, min(350, 300)) = 300 and the
            // frame stays put. In free mode the frame would become 50,0 to 380,200.
            fw = Math.min(Math.max(fw, fh * r), Math.min(roomW, roomH * r));
            fh = fw / r;
        }
        frame.set(right ? ax : ax - fw, bottom ? ay : ay - fh, right ? ax + fw : ax, bottom ? ay + fh : ay);
    }

    /** The x of corner i; the frame's left for MOVE and NONE. */
    private float cornerX(int i) {
        return i == 1 || i == 2 ? frame.right : frame.left;
    }

    private float cornerY(int i) {
        return i == 2 || i == 3 ? frame.bottom : frame.top;
    }

    /** Keeps v within lo and hi; hi wins when they cross, so the frame stays on the picture. */
    private static float clamp(float v, float lo, float hi) {
        return Math.min(Math.max(v, lo), hi);
    }
}
