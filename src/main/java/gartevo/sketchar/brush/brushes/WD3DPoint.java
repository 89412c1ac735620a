/*
 * Represents a stroke sample: a 2D position plus pen pressure and altitude angle, with
 * component-wise arithmetic that returns new points. add, sub and mul act on all four values.
 * distance and getMagnitude treat x, y and pressure as a 3D vector and ignore altitude.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Matrix;
import android.graphics.PointF;

public class WD3DPoint {
    float x;
    float y;
    float altitudeAngle;
    float magnitude;
    float pressure;

    public WD3DPoint(float x, float y, float pressure, float altitude){
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.altitudeAngle = altitude;
    }

    public WD3DPoint add(WD3DPoint other){
        return new WD3DPoint(this.x + other.x, this.y + other.y,
                this.pressure + other.pressure, this.altitudeAngle + other.altitudeAngle);
    }

    public float distance(WD3DPoint other){
        float d1 = this.x - other.x;
        float d2 = this.y - other.y;
        float d3 = this.pressure - other.pressure;
        float d4 = d1*d1 + d2*d2 + d3*d3;
        return (float) Math.sqrt(d4);
    }

    /**
     * Overloads Object.equals rather than overriding it, so collections and calls typed as Object
     * still compare by identity. The comparison here is exact on all four floats.
     */
    public boolean equals(WD3DPoint other){
        return (this.x == other.x && this.y == other.y && this.pressure == other.pressure && this.altitudeAngle == other.altitudeAngle);
    }

    float getMagnitude(){
        float a = this.x * this.x + this.y * this.y + this.pressure * this.pressure;
        return (float) Math.sqrt(a);
    }

    public PointF getPoint(){return new PointF(this.x, this.y);}

    boolean isDegenerate() {
        return false;
    }

    public WD3DPoint mul(float factor) {
        return new WD3DPoint(this.x * factor, this.y * factor,
                this.pressure * factor, this.altitudeAngle * factor);
    }

    /**
     * Scales x, y, pressure and altitude by the inverse of the x, y, pressure magnitude; a zero
     * point divides by zero.
     */
    WD3DPoint normalized() {
        float factor = 1f / this.getMagnitude();
        return this.mul(factor);
    }

    public WD3DPoint sub(WD3DPoint other){
        return new WD3DPoint(this.x - other.x, this.y - other.y,
                this.pressure - other.pressure, this.altitudeAngle - other.altitudeAngle);
    }


    /**
     * Maps only x and y through the matrix; pressure is kept and altitude is reset to 0.
     */
    public WD3DPoint transformed(Matrix matrix) {
        float[] in = new float[] { x, y };
        float[] out = new float[] { 0,0 };
        matrix.mapPoints(out, in);
        return new WD3DPoint(out[0], out[1], pressure, 0);
    }
}
