/*
 * Static two-dimensional vector helpers on PointF; each returns a new PointF and leaves its
 * arguments unchanged.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.PointF;

public class PointFHelper {
    public static float distance(PointF p, PointF s) {
        float dx = p.x - s.x;
        float dy = p.y - s.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static PointF sum(PointF p, PointF s) {
        return new PointF(p.x + s.x, p.y + s.y);
    }

    public static PointF sub(PointF p, PointF s) {
        return new PointF(p.x - s.x, p.y - s.y);
    }

    public static PointF mul(PointF p, float f) {
        return new PointF(p.x * f, p.y * f);
    }

    public static PointF div(PointF p, float f) {
        return new PointF(p.x / f, p.y / f);
    }

    /**
     * Perpendicular vector: (3, 4) gives (4, -3).
     */
    public static PointF ortog(PointF p) {
        return new PointF(p.y, -p.x);
    }

    /**
     * A zero-length input divides by zero and yields non-finite components.
     */
    public static PointF normalized(PointF p) {
        return PointFHelper.mul(p, (float) (1.0 / Math.sqrt(p.x * p.x + p.y * p.y)));
    }
}
