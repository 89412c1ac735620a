/*
 * Binds the feed_section_fragment_page layout, a FrameLayout root holding an app bar with a
 * collapsing toolbar, section title and subtitle text, a back button, a three-dot button, a
 * recycler list, and an empty-state panel with its text. Either inflate overload hands the
 * inflated root to bind. bind resolves fourteen child IDs one after another and builds the binding
 * only if none is missing. The first missing ID ends the search, and its resource name goes into a
 * NullPointerException. All fields are final references set once by the private constructor.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;

public final class FeedSectionFragmentPageBinding implements ViewBinding {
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
  public final ImageView contestThreeDot;

  /**
   * The list view whose adapter and layout manager are set elsewhere; this binding only locates
   * it.
   */
  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final TextView feedSectionSubtitle;

  @NonNull
  public final TextView feedSectionTitle;

  @NonNull
  public final TextView feedSectionTitleTop;

  @NonNull
  public final CoordinatorLayout lessonstepsContainer;

  /**
   * Panel for the empty case, kept as its own field apart from noContentText so both can be
   * reached directly.
   */
  @NonNull
  public final RelativeLayout noContentContainer;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Every child reference plus the root must be non-null; bind is the only caller and calls it
   * only after each lookup has succeeded.
   */
  private FeedSectionFragmentPageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull AppBarLayout appbar,
      @NonNull ImageView backButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView contestThreeDot, @NonNull RecyclerView feedRecycler,
      @NonNull TextView feedSectionSubtitle, @NonNull TextView feedSectionTitle,
      @NonNull TextView feedSectionTitleTop, @NonNull CoordinatorLayout lessonstepsContainer,
      @NonNull RelativeLayout noContentContainer, @NonNull TextView noContentText,
      @NonNull Toolbar toolbar, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.addConstraintLayout = addConstraintLayout;
    this.appbar = appbar;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.contestThreeDot = contestThreeDot;
    this.feedRecycler = feedRecycler;
    this.feedSectionSubtitle = feedSectionSubtitle;
    this.feedSectionTitle = feedSectionTitle;
    this.feedSectionTitleTop = feedSectionTitleTop;
    this.lessonstepsContainer = lessonstepsContainer;
    this.noContentContainer = noContentContainer;
    this.noContentText = noContentText;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSectionFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the view comes back detached and its root layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSectionFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout root, which bind expects; attaching is left to
    // the next step.
    View root = inflater.inflate(R.layout.feed_section_fragment_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSectionFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it holds the ID of the view that was not
    // found; later IDs are never checked.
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

      // Lookups are limited to rootView's own hierarchy, so this layout can reuse a back_button ID
      // that other layouts also use without picking up their views.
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

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.feed_section_subtitle;
      TextView feedSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.feed_section_title;
      TextView feedSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionTitle == null) {
        break missingId;
      }

      id = R.id.feed_section_title_top;
      TextView feedSectionTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionTitleTop == null) {
        break missingId;
      }

      id = R.id.lessonsteps_container;
      CoordinatorLayout lessonstepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonstepsContainer == null) {
        break missingId;
      }

      id = R.id.no_content_container;
      RelativeLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // The toolbar field is the AppCompat Toolbar class, so the view at this ID must be that type
      // or a subclass.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException rather than the missing-view error.
      return new FeedSectionFragmentPageBinding((FrameLayout) rootView, addConstraintLayout, appbar,
          backButton, collapsingToolbar, contestThreeDot, feedRecycler, feedSectionSubtitle,
          feedSectionTitle, feedSectionTitleTop, lessonstepsContainer, noContentContainer,
          noContentText, toolbar, topBar);
    }
    // For example, if no_content_text is missing, the first eleven lookups succeed, id is left at
    // that ID, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
