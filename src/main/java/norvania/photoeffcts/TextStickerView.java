package norvania.photoeffcts;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TextStickerView extends FrameLayout {
    public static ImageView imageView;

    public TextStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void deselect() {
    }
}
