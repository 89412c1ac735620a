package gartevo.sketchar.pictureedit.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class VideoPlayerUtils {
    
    /**
     * Gets formatted string by milliseconds.
     *
     * @param milliseconds milliseconds.
     * @param negative if negative position.
     *
     * @return formatted.
     */
    public static String formatTime(long milliseconds, boolean negative){
        // Minutes are not capped at 59, so 3,725,000 ms gives "62:05". The negative flag only
        // prepends "-", and 125,000 ms gives "02:05".
        return String.format(Locale.getDefault(), "%s%02d:%02d", (negative ? "-" : ""),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * Gets theme color.
     *
     * @param context for getting the theme.
     * @param attr attribute of color.
     *
     * @return color of theme.
     */
    public static int getThemeColor(Context context, int attr){
        // Extract theme color
        TypedArray at = context.getTheme().obtainStyledAttributes(new int[]{attr});

        // The finally block recycles the TypedArray even when getColor throws, for example when
        // the attribute is not a color.
        try {
            // Returns 0 when the theme does not define the attribute.
            return at.getColor(0, 0);
        } finally {
            at.recycle();
        }
    }
}
