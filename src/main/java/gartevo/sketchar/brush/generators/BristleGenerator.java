/*
 * Fills the stamp with many small grey dots scattered around the centre of the base square, each
 * with a random radius, angle, distance and shade.
 */
package gartevo.sketchar.brush.generators;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.Random;

public class BristleGenerator extends StampGenerator {
	public float bristleSize;
	public float bristleDensity;

	@Override
	public void renderStamp(Canvas canvas, Random random) {
		Point center = new Point(baseDimension / 2, baseDimension / 2);

		// Density maps linearly onto the dot count: 0 gives 20 dots and 1 gives 1000.
		int bristleCount = (int) (20 + 980 * bristleDensity);
		int length = (int) (5 + size.getWidth() * 0.05d * bristleSize);

		for (int i = 0; i < bristleCount; i++) {
			// r is a whole radius below length; a 512-wide stamp with bristleSize 1 gives length
			// 30 (5 + 25.6, truncated), so radii run from 0 to 29.
			int r = (int) (random.nextFloat() * 10000) % length;
			// Capping the distance at center.x minus (r + 1) keeps each dot's disc within the
			// circle inscribed in the base square.
			float	d = random.nextFloat() * ((center.x - (r + 1)));
			float	t = (float) (random.nextFloat() * Math.PI * 2);
			float x = (float) (center.x + d * Math.cos(t));
			float y = (float) (center.y + d * Math.sin(t));

			int c = (int) (random.nextFloat() * 255);

			Paint paint = new Paint();
			paint.setARGB(255, c, c, c);
			if (blurRadius > 0) {
				paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
			}
			canvas.drawOval(new RectF(x - r, y - r, x + r, y + r), paint);
		}
	}
}
