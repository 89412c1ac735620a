/*
 * Represents one cubic Bezier span between two anchors and reduces it to a polyline. flatten
 * halves the curve with split, recursing until isFlat accepts each piece. It appends piece
 * endpoints into a list the caller supplies, so several segments can fill one list.
 */
package gartevo.sketchar.engine.brush.brushes;

import java.util.ArrayList;

public class BezierSegment {

	WD3DPoint outHandle,inHandle,start,end;
	ArrayList<WD3DPoint> points;

	BezierSegment(BezierNode in, BezierNode out) {
		start = in.anchorPoint;
		outHandle = in.outPoint;
		inHandle = out.inPoint;
		end = out.anchorPoint;
	}

	BezierSegment(WD3DPoint start_,WD3DPoint hOut,WD3DPoint hIn,WD3DPoint end_) {
		start = start_;
		outHandle = hOut;
		inHandle = hIn;
		end = end_;
	}
	
	public boolean isDegenerate() {
		if (this.start.isDegenerate() || this.outHandle.isDegenerate() || this.inHandle.isDegenerate() || this.end.isDegenerate())
			return true;
		return false;
	}
	
	/**
	 * Each mu is a cross product with the chord u, equal to one handle's distance from the chord
	 * times |u|, so the test reduces to (d1+d2)² ≤ flatness; the default 0.01 accepts handles
	 * whose distances sum to at most 0.1. A zero-length chord gives 0 ≤ 0 and counts as flat.
	 */
	public boolean isFlat(float flatness) {
		// Reference comparison: a span whose handles are the very end-point objects is a straight
		// line.
		if (this.start == this.outHandle && this.inHandle == this.end)
			return true;
		
		WD3DPoint ux3d = this.end.sub(this.start);

		float ux  = ux3d.x;
		float uy  = ux3d.y;
		float v1x = this.outHandle.x - this.end.x;
		float v1y = this.outHandle.y - this.end.y;
		float v2x = this.inHandle.x - this.end.x;
		float v2y = this.inHandle.y - this.end.y;
		
		// distances of the handles from the chord, scaled by the chord length
		float mu1 = Math.abs(v1x * uy - v1y * ux);
		float mu2 = Math.abs(v2x * uy - v2y * ux);
		float square = ux * ux + uy * uy;

		if ((mu1 + mu2) * (mu1 + mu2) <= flatness * square)
			return true;
		else
			return false;
	}
	
	// de Casteljau subdivision at parameter t
	public ArrayList<BezierSegment> split(float t) {
		
		WD3DPoint p1x, p2x, p3x;
		WD3DPoint C12x, C23x;
		WD3DPoint D;

		
		p1x=this.start.add( this.outHandle.sub(this.start).mul(t) );
		p2x=this.outHandle.add( this.inHandle.sub(this.outHandle).mul(t) );
		p3x=this.inHandle.add( this.end.sub(this.inHandle).mul(t) );

		C12x=p1x.add(p2x.sub(p1x).mul(t));
		C23x=p2x.add( p3x.sub(p2x).mul(t) );
		
		D=C12x.add( C23x.sub(C12x).mul(t) );
		
		// The left half runs start, p1, C12 to the split point D; the right half runs D, C23, p3
		// to end.
		WD3DPoint TLend=D;
		WD3DPoint TLStart=this.start;
		WD3DPoint TLIn=C12x;
		WD3DPoint TLOut=p1x;

		WD3DPoint TRend=this.end;
		WD3DPoint TRStart=D;
		WD3DPoint TRIn=p3x;
		WD3DPoint TROut=C23x;
		
		BezierSegment c1=new BezierSegment(TLStart,TLOut,TLIn,TLend);
		
		BezierSegment c2=new BezierSegment(TRStart,TROut,TRIn,TRend);
		
		// Keeps the inner handles of a straight span collapsed onto the new split point.
		if (this.start == this.outHandle && this.inHandle == this.end) {
			c1.inHandle = c1.end;
			c2.outHandle = c2.start;
		}
		
		ArrayList<BezierSegment> result = new ArrayList<BezierSegment>();
		
		result.add(c1);
		result.add(c2);
		return result;
	}
	
	static int flattenDepthConstraint = 40;
	static float defaultFlatness = 0.01f;
	
	public ArrayList<WD3DPoint> flatten(ArrayList<WD3DPoint> result, int  depth) {
		
		// Also stops after 40 levels of halving, even if a piece is still curved.
		if  (this.isFlat(defaultFlatness) || depth > flattenDepthConstraint) {
			// Only the first leaf adds its start; each later leaf starts where the previous one
			// ended, so adding just its end avoids repeats.
			if (result.isEmpty())
				result.add(this.start);
			
			
			result.add(this.end);
			
			return result;
		}

		ArrayList<BezierSegment> segments = this.split(.5f);
		segments.get(0).flatten(result, depth + 1);
		segments.get(1).flatten(result, depth + 1);
		
		return result;
	}
}
