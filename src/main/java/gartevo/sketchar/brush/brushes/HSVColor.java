/*
 * Holds one color in both RGB and HSV form plus a packed Android ARGB int, and keeps them in step.
 * initRGB and initHSV each set one form from their inputs and derive the others through the Color
 * conversions. updateAlpha rebuilds the packed int from the stored HSV. The class also has two
 * static helpers that do not touch color state: a collinearity test and an easing curve.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

public class HSVColor {
    float alpha;
    public float blue;
    public float green;
    float hue;
    public float red;
    float saturation;
    int uiColor;
    float value;

    /**
     * Unpacks the ARGB int into channel fractions in 0–1 (red 255 becomes 1.0) before handing off
     * to initRGB.
     */
    public HSVColor(int color){
        initRGB(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
    }

    public static boolean WDCollinear(PointF a, PointF b, PointF c) {
        ArrayList<Float> d = new ArrayList<Float>();
        d.add(PointFHelper.distance(a, b));
        d.add(PointFHelper.distance(b, c));
        d.add(PointFHelper.distance(a, c));

        // Two compare-and-swap passes move the longest distance into index 2; the order of the
        // other two does not matter because they are only summed. For example, (0,0),(1,0),(2,0)
        // gives 1+1-2 = 0, which falls within the 0.0001 tolerance.
        if (d.get(0) > d.get(1)) {
            float temp = d.get(1);
            d.set(1, d.get(0));
            d.set(0, temp);
        }

        if (d.get(1) > d.get(2)) {
            float temp = d.get(2);
            d.set(2, d.get(1));
            d.set(1, temp);
        }

        if (Math.abs(d.get(0) + d.get(1) - d.get(2)) < 0.0001f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Eases t along half a sine wave: t=0 gives 0, t=0.5 gives 0.5 and t=1 gives 1, with a flat
     * slope at both ends.
     */
    public static float WDSineCurve(float t) {
        return (float) ((Math.sin(t * Math.PI - Math.PI / 2) + 1) / 2);
    }

    public float getAlpha(){return alpha;}

    public void initHSV(float hue, float saturation, float value, float alpha){
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.alpha = alpha;
        this.uiColor = Color.HSVToColor((int) (alpha * 255), new float[]{hue, saturation, value});
        this.red = Color.red(this.uiColor);
        this.blue = Color.blue(this.uiColor);
        this.green = Color.green(this.uiColor);
    }

    public void initRGB(float red, float green, float blue, float alpha){
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.uiColor = Color.argb( (int) (alpha * 255), (int) (red * 255), (int) (green * 255), (int) (blue * 255));
        float[] hsv = new float[3];
        Color.colorToHSV(this.uiColor, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
    }

    public Integer toColor() {
        return uiColor;
    }

    public void updateAlpha(float newAlpha){
        this.alpha = newAlpha;
        // Only alpha and the packed color change; hue, saturation and value are reused, and red,
        // green and blue are left as they were.
        this.uiColor = Color.HSVToColor((int) (newAlpha * 255), new float[]{hue, saturation, value});
    }
}
