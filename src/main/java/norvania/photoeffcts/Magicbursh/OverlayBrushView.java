package norvania.photoeffcts.Magicbursh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverlayBrushView extends View {
    public static boolean brushLocked = true;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(Square brush) {
    }

    public void undo() {
    }

    public void clear() {
    }
}
