/*
 * Cubic Bezier segment from start to end with two control handles. It is built either from one
 * BezierNode's anchor and out handle plus the next node's in handle and anchor, or from four
 * points. flatten turns the curve into a polyline: it halves the curve with split until each piece
 * passes isFlat at defaultFlatness, then appends the piece endpoints in order.
 */
package gartevo.sketchar.brush.brushes;

import java.util.ArrayList;

public class BezierSegment {
	static float defaultFlatness = 0.05f;

	ArrayList<WD3DPoint> points;
	WD3DPoint inHandle, outHandle, start, end;

	BezierSegment(BezierNode sn, BezierNode en) {

		this.start = sn.anchorPoint;
		this.outHandle = sn.outPoint;
		this.inHandle = en.inPoint;
		this.end = en.anchorPoint;
	}

	BezierSegment(WD3DPoint start, WD3DPoint outHandle, WD3DPoint inHandle, WD3DPoint end) {

		this.start = start;
		this.outHandle = outHandle;
		this.inHandle = inHandle;
		this.end = end;
	}

	public ArrayList<WD3DPoint> flatten(ArrayList<WD3DPoint> points) {
		if (this.isFlat(defaultFlatness)) {
			if (points.isEmpty())
				points.add(this.start);														// add in only one place
			points.add(this.end);
		} else {
			ArrayList<BezierSegment> halves = this.split(0.5f);
			halves.get(0).flatten(points);
			halves.get(1).flatten(points);
		}
		return points;
	}

	public boolean isDegenerate() {
		return this.start.isDegenerate() || this.outHandle.isDegenerate() || this.inHandle.isDegenerate()
				|| this.end.isDegenerate();
	}

	public boolean isFlat(float threshold) {
		if (this.start == this.outHandle && this.inHandle == this.end)
			return true;

		WD3DPoint baselineP = this.end.sub(this.start);
		float baseline_dx = baselineP.x;
		float baseline_dy = baselineP.y;

		float d1 =
				Math.abs((outHandle.x - end.x)
						* baseline_dy
						- (outHandle.y - end.y)
						* baseline_dx);
		float d2 =
				Math.abs((inHandle.x - end.x)
						* baseline_dy
						- (inHandle.y - end.y)
						* baseline_dx);
		// Each d is a handle's distance from the line through end along the baseline, times the
		// baseline length, so the test compares the summed handle distances, squared, against
		// threshold. Example: start (0,0), end (10,0) and handles (3,0.1) and (7,0.1) give d1 = d2
		// = 1, and 4 <= 0.05*100, so the segment is flat. A zero-length baseline makes both sides
		// 0 and passes.
		return (d1 + d2) * (d1 + d2) <= threshold * (baseline_dx * baseline_dx + baseline_dy * baseline_dy);
	}

	/**
	 * Splits by de Casteljau: p2 to p4 interpolate along the control polygon, p5 and p6 between
	 * those, and p7 is the curve point at t, which is the end of the first half and the start of
	 * the second.
	 */
	public ArrayList<BezierSegment> split(float t) {

		WD3DPoint p1 = start;
		WD3DPoint p2 = start.add(outHandle.sub(start).mul(t));
		WD3DPoint p3 = outHandle.add(inHandle.sub(outHandle).mul(t));
		WD3DPoint p4 = inHandle.add(end.sub(inHandle).mul(t));
		WD3DPoint p5 = p2.add(p3.sub(p2).mul(t));
		WD3DPoint p6 = p3.add(p4.sub(p3).mul(t));
		WD3DPoint p7 = p5.add(p6.sub(p5).mul(t));

		BezierSegment s1 = new BezierSegment(p1, p2, p5, p7);
		BezierSegment s2 = new BezierSegment(p7, p6, p4, end);

		if (this.start == this.outHandle && this.inHandle == this.end) {
			s1.inHandle = s1.end;
			s2.outHandle = s2.start;
		}

		ArrayList<BezierSegment> ss = new ArrayList<BezierSegment>();
		ss.add(s1);
		ss.add(s2);
		return ss;

	}

}
