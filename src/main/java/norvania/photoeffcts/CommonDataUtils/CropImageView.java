package norvania.photoeffcts.CommonDataUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { RATIO_FREE, RATIO_FIT_IMAGE, CIRCLE }

    public enum RotateMode { ROTATE_90D }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
    }

    public void rotateImage(RotateMode mode) {
    }

    public Bitmap getCroppedBitmap() {
        return null;
    }
}
