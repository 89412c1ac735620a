/*
 * Keeps a color as red, green and blue floats in 0–255, along with the packed ARGB int and its
 * hue, saturation and value from Color.colorToHSV.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Color;

public class BrushColor {
    public float blue;
    public float green;
    float hue;
    public float red;
    float saturation;
    int uiColor;
    float value;

    public BrushColor(int argb) {
        float red = Color.red(argb);
        float green = Color.green(argb);
        float blue = Color.blue(argb);
        float alpha = Color.alpha(argb);
        this.red = red;
        this.green = green;
        this.blue = blue;
        // Rebuilds the same ARGB int from the extracted channels, so uiColor equals the argument
        // and the HSV values include its alpha-independent color.
        this.uiColor = Color.argb((int) alpha, (int) red, (int) green, (int) blue);
        float[] hsv = new float[3];
        Color.colorToHSV(this.uiColor, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
    }

    @Override
    public final String toString() {
        return "red" + this.red + " green:" + this.green + " blue:" + this.blue;
    }
}
