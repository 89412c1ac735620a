/*
 * Drives a single hint banner in DrawActivity that switches between four tips: sheet, circle,
 * scale and transparency. The constructor bumps per-hint session counters in the default shared
 * preferences for tips not yet dismissed, then sizes the banner from the screen height, wires its
 * close button and shows the sheet hint. showHint swaps the image and texts when the type changes.
 * Leaving the scale hint chains to the transparency hint, and a user dismissal of scale or
 * transparency stores a shown flag and logs its session count.
 */
package gartevo.sketchar.draw;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.sketchar.R;

class TopHintHelper {
    private DrawActivity activity;

    private static final String PREFS_TRANS_HINT_SHOWN = "TRANS_HINT_SHOWN";
    private static final String PREFS_SCALE_HINT_SHOWN = "SCALE_HINT_SHOWN";
    private static final String PREFS_SCALE_HINT_SHOWN_COUNT = "SCALE_HINT_SHOWN_COUNT";
    private static final String PREFS_TRANS_HINT_SHOWN_COUNT = "TRANS_HINT_SHOWN_COUNT";
    private View topHint;

    TopHintHelper(DrawActivity activity){
        this.activity = activity;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean transHintShown = preferences.getBoolean(PREFS_TRANS_HINT_SHOWN, false);
        boolean scaleHintShown = preferences.getBoolean(PREFS_SCALE_HINT_SHOWN, false);
        // Counts helper creations made while the hint was still undismissed; the count is logged
        // when the user dismisses it. Example: two creations before dismissal store 2.
        if (!transHintShown){
            int sessioncount = preferences.getInt(PREFS_TRANS_HINT_SHOWN_COUNT,0);
            SharedPreferences.Editor editor = preferences.edit();
            sessioncount++;
            editor.putInt(PREFS_TRANS_HINT_SHOWN_COUNT,sessioncount).apply();
        }
        if (!scaleHintShown){
            int sessioncount = preferences.getInt(PREFS_SCALE_HINT_SHOWN_COUNT,0);
            SharedPreferences.Editor editor = preferences.edit();
            sessioncount++;
            editor.putInt(PREFS_SCALE_HINT_SHOWN_COUNT,sessioncount).apply();
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        topHint = activity.findViewById(R.id.scale_hint);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topHint.getLayoutParams();
        // The banner is as wide as the screen height and 270 px tall (40 × 6.75), shifted left by
        // half the height minus 135, which is half of 270. Example: a height of 1920 gives width
        // 1920 and a left margin of -825.
        lp.width = height;
        lp.height = (int) (40*6.75f);
        lp.setMargins(-height/2+135,0,0,0);
        topHint.setLayoutParams(lp);

        hintImage = (ImageView) topHint.findViewById(R.id.cameracpp_hint_image);
        hintTitle = (TextView) topHint.findViewById(R.id.cameracpp_hint_title);
        hintSubTitle = (TextView) topHint.findViewById(R.id.cameracpp_hint_subtitle);
        View hideHint = topHint.findViewById(R.id.cameracpp_hint_close);
        hideHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopHintHelper.this.hideCurrentHint();
            }
        });

        showHint(TOPHINT_SHEET);

    }

    private ImageView hintImage;
    private TextView hintTitle;
    private TextView hintSubTitle;


    static final int TOPHINT_TRANS = 1;
    static final int TOPHINT_SCALE = 0;
    static final int TOPHINT_SHEET = 2;
    static final int TOPHINT_CIRCL = 3;

    /**
     * Starts equal to TOPHINT_SCALE, so an initial showHint(TOPHINT_SCALE) would do nothing; the
     * constructor shows SHEET first.
     */
    int currentType =  0;

    void showHint(int type) {
        if (type != currentType) {
            Log.d("tophints", String.valueOf(type));
            int imageres;
            int titleres;
            int subtitleres;
            boolean hintShown;
            // Set before the shown check, so a hint that was already dismissed still becomes
            // current; hideCurrentHint relies on this to chain from scale.
            currentType = type;

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

            switch (type) {
                case TOPHINT_SHEET:
                    // Sheet and circle hints have no stored flag, so they appear every time they
                    // are requested.
                    hintShown = false;
                    imageres = R.drawable.cameracpp_hint_sheet;
                    titleres = R.string.cameracpp_hint_sheet_title;
                    subtitleres = R.string.cameracpp_hint_sheet_subtitle;
                    break;
                case TOPHINT_CIRCL:
                    hintShown = false;
                    imageres = R.drawable.cameracpp_hint_circle;
                    titleres = R.string.cameracpp_hint_circl_title;
                    subtitleres = R.string.cameracpp_hint_circl_subtitle;
                    break;

                case TOPHINT_TRANS:
                    hintShown = preferences.getBoolean(PREFS_TRANS_HINT_SHOWN, false);
                    imageres = R.drawable.cameracpp_hint_transparency;
                    titleres = R.string.cameracpp_hint_trans_title;
                    subtitleres = R.string.cameracpp_hint_trans_subtitle;
                    break;
                case TOPHINT_SCALE:
                default: {
                    hintShown = preferences.getBoolean(PREFS_SCALE_HINT_SHOWN, false);
                    imageres = R.drawable.cameracpp_hint_scale;
                    titleres = R.string.cameracpp_hint_scale_title;
                    subtitleres = R.string.cameracpp_hint_scale_subtitle;
                    break;
                }
            }
            // A dismissed scale hint chains straight to transparency, while any other dismissed
            // hint hides the banner. Example: scale flag true and transparency flag false leads to
            // showHint(TRANS), which displays the transparency tip.
            if (hintShown) {
                if (type == TOPHINT_SCALE) {
                    showHint(TOPHINT_TRANS);
                } else {
                    hideCurrentHint();
                }
            } else if (topHint != null) {
                topHint.setVisibility(View.VISIBLE);
                hintImage.setImageResource(imageres);
                hintTitle.setText(titleres);
                hintSubTitle.setText(subtitleres);
            }
        }
    }

    void hideCurrentHint() {
        hideCurrentHint(true);
    }

    void hideCurrentHint(boolean fromUser) {
        Log.d("tophints", String.valueOf(currentType) + "hide");
        if (topHint != null) {
            if (fromUser) {
                // Only a visible banner counts as dismissed, so the flag is stored and the event
                // logged only for a hint that was on screen.
                if (topHint.getVisibility() == View.VISIBLE) {

                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    switch (currentType) {
                        case TOPHINT_TRANS:
                            preferences.edit().putBoolean(PREFS_TRANS_HINT_SHOWN, true).apply();
                            int sessioncount = preferences.getInt(PREFS_TRANS_HINT_SHOWN_COUNT, 1);
                            activity.logEvent("Hint Process Transparency", sessioncount);
                            break;
                        case TOPHINT_SCALE:
                            preferences.edit().putBoolean(PREFS_SCALE_HINT_SHOWN, true).apply();
                            int sessioncount2 = preferences.getInt(PREFS_SCALE_HINT_SHOWN_COUNT, 1);
                            activity.logEvent("Hint Process Position", sessioncount2);

                            break;
                    }
                }
            }
            // Leaving the scale hint, whether by the user or not, moves on to transparency instead
            // of hiding the banner; showHint then hides it if transparency was already dismissed.
            if (currentType == TOPHINT_SCALE) {
                showHint(TOPHINT_TRANS);
            } else {
                topHint.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Drops the view and activity references so the helper no longer holds them. Calls that read
     * preferences or views have nothing to work with afterwards.
     */
    void destroy(){
        topHint = null;
        hintImage = null;
        hintTitle = null;
        hintSubTitle = null;
        activity = null;
    }

    /**
     * Unless MESSAGE_SHOWN is stored as true, the current hint is hidden without recording a
     * dismissal. A freeze then requests the scale hint, which may chain on to transparency.
     */
    public void setFreeze(boolean state) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean messageShown = preferences.getBoolean("MESSAGE_SHOWN", false);
        if (!messageShown)
            hideCurrentHint(false);
        if (state) showHint(TOPHINT_SCALE);
    }
}
