package mediadeveloper.ambilwarna;

import android.content.Context;

public class ColorPickerDialog {
    public interface OnColorPickedListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    public ColorPickerDialog(Context context, int color, OnColorPickedListener listener) {
    }

    public void show() {
    }
}
