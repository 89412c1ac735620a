/*
 * Manages a single hint banner at the top of a drawing screen. showHint fills a shared set of
 * views with one of four hint types, and hideCurrentHint, hideTemp and showTemp hide or restore
 * it. The scale and transparency hints are remembered in default shared preferences once
 * dismissed, and dismissing scale moves on to transparency. The fields currentType, tempHidden and
 * currentlyHidden are shared state: tempHidden marks a short-lived hide that showTemp undoes,
 * while currentlyHidden records a real dismissal that showTemp respects. In school mode on a
 * DrawBaseActivity, the school navigation views are shown with the scale and transparency hints
 * and hidden for the others.
 */
package gartevo.sketchar.hints;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.view.L;

public class TopHintHelper {
    /**
     * Hint type codes passed to showHint and kept in currentType. Any value other than the
     * transparency, sheet and circle codes is treated as the scale hint.
     */
    public static final int TOPHINT_SCALE = 0;
    static final int TOPHINT_TRANS = 1;
    public static final int TOPHINT_SHEET = 2;
    public static final int TOPHINT_CIRCL = 3;
    /**
     * The boolean flags record that the user dismissed a hint. The counters are bumped each time a
     * helper is built while the matching flag is still false.
     */
    private static final String PREFS_TRANS_HINT_SHOWN = "TRANS_HINT_SHOWN";
    private static final String PREFS_SCALE_HINT_SHOWN = "SCALE_HINT_SHOWN";
    private static final String PREFS_TRANS_HINT_SHOWN_COUNT = "TRANS_HINT_SHOWN_COUNT";
    private static final String PREFS_SCALE_HINT_SHOWN_COUNT = "SCALE_HINT_SHOWN_COUNT";
    /**
     * All parts of the hint banner, hidden and shown together. The first element's visibility is
     * what the code checks to tell whether the banner is on screen.
     */
    @Nullable
    @BindViews({R.id.cameracpp_hint_whitebg,
            R.id.cameracpp_hint_whitebg_2,
            R.id.cameracpp_hint_image,
            R.id.cameracpp_hint_title,
            R.id.cameracpp_hint_subtitle,
            R.id.cameracpp_hint_cross})
    List<View> topHint;
    @BindView(R.id.cameracpp_hint_image)
    ImageView hintImage;
    @BindView(R.id.cameracpp_hint_title)
    TextView hintTitle;
    @BindView(R.id.cameracpp_hint_subtitle)
    TextView hintSubTitle;
    @BindView(R.id.schoolPrevButton)
    View schoolPrevButton;
    @BindView(R.id.schoolNextButton)
    View schoolNextButton;
    @BindView(R.id.schoolInfoButton)
    View schoolInfoButton;
    @BindView(R.id.schoolText)
    View schoolText;
    @BindView(R.id.schoolShadow)
    View schoolShadow;
    /**
     * Hint type last passed to showHint, or -1 until one is shown. showHint ignores a request for
     * the type that is already current, even while it is hidden.
     */
    int currentType = -1;
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds, used by
     * isClickSafe.
     */
    long mLastClickTime = 0;
    /**
     * Set by hideTemp and cleared by showTemp. While it is set, hideCurrentHint only hides the
     * views and does not move from scale to transparency.
     */
    boolean tempHidden = false;
    /**
     * True once the hint has been closed for real; showTemp leaves the banner hidden while this is
     * set.
     */
    boolean currentlyHidden = false;
    private BaseActivity activity;

    public TopHintHelper(BaseActivity source) {
        activity = source;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(source);
        boolean hintTransShown = prefs.getBoolean(PREFS_TRANS_HINT_SHOWN, false);
        boolean hintScaleShown = prefs.getBoolean(PREFS_SCALE_HINT_SHOWN, false);

        // Counts helper creations for each hint not yet dismissed. Once the flag is true, that
        // counter stops changing.
        if (!hintTransShown) {
            int counter = prefs.getInt(PREFS_TRANS_HINT_SHOWN_COUNT, 0);
            prefs.edit().putInt(PREFS_TRANS_HINT_SHOWN_COUNT, counter + 1).apply();
        }
        if (!hintScaleShown) {
            int counter = prefs.getInt(PREFS_SCALE_HINT_SHOWN_COUNT, 0);
            prefs.edit().putInt(PREFS_SCALE_HINT_SHOWN_COUNT, counter + 1).apply();
        }

        // Binding fills the view fields from the activity's layout, and everything below needs
        // them.
        ButterKnife.bind(this, source);
        if (topHint != null) {
            // Starts with the banner hidden. With currentType at -1 no preference is written, and
            // the debounced path also stamps mLastClickTime, so a cross tap within a second of
            // construction is ignored.
            hideCurrentHint();
        }
        // School views start hidden. showSchoolnfo shows them again only when the activity is a
        // DrawBaseActivity in school mode.
        schoolInfoButton.setVisibility(View.GONE);
        schoolText.setVisibility(View.GONE);
        schoolShadow.setVisibility(View.GONE);
        schoolPrevButton.setVisibility(View.GONE);
        schoolNextButton.setVisibility(View.GONE);
        schoolNextButton.bringToFront();
        showSchoolnfo();
    }

    /**
     * Hides the school navigation views. Outside school mode it does nothing, so other screens
     * keep their views as they are.
     */
    private void hideSchoolInfo() {

        if (activity instanceof DrawBaseActivity && ((DrawBaseActivity) activity).schoolMode) {
            schoolInfoButton.setVisibility(View.GONE);
            schoolText.setVisibility(View.GONE);
            schoolShadow.setVisibility(View.GONE);
            schoolPrevButton.setVisibility(View.GONE);
            schoolNextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the school views and asks the activity to refresh its step info; it does nothing
     * outside school mode.
     */
    private void showSchoolnfo() {
        if (activity instanceof DrawBaseActivity && ((DrawBaseActivity) activity).schoolMode) {
            schoolInfoButton.setVisibility(View.VISIBLE);
            schoolText.setVisibility(View.VISIBLE);
            schoolShadow.setVisibility(View.VISIBLE);
            schoolPrevButton.setVisibility(View.VISIBLE);
            schoolNextButton.setVisibility(View.VISIBLE);
            ((DrawBaseActivity) activity).updateStepInfo();
        }
    }

    /**
     * Drops the references to the banner views and the activity, leaving the school views and
     * state fields as they are. Afterwards hideCurrentHint(boolean) touches no view, since topHint
     * is null.
     */
    public void destroy() {
        topHint = null;
        hintImage = null;
        hintTitle = null;
        hintSubTitle = null;
        activity = null;
    }

    /**
     * Handler for the cross button. Taps less than a second after the last accepted one are
     * dropped. An accepted tap counts as a real dismissal, so the current scale or transparency
     * hint is saved as shown.
     */
    @OnClick(R.id.cameracpp_hint_cross)
    public void hideCurrentHint() {
        if (isClickSafe()) {
            currentlyHidden = true;
            hideCurrentHint(true);
        }
    }

    /**
     * finaltemp true means a user dismissal, which saves the flag for the scale or transparency
     * hint, but only while the banner is visible. Example: tapping the cross on the scale hint
     * saves SCALE_HINT_SHOWN and then calls showHint(TOPHINT_TRANS). That call either shows the
     * transparency hint or, if it was already dismissed, closes the banner.
     */
    void hideCurrentHint(boolean finaltemp) {
        L.d("tophints", currentType + "hide");
        if (topHint != null) {
            if (finaltemp && topHint.get(0).getVisibility() == View.VISIBLE) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

                switch (currentType) {
                    case TOPHINT_SCALE:
                        prefs.edit().putBoolean(PREFS_SCALE_HINT_SHOWN, true).apply();
                        int counter = prefs.getInt(PREFS_SCALE_HINT_SHOWN_COUNT, 1);

                        break;
                    case TOPHINT_TRANS:
                        prefs.edit().putBoolean(PREFS_TRANS_HINT_SHOWN, true).apply();
                        counter = prefs.getInt(PREFS_SCALE_HINT_SHOWN_COUNT, 1);

                        break;
                }
            }
            // A temporary hide only removes the views and leaves currentlyHidden alone, so
            // showTemp can bring the banner back.
            if (tempHidden) {
                if (topHint.get(0).getVisibility() == View.VISIBLE) {
                    for (View view : topHint) {
                        view.setVisibility(View.GONE);
                        view.bringToFront();
                    }
                }
            } else {
                // Outside a temporary hide, closing the scale hint moves on to the transparency
                // hint instead of closing the banner.
                if (currentType == TOPHINT_SCALE) {
                    showHint(TOPHINT_TRANS);
                } else {
                    currentlyHidden = true;
                    if (topHint.get(0).getVisibility() == View.VISIBLE) {
                        for (View view : topHint) {
                            view.setVisibility(View.GONE);
                            view.bringToFront();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the banner for a while without marking any hint as dismissed. Because tempHidden is
     * set first, hideCurrentHint takes its view-only branch.
     */
    public void hideTemp() {
        tempHidden = true;
        hideCurrentHint(false);
    }

    /**
     * Returns false for calls within 1000 ms of the last accepted one, and only accepted calls
     * move the timestamp. Example: a call accepted at 5000 means one at 5600 is rejected and one
     * at 6000 is accepted, since 6000 - 5000 is not below 1000.
     */
    protected boolean isClickSafe() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public void showHint(int topHintConst) {
        // When BaseApplication.isHaloMini is set, the scale and transparency hints are never shown
        // and currentType is left unchanged.
        if ((topHintConst == TOPHINT_SCALE || topHintConst == TOPHINT_TRANS) && BaseApplication.isHaloMini) {
            return;
        }
        if (topHintConst != currentType) {
            L.d("tophints", topHintConst + "");
            // Set before the dismissed check, so any hideCurrentHint call that follows sees the
            // type being handled.
            currentType = topHintConst;
            int drawableres;
            int textRes = 0;
            boolean isHidden = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Subtitle string resource, or 0 when the hint has none; of the four types, only
            // transparency has none.
            int bgres = 0;
            // Only the scale and transparency hints read a dismissed flag, so sheet and circle
            // hints are always shown.
            switch (topHintConst) {
                case TOPHINT_TRANS:
                    drawableres = R.drawable.cameracpp_hint_transparency;
                    textRes = R.string.cameracpp_hint_trans_title;
                    isHidden = prefs.getBoolean(PREFS_TRANS_HINT_SHOWN, false);
                    showSchoolnfo();
                    break;
                case TOPHINT_SHEET:
                    drawableres = R.drawable.cameracpp_hint_sheet;
                    textRes = R.string.cameracpp_hint_sheet_title;
                    bgres = R.string.cameracpp_hint_sheet_subtitle;
                    hideSchoolInfo();
                    break;
                case TOPHINT_CIRCL:
                    drawableres = R.drawable.cameracpp_hint_cross;
                    textRes = R.string.cameracpp_hint_crosses_title;
                    bgres = R.string.cameracpp_hint_crosses_subtitle;
                    hideSchoolInfo();
                    break;
                case TOPHINT_SCALE:
                default:
                    drawableres = R.drawable.cameracpp_hint_scale;
                    textRes = R.string.cameracpp_hint_scale_title;
                    isHidden = prefs.getBoolean(PREFS_SCALE_HINT_SHOWN, false);
                    bgres = R.string.cameracpp_hint_scale_subtitle;
                    showSchoolnfo();
                    break;
            }

            // A hint already dismissed once is skipped: scale falls through to transparency, and
            // others close. That close does not go through the one-second debounce.
            if (isHidden) {
                if (topHintConst == TOPHINT_SCALE) {
                    showHint(TOPHINT_TRANS);
                } else {
                    currentlyHidden = true;
                    hideCurrentHint(false);
                }
            } else {
                // Every banner view is made visible first. This resets any GONE state a previous
                // hint left on the title or subtitle before they are decided again.
                if (topHint != null) {
                    currentlyHidden = false;
                    for (View view : topHint) {
                        view.setVisibility(View.VISIBLE);
                    }
                    hintImage.setImageResource(drawableres);
                    hintTitle.setText(textRes);
                    if (bgres == 0) {
                        hintSubTitle.setVisibility(View.GONE);
                    } else {
                        hintSubTitle.setText(bgres);
                    }
                    // A blank title is collapsed to zero height so the constraint layout closes
                    // the gap; otherwise the height goes back to wrap_content.
                    if (hintTitle.getText().toString().trim().length() == 0) {
                        hintTitle.setVisibility(View.GONE);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hintTitle.getLayoutParams();
                        params.height = 0;
                        hintTitle.setLayoutParams(params);
                    } else {
                        hintTitle.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hintTitle.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        hintTitle.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Ends a temporary hide. The banner comes back and is raised in front only if no real
     * dismissal happened in the meantime.
     */
    public void showTemp() {
        tempHidden = false;
        if (!currentlyHidden) {
            for (View view : topHint) {
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
            }
        }
    }
}
