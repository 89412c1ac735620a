/*
 * Keeps a view just below an AppBarLayout inside a CoordinatorLayout by setting its bottom margin
 * from the app bar's bottom edge and the view's own height.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Sets the view's bottom margin so that the view sits right below the app bar.
 */
public class PinToAppbarBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "behavior";
    private static final float MIN_AVATAR_PERCENTAGE_SIZE = 0.3f;
    private static final int EXTRA_FINAL_AVATAR_PADDING = 80;

    public PinToAppbarBehavior(final Context context, final AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Accepts only AppBarLayout dependencies, which keeps the cast in onDependentViewChanged valid.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBarLayout = (AppBarLayout) dependency;
        float fabBottomEdge = appBarLayout.getY() + appBarLayout.getHeight();
        float totalParentHeight = parent.getHeight();
        // Example: a parent of 1920 px, an app bar bottom of 300 and a child height of 400 give a
        // margin of 1220. A child taller than the remaining space gets a negative margin. The
        // child's params must be CoordinatorLayout.LayoutParams, or the cast fails.
        int newMargin = (int) ((totalParentHeight - fabBottomEdge) - child.getHeight());
        ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin = newMargin;
        // Changing the margin alone does not move the view, so a layout pass is requested.
        child.requestLayout();
        return false;
    }
}
