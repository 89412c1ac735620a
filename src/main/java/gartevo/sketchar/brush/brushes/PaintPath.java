/*
 * Turns a chain of Bézier nodes into brush stamps and then into a flat vertex list for drawing.
 * paint clears the per-stamp lists and flattens the nodes into sample points. It then walks each
 * consecutive pair, placing stamps spaced by the brush settings, and finishes with drawData, which
 * converts the stamps into screen-space quads. The nodes list feeds stamping, getPathRef's cached
 * Android Path and addAnchors' subdivision. remainder carries leftover spacing from one sampled
 * segment to the next, so stamps stay evenly spaced across joints.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PaintPath {
    /**
     * Standard ratio for drawing a quarter circle with one cubic curve: each handle is this
     * fraction of the radius.
     */
    public static final float circleFactor = 0.5522848f;
    Brush brush;
    public RectF bounds;
    HSVColor color;
    public ArrayList<BezierNode> nodes = new ArrayList<BezierNode>();
    float remainder = 0;
    ArrayList<WD3DPoint> simplePoints;
    float scale = 1;
    private boolean boundsDirty = false;

    boolean closed = false;
    private ArrayList<PointF> points = new ArrayList<PointF>();
    private ArrayList<Float> angles = new ArrayList<Float>();
    private ArrayList<Float> sizes = new ArrayList<Float>();
    private ArrayList<Float> alphas = new ArrayList<Float>();
    boolean limitBrushSize = false;
    Path pathRef_ = null;

    public PaintPath(){};

    /**
     * Builds a closed ellipse inscribed in box from four nodes at the left, top, right and bottom
     * midpoints, each with handles parallel to that box side. Node arguments follow the in,
     * anchor, out order used in addAnchors. Because screen y grows downward, the curve runs left,
     * top, right, bottom. For example, a 100-wide box gives horizontal handles of 50 × 0.5522848 ≈
     * 27.6.
     */
    public PaintPath(RectF box){
        float l = box.left;
        float c = box.centerX();
        float r = box.right;
        float t = box.top;
        float m = box.centerY();
        float bo = box.bottom;

        WD3DPoint horizontalHandle = new WD3DPoint((float) ((r-c) * circleFactor),0,1,0);
        WD3DPoint verticalHandle = new WD3DPoint(0,(float) ((bo-m)* circleFactor),1,0);

        WD3DPoint n1 = new WD3DPoint(l,m,1,0);
        BezierNode b1 = new BezierNode(n1.add(verticalHandle), n1, n1.sub(verticalHandle));
        nodes.add(b1);

        WD3DPoint n2 = new WD3DPoint(c, t, 1, 0);
        BezierNode b2 = new BezierNode(n2.sub(horizontalHandle), n2, n2.add(horizontalHandle));
        nodes.add(b2);

        WD3DPoint n3 = new WD3DPoint(r, m, 1, 0);
        BezierNode b3 = new BezierNode(n3.sub(verticalHandle), n3, n3.add(verticalHandle));
        nodes.add(b3);

        WD3DPoint n4 = new WD3DPoint(c, bo, 1, 0);
        BezierNode b4 = new BezierNode(n4.add(horizontalHandle), n4, n4.sub(horizontalHandle));
        nodes.add(b4);

        closed = true;
        bounds = box;
    }

    /**
     * Doubles the anchor count by splitting every segment at its midpoint and rebuilding the nodes
     * from the halves. count adds one when closed so the last node also links back to node 0. A
     * closed 4-node path yields 4 segments, 8 halves and 8 new nodes; an open 3-node path yields 4
     * halves plus a final end node, 5 in all. An open path needs at least two nodes because
     * lastSeg is read from the split list.
     */
    public void addAnchors(){
        ArrayList<BezierNode> newNodes = new ArrayList<BezierNode>();
        float count = this.closed? (float) this.nodes.size() +1 : (float) this.nodes.size();
        float anchorCount = (count -1) * 2;
        ArrayList<BezierSegment> segments = new ArrayList<BezierSegment>();

        BezierNode b1 = this.nodes.get(0);
        for (int x=1; x < count; x++){
            BezierNode b2 = this.nodes.get(x % this.nodes.size());
            BezierSegment seg = new BezierSegment(b1, b2);
            segments.addAll(seg.split(0.5f));
            b1 = b2;
        }

        BezierSegment lastSeg = segments.get(segments.size()-1);
        for(int x=0; x < anchorCount; x++){
            BezierSegment seg1 = segments.get(x);
            BezierNode node;
            // The first new node has no preceding half. A closed path borrows the in handle of the
            // final half so the wrap stays smooth; an open path keeps the original first in
            // handle.
            if (x == 0){
                WD3DPoint inPoint = this.closed? lastSeg.inHandle : this.getFirstNode().inPoint;
                node = new BezierNode(inPoint, seg1.start, seg1.outHandle);
            } else {
                BezierSegment seg0 = segments.get(x-1);
                // Each inner node joins the previous half's in handle with this half's start point
                // and out handle.
                node = new BezierNode(seg0.inHandle, seg1.start, seg1.outHandle);
            }
            newNodes.add(node);
            // An open path needs one extra node for the end of the last half, and that node keeps
            // the original last out handle.
            if (x == anchorCount-1 && !this.closed){
                BezierNode endNode = new BezierNode(seg1.inHandle, seg1.end, this.getLastNode().outPoint);
                newNodes.add(endNode);
            }
        }

        this.nodes = newNodes;
    }

    public void addNode(BezierNode newNode) {
        nodes.add(newNode);
    }

    /**
     * Packs the stamps into one float list: three color floats, then six floats per vertex (x, y,
     * alpha, u, v, doubled size). Each stamp is a quad of four vertices in top-left, top-right,
     * bottom-left, bottom-right strip order. A repeated top-left before every stamp but the first,
     * and a repeated bottom-right after every stamp but the last, add zero-area triangles that
     * join all quads into one strip. Returns null when there are no stamps.
     */
    ArrayList<Float> drawData(float width, float height){
        if (this.points.size() == 0){return null;}
        ArrayList<Float> data = new ArrayList<Float>();
        this.bounds = new RectF();

        data.add(this.color.red);
        data.add(this.color.green);
        data.add(this.color.blue);

        int vertexCount = 0;
        for (int x=0; x < this.points.size(); x++){
            PointF point = this.points.get(x);
            float angle = angles.get(x);
            float size = sizes.get(x);
            float alpha = alphas.get(x);

            // The quad extends size on every side of the stamp centre and is rotated about that
            // centre. Angles are stored in radians and converted to degrees for Matrix; bounds is
            // rebuilt as the union of the rotated quads.
            RectF box = new RectF(point.x - size, point.y - size, point.x + size, point.y + size);
            Matrix matrix = new Matrix();
            matrix.setRotate((float) (angle/ Math.PI*180), point.x, point.y);

            // corners
            float[] topLeft = new float[]{box.left, box.top};
            matrix.mapPoints(topLeft);
            float[] topRight = new float[]{box.right, box.top};
            matrix.mapPoints(topRight);
            float[] bottomLeft = new float[]{box.left, box.bottom};
            matrix.mapPoints(bottomLeft);
            float[] bottomRight = new float[]{box.right, box.bottom};
            matrix.mapPoints(bottomRight);

            RectF bounds = new RectF();
            matrix.mapRect(bounds, box);
            this.bounds.union(bounds);

            if (vertexCount != 0){
                // Pixel positions map to clip space. For example, x 250 in a 1000-wide view gives
                // 250*2/1000-1 = -0.5, and y is flipped, so y 250 in a 1000-high view gives 0.5.
                data.add(topLeft[0] * 2 / width - 1);
                data.add(1 - topLeft[1] * 2 / height);
                data.add(alpha);
                data.add(0f);
                data.add(0f);
                data.add(size *2);
                vertexCount++;
            }
            data.add(topLeft[0] * 2 / width -1);
            data.add(1-topLeft[1] * 2/height);
            data.add(alpha);
            data.add(0f);
            data.add(0f);
            data.add(size * 2);
            data.add(topRight[0] * 2 / width - 1);
            data.add(1 - topRight[1] * 2/height);
            data.add(alpha);
            data.add(1f);
            data.add(0f);
            data.add(size * 2);
            data.add(bottomLeft[0] * 2 / width - 1);
            data.add(1 - bottomLeft[1] * 2/height);
            data.add(alpha);
            data.add(0f);
            data.add(1f);
            data.add(size *2);
            data.add(bottomRight[0] * 2/ width -1);
            data.add(1- bottomRight[1] * 2/height);
            data.add(alpha);
            data.add(1f);
            data.add(1f);
            data.add(size * 2);
            vertexCount += 4;
            if (x != this.points.size()-1){
                data.add(bottomRight[0] * 2 / width -1);
                data.add(1- bottomRight[1] * 2/height);
                data.add(alpha);
                data.add(1f);
                data.add(1f);
                data.add(size * 2);
                vertexCount++;
            }
        }
        return data;
    }

    /**
     * A single node yields just its anchor. Otherwise each consecutive node pair, plus the wrap
     * from last to first when closed, is flattened into one shared list that flatten receives and
     * returns. With no nodes the loop never runs and the list comes back empty.
     */
    ArrayList<WD3DPoint> flattenedPoints(){
        if (this.nodes.size() == 1) {
            BezierNode b = this.nodes.get(this.nodes.size()-1);
            ArrayList<WD3DPoint> onePoint = new ArrayList<WD3DPoint>();
            onePoint.add(b.anchorPoint);
            return onePoint;
        }
        ArrayList<WD3DPoint> points = new ArrayList<WD3DPoint>();
        float iterations = closed? (float) this.nodes.size() : (float) this.nodes.size() - 1;

        for(int x=0; x < iterations; x++) {
            BezierNode b1 = this.nodes.get(x);
            BezierNode b2 = this.nodes.get((x+1) % this.nodes.size());
            BezierSegment segment = new BezierSegment(b1, b2);
            points = segment.flatten(points);
        }

        return points;
    }

    public BezierNode getFirstNode(){ return nodes.get(0);}

    public BezierNode getLastNode(){return nodes.get(nodes.size()-1);}

    /**
     * Builds the Android Path once and caches it in pathRef_; later calls return that same Path
     * until pathRef_ is set back to null. A segment is a cubic when the previous node has an out
     * handle or the current node has an in handle, otherwise a straight line. A closed path always
     * ends with a cubic back to node 0.
     */
    public Path getPathRef() {
        if (this.nodes.isEmpty()){
            return null;
        }
        if (pathRef_ == null){
            pathRef_ = new Path();
            boolean first = true;
            BezierNode last = null;
            BezierNode current;
            Iterator iterator = this.nodes.iterator();
            while(iterator.hasNext()){
                current = (BezierNode) iterator.next();
                if (first){
                    this.pathRef_.moveTo(current.anchorPoint.getPoint().x, current.anchorPoint.getPoint().y);
                    first = false;
                } else if ((last != null && last.hasOutPoint()) || current.hasInPoint()){
                    this.pathRef_.cubicTo(last.outPoint.getPoint().x, last.outPoint.getPoint().y, current.inPoint.getPoint().x, current.inPoint.getPoint().y, current.anchorPoint.getPoint().x, current.anchorPoint.getPoint().y);
                } else {
                    this.pathRef_.lineTo(current.anchorPoint.getPoint().x, current.anchorPoint.getPoint().y);
                }
                last = current;
            }
            if (this.closed){
                BezierNode b1 = this.nodes.get(0);
                this.pathRef_.cubicTo(last.outPoint.getPoint().x, last.outPoint.getPoint().y, b1.inPoint.getPoint().x, b1.inPoint.getPoint().y, b1.anchorPoint.getPoint().x, b1.anchorPoint.getPoint().y );
                this.pathRef_.close();
            }
        }
        return pathRef_;
    }

    /**
     * Creates a fresh Random from the brush's seed on each call, so the same seed replays the same
     * scatter and rotation sequence.
     */
    public Random getRandomizer() {
        return new Random(brush.generator.seed);
    }

    public void init(){
        boundsDirty = true;
        scale = 1;
    }

    /**
     * Appends two plain anchors with pressure 1 and altitude 0 after any nodes already present.
     */
    public void init(PointF a, PointF b){
        nodes.add(new BezierNode(new WD3DPoint(a.x, a.y, 1f, 0f)));
        nodes.add(new BezierNode(new WD3DPoint(b.x, b.y, 1f, 0f)));
        boundsDirty = true;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes through either reference
     * are shared.
     */
    public void init(ArrayList<BezierNode> bezNodes){
        this.init();
        this.nodes = bezNodes;
    }

    public void initSP(ArrayList<WD3DPoint> simplePts){this.simplePoints = simplePts;}

    /**
     * A single node is stamped once. Otherwise each pair of consecutive flattened points is
     * stamped in order, which the remainder carry-over relies on.
     */
    ArrayList<Float> paint(Random random, float width, float height){
        this.points.clear();
        this.sizes.clear();
        this.angles.clear();
        this.alphas.clear();

        if (this.nodes.size() == 1){
            this.paintStamp(random);
        } else {
            ArrayList<WD3DPoint> flatPoints = this.flattenedPoints();
            float e = flatPoints.size();
            for(int x=0; x < e-1; x++){
                this.paint(flatPoints.get(x), flatPoints.get(x + 1), random);
            }
        }

        return this.drawData(width, height);
    }

    /**
     * Places stamps from ta toward tb at distances remainder, remainder+step and so on up to d,
     * then stores how far past tb the next stamp falls. For example, d=10, remainder 0 and a fixed
     * step of 4 place stamps at 0, 4 and 8, leaving remainder 2 for the next segment.
     */
    void paint(WD3DPoint ta, WD3DPoint tb, Random random){
        float size = this.scale * (this.limitBrushSize ? 50 : this.brush.weight);
        PointF dir = new PointF(1,1);
        float d = PointFHelper.distance(ta.getPoint(), tb.getPoint());
        PointF delta = PointFHelper.sub(tb.getPoint(), ta.getPoint());
        float angle = (float) Math.atan2(delta.y, delta.x);
        if (d > 0){
            dir = PointFHelper.div(delta, d);
        }
        float pressureDelta = tb.pressure - ta.pressure;
        float altitudeDelta = tb.altitudeAngle - ta.altitudeAngle;
        PointF p1 = PointFHelper.sum(ta.getPoint(), PointFHelper.mul(dir, this.remainder));
        float s = this.remainder;
        float pressure = ta.pressure;
        float altitude = ta.altitudeAngle;

        while (s <= d){
            float diameter = 0;
            if (this.brush.name.equals("shade")){
                // The shade brush sizes its stamp from pen altitude rather than pressure.
                diameter = 1 + (10 * altitude - 4.5f) * size;
            }
            else {
                // Weight dynamics shrink the diameter by pressure (negative dynamics) or by
                // 1-pressure (positive), floored at 1. For example, size 20, dynamics 0.5 and
                // pressure 0.6 give 20-20*0.4*0.5 = 16.
                float dynamics = this.brush.weightDynamics;
                diameter = Math.max(1, size - size * (dynamics < 0 ? pressure : 1 - pressure) * Math.abs(dynamics));
            }
            float randomAngle = (float) (random.nextFloat() * brush.rotationalScatter * Math.PI * 2);
            float brushAngle = (float) (this.brush.angle * Math.PI / 180);
            // Scatter is uniform in ±positionalScatter and moves the stamp sideways, along the
            // perpendicular of dir, by up to half the size.
            float scatter = (random.nextFloat()*2 -1) * this.brush.positionalScatter;
            PointF finalPoint = PointFHelper.sum(p1, PointFHelper.mul(PointFHelper.ortog(dir), (size/2) * scatter));
            float alpha = (float) Math.max(0.01, (brush.intensity - brush.intensity * (brush.intensityDynamics < 0 ? pressure: 1-pressure) * Math.abs(brush.intensityDynamics)));
            this.points.add(finalPoint);
            this.sizes.add(diameter);
            // The final rotation adds the random spin, the brush angle in radians and, scaled by
            // angleDynamics, the segment direction.
            this.angles.add((float) (randomAngle + (float)brushAngle + this.brush.angleDynamics * angle));
            this.alphas.add(alpha);

            // Spacing scales with the diameter but never drops below 0.3, which keeps the loop
            // advancing.
            float step = Math.max(0.3f, this.brush.spacing * diameter);
            p1 = PointFHelper.sum(p1, PointFHelper.mul(dir, step));
            s += step;
            float normalisedDistance = d / step;
            // Adding pressureDelta*step/d on each step makes pressure and altitude move linearly
            // from ta's values toward tb's as s runs from 0 to d.
            pressure += pressureDelta / normalisedDistance;
            altitude += altitudeDelta / normalisedDistance;
        }
        this.remainder = s -d;
    }

    /**
     * Single-node case: one stamp at the last node's anchor, at full brush weight without scale or
     * pressure dynamics, with alpha floored at 0.01.
     */
    void paintStamp(Random random){
        float size = this.limitBrushSize ? 50 : this.brush.weight;
        BezierNode b = this.nodes.get(this.nodes.size()-1);
        PointF point = b.anchorPoint.getPoint();
        if (point != null){
            float randomAngle = (float) (random.nextFloat() * brush.rotationalScatter * Math.PI * 2);
            float brushAngle = (float) (brush.angle * Math.PI/ 180);
            float finalAngle = randomAngle + brushAngle;
            float finalAlpha = (float) Math.max(0.01, brush.intensity);
            this.points.add(point);
            this.sizes.add(size);
            this.angles.add(finalAngle);
            this.alphas.add(finalAlpha);
        }
    }
}
