/*
 * Makes a view's height follow the space left below an AppBarLayout inside a CoordinatorLayout,
 * recalculating it from the app bar's current position and height in onDependentViewChanged.
 */
package gartevo.sketchar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Resizes the view so that it fills the space between the bottom of the app bar and the bottom of the parent.
 */
public class BelowAppbarBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "behavior";
    private static final float MIN_AVATAR_PERCENTAGE_SIZE = 0.3f;
    private static final int EXTRA_FINAL_AVATAR_PADDING = 80;

    public BelowAppbarBehavior(final Context context, final AttributeSet attrs) {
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
        // Example: a parent of 1920 px and an app bar at y -100 with height 300 give a bottom edge
        // of 200, so the height becomes 1720. The float result is truncated toward zero.
        int newHeight = (int) (totalParentHeight - fabBottomEdge);
        child.getLayoutParams().height = newHeight;
        // Changing the layout params alone does not re-lay out the view, so a layout pass is
        // requested.
        child.requestLayout();
        return false;
    }
}
