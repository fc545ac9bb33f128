package norvania.photoeffcts.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class EditableStickerView extends View {
    public interface StickerOperationListener {
        void onDelete();

        void onEdit(EditableStickerView view);
    }

    public EditableStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(StickerOperationListener listener) {
    }
}
