/*
 * Static 2D vector arithmetic on PointF; every helper returns a new PointF and leaves its inputs
 * unchanged.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.PointF;

public class PointFHelper {
    public static float distance(PointF p1, PointF p2){
        float d1 = p1.x - p2.x;
        float d2 = p1.y - p2.y;
        return (float) Math.sqrt((d1*d1 + d2*d2));
    }

    /**
     * Division by zero follows float rules and gives infinite or NaN components.
     */
    public static PointF div(PointF p, float factor){
        float newX = p.x/factor;
        float newY = p.y/factor;
        return new PointF(newX, newY);
    }

    public static PointF mul(PointF p, float factor){
        float newX = p.x*factor;
        float newY = p.y*factor;
        return new PointF(newX, newY);
    }

    /**
     * Scales to unit length; a zero vector gives 1/0 = infinity and therefore NaN components.
     */
    public static PointF normalized(PointF p){
        float sqrt = (float) (1/Math.sqrt(p.x*p.x + p.y*p.y));
        return mul(p, sqrt);
    }
    /**
     * Quarter-turn perpendicular: (1,0) becomes (0,-1).
     */
    public static PointF ortog(PointF p){return new PointF(p.y, -p.x);}
    public static PointF sub(PointF p1, PointF p2){
        float newX = p1.x - p2.x;
        float newY = p1.y - p2.y;
        return new PointF(newX, newY);
    }
    public static PointF sum(PointF p1, PointF p2){
        float newX = p1.x + p2.x;
        float newY = p1.y + p2.y;
        return new PointF(newX, newY);
    }
}
