/*
 * Stamps a supplied bitmap by stretching the whole image over baseBounds; when no bitmap is set,
 * nothing is drawn.
 */
package gartevo.sketchar.brush.generators;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.InputStream;
import java.util.Random;

public class BitmapGenerator extends StampGenerator {

    public Bitmap bitmap;
    public InputStream bitmapStream;

    @Override
    public void renderStamp(Canvas canvas, Random random) {
        if (bitmap != null) {
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, null, baseBounds, paint);
        }
    }
}
