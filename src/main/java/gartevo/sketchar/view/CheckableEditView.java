/*
 * Editable text field that keeps a checked flag and exposes it as the state_checked drawable
 * state, so state-list drawables can react to it. setChecked and toggle change the flag and
 * trigger a drawable-state refresh, and that refresh calls onCreateDrawableState, which adds the
 * checked state.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatEditText;

public class CheckableEditView extends AppCompatEditText implements Checkable {

    private static final int[] CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
    private boolean mIsChecked = false;

    public CheckableEditView(Context context) {
        super(context);
    }

    public CheckableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsChecked)
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Refreshes only on a real change, so repeated calls with the same value do no drawable
        // work.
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
