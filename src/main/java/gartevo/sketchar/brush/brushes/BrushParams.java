/*
 * A mutable set of brush settings with defaults of outline mode, intensity 1, the name "pencil"
 * and an opaque blue paint color. copy makes a new instance with every field carried over.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BrushParams {
    public float angle;
    public float angleDynamics;
    public float intensityDynamics;
    public float rotationalScatter;

    public float weight;
    public float weightDynamics;
    public float spacing;
    public float positionalScatter;
    public float minWeight;
    public float maxWeight;

    public float intensity;
    /**
     * One of the BRUSHMODE constants below: 0 outline, 1 paint, 2 eraser.
     */
    public int mode;

    public String name = "pencil";
    /**
     * Built from ARGB 255, 32, 64, 255, so red 32, green 64 and blue 255.
     */
    public BrushColor paintColor = new BrushColor(Color.argb(255, 32, 64, 255));
    Bitmap strokePreview;
    public Bitmap stamp;
    public Bitmap grain;
    public boolean antialiasing;

    public BrushParams() {
        this.mode = 0;
        this.intensity = 1;
    }


    /**
     * A shallow copy: the BrushColor and the bitmaps are shared, so changing red on the copy's
     * paintColor changes the original's too. Reassigning the field on one object leaves the other
     * alone.
     */
    public final BrushParams copy() {
        BrushParams newBrushParams = new BrushParams();
        newBrushParams.angle = this.angle;
        newBrushParams.angleDynamics = this.angleDynamics;
        newBrushParams.intensityDynamics = this.intensityDynamics;
        newBrushParams.rotationalScatter = this.rotationalScatter;
        newBrushParams.weight = this.weight;
        newBrushParams.weightDynamics = this.weightDynamics;
        newBrushParams.spacing = this.spacing;
        newBrushParams.positionalScatter = this.positionalScatter;
        newBrushParams.minWeight = this.minWeight;
        newBrushParams.maxWeight = this.maxWeight;
        newBrushParams.intensity = this.intensity;
        newBrushParams.mode = this.mode;
        newBrushParams.name = this.name;
        newBrushParams.paintColor = this.paintColor;
        newBrushParams.strokePreview = this.strokePreview;
        newBrushParams.stamp = this.stamp;
        newBrushParams.grain = this.grain;
        newBrushParams.antialiasing = this.antialiasing;
        return newBrushParams;
    }

    public static final int BRUSHMODE_OUTLINE = 0;
    public static final int BRUSHMODE_PAINT = 1;
    public static final int BRUSHMODE_ERASER = 2;
}
