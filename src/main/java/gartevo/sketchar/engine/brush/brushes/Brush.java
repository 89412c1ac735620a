/*
 * Holds the settings of one paint tool: size, angle, spacing, scatter and dynamics, colour, mode
 * and stamp bitmaps. DrawingService reads these settings when it paints a stroke.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Brush {

	public float weight, angle, weightDynamics, intensityDynamics, angleDynamics, spacing, minWeight, maxWeight, rotationalScatter,positionalScatter;
	public float intensity;
	public int mode;
	public HSVColor paintColor;
	public String name;
	public Bitmap strokePreview, stamp, grain;
	
	
	public Brush() {
		name = "pencil";
		mode = BRUSHMODE_OUTLINE;
		intensity = 1.0f;
		paintColor = new HSVColor(Color.argb(255, 32, 64, 255));
	}
	
	float getRadius() {
		return weight/2.0f;
	}
	
	public static final int BRUSHMODE_OUTLINE = 0;
	public static final int BRUSHMODE_PAINT = 1;
	public static final int BRUSHMODE_ERASER = 2;
	
	/**
	 * Resets size, spacing, scatter and dynamics to fixed values; minWeight, maxWeight, colour and
	 * bitmaps keep their current values.
	 */
	public void init(String sName, int iMode) {
		weight = 80;
		intensity = 1.0f;
		angle = 0;
		spacing = 0.004f;
		rotationalScatter = 1;
		positionalScatter = 1;
		angleDynamics = 0;
		weightDynamics = 0;
		intensityDynamics = 0;
		name = sName;
		mode = iMode;
	}
	
	/**
	 * Brushes match by name alone; because it takes a Brush, this overloads rather than overrides
	 * Object.equals, so collections do not call it.
	 */
	public boolean equals(Brush object2) {
        return this.name.equals(object2.name);
    }
	
	/**
	 * Numbers are duplicated, but the colour object and bitmaps are shared with the source.
	 */
	public Brush copy() {
		Brush result = new Brush();
		result.angle=angle;
		result.angleDynamics=angleDynamics;
		result.intensityDynamics=intensityDynamics;
		result.rotationalScatter=rotationalScatter;
		result.weight=weight;
		result.weightDynamics=weightDynamics;
		result.spacing=spacing;
		result.positionalScatter=positionalScatter;
		result.minWeight=minWeight;
		result.maxWeight=maxWeight;
		result.intensity=intensity;
		result.mode=mode;
		result.name=name;
		result.paintColor=paintColor;
		result.strokePreview=strokePreview;
		result.stamp=stamp;
		result.grain=grain;
		return result;
	}

}
