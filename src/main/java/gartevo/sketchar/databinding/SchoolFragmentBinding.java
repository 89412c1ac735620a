/*
 * Binds the school_fragment layout, whose root is a CoordinatorLayout, to fourteen public view
 * fields. Thirteen are found by id under the root; coordinatorLayout is the root itself. inflate
 * builds the tree and passes its root to bind. bind performs the lookups in a fixed order inside a
 * labeled block and constructs the immutable holder only after every lookup succeeds. Otherwise it
 * leaves the block and throws with the resource name of the first view it could not find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import gartevo.sketchar.R;

public final class SchoolFragmentBinding implements ViewBinding {
    /**
     * Same object as the coordinatorLayout field. It is kept privately so getRoot can return it
     * with the narrower CoordinatorLayout type.
     */
    private final CoordinatorLayout rootView;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final AppBarLayout contestEntryRecyclerviewAppbar;

    /**
     * Not looked up by id: bind assigns the root view itself, so this field and getRoot() return
     * the same object.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final Guideline guideline16;

    public final TextView hubTitle;

    public final ViewPager schoolPager;

    public final RecyclerView schoolPagerHeader;

    public final TextInputEditText schoolSearchEdittext;

    public final ImageView schoolSearchEdittextIcon;

    public final ConstraintLayout searchBar;

    public final ConstraintLayout topBar;

    public final CardView updateButton;

    public final ImageView updateButtonShadow;

    public final TextView updateButtonText;

    /**
     * With a null parent and no attach, the returned root has no container and no parent-derived
     * layout params.
     */
    public static SchoolFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater with attach false lets the root take layout params from it.
     * Attaching happens only through the explicit addView, and only when attachToParent is true.
     * In that case parent must be non-null, or addView throws NullPointerException.
     */
    public static SchoolFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.school_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private SchoolFragmentBinding(CoordinatorLayout rootView,
            CollapsingToolbarLayout collapsingToolbar, AppBarLayout contestEntryRecyclerviewAppbar,
            CoordinatorLayout coordinatorLayout, Guideline guideline16, TextView hubTitle,
            ViewPager schoolPager, RecyclerView schoolPagerHeader,
            TextInputEditText schoolSearchEdittext, ImageView schoolSearchEdittextIcon,
            ConstraintLayout searchBar, ConstraintLayout topBar, CardView updateButton,
            ImageView updateButtonShadow, TextView updateButtonText) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.contestEntryRecyclerviewAppbar = contestEntryRecyclerviewAppbar;
        this.coordinatorLayout = coordinatorLayout;
        this.guideline16 = guideline16;
        this.hubTitle = hubTitle;
        this.schoolPager = schoolPager;
        this.schoolPagerHeader = schoolPagerHeader;
        this.schoolSearchEdittext = schoolSearchEdittext;
        this.schoolSearchEdittextIcon = schoolSearchEdittextIcon;
        this.searchBar = searchBar;
        this.topBar = topBar;
        this.updateButton = updateButton;
        this.updateButtonShadow = updateButtonShadow;
        this.updateButtonText = updateButtonText;
    }

    /**
     * Each lookup first stores its id, so after a break, id names the view that was missing. The
     * label and the later local share the name missingId, which Java allows because labels use a
     * separate namespace. Lookups follow field order. If hub_title and update_button are both
     * absent, hub_title is reported and the later lookups never run.
     */
    public static SchoolFragmentBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.contest_entry_recyclerview_appbar;
            AppBarLayout contestEntryRecyclerviewAppbar = ViewBindings.findChildViewById(rootView, id);
            if (contestEntryRecyclerviewAppbar == null) {
                break missingId;
            }

            // The root itself serves as coordinatorLayout, so there is no lookup and no null
            // check, and id still holds the app bar's id. That stale value is never reported,
            // because no break occurs before id is reassigned. A root of any other class throws
            // ClassCastException here, before the remaining lookups.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.guideline16;
            Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
            if (guideline16 == null) {
                break missingId;
            }

            id = R.id.hub_title;
            TextView hubTitle = ViewBindings.findChildViewById(rootView, id);
            if (hubTitle == null) {
                break missingId;
            }

            id = R.id.school_pager;
            ViewPager schoolPager = ViewBindings.findChildViewById(rootView, id);
            if (schoolPager == null) {
                break missingId;
            }

            id = R.id.school_pager_header;
            RecyclerView schoolPagerHeader = ViewBindings.findChildViewById(rootView, id);
            if (schoolPagerHeader == null) {
                break missingId;
            }

            id = R.id.school_search_edittext;
            TextInputEditText schoolSearchEdittext = ViewBindings.findChildViewById(rootView, id);
            if (schoolSearchEdittext == null) {
                break missingId;
            }

            id = R.id.school_search_edittext_icon;
            ImageView schoolSearchEdittextIcon = ViewBindings.findChildViewById(rootView, id);
            if (schoolSearchEdittextIcon == null) {
                break missingId;
            }

            // searchBar and topBar are both cast to ConstraintLayout by their typed locals. A view
            // with either id that is some other class throws ClassCastException instead of being
            // reported missing.
            id = R.id.search_bar;
            ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.update_button;
            CardView updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.update_button_shadow;
            ImageView updateButtonShadow = ViewBindings.findChildViewById(rootView, id);
            if (updateButtonShadow == null) {
                break missingId;
            }

            id = R.id.update_button_text;
            TextView updateButtonText = ViewBindings.findChildViewById(rootView, id);
            if (updateButtonText == null) {
                break missingId;
            }

            // rootView goes in twice, as the root and as coordinatorLayout. Both casts succeed
            // here because the same cast already passed earlier.
            return new SchoolFragmentBinding((CoordinatorLayout) rootView, collapsingToolbar,
                    contestEntryRecyclerviewAppbar, coordinatorLayout, guideline16, hubTitle,
                    schoolPager, schoolPagerHeader, schoolSearchEdittext, schoolSearchEdittextIcon,
                    searchBar, topBar, updateButton, updateButtonShadow, updateButtonText);
        }
        // Reached only through a break. getResourceName gives the full resource name, so when the
        // title is absent the message ends in id/hub_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
