/*
 * Shows a spotlight hint over the main screen and records in the default SharedPreferences which
 * hints have been handled. The constructor binds the circle, the four background views, the title
 * and the subtitle from the activity, and gives the circle and backgrounds one listener that hides
 * them all. Callers can check isHintShown before calling showMainHint, which moves and resizes the
 * circle with a ConstraintSet, sets the text and stores the flag. destroy must be the last call,
 * because it nulls the activity and views that the other methods use.
 */
package gartevo.sketchar.hints;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;

public class MainHintHelper {
    /**
     * Position codes shared by isHintShown and showMainHint; each one maps to one preference key
     * below.
     */
    public static final int HINT_GALLERY = 1;
    public static final int HINT_SCHOOL =2;
    public static final int HINT_FEED = 3;
    public static final int HINT_PROFILE =4;

    /**
     * Keys in the default SharedPreferences; each one is set to true by showMainHint for its
     * position.
     */
    private static final String PREF_MAINHINT_PROFILE_SHOWN = "prefs_mainhint_profile_shown";
    public static final String PREF_MAINHINT_SCHOOL_SHOWN = "prefs_mainhint_school_shown";
    private static final String PREF_MAINHINT_GALLERY_SHOWN = "prefs_mainhint_gallery_shown";
    private static final String PREF_MAINHINT_FEED_SHOWN = "prefs_mainhint_feed_shown";

    /**
     * The circle and the four background views take the dismissing click; title and subtitle only
     * carry text; mainContainer is the layout whose constraints showMainHint rewrites.
     */
    @BindView(R.id.mainhint_circle) View mainhintCircle;
    @BindView(R.id.mainhint__bg_left) View mainhintBgLeft;
    @BindView(R.id.mainhint__bg_right) View mainhintBgRight;
    @BindView(R.id.mainhint__bg_top) View mainhintBgTop;
    @BindView(R.id.mainhint__bg_bottom) View mainhintBgBottom;
    @BindView(R.id.main_container) ConstraintLayout mainContainer;
    @BindView(R.id.mainhint_title) TextView mainhintTitle;
    @BindView(R.id.mainhint_subtitle) TextView mainhintSubtitle;

    /**
     * Used as the Context for preferences and resources; nulled by destroy.
     */
    BaseActivity activity;

    /**
     * ButterKnife.bind fills the fields from the activity's view tree, so it must run before the
     * listeners are set. The listener field's initializer has already run before this body starts,
     * so the value passed is not null.
     */
    public MainHintHelper(BaseActivity activity) {
        this.activity = activity;
        ButterKnife.bind(this, activity);
        mainhintCircle.setOnClickListener(onMainHintCliCkListener);
        mainhintBgLeft.setOnClickListener(onMainHintCliCkListener);
        mainhintBgRight.setOnClickListener(onMainHintCliCkListener);
        mainhintBgTop.setOnClickListener(onMainHintCliCkListener);
        mainhintBgBottom.setOnClickListener(onMainHintCliCkListener);
    }

    /**
     * Only visibility changes here; the stored flag stays true, so a dismissed hint still counts
     * as shown.
     */
    private void hideMainHint() {
        mainhintCircle.setVisibility(View.GONE);
        mainhintBgLeft.setVisibility(View.GONE);
        mainhintBgRight.setVisibility(View.GONE);
        mainhintBgTop.setVisibility(View.GONE);
        mainhintBgBottom.setVisibility(View.GONE);
        mainhintTitle.setVisibility(View.GONE);
        mainhintSubtitle.setVisibility(View.GONE);
    }

    /**
     * One shared listener, so a tap on the circle or on any of the four backgrounds dismisses the
     * whole hint.
     */
    private View.OnClickListener onMainHintCliCkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideMainHint();
        }
    };

    /**
     * Listeners are detached before the fields are nulled, so that the views no longer reference
     * this helper; any later call to isHintShown or showMainHint would then dereference null.
     */
    public void destroy () {
        mainhintCircle.setOnClickListener(null);
        mainhintBgLeft.setOnClickListener(null);
        mainhintBgRight.setOnClickListener(null);
        mainhintBgTop.setOnClickListener(null);
        mainhintBgBottom.setOnClickListener(null);
        onMainHintCliCkListener = null;
        mainhintBgBottom = null;
        mainhintBgLeft = null;
        mainhintBgRight = null;
        mainhintBgTop = null;
        mainhintCircle = null;
        mainhintTitle = null;
        mainhintSubtitle = null;
        activity = null;
    }

    /**
     * Returns the stored flag, or false if it was never written. A position outside 1..4 falls
     * through to true, so callers treat it as already shown: on a fresh install
     * isHintShown(HINT_FEED) is false, while isHintShown(7) is true.
     */
    public boolean isHintShown(int position) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        switch (position) {
            case HINT_GALLERY: return prefs.getBoolean(PREF_MAINHINT_GALLERY_SHOWN, false);
            case HINT_SCHOOL: return prefs.getBoolean(PREF_MAINHINT_SCHOOL_SHOWN, false);
            case HINT_FEED: return prefs.getBoolean(PREF_MAINHINT_FEED_SHOWN, false);
            case HINT_PROFILE: return prefs.getBoolean(PREF_MAINHINT_PROFILE_SHOWN, false);
        }
        return true;
    }

    public void showMainHint(int position) {
        // Made visible before the school check; that branch hides it again.
        mainhintCircle.setVisibility(View.VISIBLE);

        ConstraintSet set = new ConstraintSet();
        // clone copies the container's current constraints, so after applyTo only the entries
        // changed below differ.
        set.clone(mainContainer);
        // With both top and bottom tied to the container, the vertical bias places the circle: 0
        // at the top edge and 1 at the bottom edge.
        set.connect(R.id.mainhint_circle, ConstraintSet.TOP, R.id.main_container, ConstraintSet.TOP, 0);
        set.connect(R.id.mainhint_circle, ConstraintSet.BOTTOM, R.id.main_container, ConstraintSet.BOTTOM, 0);

        // For a position outside 1..4 no case runs, so the circle ends up with width and height 0.
        int height = 0, width = 0;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // The school hint is only marked as shown, never displayed
        if (position == HINT_SCHOOL) {
            prefs.edit().putBoolean(PREF_MAINHINT_SCHOOL_SHOWN, true).apply();
            // hideMainHint undoes the circle's VISIBLE above, and returning here skips applyTo, so
            // the layout keeps its constraints.
            hideMainHint();
            return;
        }

        switch (position) {
            case HINT_GALLERY:
                // Gallery spans the circle across the whole container; horizontal bias 1 and
                // vertical bias 1 put it in the end-bottom corner, using the large size.
                set.connect(R.id.mainhint_circle, ConstraintSet.END, R.id.main_container, ConstraintSet.END, 0);
                set.connect(R.id.mainhint_circle, ConstraintSet.START, R.id.main_container, ConstraintSet.START,   0);
                set.setHorizontalBias(R.id.mainhint_circle, 1);
                set.setVerticalBias(R.id.mainhint_circle, 1);
                set.setVerticalBias(R.id.mainhint_title, 0.7f);
                // getDimension returns pixels as a float and the cast truncates, for example 72.75
                // becomes 72.
                height = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_large);
                width = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_large);
                mainhintTitle.setText(R.string.mainhint_bottom_title);
                mainhintSubtitle.setText(R.string.mainhint_bottom_subtitle);
                // apply writes to disk in the background but updates the in-memory values at once,
                // so a following isHintShown already returns true.
                prefs.edit().putBoolean(PREF_MAINHINT_GALLERY_SHOWN, true).apply();
                break;
            case HINT_SCHOOL:
                set.connect(R.id.mainhint_circle, ConstraintSet.END, R.id.school, ConstraintSet.END, 0);
                set.connect(R.id.mainhint_circle, ConstraintSet.START, R.id.school, ConstraintSet.START,  0);
                set.setVerticalBias(R.id.mainhint_circle, 0);
                set.setHorizontalBias(R.id.mainhint_circle, 0.5f);
                set.setVerticalBias(R.id.mainhint_title, 0.15f);
                height = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                width = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                mainhintTitle.setText(R.string.mainhint_school_title);
                mainhintSubtitle.setText(R.string.mainhint_school_subtitle);
                prefs.edit().putBoolean(PREF_MAINHINT_SCHOOL_SHOWN, true).apply();
                break;
            case HINT_FEED:
                // The feed hint centres the circle on the contests view horizontally (bias 0.5);
                // vertical bias 0 puts it at the top of the container, and the title is biased to
                // 0.15.
                set.connect(R.id.mainhint_circle, ConstraintSet.END, R.id.contests, ConstraintSet.END, 0);
                set.connect(R.id.mainhint_circle, ConstraintSet.START, R.id.contests, ConstraintSet.START,  0);
                set.setVerticalBias(R.id.mainhint_circle, 0);
                set.setHorizontalBias(R.id.mainhint_circle, 0.5f);
                set.setVerticalBias(R.id.mainhint_title, 0.15f);
                height = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                width = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                mainhintTitle.setText(R.string.mainhint_feed_title);
                mainhintSubtitle.setText(R.string.mainhint_feed_subtitle);
                prefs.edit().putBoolean(PREF_MAINHINT_FEED_SHOWN, true).apply();
                break;
            case HINT_PROFILE:
                // The profile hint follows the same pattern as feed, anchored to the profile view;
                // as the last case it needs no break.
                set.connect(R.id.mainhint_circle, ConstraintSet.END, R.id.profile, ConstraintSet.END, 0);
                set.connect(R.id.mainhint_circle, ConstraintSet.START, R.id.profile, ConstraintSet.START,  0);
                set.setVerticalBias(R.id.mainhint_circle, 0);
                set.setHorizontalBias(R.id.mainhint_circle, 0.5f);
                set.setVerticalBias(R.id.mainhint_title, 0.15f);
                height = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                width = (int) activity.getResources().getDimension(R.dimen.mainhint_circlesize_small);
                mainhintTitle.setText(R.string.mainhint_profile_title);
                mainhintSubtitle.setText(R.string.mainhint_profile_subtitle);
                prefs.edit().putBoolean(PREF_MAINHINT_PROFILE_SHOWN, true).apply();
        }

        // applyTo also writes the set's cloned width and height into the circle's layout params,
        // so the new size must be set after it, or it would be overwritten.
        set.applyTo(mainContainer);
        ConstraintLayout.LayoutParams mainhintLayoutParams = (ConstraintLayout.LayoutParams) mainhintCircle.getLayoutParams();
        mainhintLayoutParams.width = width;
        mainhintLayoutParams.height = height;
        // Setting the params back triggers a new layout with the new size.
        mainhintCircle.setLayoutParams(mainhintLayoutParams);
        // Backgrounds and text are shown only after the circle is in place.
        mainhintBgLeft.setVisibility(View.VISIBLE);
        mainhintBgRight.setVisibility(View.VISIBLE);
        mainhintBgTop.setVisibility(View.VISIBLE);
        mainhintBgBottom.setVisibility(View.VISIBLE);
        mainhintTitle.setVisibility(View.VISIBLE);
        mainhintSubtitle.setVisibility(View.VISIBLE);
    }
}
