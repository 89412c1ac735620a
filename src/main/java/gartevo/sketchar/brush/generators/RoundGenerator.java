/*
 * Stamps a soft round tip by stretching the radial fade for the current hardness over baseBounds.
 */
package gartevo.sketchar.brush.generators;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class RoundGenerator extends StampGenerator {
	public float hardness;

	@Override
	public  void renderStamp(Canvas canvas, Random random) {
		// The fade is rebuilt only when hardness changes, so repeated renders reuse one bitmap.
		Bitmap bitmap = radialFadeWithHardness(hardness);

		if (bitmap != null) {
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap, null, baseBounds, paint);
		}
	}
}
