// Stand-in for the colour picker library's ColorPickerDialog: a platform DialogFragment with a
// grid of colour swatches; a tap tells the listener the colour.
package colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerDialog extends DialogFragment {
    /** Told the picked colour. */
    public OnColorSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int[] colors = args.getIntArray("colors");
        int selected = args.getInt("selected_color");
        final boolean dismiss = args.getBoolean("should_dismiss_on_color_selected");
        float density = getResources().getDisplayMetrics().density;
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(args.getInt("fixed_column_count", 4));
        int size = (int) (48 * density);
        int margin = (int) (8 * density);
        for (final int color : colors) {
            View swatch = new View(getActivity());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            // the selected colour gets a dark ring
            if (color == selected) {
                shape.setStroke(margin / 2, 0xFF212121);
            }
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                    if (dismiss) {
                        dismiss();
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getCharSequence("title"))
                .setView(grid)
                .setNegativeButton(args.getCharSequence("negative_button_text"), null)
                .create();
    }
}
