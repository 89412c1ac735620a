/*
 * Turns a touch gesture into painted brush strokes. gestureBegan seeds a list of Bezier nodes, and
 * each gestureMoved appends a pressure-smoothed node, smooths older anchors and calls
 * paintFittedPoints. paintFittedPoints derives the handles, wraps the nodes in a PaintPath and
 * passes the sample floats to the delegate through paint; gestureEnded paints what is left and
 * commits. The node list, its count, clearBuffer, the spacing remainder and the randomizer are
 * shared across these calls. The PrioLock taken by a move or an end is released inside
 * paintFittedPoints, or where a move exits early.
 */
package gartevo.sketchar.engine.brush.brushes;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import gartevo.sketchar.base.L;

public class DrawingService {
	
	public interface DrawingServiceProtocol {
		public void paintStroke(float[] samplePoints,boolean clean,int mode,Bitmap stamp,RectF bounds,boolean end);
		public void canvasDrawView();
		public void canvasDraw(RectF rect);
		public void commitStroke(int mode);
	}
	
	DrawingServiceProtocol delegate;

	boolean moved = false;
	
	/**
	 * Non-reentrant mutex with a priority path: lock() also waits while a priority request is
	 * pending, while lockPriority() waits only for the current holder.
	 */
	public class PrioLock {
		private boolean _locked;
		private boolean _priorityWaiting;

		public synchronized void lock() throws InterruptedException {
			while (true) {
				while (_locked || this._priorityWaiting) {
					wait();
				}
				if(_locked ==false){

					_locked =true;
					break;
				}
			}
		}

		public synchronized void lockPriority() throws InterruptedException  {
			_priorityWaiting = true;
			try {
				while (_locked) {
					wait();
				}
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


	Random randomizer;
	ArrayList<BezierNode> pointsToFit = new ArrayList<BezierNode> () {};
	int pointsCount = 0;
	boolean clearBuffer=true;
	float lastRemainder=0;
	boolean firstEver = false;
	int canvasWidth = 0;
	int canvasHeight = 0;
	public int strokeCount =0;
	PrioLock lock = new PrioLock();
	/**
	 * Once the node list grows past this size, the oldest span is painted and dropped;
	 * gestureMoved starts smoothing beyond half of it.
	 */
	Integer pontsBufferSize = 7;

	public void setDelegate(DrawingServiceProtocol delegate_) {
		delegate = delegate_;
	}

	public void setCanvasSize(int width,int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	public DrawingService() {

	}

	public void paint(PaintPath paintPath, View canvas,Brush brush,boolean end) {
		paintPath.brush=brush;
		paintPath.color=brush.paintColor;
		// Only the first paint of a stroke takes a fresh randomizer and a zero remainder; later
		// calls carry over the previous path's remainder, so stamp spacing continues across
		// partial paints.
		if (clearBuffer) {
			randomizer = paintPath.getRandomizer();
			lastRemainder=0;
		}
		paintPath.remainder=lastRemainder;

		float[] data = paintPath.paint(randomizer,canvasWidth,canvasHeight);
		if(data != null && data.length > 0) {
			delegate.paintStroke(data,clearBuffer,brush.mode,brush.stamp,paintPath.bounds,end);
		}
		lastRemainder = paintPath.remainder;
		
		delegate.canvasDrawView();
		clearBuffer=false;
	}
	
	public void averagePoints(int from,int count) {
		WD3DPoint newPos;
		
		// Weights 0.5 and 0.25 divided by 0.75 give 2/3 and 1/3: anchors at x 0 and 3 move the
		// first one to x 1.
		if (from == 0) {
			WD3DPoint p0 = pointsToFit.get(0).anchorPoint.mul(0.5f);
			WD3DPoint p1 = pointsToFit.get(1).anchorPoint.mul(0.25f);
			newPos = p0.add(p1).div(0.75f);
			pointsToFit.get(0).anchorPoint = newPos;
			from = 1;
		}
		
		// Applies a 0.25/0.5/0.25 kernel in place, so each step sees its already smoothed left
		// neighbour; count must stay below the list size so that i+1 exists. Example: 0, 4, 2
		// turns the middle into 2.5.
		for (int i = from;i<count;i++) {
			WD3DPoint p0 = pointsToFit.get(i).anchorPoint.mul(0.5f);
			WD3DPoint p1 = pointsToFit.get(i-1).anchorPoint.mul(0.25f);
			WD3DPoint p2 = pointsToFit.get(i+1).anchorPoint.mul(0.25f);
			newPos = p0.add(p1).add(p2);
			pointsToFit.get(i).anchorPoint = newPos;
		}
	}
	
	public void paintSimplePoints (ArrayList<WD3DPoint> points,View canvas,Brush brush) {
		PaintPath pp = new PaintPath();
		pp.initSP(points);
		paint(pp,canvas,brush,true);
	}

	public void paintFittedPoints(View canvas, Brush brush,
			ArrayList<BezierNode> pointsToFit, Boolean end) {
		try {
			for (int i = 0; i < pointsCount; i++) {
				if (i == 0) {
					// The first node gets an out handle toward the next anchor, one third of their
					// distance long, unless it already has one.
					if (pointsCount > 1) {
						if (!pointsToFit.get(i).hasOutPoint()) {
							WD3DPoint anchor = pointsToFit.get(i).anchorPoint;
							WD3DPoint p0 = pointsToFit.get(i + 1).anchorPoint;
							WD3DPoint dir = anchor == p0 ? new WD3DPoint(0, 0, 0, 0)
									: p0.sub(anchor).normalized();
							float kk = p0.distance(anchor) / 3;
							WD3DPoint p = anchor.add(dir.mul(kk));
							pointsToFit.get(i).outPoint = p;
						}
					}
				} else if (i == pointsCount - 1) {
					if (!pointsToFit.get(i).hasInPoint()) {
						WD3DPoint anchor = pointsToFit.get(i).anchorPoint;
						WD3DPoint p0 = pointsToFit.get(i - 1).anchorPoint;
						WD3DPoint dir = anchor == p0 ? new WD3DPoint(0, 0, 0, 0)
								: anchor.sub(p0).normalized();
						float kk = p0.distance(anchor) / 3;
						WD3DPoint p = anchor.sub(dir.mul(kk));
						pointsToFit.get(i).inPoint = p;
					}
				} else {
					WD3DPoint anchor = pointsToFit.get(i).anchorPoint;
					WD3DPoint p0 = pointsToFit.get(i - 1).anchorPoint;
					WD3DPoint p1 = pointsToFit.get(i + 1).anchorPoint;
					// Interior handles follow the line from the previous anchor to the next, each
					// one third of the distance to its neighbour: (3,0) between (0,0) and (6,0)
					// gets handles at (2,0) and (4,0).
					WD3DPoint dir = anchor == p0 ? new WD3DPoint(0, 0, 0, 0) : p1
							.sub(p0).normalized();
					float kk1 = p0.distance(anchor) / 3;
					float kk2 = p1.distance(anchor) / 3;
					WD3DPoint p = anchor.sub(dir.mul(kk1));
					pointsToFit.get(i).inPoint = p;
					p = anchor.add(dir.mul(kk2));
					pointsToFit.get(i).outPoint = p;
				}
			}
			strokeCount++;

			// During a move, an overlong list has its first span painted on its own and its oldest
			// node removed, so later repaints cover only the recent window.
			if (!end && pointsToFit.size() > pontsBufferSize) {
				ArrayList<BezierNode> tmp = new ArrayList<BezierNode>();
				tmp.add(pointsToFit.get(0));
				tmp.add(pointsToFit.get(1));
				PaintPath paintPath = new PaintPath();
				paintPath.init(tmp);
				paint(paintPath, canvas, brush, true);

				pointsCount--;
				pointsToFit.remove(0);
			}

            ArrayList<BezierNode> pointsToFitAndPaint = new ArrayList<>();
            for (BezierNode pt : pointsToFit){
                pointsToFitAndPaint.add(pt.copy());
            }

			PaintPath paintPath = new PaintPath();
			paintPath.init(pointsToFitAndPaint);
			paint(paintPath, canvas, brush, end);
			return;
		} catch (IndexOutOfBoundsException e) {

		} finally {
			// Releases the lock taken by gestureMoved or gestureEnded, both on success and after
			// the swallowed index error.
			lock.unlock();
		}
	}
	
	public void gestureCancelled(float x,float y,View canvas,Brush brush) {
		delegate.canvasDrawView();
		try {
			lock.lock();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		strokeCount =0;
		pointsToFit.clear();
		clearBuffer=true;
		lock.unlock();
		L.d("DrawingService","pointsToFit empty cancelled");
		return;

	}
	public void gestureBegan (float x, float y,View canvas,Brush brush, float time) {
		moved = false;
		BezierNode point = new BezierNode(new WD3DPoint(x,y,1.0f,time));
		pointsToFit.add(point);
		pointsCount=1;
		clearBuffer=true;
		// Flags the placeholder 1.0 pressure so the first move can replace it with real pressure.
		firstEver = true;
		strokeCount=0;
		L.d("DrawingService","pointsToFit 1 began");
		
	}

	public void setPontsBufferSize(Integer pontsBufferSize) {
		this.pontsBufferSize = pontsBufferSize;
	}

	public void gestureMoved(float x, float y, View canvas, float pressure, Brush brush, float time) {
		moved = true;
		try {
			lock.lockPriority();
			if (this.firstEver) {
				pointsToFit.get(0).setInPressure(pressure);
				pointsToFit.get(0).setAnchorPressure(pressure);
				pointsToFit.get(0).setOutPressure(pressure);
				this.firstEver = false;
			}
			else if(pointsCount!=0) {
				// Averages with the previous anchor's pressure: 0.2 after 0.6 becomes 0.4.
				pressure = (pressure + pointsToFit.get(pointsCount-1).getAnchorPressure())/2;
			}
				
			WD3DPoint point = new WD3DPoint(x,y,pressure,time);

			if ( pointsCount>0) {
				// A repeated sample is dropped, and the lock is released here because
				// paintFittedPoints, which would release it, is skipped.
				if (pointsToFit.get(pointsCount-1).anchorPoint.equals(point)) {
					lock.unlock();
					return;
				}
			}

			pointsToFit.add(new BezierNode(point));

			pointsCount++;

			// With the default size of 7 this starts at four points; at six points it smooths
			// nodes 1 and 2.
			if (pointsCount > pontsBufferSize/2) {
				averagePoints(1, pointsCount / 2);
			}
			paintFittedPoints(canvas, brush, pointsToFit, false);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} catch (IndexOutOfBoundsException e) {
			lock.unlock();
			L.d("DrawingService","pointsToFit empty crash");
		}
	}

	public void gestureEnded(float x,float y,View canvas, float pressure, Brush brush) {
		
		try {
			lock.lock();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		
		// With end true nothing is trimmed, so the whole remaining list is painted before it is
		// cleared.
		paintFittedPoints(canvas,brush,pointsToFit,true);

		pointsCount=0;
		pointsToFit.clear();
		L.d("DrawingService","pointsToFit empty ended");
		delegate.commitStroke(brush.mode);
	}
	

}
