/*
 * SurfaceView that shows a bitmap scaled to fit the view, with a CropTool overlay, and cuts
 * regions out of the source bitmap. setMainBitmap stores the bitmap, and updateCropRect builds a
 * center-fit matrix plus fresh CropTool objects from the fitted picture bounds. A DrawThread
 * started in surfaceCreated repaints in a loop while holding the view's monitor. Each frame draws
 * the fitted bitmap, mirrored when the tool is reversed, and then the crop overlay.
 * surfaceDestroyed stops and joins that thread. Touches are forwarded to the CropTool, and the
 * getCropped methods hand its rectangle, the fit matrix and the source bitmap on to produce the
 * result.
 */
package gartevo.sketchar.pictureedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CropView
        extends SurfaceView
        implements SurfaceHolder.Callback
{
	/**
	 * Active crop tool that receives touches and draws the overlay. It stays null until a bitmap
	 * is set, and while it is null, touches, crop type changes and storeOrRestoreCrop have no
	 * effect.
	 */
	public CropTool mCropRectObject;
	/**
	 * Read only inside updateCropRect, which passes them to setInitRectRatios on both tools. A
	 * change takes effect at the next bitmap update.
	 */
	float leftPadding;
	float rightPadding;
	float bottomPadding;
	float topPadding;
	/**
	 * Target size for the fit matrix. It is set only with the first non-null bitmap, and later
	 * bitmaps reuse these dimensions.
	 */
	int mCanvasWidth;
	int mCanvasHeight;
	/**
	 * Snapshot used by storeOrRestoreCrop. getCroppedBitmap returns null while this is null.
	 */
	CropTool mSavedCropRectObject;
	DrawThread drawThread;
	Context mContext;
	Bitmap mMainBitmap = null;
	/**
	 * Copy of mMainBitmap scaled through the fit matrix. The draw thread rebuilds it when the
	 * matrix changes or when this is reset to null.
	 */
	Bitmap currentBitmap = null;
	/**
	 * Bounds of the fitted bitmap in view coordinates, computed by updateCropRect.
	 */
	RectF mPictureRect = new RectF();
	RectF mCroppedPictureRect = new RectF();
	Matrix mFitMatrix = new Matrix();
	RectF mLastCrop = new RectF();
	/**
	 * Volatile because the UI thread writes it and the draw thread reads it each frame outside the
	 * lock. The default is opaque white.
	 */
	volatile int surfaceFillColor = 0xffffffff;
	public CropView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Makes the surface transparent and registers this view for surface callbacks, which start and
	 * stop the draw thread.
	 */
	public CropView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		setBackgroundColor(Color.TRANSPARENT);
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
	}
	
	public CropView(Context context)
	{
		super(context);
		mContext = context;
		setBackgroundColor(Color.TRANSPARENT);
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
	}
	
	/**
	 * When store is true, the snapshot becomes a new CropTool built from the active one. When
	 * store is false, the active tool is rebuilt from the snapshot.
	 */
	public final void storeOrRestoreCrop(boolean store)
	{
		gartevo.sketchar.base.TimberLogger.logDebug("performance check", "crop ");
		if (mCropRectObject != null)
		{
			if (store)
				mSavedCropRectObject = new CropTool(mCropRectObject);
			else
				mCropRectObject = new CropTool(mSavedCropRectObject);
		}
	}
	
	/**
	 * Does nothing without a bitmap. For example, a 1000x500 bitmap on a 600x600 canvas gives a
	 * scale of 0.6 with CENTER fit, so mPictureRect becomes (0,150)-(600,450). Both tools are then
	 * recreated from that rect, which discards any earlier crop. After that they receive the
	 * padding ratios, and the context is notified if it implements CropListener.
	 */
	public final void updateCropRect()
	{
		if (mMainBitmap != null)
		{
			RectF inRect =
			        new RectF(0,
			                  0, mMainBitmap.getWidth(), mMainBitmap.getHeight());
			RectF outRect =
			        new RectF(0,
			                  0, mCanvasWidth, mCanvasHeight);
			mFitMatrix.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
			mFitMatrix.mapRect(mPictureRect, inRect);
			mCroppedPictureRect.set(mPictureRect);
			mCropRectObject = new CropTool(mPictureRect);
			mSavedCropRectObject = new CropTool(mPictureRect);
			if (mCropRectObject == null)
			{
				mCropRectObject = new CropTool(mPictureRect);
			}
			mCropRectObject.setInitRectRatios(leftPadding, rightPadding, bottomPadding, topPadding);
			mSavedCropRectObject.setInitRectRatios(leftPadding, rightPadding, bottomPadding, topPadding);
			if (mContext instanceof CropListener)
			{
				((CropListener) mContext).onCropUpdated();
			}
		}
	}
	
	/**
	 * Synchronized on the view, the same monitor the draw thread holds for a whole frame, so
	 * painting never mixes an old bitmap with a new matrix. The first non-null bitmap also fixes
	 * the canvas size. A later bitmap ignores width and height, clears currentBitmap to force a
	 * rebuild, and recomputes the crop. A null bitmap changes nothing.
	 */
	public final synchronized void setMainBitmap(int width, int height, Bitmap bitmap)
	{
		if (mMainBitmap == null)
		{
			if (bitmap != null)
			{
				mMainBitmap = bitmap;
				mCanvasWidth = width;
				mCanvasHeight = height;
				
				mFitMatrix.reset();
				updateCropRect();
			}
		}
		else
		{
			if (bitmap != null)
			{
				mMainBitmap = bitmap;
				currentBitmap = null;
				updateCropRect();
			}
		}
	}
	
	/**
	 * Returns null until updateCropRect has created both tools. Otherwise it delegates the cut to
	 * the active CropTool with the source bitmap and fit matrix.
	 */
	public Bitmap getCroppedBitmap()
	{
		if (mCropRectObject != null && mSavedCropRectObject != null)
			return mCropRectObject.cropBitmap(mMainBitmap, mFitMatrix);
		return null;
	}
	
	/**
	 * Same delegation without the null checks, so it throws if called before any bitmap has been
	 * set.
	 */
	public Bitmap getCroppedBitmapIgnoreReverse()
	{
		return mCropRectObject.cropBitmap(mMainBitmap, mFitMatrix);
	}
	
	/**
	 * Converts the tool's initial rect to picture-relative view coordinates, then divides by the
	 * fit scale to get source pixels. For example, with scale 0.5, the picture rect at (20,40) and
	 * an init rect of (70,90)-(270,190), the relative rect is (50,50)-(250,150). The bitmap region
	 * then starts at (100,100) and is 400x200. Returns null for an empty rect, a missing or
	 * recycled bitmap, or a negative origin.
	 */
	public Bitmap getCroppedInitBitmap()
	{
		// initial crop rect relative to the picture's top-left corner
		RectF initRect = mCropRectObject.mInitRect;
		RectF pictureRect = mCropRectObject.mPictureRect;
		RectF cropRect = new RectF(initRect.left - pictureRect.left, initRect.top - pictureRect.top,
		                           initRect.right - pictureRect.left, initRect.bottom - pictureRect.top);
		float[] values = new float[9];
		mFitMatrix.getValues(values);
		// CENTER fitting scales both axes by the same factor, so the x scale is used for both.
		float scale = values[Matrix.MSCALE_X];
		if (cropRect.width() != 0 && cropRect.height() != 0 && mMainBitmap != null
				&& (int) (cropRect.left / scale) >= 0 && (int) (cropRect.top / scale) >= 0
				&& !mMainBitmap.isRecycled())
		{
			return Bitmap.createBitmap(mMainBitmap, (int) (cropRect.left / scale), (int) (cropRect.top / scale),
			                           (int) (cropRect.width() / scale), (int) (cropRect.height() / scale));
		}
		return null;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		// Touches before a crop tool exists are ignored; every event is consumed.
		if (mCropRectObject != null)
			mCropRectObject.onTouch((int) e.getX(), (int) e.getY(), e);
		return true;
	}
	
	/**
	 * Ignored while no crop tool exists.
	 */
	public void setCropType(int newCropType)
	{
		gartevo.sketchar.base.TimberLogger.logDebug("performance check", "setCropType ");
		if (this.mCropRectObject != null)
		{
			mCropRectObject.setCropType(newCropType);
		}
	}
	
	public void setSurfaceFillColor(int color)
	{
		surfaceFillColor = color;
	}
	
	/**
	 * Each new surface gets a fresh draw thread, which surfaceDestroyed later stops and joins.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		gartevo.sketchar.base.TimberLogger.logDebug("performance check", "surface create ");
		drawThread = new DrawThread(getHolder(), getResources());
		drawThread.setRunning(true);
		drawThread.start();
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		gartevo.sketchar.base.TimberLogger.logDebug("performance check", "surface change ");
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		gartevo.sketchar.base.TimberLogger.logDebug("performance check", "surface destroy ");
		// Clearing the running flag lets run's loop finish its current frame. The join loop then
		// blocks through interrupts until the thread has exited, so no frame is posted to a
		// destroyed surface.
		if(drawThread!=null) {
			drawThread.setRunning(false);
			boolean retry = true;
			while (retry) {
				try {
					drawThread.join();
					retry = false;
				} catch (InterruptedException e) {
					// keep waiting until the draw thread has finished
				}
			}
			drawThread = null;
		}
	}
	
	/**
	 * Render loop that repaints as fast as canvases can be locked, with no delay between frames.
	 */
	public class DrawThread extends Thread {
		private SurfaceHolder surfaceHolder;
		public Paint paint;
		private boolean running = false;
		long mStartTime = 0;
		Matrix translateMatrix = new Matrix();
		/**
		 * Scratch array reused every frame to hold the fit matrix values without allocating.
		 */
		float[] buffer = new float[9];
		float[] buffer2 = new float[2];
		/**
		 * currentMatrix holds this frame's fit matrix, and beforeMatrix holds the one
		 * currentBitmap was last built from. A mismatch between them triggers a rebuild.
		 */
		Matrix currentMatrix = new Matrix();
		Matrix beforeMatrix = new Matrix();
		public DrawThread(SurfaceHolder surfaceHolder, Resources resources) {
			gartevo.sketchar.base.TimberLogger.logDebug("performance check", "DrawThread ");
			this.surfaceHolder = surfaceHolder;
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeWidth(1.0f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFFFFFFFF);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			mStartTime = System.currentTimeMillis();
		}
		public final void setRunning(boolean run) {
			running = run;
		}
		
		/**
		 * Records the matrix before creating the bitmap, so a failed creation is retried only
		 * while currentBitmap is null or the matrix changes. On IllegalArgumentException the
		 * previous currentBitmap is kept. currentMatrix is reset afterwards, but run refills it
		 * before every comparison.
		 */
		public final void updateCurrentBitmap() {
			gartevo.sketchar.base.TimberLogger.logDebug("performance check", "updateCurrentBitmap ");
			beforeMatrix.set(currentMatrix);
			try {
				currentBitmap = Bitmap.createBitmap(mMainBitmap, 0, 0,
				                                    mMainBitmap.getWidth(),
				                                    mMainBitmap.getHeight(),
				                                    currentMatrix, true);
			} catch (IllegalArgumentException e) {
				gartevo.sketchar.base.TimberLogger.logException("Failed to create bitmap: " + e.getMessage(), e);
			}
			currentMatrix.reset();
		}
		
		@Override
		public final void run() {
			Canvas canvas;
			while (running) {
				gartevo.sketchar.base.TimberLogger.logDebug("performance check", "one draw ");
				canvas = null;
				try {
					// lockCanvas returns null when the surface is not available. The loop then
					// retries at once, and the finally block posts nothing.
					canvas = surfaceHolder.lockCanvas(null);
					if(canvas == null)
						continue;
					canvas.drawColor(surfaceFillColor);
					// Holds the view's monitor, shared with setMainBitmap, so the bitmap, fit
					// matrix and crop tool stay consistent for the whole frame.
					synchronized (CropView.this) {
					mFitMatrix.getValues(buffer);
					
					// Position
					
					float positionX = buffer[Matrix.MTRANS_X];
					float positionY = buffer[Matrix.MTRANS_Y];
					currentMatrix.reset();
					currentMatrix.preConcat(mFitMatrix);
					if (mMainBitmap != null && !mMainBitmap.isRecycled())
					{
						if (!currentMatrix.equals(beforeMatrix) ||
									currentBitmap == null) {
							updateCurrentBitmap();
						}
					}
					// Read once so the reverse check and the overlay use the same tool within a
					// frame.
					CropTool cropTool = mCropRectObject;
					if (mMainBitmap != null && !mMainBitmap.isRecycled())
					{
						if (currentBitmap != null && !currentBitmap.isRecycled())
						{
							translateMatrix.reset();
							if (cropTool != null && cropTool.reverse) {
								// Mirrors about the scaled bitmap's center before translating, so
								// the flipped image stays in place. For a width of 600 the pivot
								// is 300, and x=100 maps to 500.
								translateMatrix.preScale(-1, 1, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2);
							}
							translateMatrix.postTranslate(positionX, positionY);
							canvas.drawBitmap(currentBitmap, translateMatrix, paint);
						}
					}
					if(cropTool != null)
						cropTool.drawCropOverlay(canvas);
					}
				} finally {
					// Only a canvas that was actually locked is unlocked and posted.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}
}
