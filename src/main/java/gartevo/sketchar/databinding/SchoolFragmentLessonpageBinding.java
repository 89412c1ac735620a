/*
 * Inflates or wraps the lesson page layout, which has a collapsing app bar with toolbar and
 * buttons, lesson title texts, draw-mode controls, layout guidelines and a steps list inside a
 * coordinator container. Both inflate overloads end in bind, which looks up twenty-one required
 * children one by one and throws at the first that cannot be found. On success the constructor
 * receives the root plus those twenty-one views in the same fixed order, and they are exposed as
 * public final fields. Only getRoot reads the private root field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;

public final class SchoolFragmentLessonpageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addConstraintLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView contestThreeDot;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View drawArText;

  @NonNull
  public final TextView drawArTextTitle;

  @NonNull
  public final TextView drawScreen;

  @NonNull
  public final ConstraintLayout drawUsingContainer;

  /**
   * Also typed as plain View, so callers cannot rely on any subclass behaviour from this field.
   */
  @NonNull
  public final View footer;

  /**
   * The three Guideline fields are bound like any other child, so a layout without any of them
   * makes bind throw.
   */
  @NonNull
  public final Guideline gradientGuideline;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final TextView lessonHeader;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ImageView lessonUnpurchasedGradient;

  @NonNull
  public final CoordinatorLayout lessonstepsContainer;

  @NonNull
  public final RecyclerView stepsRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Parameters arrive positionally from bind, so adding or reordering a view means changing this
   * signature and the call in bind together, or two views of the same type can be swapped
   * silently.
   */
  private SchoolFragmentLessonpageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull AppBarLayout appbar,
      @NonNull ImageView backButton, @NonNull TextView buyButton,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView contestThreeDot,
      @NonNull View drawArText, @NonNull TextView drawArTextTitle, @NonNull TextView drawScreen,
      @NonNull ConstraintLayout drawUsingContainer, @NonNull View footer,
      @NonNull Guideline gradientGuideline, @NonNull Guideline guideline10,
      @NonNull Guideline guideline50, @NonNull TextView lessonHeader,
      @NonNull TextView lessonTitle, @NonNull ImageView lessonUnpurchasedGradient,
      @NonNull CoordinatorLayout lessonstepsContainer, @NonNull RecyclerView stepsRecyclerview,
      @NonNull Toolbar toolbar, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.addConstraintLayout = addConstraintLayout;
    this.appbar = appbar;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.collapsingToolbar = collapsingToolbar;
    this.contestThreeDot = contestThreeDot;
    this.drawArText = drawArText;
    this.drawArTextTitle = drawArTextTitle;
    this.drawScreen = drawScreen;
    this.drawUsingContainer = drawUsingContainer;
    this.footer = footer;
    this.gradientGuideline = gradientGuideline;
    this.guideline10 = guideline10;
    this.guideline50 = guideline50;
    this.lessonHeader = lessonHeader;
    this.lessonTitle = lessonTitle;
    this.lessonUnpurchasedGradient = lessonUnpurchasedGradient;
    this.lessonstepsContainer = lessonstepsContainer;
    this.stepsRecyclerview = stepsRecyclerview;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolFragmentLessonpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because attaching is done by addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static SchoolFragmentLessonpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed for attaching, so the parent here only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.school_fragment_lessonpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolFragmentLessonpageBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID to id before searching, so a break leaves id naming the first
    // missing child in lookup order. For example, if the first fourteen lookups succeed and
    // lesson_header is absent, id is R.id.lesson_header, and none of the later six lookups runs.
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

      id = R.id.buy_button;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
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

      // Looked up as a generic View to match the field type, so any view class under this ID
      // satisfies the check.
      id = R.id.draw_ar_text;
      View drawArText = ViewBindings.findChildViewById(rootView, id);
      if (drawArText == null) {
        break missingId;
      }

      id = R.id.draw_ar_text_title;
      TextView drawArTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawArTextTitle == null) {
        break missingId;
      }

      id = R.id.draw_screen;
      TextView drawScreen = ViewBindings.findChildViewById(rootView, id);
      if (drawScreen == null) {
        break missingId;
      }

      id = R.id.draw_using_container;
      ConstraintLayout drawUsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawUsingContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Guidelines are found by ID like visible views, and a missing one stops the bind just as a
      // missing button would.
      id = R.id.gradient_guideline;
      Guideline gradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (gradientGuideline == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.lesson_header;
      TextView lessonHeader = ViewBindings.findChildViewById(rootView, id);
      if (lessonHeader == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.lesson_unpurchased_gradient;
      ImageView lessonUnpurchasedGradient = ViewBindings.findChildViewById(rootView, id);
      if (lessonUnpurchasedGradient == null) {
        break missingId;
      }

      id = R.id.lessonsteps_container;
      CoordinatorLayout lessonstepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonstepsContainer == null) {
        break missingId;
      }

      id = R.id.steps_recyclerview;
      RecyclerView stepsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stepsRecyclerview == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout for this cast, otherwise ClassCastException is thrown
      // after all twenty-one lookups pass. The argument order must match the constructor's
      // parameter order exactly.
      return new SchoolFragmentLessonpageBinding((ConstraintLayout) rootView, addConstraintLayout,
          appbar, backButton, buyButton, collapsingToolbar, contestThreeDot, drawArText,
          drawArTextTitle, drawScreen, drawUsingContainer, footer, gradientGuideline, guideline10,
          guideline50, lessonHeader, lessonTitle, lessonUnpurchasedGradient, lessonstepsContainer,
          stepsRecyclerview, toolbar, topBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
