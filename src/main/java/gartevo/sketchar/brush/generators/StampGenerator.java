/*
 * Base for brush stamp generators: init picks a random seed, sets a 512 by 512 size and renders
 * the stamp through generateStamp. generateStamp clears a fresh bitmap, scales its canvas by size
 * over baseDimension and calls the subclass's renderStamp. Subclasses therefore always draw in a
 * baseDimension-square space, and because each render gets a Random seeded from seed, regenerating
 * with the same seed and parameters repeats the same draws. radialFadeWithHardness, splat and
 * randomRect are shared drawing helpers. size must be set before generateStamp, getScale or the
 * helpers run.
 */
package gartevo.sketchar.brush.generators;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Size;

import java.util.ArrayList;
import java.util.Random;

import gartevo.sketchar.brush.brushes.BezierNode;
import gartevo.sketchar.brush.brushes.PaintPath;
import gartevo.sketchar.brush.brushes.PointFHelper;

public abstract class StampGenerator {
	/**
	 * Static, so it is shared by all generators; baseBounds takes its value only when an instance
	 * is created.
	 */
	public static int baseDimension = 512;
	public boolean relativeRectSize = true;
	public Bitmap stamp;
	public int seed;
	public Size		size;
	public Rect baseBounds = new Rect(0, 0, baseDimension, baseDimension);
	public int blurRadius = 0;
	/**
	 * Cached fade bitmap; lastHardness records the hardness it was built for.
	 */
	Bitmap fadeImage;
	float 			lastHardness = 0;
	private 		Random	random	= new Random();

	public abstract void renderStamp(Canvas canvas, Random random);

	public StampGenerator() {
	}

	public void init() {
		seed = random.nextInt();
		size = new Size(512, 512);
		stamp = generateStamp();
	}

	public Bitmap generateStamp() {
		Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888).copy(
				Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		// Clears to fully transparent, so areas that renderStamp does not touch stay see-through.
		canvas.drawARGB(0, 0, 0, 0);

		// A 1024-wide size gives a scale of 2, so base coordinates up to 512 fill the whole
		// bitmap.
		if (getScale() != 1) {
			int n = canvas.save();
			canvas.scale(getScale(), getScale());

			// A fresh Random from seed on each call makes every regeneration deterministic.
			renderStamp(canvas, new Random(seed));

			canvas.restoreToCount(n);
		} else{
			renderStamp(canvas, new Random(seed));
		}

		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	public Rect getRect() {
		return new Rect(0, 0, size.getWidth(), size.getHeight());
	}

	public float getScale() {
		// Only the width is used, so both axes scale by the width ratio.
		float res = ((size.getWidth() * 1F / (float) baseDimension));

		return res;
	}

	public Bitmap radialFadeWithHardness(float hardness) {

		if (lastHardness != hardness || fadeImage == null) {
			float cx = (size.getWidth() >> 1);
			float cy = (size.getHeight() >> 1);

			// White fills out to hardness × 0.99 of the radius, then blends to black at the rim;
			// hardness 0.5 keeps solid white to 49.5% of the radius.
			Shader shader = new RadialGradient(cx, cy, size.getWidth() >> 1, new int[]{Color.WHITE, Color.BLACK}, new float[]{hardness * 0.99f, 1f}, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setShader(shader);

			fadeImage = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
			// Mutable copy onto which the radial fade is drawn.
			Bitmap newBitmap = fadeImage.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(newBitmap);
			// The corners outside this circle stay transparent.
			canvas.drawCircle((size.getWidth() >> 1), (size.getHeight() >> 1), (size.getWidth() >> 1), paint);

			fadeImage = newBitmap.copy(Bitmap.Config.ARGB_8888, false);
			lastHardness = hardness;
		}

		return fadeImage;

	}

	public PaintPath splat(RectF rect, float deviation, Random random) {
		float top = rect.width() / 2;
		// Shrinks the rect so radial wobble stays near its original bounds: width 200 with
		// deviation 0.1 gives inset 9 (100 − 90.9).
		int inset = (int) (top - top / (1 + deviation));
		rect.inset(inset, inset);

		PointF center = new PointF(rect.centerX(), rect.centerY());

		PaintPath base = new PaintPath(rect);

		base.addAnchors();
		base.addAnchors();

		ArrayList<BezierNode> newNodes = new ArrayList<>();

		float d;

		for (BezierNode node
				: base.nodes)
		{
			d = PointFHelper.distance(node.anchorPoint.getPoint(), center);

			// m is 1 ± v, with v below deviation and the sign chosen at random.
			float v = random.nextFloat() * deviation;
			int s = random.nextBoolean() ? 1 : -1;
			float m = 1 + s * (v);

			PointF offset1 = PointFHelper.sub(node.anchorPoint.getPoint(), center);

			// The offset works out to the radial direction × d × (1 − m), so each anchor moves
			// inward or outward by up to deviation × d.
			offset1 = PointFHelper.sub(offset1, PointFHelper.mul(PointFHelper.normalized(offset1), d * m));

			Matrix shift = new Matrix();
			shift.postTranslate(offset1.x, offset1.y);

			BezierNode newNode = node.transformed(shift);

			newNodes.add(newNode);

		}

		base.nodes = newNodes;

		return base;
	}

	/**
	 * Picks a centre at least 10% of baseDimension (51.2) from every edge and returns a square
	 * whose half-side is the chosen width.
	 */
	public RectF randomRect(float minPercentage, float maxPercentage, Random random) {
		float offset = baseDimension * 0.1F;

		PointF pt = new PointF(((baseDimension - offset * 2) * random.nextFloat()) + offset, ((baseDimension - offset * 2) * random.nextFloat()) + offset);

		float width;
		float height;

		if (relativeRectSize) {
			// In relative mode, the half-side is a fraction of the distance to the nearest edge:
			// at centre (100, 300) that distance is 100, so the defaults give 40 to 100, and the
			// square stays inside while maxPercentage ≤ 1.
			float d = Math.min(pt.x, baseDimension - pt.x);
			d = Math.min(d, Math.min(pt.y, baseDimension - pt.y));
			width = random.nextFloat() * (d * maxPercentage - d * minPercentage) + d * minPercentage;
			height = width;
		} else {
			width = random.nextFloat() * (baseDimension * maxPercentage - baseDimension * minPercentage) + baseDimension * minPercentage;
			height = width;
		}

		return new RectF(pt.x - width, pt.y - height, pt.x + width, pt.y + height);
	}
}
