// Stand-in for the colour picker library's ColorPickerSwatch.OnColorSelectedListener.
package v2;

public interface f_2 {
    /** Told the picked colour. */
    void a(int color);
}
