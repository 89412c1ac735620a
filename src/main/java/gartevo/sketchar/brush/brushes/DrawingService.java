/*
 * Turns touch gestures into smoothed Bezier strokes and passes them to a DrawingServiceProtocol
 * delegate for painting. gestureBegan seeds a six-slot node buffer with the touch origin.
 * gestureMoved appends points, and at five buffered points paintFittedPoints fits handles, paints
 * the first three nodes and keeps the last three. gestureEnded paints the rest and commits. A
 * PrioLock guards the buffer: the gesture methods take it and paintFittedPoints releases it before
 * drawing.
 */
package gartevo.sketchar.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class DrawingService {
	public interface DrawingServiceProtocol {
		public void canvasDraw(RectF dirty);

		public void canvasDrawView();

		public void commitStroke(int mode);

		public void paintStroke(ArrayList<Float> points, boolean clear, int mode, Bitmap stamp, RectF r);
	}

	/**
	 * Mutual exclusion in which a lockPriority caller that is waiting blocks any new plain lock
	 * callers, so move events get the buffer before the end-of-gesture painter does.
	 */
	public class PrioLock {
		private boolean _locked;
		private boolean _priorityWaiting;

		public synchronized void lock() throws InterruptedException {
			while (_locked || _priorityWaiting)
				wait();
			_locked = true;
		}

		public synchronized void lockPriority() throws InterruptedException {
			_priorityWaiting = true;
			try {
				while (_locked)
					wait();
				_locked = true;
			} finally {
				_priorityWaiting = false;
			}
		}

		public synchronized void unlock() {
			_locked = false;
			notifyAll();
		}
	}

	static final float speedFactor = 3.0f;
	DrawingServiceProtocol delegate;
	boolean moved = false;
	boolean realPressure = false;
	ArrayList<BezierNode> pointsToFit = new ArrayList<BezierNode>() {
		{
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
			add(new BezierNode(new WD3DPoint(0, 0, 0, 0)));
		}
	};
	int pointsCount = 0;
	Random randomizer;
	boolean clearBuffer = true;
	float lastRemainder = 0;
	boolean firstEver = false;
	int canvasWidth = 0, canvasHeight = 0;
	public int strokeCount = 0;
	PrioLock lock = new PrioLock();

	/**
	 * Smooths anchors in place: each becomes half the point plus a quarter of each neighbour, so
	 * from must be at least 1 and to at most the last slot. Slots are updated in order, so each
	 * point sees its already smoothed predecessor. Example: anchors at x 0, 4 and 4 give 0.5*4 +
	 * 0.25*0 + 0.25*4 = 3 for the middle one.
	 */
	public void averagePoints(int from, int to) {
		for (int i = from; i < to; i++) {
			WD3DPoint finalPoint = pointsToFit.get(i).anchorPoint.mul(0.5f);
			WD3DPoint p1 = pointsToFit.get(i - 1).anchorPoint.mul(0.25f);
			WD3DPoint p2 = pointsToFit.get(i + 1).anchorPoint.mul(0.25f);
			pointsToFit.get(i).anchorPoint = finalPoint.add(p1).add(p2);
		}
	}

	public void gestureBegan(float x, float y, View view, Brush brush, float rot) {
		moved = false;
		BezierNode originPoint = new BezierNode(new WD3DPoint(x, y, 1.0f, rot));
		pointsToFit.set(0, originPoint);
		pointsCount = 1;
		clearBuffer = true;
		firstEver = true;
		strokeCount = 0;
	}

	public void gestureCancelled(float x, float y, View view, Brush brush) {
		delegate.canvasDrawView();
	}

	public void gestureEnded(float x, float y, View view, float rot, Brush brush) {
		try {
			lock.lock();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		paintFittedPoints(view, brush, pointsCount);
		delegate.commitStroke(brush.mode);
	}

	public void gestureMoved(float x, float y, View view, float pressure, Brush brush, float rot) {
		moved = true;
		try {
			lock.lockPriority();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

		float finalPressure = pressure;
		// The origin was seeded with pressure 1.0, and the first move replaces that with the real
		// pressure. Later points average with the previous anchor, so 0.6 and 0.8 give 0.7.
		if (firstEver) {
			pointsToFit.get(0).setInPressure(pressure);
			pointsToFit.get(0).setAnchorPressure(pressure);
			pointsToFit.get(0).setOutPressure(pressure);
			firstEver = false;
		} else if (pointsCount != 0)
			finalPressure = (pressure + pointsToFit.get(pointsCount - 1).getAnchorPressure()) / 2;
		WD3DPoint newP = new WD3DPoint(x, y, finalPressure, rot);

		// A point equal to the last one is dropped, and the lock is released here because no
		// painting follows.
		if (pointsCount > 0 && pointsToFit.get(pointsCount - 1).anchorPoint.equals(newP)) {
			lock.unlock();
			return;
		}
		pointsToFit.set(pointsCount, new BezierNode(newP));
		pointsCount++;

		if (pointsCount == 3) {																				// paint 1 st curve
			averagePoints(1, 2);
			lock.unlock();
		} else if (pointsCount == 5) {
			// paintFittedPoints releases the lock itself
			paintFittedPoints(view, brush, pointsCount);
		} else
			lock.unlock();
	}

	public void paint(PaintPath pp, View view, Brush brush) {
		pp.brush = brush;
		pp.color = brush.paintColor;
		// The first chunk of a stroke gets a fresh randomizer from the path and a zero remainder.
		// Later chunks reuse both, so stamp spacing and scatter continue across the joins between
		// chunks.
		if (clearBuffer) {
			randomizer = pp.getRandomizer();
			lastRemainder = 0;
		}
		pp.remainder = lastRemainder;
		ArrayList<Float> coords = pp.paint(randomizer, canvasWidth, canvasHeight);
		if (coords != null && coords.size() > 0) {
			delegate.paintStroke(coords, clearBuffer, brush.mode, brush.generator.stamp, pp.bounds);
		}
		lastRemainder = pp.remainder;
		delegate.canvasDrawView();
		clearBuffer = false;
	}

	public void paintFittedPoints(View view, Brush brush, int pointsCount2) {
		ArrayList<BezierNode> points = new ArrayList<BezierNode>();

		// A full buffer of five points paints part of the stroke and keeps the last three;
		// any other count finishes the stroke with all remaining points.
		boolean isEnd = pointsCount2 != 5;
		int lastPoint = isEnd ? pointsCount2 - 1 : 4;
		int loopEnd = isEnd ? pointsCount2 - 1 : 2;

		averagePoints(2, lastPoint);

		// Each interior node gets handles along the direction from its previous anchor to its
		// next. Each handle is one third as long as the distance to that neighbour, which keeps
		// the curve smooth through the node.
		for (int i = 1; i < lastPoint; i++) {
			WD3DPoint p0 = pointsToFit.get(i).anchorPoint;
			WD3DPoint p1 = pointsToFit.get(i - 1).anchorPoint;
			WD3DPoint p2 = pointsToFit.get(i + 1).anchorPoint;
			WD3DPoint forward = p2.sub(p1).normalized();
			float back = p1.distance(p0) / 3;
			float front = p2.distance(p0) / 3;
			pointsToFit.get(i).inPoint = p0.sub(forward.mul(back));
			pointsToFit.get(i).outPoint = p0.add(forward.mul(front));
		}

		for (int i = 0; i <= loopEnd; i++)
			points.add(pointsToFit.get(i));

		// Slots 2 to 4 move to slots 0 to 2, so the last painted node starts the next chunk and
		// consecutive chunks join.
		if (!isEnd) {
			for (int i = 0; i < loopEnd + 1; i++) {
				pointsToFit.set(i, pointsToFit.get(loopEnd + i));
			}
			pointsCount = loopEnd + 1;
		}

		strokeCount++;
		// Released before painting so gestureMoved can refill the buffer, which has already been
		// shifted.
		lock.unlock();

		PaintPath pp = new PaintPath();
		pp.init(points);

		paint(pp, view, brush);
	}

	public void paintSimplePoints(ArrayList<WD3DPoint> p0, View view, Brush brush) {

		PaintPath pp = new PaintPath();
		pp.initSP(p0);
		paint(pp, view, brush);
	}

	public void setCanvasSize(int w, int h) {
		canvasWidth = w;
		canvasHeight = h;
	}

	public void setDelegate(DrawingServiceProtocol delegate2) {
		delegate = delegate2;
	}
}
