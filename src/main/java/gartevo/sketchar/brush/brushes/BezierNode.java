/*
 * Bezier path node: an anchor point plus an incoming and an outgoing control handle, each a
 * WD3DPoint that carries pressure. A handle equal to the anchor counts as absent, which makes the
 * node a corner. A node with both handles is a corner only when HSVColor.WDCollinear rejects the
 * three points. A node built from one point stores that same WD3DPoint object in all three slots,
 * so any pressure setter then changes all three.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Matrix;

public class BezierNode {
	public WD3DPoint anchorPoint;
	WD3DPoint inPoint, outPoint;

	public BezierNode(WD3DPoint initialPoint) {
		this.inPoint = initialPoint;
		this.anchorPoint = initialPoint;
		this.outPoint = initialPoint;
	}

	public BezierNode(WD3DPoint inPoint, WD3DPoint anchorPoint, WD3DPoint outPoint) {
		this.inPoint = inPoint;
		this.anchorPoint = anchorPoint;
		this.outPoint = outPoint;
	}

	/**
	 * Compares the three points by reference, not by value, and overloads rather than overrides
	 * Object.equals.
	 */
	public boolean equals(BezierNode other) {
		return this.inPoint == other.inPoint && this.anchorPoint == other.anchorPoint && this.outPoint == other.outPoint;
	}

	public float getAnchorPressure() {
		return anchorPoint.pressure;
	}
	
	public float getInPressure() {
		return inPoint.pressure;
	}
	
	public float getOutPressure() {
		return outPoint.pressure;
	}

	boolean hasInPoint() {
		return !this.anchorPoint.equals(this.inPoint);
	}

	boolean hasOutPoint() {
		return !this.anchorPoint.equals(this.outPoint);
	}

	public void init(WD3DPoint inPoint, WD3DPoint anchorPoint, WD3DPoint outPoint) {
		this.inPoint = inPoint;
		this.anchorPoint = anchorPoint;
		this.outPoint = outPoint;
	}

	boolean isCorner() {
		if (!this.hasInPoint() || !this.hasOutPoint())
			return true;

		return !HSVColor.WDCollinear(this.inPoint.getPoint(), this.anchorPoint.getPoint(), this.outPoint.getPoint());
	}

	public void setAnchorPressure(float pressure) {
		this.anchorPoint.pressure = pressure;
	}
	
	public void setInPressure(float pressure) {
		this.inPoint.pressure = pressure;
	}
	
	public void setOutPressure(float pressure) {
		this.outPoint.pressure = pressure;
	}

	public BezierNode transformed(Matrix transform) {
		WD3DPoint inPoint = this.inPoint.transformed(transform);
		WD3DPoint anchorPoint = this.anchorPoint.transformed(transform);
		WD3DPoint outPoint = this.outPoint.transformed(transform);
		return new BezierNode(inPoint, anchorPoint, outPoint);
	}

}
