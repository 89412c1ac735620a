/*
 * Builds a splotchy stamp by layering randomly placed, wobbly blobs from splat, each filled in a
 * half-transparent grey so overlaps darken or lighten gradually.
 */
package gartevo.sketchar.brush.generators;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

import gartevo.sketchar.brush.brushes.PaintPath;

public class SplotchGenerator extends StampGenerator {
	public float minPercentage = 0.4F;
	public float maxPercentage = 1F;
	public float maxDeviation = 0.1F;
	public float minIntensity = 0.5F;
	public float maxIntensity = 0.6F;
	public float   splotchiness;

	@Override
	public
	void renderStamp(Canvas canvas, Random random) {
		// splotchiness is a float, so a value of 2.5 still draws three blobs (i = 0, 1, 2).
		for (int i = 0; i < splotchiness; i++) {

			PaintPath path = splat(randomRect(minPercentage,
					maxPercentage, random), maxDeviation, random);

			Path renderedPath = path.getPathRef();

			if (renderedPath != null) {
				Paint woodPaint = new Paint();
				// The grey level falls between minIntensity and maxIntensity; the defaults 0.5 and
				// 0.6 give values from 127 to 152.
				int c = (int) ((random.nextFloat() * (maxIntensity - minIntensity) + minIntensity) * 255);
				woodPaint.setColor(Color.argb(128, c, c, c));
				woodPaint.setStyle(Paint.Style.FILL);
				if (blurRadius > 0) {
					woodPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
				}
				canvas.drawPath(renderedPath, woodPaint);
			}
		}
	}
}
