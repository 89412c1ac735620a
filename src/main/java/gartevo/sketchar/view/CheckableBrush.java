/*
 * Draws a brush icon whose bitmap, when it has one, is scaled to the padded width and pinned to
 * the bottom edge. While unchecked, the drawing is pushed down by a quarter of the view height and
 * cut off at the bottom. The state is read from mIsChecked inherited from CheckableImageView, and
 * setChecked only passes the value through to the parent.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CheckableBrush extends CheckableImageView {

    public final RectF clipBounds = new RectF();

    public CheckableBrush(Context context) {
        super(context);
    }

    public CheckableBrush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableBrush(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // For a view 200 px tall, the canvas moves down 50 px and the clip spans 0 to 150 in the
        // moved coordinates. The drawing therefore shows from y 50 to y 200 of the view, and the
        // bottom quarter of the content is hidden.
        if (!mIsChecked) {
            // Unchecked brushes are shifted down and clipped
            float scaleTop = 1f / 4f;
            canvas.translate(0, getHeight() * scaleTop);
            float scaleBottom = 3f / 4f;
            float clipTop = getHeight() * scaleBottom;
            clipBounds.set(0, 0, 1000, clipTop);
            canvas.clipRect(clipBounds);

        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        // The background is drawn here, after the translation and clip, so it shifts along with
        // the brush.
        Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        }

        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            // This height keeps the bitmap's aspect ratio at the content width and is rounded down
            // by integer division: a 100x300 bitmap in 50 px of width gives 150.
            int bmpH = bitmap.getHeight() * width / bitmap.getWidth();
            Rect src = null;
            // A null source rectangle draws the whole bitmap. The destination ends at the bottom
            // padding and starts bmpH above it, so a tall bitmap extends upward past the top
            // padding.
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop() + height - bmpH, getPaddingLeft() + width, getHeight() - getPaddingBottom());
            canvas.drawBitmap(bitmap, src, dst, null);
        } else {
            // Drawables other than bitmaps fall back to the parent's drawing, which still runs
            // under the shift and clip applied above.
            super.onDraw(canvas);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
    }

}
