// Stand-in for the colour picker library's ColorPickerSwatch.OnColorSelectedListener.
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
