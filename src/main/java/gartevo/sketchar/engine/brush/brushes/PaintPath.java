/*
 * Turns a Bézier stroke into brush stamps and packs them for drawing. The nodes are flattened into
 * polyline points, and the two-point paint walks each pair of points, laying stamps at a fixed
 * spacing into parallel arrays. drawData then packs those stamps into one float array of colour
 * followed by rotated quad vertices in normalized device coordinates. The brush and color fields
 * are read while painting but no constructor sets them. paint(Random, float, float) is the entry
 * point that clears old stamps and returns that array. getPathRef builds an android Path from the
 * same nodes, and addAnchors splits every segment in half.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class PaintPath {
    /**
     * Ordered stroke nodes; when closed is true the last node also connects back to the first.
     */
    public ArrayList<BezierNode> nodes;
    boolean closed = false;
    Brush brush;
    HSVColor color;
    /**
     * Distance already travelled past the last stamp of the previous segment, so the next segment
     * places its first stamp that far in and spacing stays even across joins.
     */
    float remainder = 0f;
    float scale = 1f;
    public RectF bounds;
    private boolean boundsDirty = false;
    /**
     * When true, stamps use a base size of 50 instead of the brush weight.
     */
    boolean limitBrushSize = false;
    ArrayList<WD3DPoint> simplePoints;
    private final ArrayList<Float> resultList = new ArrayList<>();
    Path pathRef_ = null;
    /**
     * Handle-length ratio for approximating a quarter circle with one cubic Bézier; the rect
     * constructor multiplies the half width and half height by it.
     */
    public final static float circleFactor = 0.5522848f;

    /**
     * Parallel arrays with one entry per stamp, valid for indices 0 to pointCount-1 and grown
     * together by ensureCapacity.
     */
    private float[] pointsX;
    private float[] pointsY;
    private float[] angles;
    private float[] sizes;
    private float[] alphas;
    private int pointCount;
    /**
     * Must equal the length of the stamp arrays; both start at 1000.
     */
    private int arrayCapacity = 1000;

    public PaintPath() {
        this.nodes = new ArrayList<>();
        initArrays(1000);
    }

    /**
     * Builds a closed ellipse inscribed in rect from four nodes at its left, top, right and bottom
     * midpoints; for a 100×60 rect the horizontal handle is 50·0.5523≈27.6 and the vertical one
     * 30·0.5523≈16.6.
     */
    public PaintPath(RectF rect) {
        this.nodes = new ArrayList<>();
        initArrays(1000);

        float left = rect.left;
        float centerX = rect.centerX();
        float right = rect.right;
        float top = rect.top;
        float centerY = rect.centerY();
        float bottom = rect.bottom;

        WD3DPoint horizontalHandle = new WD3DPoint((right - centerX) * circleFactor, 0f, 1f, 0f);
        WD3DPoint verticalHandle = new WD3DPoint(0f, (bottom - centerY) * circleFactor, 1f, 0f);

        WD3DPoint leftPoint = new WD3DPoint(left, centerY, 1f, 0f);
        // Each node's two handles are its anchor offset by the same vector in opposite directions,
        // which keeps the curve smooth through the anchor; the signs order the nodes left, top,
        // right, bottom.
        BezierNode leftNode = new BezierNode(leftPoint.add(verticalHandle), leftPoint, leftPoint.sub(verticalHandle));
        nodes.add(leftNode);
        WD3DPoint topPoint = new WD3DPoint(centerX, top, 1f, 0f);
        BezierNode topNode = new BezierNode(topPoint.sub(horizontalHandle), topPoint, topPoint.add(horizontalHandle));
        nodes.add(topNode);
        WD3DPoint rightPoint = new WD3DPoint(right, centerY, 1f, 0f);
        BezierNode rightNode = new BezierNode(rightPoint.sub(verticalHandle), rightPoint, rightPoint.add(verticalHandle));
        nodes.add(rightNode);
        WD3DPoint bottomPoint = new WD3DPoint(centerX, bottom, 1f, 0f);
        BezierNode bottomNode = new BezierNode(bottomPoint.add(horizontalHandle), bottomPoint, bottomPoint.sub(horizontalHandle));
        nodes.add(bottomNode);

        closed = true;
        this.bounds = rect;
    }

    public void init() {
        boundsDirty = true;
        scale = 1f;
    }

    /**
     * Adopts the caller's list itself rather than copying it.
     */
    public void init(ArrayList<BezierNode> nodes) {
        init();
        this.nodes = nodes;
    }

    /**
     * Appends two handle-less nodes with pressure 1 and altitude 0, giving a straight segment.
     */
    public void init(PointF from, PointF to) {
        nodes.add(new BezierNode(new WD3DPoint(from.x, from.y, 1f, 0f)));
        nodes.add(new BezierNode(new WD3DPoint(to.x, to.y, 1f, 0f)));
        boundsDirty = true;
    }

    public void initSP(ArrayList<WD3DPoint> points) {
        simplePoints = points;
    }

    public void addNode(BezierNode n) {
        nodes.add(n);
    }

    public BezierNode getFirstNode() {
        return nodes.get(0);
    }

    public BezierNode getLastNode() {
        return nodes.get(nodes.size() - 1);
    }

    /**
     * Seeded with the current millisecond, so two calls in the same millisecond give identical
     * sequences.
     */
    public Random getRandomizer() {
        return new Random(System.currentTimeMillis());
    }

    /**
     * Splits every segment at its midpoint and rebuilds the nodes from the halves; an open path of
     * 3 nodes gives 4 halves and 5 nodes, and a closed path of 3 nodes gives 6 halves and 6 nodes.
     */
    public void addAnchors() {
        ArrayList<BezierNode> newNodes = new ArrayList<>();
        // A closed path counts one extra node so the loop also splits the segment from the last
        // node back to the first.
        float finalCount = closed ? (float) nodes.size() + 1.0f : (float) nodes.size();
        // Number of halves, which assumes split returns two pieces per segment.
        float max = finalCount - 1 + finalCount - 1;
        ArrayList<BezierSegment> segments = new ArrayList<>();

        int i, j;
        BezierNode node1 = nodes.get(0);
        for (i = 1; i < finalCount; ++i) {
            BezierNode node2 = nodes.get(i % nodes.size());
            segments.addAll((new BezierSegment(node1, node2)).split(0.5f));
            node1 = node2;
        }

        BezierSegment l = segments.get(segments.size() - 1);

        for (j = 0; (float) j < max; j++) {
            BezierSegment s = segments.get(j);
            BezierNode newNode;
            if (j == 0) {
                // Each new node takes its in handle from the previous half and its out handle from
                // the current one; on a closed path the first node borrows the last half's in
                // handle to close the loop.
                newNode = new BezierNode(closed ? l.inHandle : getFirstNode().inPoint, s.start, s.outHandle);
            } else {
                BezierSegment sO = segments.get(j - 1);
                newNode = new BezierNode(sO.inHandle, s.start, s.outHandle);
            }
            newNodes.add(newNode);
            // Only after the final half of an open path is an end node added, carrying the
            // original last node's out handle.
            if ((float) j != max - 1 || closed) continue;
            newNode = new BezierNode(s.inHandle, s.end, getLastNode().outPoint);
            newNodes.add(newNode);
        }

        nodes = newNodes;
    }

    /**
     * Returns the single anchor for a one-node path, otherwise every segment's flattened points in
     * order, including the closing segment when closed; an empty node list yields an empty list.
     */
    ArrayList<WD3DPoint> flattenedPoints() {
        if (nodes.size() == 1) {
            WD3DPoint sp = nodes.get(nodes.size() - 1).anchorPoint;
            ArrayList<WD3DPoint> r = new ArrayList<>();
            r.add(sp);
            return r;
        }

        ArrayList<WD3DPoint> result = new ArrayList<>();
        float totalRange = closed ? nodes.size() : nodes.size() - 1;
        for (int i = 0; i < totalRange; i++) {
            BezierNode n1 = nodes.get(i);
            BezierNode n2 = nodes.get((i + 1) % nodes.size());
            BezierSegment segment = new BezierSegment(n1, n2);
            // flatten receives and returns the accumulating list, so points from all segments end
            // up together.
            result = segment.flatten(result, 0);
        }

        return result;
    }

    /**
     * Output is 3 colour floats, then 6 floats per vertex: x and y in device coordinates, alpha,
     * texture u and v, and the quad side b. Also rebuilds bounds from every rotated corner.
     * Returns null when there are no stamps.
     */
    float[] drawData(float displayW, float displayH) {
        if (pointCount == 0) return null;

        int stridePerVertex = 6;
        int verticesPerPoint = 4;
        int overheadVertices = (pointCount > 1) ? 2 : 0;
        // Each stamp gives 4 vertices and each join between stamps adds 2 repeated ones; 3 stamps
        // give 12 + 4 = 16 vertices, so 96 floats plus 3 for colour.
        int totalVertices = pointCount * verticesPerPoint + (pointCount - 1) * overheadVertices;

        int totalElements = totalVertices * stridePerVertex + 3;
        float[] output = new float[totalElements];

        Arrays.fill(output, 0f);

        float colorR = color.red;
        float colorG = color.green;
        float colorB = color.blue;

        float invHalfW = 2f / displayW;
        float invHalfH = 2f / displayH;

        int outPos = 0;
        output[outPos++] = colorR;
        output[outPos++] = colorG;
        output[outPos++] = colorB;

        float[] v = new float[8];

        Matrix mat = new Matrix();
        // A fresh RectF each call, so bounds covers only this pass's stamps.
        bounds = new RectF();

        for (int i = 0; i < pointCount; i++) {
            float cx = pointsX[i];
            float cy = pointsY[i];
            float angle = angles[i];
            float size = sizes[i];
            float alpha = alphas[i];

            float b = size * 2f;

            float left = cx - size;
            float top = cy - size;
            float right = cx + size;
            float bottom = cy + size;

            mat.reset();
            // Angles are stored in radians but Matrix takes degrees; rotating about the centre
            // spins the square in place.
            mat.setRotate(angle * 180f / (float)Math.PI, cx, cy);

            // Corners go in the vertex order of a two-triangle strip.
            v[0] = left;  v[1] = top;
            v[2] = right; v[3] = top;
            v[4] = left;  v[5] = bottom;
            v[6] = right; v[7] = bottom;

            mat.mapPoints(v);

            // Seeding from the first corner keeps the empty starting rect at the origin out of the
            // union.
            if (i == 0) bounds.set(v[0], v[1], v[0], v[1]);
            bounds.union(v[0], v[1]);
            bounds.union(v[2], v[3]);
            bounds.union(v[4], v[5]);
            bounds.union(v[6], v[7]);

            // Первая вершина (треугольник)
            if (i != 0) outPos = addVertexToArray(output, outPos, v[0], v[1], alpha, 0f, 0f, b, invHalfW, invHalfH);

            // With the repeated corners before and after, consecutive quads are joined by
            // zero-area triangles into one strip.
            outPos = addVertexToArray(output, outPos, v[0], v[1], alpha, 0f, 0f, b, invHalfW, invHalfH);
            outPos = addVertexToArray(output, outPos, v[2], v[3], alpha, 1f, 0f, b, invHalfW, invHalfH);
            outPos = addVertexToArray(output, outPos, v[4], v[5], alpha, 0f, 1f, b, invHalfW, invHalfH);
            outPos = addVertexToArray(output, outPos, v[6], v[7], alpha, 1f, 1f, b, invHalfW, invHalfH);

            // Последняя вершина (треугольник)
            if (i != pointCount - 1) outPos = addVertexToArray(output, outPos, v[6], v[7], alpha, 1f, 1f, b, invHalfW, invHalfH);
        }

        if (outPos != totalElements) {
            return Arrays.copyOf(output, outPos);
        }
        return output;
    }

    // Хелпер-метод для добавления вершины в массив
    private int addVertexToArray(float[] arr, int pos, float x, float y, float alpha, float u, float v, float b, float invHalfW, float invHalfH) {
        // Pixels become device coordinates with y flipped: on a 1000×800 display, (250, 200) maps
        // to (-0.5, 0.5).
        arr[pos++] = (x * invHalfW) - 1f;
        arr[pos++] = 1f - (y * invHalfH);
        arr[pos++] = alpha;
        arr[pos++] = u;
        arr[pos++] = v;
        arr[pos++] = b;
        return pos;
    }

    /**
     * Places one stamp at the last node's anchor at full base size, with the brush intensity
     * floored at 0.01.
     */
    void paintStamp(Random r) {
        float sizeScale = scale * (limitBrushSize ? 50f : brush.weight);

        WD3DPoint sp = nodes.get(nodes.size() - 1).anchorPoint;
        PointF scaledScreenPoint = sp.getPoint();

        if (scaledScreenPoint == null) {
                return;
        }

        // Random rotation in [0, rotationalScatter·2π), added to the brush angle converted from
        // degrees.
        float sprayAngle = (float) (r.nextFloat() * brush.rotationalScatter * Math.PI * 2);
        float imageAngle = (float) (brush.angle * (Math.PI / 180));

        float intensityMax = (float) Math.max(0.01f, brush.intensity);

        addPoint(scaledScreenPoint.x, scaledScreenPoint.y,
                sprayAngle + imageAngle,
                sizeScale,
                intensityMax);
    }

    /**
     * Stamps along the straight line from screenP1 to screenP2, interpolating pressure linearly; a
     * zero-length segment adds nothing and leaves remainder unchanged.
     */
    void paint(WD3DPoint screenP1, WD3DPoint screenP2, Random r) {
        float sizeScale = scale * (limitBrushSize ? 50f : brush.weight);

        PointF scaledScreenPoint1 = screenP1.getPoint();
        PointF scaledScreenPoint2 = screenP2.getPoint();

        float dist = PointFHelper.distance(scaledScreenPoint1, scaledScreenPoint2);
        if (dist <= 0) return;

        PointF diff = PointFHelper.sub(scaledScreenPoint2, scaledScreenPoint1);
        float diffAngle = (float)Math.atan2(diff.y, diff.x);
        float invDist = 1f / dist;
        float gradX = diff.x * invDist;
        float gradY = diff.y * invDist;
        float pressureDelta = screenP2.pressure - screenP1.pressure;
        float pressureStart = screenP1.pressure;

        float imageAngle, j;

        // The gap scales with brush size but never drops below 0.3 pixels, which bounds the stamp
        // count per segment.
        float newPointsGap = Math.max(0.3f, brush.spacing * sizeScale);
        // Pressure change per step: from 0.2 to 0.6 over 20 pixels with a gap of 5 gives 4 steps
        // of 0.1.
        float addPressure = pressureDelta / (dist / newPointsGap);
        j = remainder;
        float currX = scaledScreenPoint1.x + remainder * gradX;
        float currY = scaledScreenPoint1.y + remainder * gradY;

        float sprayAngle;

        while (j <= dist) {
            float pressureFactor = pressureStart;

            float currentSize;

            // The shade brush sizes stamps from the start point's altitude angle alone; an
            // altitude of 0.5 gives 0.5·sizeScale + 1.
            if (brush.name.equals("shade")) {
                currentSize = (screenP1.altitudeAngle * 10f - 4.5f) * sizeScale + 1f;
            } else {
                // Negative weightDynamics shrinks stamps as pressure rises and positive as it
                // falls; sizeScale 20, weightDynamics 0.5 and pressure 0.4 give a factor of 0.6
                // and a size of 20 − 0.5·0.6·20 = 14.
                if (brush.weightDynamics < 0) {
                    pressureFactor = pressureStart;
                } else {
                    pressureFactor = 1.0f - pressureStart;
                }

                currentSize = sizeScale - Math.abs(brush.weightDynamics) * pressureFactor * sizeScale;
                currentSize = Math.max(1f, currentSize);
            }

            sprayAngle = (float)(r.nextFloat() * brush.rotationalScatter * Math.PI * 2);
            imageAngle = (float)(brush.angle * (Math.PI / 180));

            float shift = (sizeScale * 0.5f) * ((r.nextFloat() * 2.f - 1f) * brush.positionalScatter);

            // (-gradY, gradX) is the unit normal to the stroke, so the shift moves the stamp
            // sideways only.
            float pX = currX + (-gradY * shift);
            float pY = currY + (shift *  gradX);

            float intensityMax;

            // Intensity follows the same rule as size, using intensityDynamics, with a floor of
            // 0.01.
            if (brush.intensityDynamics < 0) {
                intensityMax = pressureStart;
            } else {
                intensityMax = 1.0f - pressureStart;
            }

            intensityMax = brush.intensity - Math.abs(brush.intensityDynamics) * intensityMax * brush.intensity;
            intensityMax = (float) Math.max(0.01f, intensityMax);

            // angleDynamics of 1 turns stamps to follow the stroke direction; 0 leaves only the
            // brush angle and scatter.
            addPoint(pX, pY, brush.angleDynamics * diffAngle +
                            sprayAngle + imageAngle,
                    currentSize,
                    intensityMax);

            currX += gradX * newPointsGap;
            currY += gradY * newPointsGap;

            j += newPointsGap;
            pressureStart += addPressure;
        }

        // For example, with dist 10 and gap 4 the stamps fall at 0, 4 and 8, j ends at 12, and the
        // next segment starts 2 in.
        remainder = j - dist;
    }

    private void initArrays(int firstCapacity) {
        pointsX = new float[firstCapacity];
        pointsY = new float[firstCapacity];
        angles = new float[firstCapacity];
        sizes = new float[firstCapacity];
        alphas = new float[firstCapacity];
        pointCount = 0;
    }

    /**
     * Grows to at least double, e.g. from 1000 to 2000 when the 1001st stamp arrives.
     */
    private void ensureCapacity(int newCapacity) {
        if (newCapacity > arrayCapacity) {
            int moreSize = Math.max(arrayCapacity * 2, newCapacity);
            pointsX = Arrays.copyOf(pointsX, moreSize);
            pointsY = Arrays.copyOf(pointsY, moreSize);
            angles = Arrays.copyOf(angles, moreSize);
            sizes = Arrays.copyOf(sizes, moreSize);
            alphas = Arrays.copyOf(alphas, moreSize);
            arrayCapacity = moreSize;
        }
    }

    private void addPoint(float x, float y, float angle, float size, float alpha) {
        ensureCapacity(pointCount + 1);
        pointsX[pointCount] = x;
        pointsY[pointCount] = y;
        angles[pointCount] = angle;
        sizes[pointCount] = size;
        alphas[pointCount] = alpha;
        pointCount++;
    }

    /**
     * Clears earlier stamps, stamps the single node or every consecutive pair of flattened points,
     * and returns drawData's array, which is null for an empty node list.
     */
    float[] paint(Random r, float displayW, float displayH) {
        pointCount = 0;
        if (nodes.size() == 1) {
            paintStamp(r);
        } else {
            ArrayList<WD3DPoint> points = flattenedPoints();
            for (int i = 0; i < points.size() - 1; i++) {
                paint(points.get(i), points.get(i + 1), r);
            }
        }
        return drawData(displayW, displayH);
    }

    /**
     * Built only on the first call and returned cached afterwards; null for an empty node list.
     */
    public Path getPathRef() {
        if (nodes.isEmpty()) return null;

        if (pathRef_ == null) {
            pathRef_ = new Path();
            boolean first = true;
            BezierNode previous = null;

            for (BezierNode node : nodes) {
                if (first) {
                    pathRef_.moveTo(node.anchorPoint.getPoint().x, node.anchorPoint.getPoint().y);
                    first = false;
                } else {
                    // A curve is used when either adjacent handle exists, otherwise a straight
                    // line.
                    if (previous != null && previous.hasOutPoint() || node.hasInPoint()) {
                        //    cubic to
                        pathRef_.cubicTo(
                                previous.outPoint.getPoint().x,
                                previous.outPoint.getPoint().y,
                                node.inPoint.getPoint().x,
                                node.inPoint.getPoint().y,
                                node.anchorPoint.getPoint().x,
                                node.anchorPoint.getPoint().y);
                    } else {
                        //    line to
                        pathRef_.lineTo(node.anchorPoint.getPoint().x,
                                node.anchorPoint.getPoint().y);
                    }
                }
                previous = node;
            }

            // A closed path gets a final cubic from the last node back to the first before close()
            // ends the contour.
            if (closed) {
                BezierNode first2 = nodes.get(0);
                pathRef_.cubicTo(
                        previous.outPoint.getPoint().x, previous.outPoint.getPoint().y,
                        first2.inPoint.getPoint().x, first2.inPoint.getPoint().y,
                        first2.anchorPoint.getPoint().x, first2.anchorPoint.getPoint().y);
                pathRef_.close();
            }
        }
        return pathRef_;
    }
}
