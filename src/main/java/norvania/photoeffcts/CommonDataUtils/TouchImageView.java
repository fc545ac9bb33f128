/*
 * Adds pinch zoom to an ImageView. A ScaleGestureDetector gets every touch, and from the first
 * pinch on each scale step is folded into a matrix that replaces the fitted scaling. There is no
 * panning: the image only grows or shrinks about the fingers' midpoint.
 */
package norvania.photoeffcts.CommonDataUtils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView the user zooms with two fingers. The pinch scales the image matrix about the focus
 * point, from the fitted size (1x) up to 5x.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted size, kept between 1 and 5.
     */
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Keeps the pager from taking the pinch as a swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch starts from the fitted matrix the default scale type drew with.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Each step is limited so scale stays in range. At scale 4, a step of 1.5 becomes
                // min(1.5, 5/4) = 1.25, landing exactly on 5.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), 5f / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always true, so the view keeps getting the gesture's later events.
        return true;
    }
}
