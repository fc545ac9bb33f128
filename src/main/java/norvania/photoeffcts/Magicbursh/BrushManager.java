package norvania.photoeffcts.Magicbursh;

import android.content.Context;

public class BrushManager {
    public static BrushManager getInstance(Context context) {
        return new BrushManager();
    }

    public Square getBrush(int position) {
        return new Square();
    }
}
