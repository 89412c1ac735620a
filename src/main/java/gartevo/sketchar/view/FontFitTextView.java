/*
 * Text view that shrinks its text size until the longest line fits between its horizontal
 * paddings. Measuring, width changes and text edits all pass the longest line to fitTextToWidth.
 * That method measures the line at the current size and, if it is too wide, binary-searches a
 * pixel size between 2 and 150. The size is only ever lowered there, and text that already fits
 * keeps its size.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose font size is reduced so that the text fits the view's width.
 * For multiline Strings, the longest line is used to pick the size.
 */
public class FontFitTextView extends AppCompatTextView {

    private Paint mTestPaint = new Paint();

    public FontFitTextView(Context context) {
        super(context);
        mTestPaint.set(this.getPaint());
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTestPaint.set(this.getPaint());
    }

    public static String longestLine(String text) {
        // Splitting drops trailing empty lines, and a tie keeps the first longest line. For
        // example, "ab\ncde" gives "cde", and empty text gives an empty string.
        String[] split = text.split("\n");
        String longest = "";
        for (String line : split)
            longest = line.length() > longest.length() ? line : longest;
        return longest;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w_size = MeasureSpec.getSize(widthMeasureSpec);
        int h_size = getMeasuredHeight();
        String text = getText().toString();
        String line = longestLine(text);
        // For empty text, the dimensions chosen by super.onMeasure stay in place.
        if (text.length() == 0)
            return;

        fitTextToWidth(w_size, line);

        // Reports the full width from the measure spec together with the height that super
        // measured.
        setMeasuredDimension(w_size, h_size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            String text = getText().toString();
            String line = longestLine(text);

            fitTextToWidth(w, line);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        String line = longestLine(text.toString());
        // Before the first layout, getWidth is 0, so fitTextToWidth does nothing until a width is
        // known.
        fitTextToWidth(getWidth(), line);
    }

    public final void fitTextToWidth(int w, String text) {

        // Change the text size so that main text fits into the TextView
        if (w > 0) {
            int availableWidth = w - getPaddingLeft() - getPaddingRight();
            mTestPaint.set(this.getPaint());
            mTestPaint.setTextSize(getTextSize());
            float width = mTestPaint.measureText(text);
            if (width >= availableWidth) {
                mTestPaint.set(this.getPaint());
                float lotsize = 150;
                float smallsize = 2;

                // Binary search for the largest size that still fits
                while (lotsize - smallsize > 0.5f) {
                    float size = (lotsize + smallsize) / 2;

                    mTestPaint.setTextSize(size);
                    width = mTestPaint.measureText(text);
                    if (width < availableWidth)
                        smallsize = size;
                    else
                        lotsize = size;
                }
                // Pixel units are used because Paint measures text sizes in pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, smallsize);
            }
        }
    }
}
