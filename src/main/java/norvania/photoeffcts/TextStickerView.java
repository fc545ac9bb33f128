/*
 * Makes a movable sticker that tells a drag from a tap by the system touch slop, then follows the
 * finger by raw screen deltas. The selection frame appears when a drag begins and stays until
 * deselect is called.
 */
package norvania.photoeffcts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text sticker: one ImageView showing the rendered text. Dragging moves it within its parent and
 * frames it as selected; a tap without a drag is a click.
 */
public class TextStickerView extends FrameLayout {
    /**
     * The image view of the sticker built last; the caller sets the text drawable through it.
     */
    public static ImageView imageView;

    private GradientDrawable frame = new GradientDrawable();
    private int touchSlop;
    private float startX, startY, lastX, lastY;
    private boolean dragging;

    public TextStickerView(Context context) {
        super(context);
        // Each new sticker overwrites the static field, so it only ever points at the newest one.
        imageView = new ImageView(context);
        addView(imageView);
        frame.setStroke(2, Color.WHITE);
        // Moves shorter than this slop, in pixels, still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes the selection frame away.
     */
    public void deselect() {
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, because the view itself moves under the finger.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = x;
                startY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - startX, y - startY) > touchSlop) {
                    dragging = true;
                    // The frame is set once per drag, when the finger passes the slop.
                    setBackground(frame);
                }
                if (dragging) {
                    // The offset since the last event is added, so the grab point stays under the
                    // finger.
                    setX(getX() + x - lastX);
                    setY(getY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                break;
        }
        // Always true, so the whole gesture, the up included, reaches this view.
        return true;
    }
}
