/*
 * Holds one node of a cubic Bezier path: an anchor point with an incoming and an outgoing handle,
 * each a WD3DPoint that also carries pressure. DrawingService builds nodes from touch samples and
 * fills in their handles, and BezierSegment pairs one node's anchor and out handle with the next
 * node's in handle and anchor.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Matrix;

public class BezierNode {
    public WD3DPoint anchorPoint;
    WD3DPoint inPoint, outPoint;
    public void init(WD3DPoint in, WD3DPoint anchor, WD3DPoint out) {
        inPoint = in;
        anchorPoint = anchor;
        outPoint = out;
    }

    /**
     * All three fields reference one point object, so a pressure set through any of the accessors
     * changes all three.
     */
    public BezierNode(WD3DPoint anchor) {
        inPoint = anchor;
        anchorPoint = anchor;
        outPoint = anchor;

    }

    public BezierNode(WD3DPoint in, WD3DPoint anchor, WD3DPoint out) {
        inPoint = in;
        anchorPoint = anchor;
        outPoint = out;
    }

    public float getInPressure() {
        return inPoint.pressure;
    }
    public void setInPressure(float inPressure) {
        inPoint.pressure = inPressure;
    }

    public float getOutPressure() {
        return outPoint.pressure;
    }
    public void setOutPressure(float outPressure) {
        this.outPoint.pressure = outPressure;
    }

    public float getAnchorPressure() {
        return anchorPoint.pressure;
    }
    public void setAnchorPressure(float anchorPressure) {
        this.anchorPoint.pressure = anchorPressure;
    }

    boolean hasInPoint() {
        if (!anchorPoint.equals(inPoint))
            return true;
        return false;
    }

    boolean hasOutPoint() {
        if (!anchorPoint.equals(outPoint))
            return true;
        return false;
    }

    /**
     * Returns false only when both handles exist and lie on one line with the anchor; a node
     * missing either handle counts as a corner.
     */
    boolean isCorner() {
        if (hasInPoint() && hasOutPoint()) {
            if (HSVColor.WDCollinear(inPoint.getPoint(), anchorPoint.getPoint(),outPoint.getPoint()))
                return false;
        }
        return true;
    }

    public BezierNode transformed(Matrix m) {
        WD3DPoint in = inPoint.transformed(m);
        WD3DPoint anchor = anchorPoint.transformed(m);
        WD3DPoint out = outPoint.transformed(m);
        BezierNode node = new BezierNode(in, anchor, out);

        return node;
    }

    /**
     * Compares point references, not coordinates, so nodes built from equal but separate points
     * are unequal.
     */
    public boolean equals(BezierNode b) {
        return ((this.inPoint == b.inPoint) && (this.anchorPoint == b.anchorPoint) && (this.outPoint == b.outPoint));
    }
    /**
     * The new node references the same three point objects, so pressure changes show through both.
     */
    public BezierNode copy() {
        return new BezierNode(this.inPoint, this.anchorPoint, this.outPoint);
    }
}
