/*
 * Binds the activity_featuredcollections layout to typed fields, so callers can reach its eleven
 * named child views without looking them up. Either inflate overload builds the view tree and
 * passes its root to bind. bind can also be called directly on a tree that is already inflated. It
 * finds every child by id in a fixed order and passes them all to the private constructor. Once
 * built, the binding never changes. A missing child, or a root that is not a FrameLayout, makes
 * construction fail instead of leaving a null field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;

public final class ActivityFeaturedcollectionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which returns it
   * typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout addConstraintLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView collectionsRecyclerview;

  @NonNull
  public final ImageView contestThreeDot;

  @NonNull
  public final TextView creatorsSetHeader;

  @NonNull
  public final TextView featuredCollectionSubtitle;

  @NonNull
  public final TextView featuredcollectionTitle;

  @NonNull
  public final CoordinatorLayout schoolCoordinatorLayout;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The arguments follow the order of the fields.
   */
  private ActivityFeaturedcollectionsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull AppBarLayout appbar,
      @NonNull ImageView backButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView collectionsRecyclerview, @NonNull ImageView contestThreeDot,
      @NonNull TextView creatorsSetHeader, @NonNull TextView featuredCollectionSubtitle,
      @NonNull TextView featuredcollectionTitle, @NonNull CoordinatorLayout schoolCoordinatorLayout,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.addConstraintLayout = addConstraintLayout;
    this.appbar = appbar;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.collectionsRecyclerview = collectionsRecyclerview;
    this.contestThreeDot = contestThreeDot;
    this.creatorsSetHeader = creatorsSetHeader;
    this.featuredCollectionSubtitle = featuredCollectionSubtitle;
    this.featuredcollectionTitle = featuredcollectionTitle;
    this.schoolCoordinatorLayout = schoolCoordinatorLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityFeaturedcollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeaturedcollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. A given parent only supplies layout params, and
    // attaching is done separately below, so inflate returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_featuredcollections, parent, false);
    // In this branch the parent must be non-null despite its @Nullable marking, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object describes a tree that is already
    // placed in the parent.
    return bind(root);
  }

  /**
   * Each lookup is typed by the variable it is assigned to. A child with the right id but a
   * different view class fails with ClassCastException rather than being skipped.
   */
  @NonNull
  public static ActivityFeaturedcollectionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    // id always holds the id of the last lookup tried, which is what the code after the block
    // reports. Example: if back_button is absent, the third lookup returns null and the message
    // names back_button, never a later id.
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

      id = R.id.collections_recyclerview;
      RecyclerView collectionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (collectionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.contest_three_dot;
      ImageView contestThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (contestThreeDot == null) {
        break missingId;
      }

      id = R.id.creators_set_header;
      TextView creatorsSetHeader = ViewBindings.findChildViewById(rootView, id);
      if (creatorsSetHeader == null) {
        break missingId;
      }

      id = R.id.featured_collection_subtitle;
      TextView featuredCollectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredCollectionSubtitle == null) {
        break missingId;
      }

      id = R.id.featuredcollection_title;
      TextView featuredcollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredcollectionTitle == null) {
        break missingId;
      }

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

      // Reached only when all eleven lookups succeed. The cast requires the layout root to be a
      // FrameLayout; any other root type throws ClassCastException here.
      return new ActivityFeaturedcollectionsBinding((FrameLayout) rootView, addConstraintLayout,
          appbar, backButton, collapsingToolbar, collectionsRecyclerview, contestThreeDot,
          creatorsSetHeader, featuredCollectionSubtitle, featuredcollectionTitle,
          schoolCoordinatorLayout, topBar);
    }
    // getResourceName returns the full package:type/entry name, so a missing top_bar is reported
    // as gartevo.sketchar:id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
