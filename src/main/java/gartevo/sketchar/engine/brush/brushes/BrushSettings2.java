/*
 * Mutable set of brush parameters with defaults for intensity, name, mode and paint color, plus a
 * copy method that duplicates them.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BrushSettings2 {
    /**
     * Values for mode; a new instance starts in outline mode.
     */
    public static final int BRUSHMODE_ERASER = 2;
    public static final int BRUSHMODE_OUTLINE = 0;
    public static final int BRUSHMODE_PAINT = 1;

    public float angle;
    public float angleDynamics;
    public float intensityDynamics;
    public float maxWeight;
    public float minWeight;
    public float positionalScatter;
    public float rotationalScatter;
    public float spacing;
    public float weight;
    public float weightDynamics;

    public float intensity = 1;
    public String name = "pencil";
    Bitmap strokePreview;
    public int mode = BRUSHMODE_OUTLINE;

    /**
     * Each new instance builds its own BrushColor, but copy() replaces it with the source's
     * instance.
     */
    public BrushColor paintColor = new BrushColor(Color.argb(0xff, 32, 64, 0xff));
    public Bitmap stamp;
    public Bitmap grain;

    /**
     * Copies all seventeen fields by assignment. paintColor, strokePreview, stamp and grain are
     * object references, so the copy shares those BrushColor and Bitmap instances with the
     * original, and editing paintColor's channels on one changes both.
     */
    public final BrushSettings2 copy() {
        BrushSettings2 copy = new BrushSettings2();
        copy.angle = this.angle;
        copy.angleDynamics = this.angleDynamics;
        copy.intensityDynamics = this.intensityDynamics;
        copy.rotationalScatter = this.rotationalScatter;
        copy.weight = this.weight;
        copy.weightDynamics = this.weightDynamics;
        copy.spacing = this.spacing;
        copy.positionalScatter = this.positionalScatter;
        copy.minWeight = this.minWeight;
        copy.maxWeight = this.maxWeight;
        copy.intensity = this.intensity;
        copy.mode = this.mode;
        copy.name = this.name;
        copy.paintColor = this.paintColor;
        copy.strokePreview = this.strokePreview;
        copy.stamp = this.stamp;
        copy.grain = this.grain;
        return copy;
    }
}
