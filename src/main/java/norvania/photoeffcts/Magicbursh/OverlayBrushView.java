/*
 * Records strokes as lists of sparkles and repaints all of them on every draw. Each sparkle is a
 * small rotated square coloured from one pixel of its stroke's brush picture.
 */
package norvania.photoeffcts.Magicbursh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws magic brush strokes over the picture. Each finger down starts a stroke, and every down and
 * move adds one sparkle to it. While brushLocked is set, or before a brush is chosen, it takes no
 * touches, so the views under it get them.
 */
public class OverlayBrushView extends View {
    /**
     * Static, so it locks every instance at once.
     */
    public static boolean brushLocked = true;

    /**
     * Sparkles drawn with one brush between a finger down and the next one.
     */
    private static class Stroke {
        Square brush;
        ArrayList<Sparkle> sparkles = new ArrayList<>();

        Stroke(Square brush) {
            this.brush = brush;
        }
    }

    private ArrayList<Stroke> strokes = new ArrayList<>();
    private Square brush;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the brush for the strokes drawn from now on; earlier strokes keep theirs.
     */
    public void setBrush(Square brush) {
        this.brush = brush;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brushLocked || brush == null) {
            // Returning false on the down means this view gets no more events of that gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new Stroke(brush));
                // Falls through: the down point gets a sparkle too.
            case MotionEvent.ACTION_MOVE:
                Stroke stroke = strokes.get(strokes.size() - 1);
                // Sparkles take the stroke's own brush, so a setBrush during a stroke first shows
                // at the next finger down.
                stroke.sparkles.add(new Sparkle(event.getX(), event.getY(), stroke.brush));
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smallest variant is 1/80 of the screen width, the next 2/80 and so on.
        float unit = ScreenUtils.getScreenWidth(getContext()) / 80f;
        for (Stroke stroke : strokes) {
            for (Sparkle sparkle : stroke.sparkles) {
                // On a 1080 pixel wide screen the unit is 13.5, so variant 2 draws a square 40.5
                // pixels on a side, with half at 20.25.
                float half = unit * (sparkle.variant + 1) / 2;
                paint.setColor(stroke.brush.getPixel(sparkle.pixelIndex));
                canvas.save();
                canvas.translate(sparkle.posX, sparkle.posY);
                // A mirrored sparkle turns the other way.
                canvas.rotate(sparkle.mirrored == 1 ? -sparkle.rotation : sparkle.rotation);
                canvas.drawRect(-half, -half, half, half, paint);
                // Restoring undoes the translate and rotate, so each sparkle starts from the
                // view's own coordinates.
                canvas.restore();
            }
        }
    }

    /**
     * Removes the last stroke, if there is one.
     */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }
}
