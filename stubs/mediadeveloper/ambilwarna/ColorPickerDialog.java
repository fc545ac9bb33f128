// Stand-in for the ambilwarna colour picker library: a small dialog with R, G and B sliders.
package mediadeveloper.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {
    public interface OnColorPickedListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private AlertDialog dialog;
    private int color;

    /**
     * The sliders start at the red, green and blue of color; the result is always opaque.
     */
    public ColorPickerDialog(Context context, int color, final OnColorPickedListener listener) {
        this.color = color | 0xFF000000;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(this.color);
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 96);
        final SeekBar[] bars = new SeekBar[3];
        int[] start = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ColorPickerDialog.this.color = Color.rgb(bars[0].getProgress(),
                            bars[1].getProgress(), bars[2].getProgress());
                    swatch.setBackgroundColor(ColorPickerDialog.this.color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, ColorPickerDialog.this.color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
