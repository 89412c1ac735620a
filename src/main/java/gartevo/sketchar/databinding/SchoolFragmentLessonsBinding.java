/*
 * Binds the school_fragment_lessons layout, whose root is a FrameLayout, to twelve public view
 * fields. Eleven are found by id under the root; relativeLayout is the root itself. inflate
 * creates the tree and passes it to bind. bind checks each id in turn and builds the immutable
 * holder only once all are present. The first absent view ends binding with a NullPointerException
 * that carries its resource name. Every field is final and set once in the private constructor.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;

public final class SchoolFragmentLessonsBinding implements ViewBinding {
    /**
     * The same object as relativeLayout, returned by getRoot with the FrameLayout type.
     */
    private final FrameLayout rootView;

    public final ConstraintLayout addConstraintLayout;

    public final AppBarLayout appbar;

    public final ImageView backButton;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final ImageView contestThreeDot;

    public final TextView lessonlistHeader;

    public final TextView lessonlistTitle;

    public final RecyclerView lessonsList;

    public final SwipeRefreshLayout lessonsListRefresh;

    /**
     * Holds the root view itself, not a view found by id, so it is the same object getRoot()
     * returns.
     */
    public final FrameLayout relativeLayout;

    public final CoordinatorLayout schoolCoordinatorLayout;

    /**
     * Typed FrameLayout here, while the top_bar id maps to a ConstraintLayout in the
     * school_fragment binding. Each binding casts to the class used in its own layout, so the
     * shared id alone does not fix the type.
     */
    public final FrameLayout topBar;

    public static SchoolFragmentLessonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout params, and attach is forced false. addView
     * attaches the root afterwards when attachToParent is true. A null parent combined with true
     * throws NullPointerException there.
     */
    public static SchoolFragmentLessonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.school_fragment_lessons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private SchoolFragmentLessonsBinding(FrameLayout rootView,
            ConstraintLayout addConstraintLayout, AppBarLayout appbar, ImageView backButton,
            CollapsingToolbarLayout collapsingToolbar, ImageView contestThreeDot,
            TextView lessonlistHeader, TextView lessonlistTitle, RecyclerView lessonsList,
            SwipeRefreshLayout lessonsListRefresh, FrameLayout relativeLayout,
            CoordinatorLayout schoolCoordinatorLayout, FrameLayout topBar) {
        this.rootView = rootView;
        this.addConstraintLayout = addConstraintLayout;
        this.appbar = appbar;
        this.backButton = backButton;
        this.collapsingToolbar = collapsingToolbar;
        this.contestThreeDot = contestThreeDot;
        this.lessonlistHeader = lessonlistHeader;
        this.lessonlistTitle = lessonlistTitle;
        this.lessonsList = lessonsList;
        this.lessonsListRefresh = lessonsListRefresh;
        this.relativeLayout = relativeLayout;
        this.schoolCoordinatorLayout = schoolCoordinatorLayout;
        this.topBar = topBar;
    }

    /**
     * Lookups run in field order, from add_constraint_layout to top_bar, and each stores its id
     * first so that a break leaves id on the missing view. Example: if back_button and
     * lessons_list are both absent, back_button is reported and lessons_list is never searched. A
     * view with a matching id but the wrong class fails with ClassCastException at the typed
     * local.
     */
    public static SchoolFragmentLessonsBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.add_constraint_layout;
            ConstraintLayout addConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (addConstraintLayout == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.contest_three_dot;
            ImageView contestThreeDot = ViewBindings.findChildViewById(rootView, id);
            if (contestThreeDot == null) {
                break missingId;
            }

            id = R.id.lessonlist_header;
            TextView lessonlistHeader = ViewBindings.findChildViewById(rootView, id);
            if (lessonlistHeader == null) {
                break missingId;
            }

            id = R.id.lessonlist_title;
            TextView lessonlistTitle = ViewBindings.findChildViewById(rootView, id);
            if (lessonlistTitle == null) {
                break missingId;
            }

            id = R.id.lessons_list;
            RecyclerView lessonsList = ViewBindings.findChildViewById(rootView, id);
            if (lessonsList == null) {
                break missingId;
            }

            id = R.id.lessons_list_refresh;
            SwipeRefreshLayout lessonsListRefresh = ViewBindings.findChildViewById(rootView, id);
            if (lessonsListRefresh == null) {
                break missingId;
            }

            // No id lookup is made for relativeLayout, so id keeps the lessons_list_refresh value
            // until the next assignment. A root that is not a FrameLayout throws
            // ClassCastException here, after the first nine lookups have already run.
            FrameLayout relativeLayout = (FrameLayout) rootView;

            id = R.id.school_coordinator_layout;
            CoordinatorLayout schoolCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (schoolCoordinatorLayout == null) {
                break missingId;
            }

            id = R.id.top_bar;
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // rootView is passed both as the root and as relativeLayout, so those two arguments
            // are the same object.
            return new SchoolFragmentLessonsBinding((FrameLayout) rootView, addConstraintLayout,
                    appbar, backButton, collapsingToolbar, contestThreeDot, lessonlistHeader,
                    lessonlistTitle, lessonsList, lessonsListRefresh, relativeLayout,
                    schoolCoordinatorLayout, topBar);
        }
        // Reached only by a break. The name comes from the app's resources, so the message shows
        // the id's full resource name, such as one ending in id/top_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
