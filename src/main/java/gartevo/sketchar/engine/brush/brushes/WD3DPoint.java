/*
 * Holds one stroke sample, a screen position plus pen pressure and altitude angle, with arithmetic
 * that returns new instances instead of changing this one. Pressure acts as a third axis in
 * distance and magnitude. add, sub, mul and div also apply to the altitude angle.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Matrix;
import android.graphics.PointF;

public class WD3DPoint {
    float x, y, pressure, altitudeAngle, magnitude;

    public WD3DPoint(float X, float Y, float P, float A) {
        x = X;
        y = Y;
        pressure = P;
        altitudeAngle = A;
    }

    /**
     * From (0,0) to (3,4) at equal pressure the distance is 5; with pressures differing by 1 it is
     * √26.
     */
    public float distance(WD3DPoint w) {
        float dx = x - w.x;
        float dy = y - w.y;
        float dz = pressure - w.pressure;
        return (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    WD3DPoint normalized() {
        return mul(1.f / getMagnitude());
    }

    boolean isDegenerate() {
        return false;
    }

    float getMagnitude() {
        return (float) Math.sqrt(x * x + y * y + pressure * pressure);
    }

    public PointF getPoint() {
        return new PointF(x, y);
    }

    /**
     * Only x and y go through the matrix; pressure is kept and the altitude reset to 0.
     */
    public WD3DPoint transformed(Matrix transform) {
        float r[] = {0f, 0f};
        float coord[] = {x, y};
        transform.mapPoints(r, coord);

        return new WD3DPoint(r[0], r[1], pressure, 0f);
    }

    /**
     * Compares all four components exactly; because its parameter is WD3DPoint, it overloads
     * rather than overrides Object.equals.
     */
    public boolean equals(WD3DPoint point) {
        return (x == point.x && y == point.y && pressure == point.pressure && altitudeAngle == point.altitudeAngle);
    }

    public WD3DPoint add(WD3DPoint second) {
        return new WD3DPoint(
                x + second.x,
                y + second.y,
                pressure + second.pressure,
                altitudeAngle + second.altitudeAngle);
    }

    public WD3DPoint sub(WD3DPoint second) {
        return new WD3DPoint(
                x - second.x,
                y - second.y,
                pressure - second.pressure,
                altitudeAngle - second.altitudeAngle);
    }

    public WD3DPoint mul(float f) {
        return new WD3DPoint(x * f, y * f, pressure * f, altitudeAngle * f);
    }

    public WD3DPoint div(float f) {
        return new WD3DPoint(x / f, y / f, pressure / f, altitudeAngle / f);
    }
}
