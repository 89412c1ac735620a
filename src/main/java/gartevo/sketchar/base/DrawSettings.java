/*
 * Holds the current drawing settings as mutable statics shared process-wide. Opacity starts at
 * AppConstants.DEFAULT_SKETCH_OPACITY (0.31), the mode starts at TRIPOD, and every wall value
 * starts at zero.
 */
package gartevo.sketchar.base;

public class DrawSettings {
    public static float opacity = AppConstants.DEFAULT_SKETCH_OPACITY;
    public static DrawMode drawMode = DrawMode.TRIPOD;
    public static float wallXRotation = 0f;
    public static float wallYRotation = 0f;
    public static float wallPushPull = 0f;
    public static float wallHWrap = 0f;
    public static float wallVWrap = 0f;

    public enum DrawMode {
        NONE, PAPER, FLOOR, TRIPOD
    }

}
