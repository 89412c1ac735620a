/*
 * Image view that keeps a checked flag and exposes it as the state_checked drawable state.
 * setChecked and toggle update the flag and trigger a drawable-state refresh, and
 * onCreateDrawableState then adds the checked state.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
    /**
     * Subclasses can write this field directly, but they must then call refreshDrawableState, or
     * the drawables keep showing the old state.
     */
    protected boolean mIsChecked = false;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot so that mergeDrawableStates can add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsChecked)
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Refreshes only when the value actually changes.
        if (mIsChecked != isChecked) {
            mIsChecked = isChecked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mIsChecked);
    }
}
