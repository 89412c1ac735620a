/*
 * Keeps one colour in three forms: RGB channels as 0–255 floats, HSV, and a packed Android colour
 * int. Each init method recomputes all three forms from its input. Two geometry helpers also live
 * here, and BezierNode uses WDCollinear.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

public class HSVColor {
	float hue, saturation, value;
	public float red;
	public float green;
	public float blue;
	int uiColor;
	
	public HSVColor(int color) {
        initRGB(Color.red(color), Color.green(color), Color.blue(color),Color.alpha(color));
	}

	public Integer toColor() {
		return uiColor;
	}
	
	/**
	 * Alpha here is a 0–1 fraction scaled to 0–255, whereas initRGB takes alpha already in 0–255.
	 */
	public void initHSV(float h, float s, float v,float alpha) {
		hue = h;
		saturation = s;
		value = v;
		uiColor = Color.HSVToColor((int)(alpha*255), new float[] {h,s,v});
        red =Color.red(uiColor);
        blue =Color.blue(uiColor);
        green =Color.green(uiColor);
	}
    
    public void initRGB(float r, float g, float b, float alpha) {
        red = r;
        green = g;
        blue = b;
        uiColor = Color.argb((int)alpha, (int) red, (int) green, (int) blue);
        float[] hsv = new float[]{0, 0, 0};
        Color.colorToHSV(uiColor, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
    }
	
	/**
	 * Eases along half a sine wave: 0 at t=0, 0.5 at t=0.5 and 1 at t=1.
	 */
	public static float WDSineCurve(float t) {
		return (float) ((1+Math.sin(t * 3.14159265358979323846 - 0.5 * 3.14159265358979323846)) / 2.0f);
	}

	public static boolean WDCollinear(PointF p0, PointF p1, PointF p2) {
		ArrayList<Float> d = new ArrayList<Float>();
		d.add(PointFHelper.distance(p0, p1));
		d.add(PointFHelper.distance(p1, p2));
		d.add(PointFHelper.distance(p0, p2));
		float tmp;
		// Two compare-and-swaps leave the longest distance at index 2, which is all the test
		// needs. The points count as collinear when the two shorter distances sum to the longest
		// within 0.0001; (0,0), (1,0), (2,0) give 1+1−2=0.
		if (d.get(0)>d.get(1)) {
			tmp = d.get(1);
			d.set(1, d.get(0));
			d.set(0, tmp);
		}
		if (d.get(1)>d.get(2)) {
			tmp = d.get(2);
			d.set(2, d.get(1));
			d.set(1, tmp);
		}
		float eps=0.0001f;

		if (Math.abs(d.get(0) + d.get(1) - d.get(2))<eps)
			return  true;

		return false;
	}

    @Override
    public String toString() {
        return "red"+red + " green:" + green + " blue:" + blue;
    }
}
