/*
 * Settings for one painting brush: the stamp generator, the mode (outline, paint or eraser),
 * weight, intensity, angle, spacing, scatter and their dynamics, plus a colour. init resets most
 * of these to defaults but leaves minWeight, maxWeight, paintColor and strokePreview untouched.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.Color;

import gartevo.sketchar.brush.generators.StampGenerator;

public class Brush {
	public static final int BRUSHMODE_OUTLINE = 0;
	public static final int BRUSHMODE_PAINT = 1;
	public static final int BRUSHMODE_ERASER = 2;
	public float angle, angleDynamics, intensityDynamics, rotationalScatter, weight, weightDynamics, spacing,
			positionalScatter, minWeight, maxWeight;
	public StampGenerator generator;
	public float intensity;
	public int mode;
	public String name;
	public HSVColor paintColor = new HSVColor(Color.argb(0xff, 0x20, 0x40, 0xff));
	Bitmap strokePreview;

	/**
	 * Shallow copy: the generator, colour and preview bitmap objects are shared with the original,
	 * so changing the copy's paintColor in place affects both brushes.
	 */
	public Brush copy() {
		Brush newb = new Brush();
		newb.angle = angle;
		newb.angleDynamics = angleDynamics;
		newb.intensityDynamics = intensityDynamics;
		newb.rotationalScatter = rotationalScatter;
		newb.weight = weight;
		newb.weightDynamics = weightDynamics;
		newb.spacing = spacing;
		newb.positionalScatter = positionalScatter;
		newb.minWeight = minWeight;
		newb.maxWeight = maxWeight;
		newb.generator = generator;
		newb.intensity = intensity;
		newb.mode = mode;
		newb.name = name;
		newb.paintColor = paintColor;
		newb.strokePreview = strokePreview;
		return newb;
	}

	/**
	 * Brushes match by name alone, and name must be set because it is dereferenced here.
	 */
	public boolean equals(Brush other) {	
		return name.equals(other.name);
	}
	
	float getRadius() {
		return this.weight / 2;
	}

	public void init(StampGenerator sg, String name, int mode) {
		this.generator = sg;
		this.weight = 80;
		this.intensity = 1;
		this.angle = 0;
		this.spacing = 0.004f;
		this.rotationalScatter = 1;
		this.positionalScatter = 1;
		this.angleDynamics = 0;
		this.weightDynamics = 0;
		this.intensityDynamics = 0;
		this.name = name;
		this.mode = mode;
	}
}
