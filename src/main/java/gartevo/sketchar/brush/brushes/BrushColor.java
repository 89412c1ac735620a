/*
 * Holds a color's red, green and blue as floats in 0..255, plus its HSV form computed from the
 * color rebuilt with its alpha. For example, 0xFF2040FF gives red 32, green 64 and blue 255.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Color;

public class BrushColor {
    int uiColor;
    public float red;
    public float green;
    public float blue;
    float hue;
    float saturation;
    float value;

    public BrushColor(int brushColor) {
        float r = Color.red(brushColor);
        float g = Color.green(brushColor);
        float b = Color.blue(brushColor);
        float a = Color.alpha(brushColor);

        this.red = r;
        this.green = g;
        this.blue = b;

        // Rebuilding with the same alpha makes uiColor equal to the constructor argument.
        this.uiColor = Color.argb((int) a,(int)  r, (int) g, (int) b);

        float array[] = new float[3];
        Color.colorToHSV(this.uiColor, array);
        this.hue = array[0];
        this.saturation = array[1];
        this.value = array[2];
    }

    @Override
    public final String toString() {
        return "red" + this.red + " green:" + this.green + " blue:" + this.blue;
    }
}
