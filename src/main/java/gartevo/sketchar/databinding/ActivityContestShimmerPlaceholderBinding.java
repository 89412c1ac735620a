/*
 * Binds the views of the contest shimmer placeholder layout to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves each required child id in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. Only when all are found does it call the
 * private constructor, which just stores the views. The root and shimmerViewContainer end up as
 * the same ShimmerFrameLayout instance.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;

public final class ActivityContestShimmerPlaceholderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as
   * shimmerViewContainer.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout addConstraintLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout contestCoordinatorLayout;

  @NonNull
  public final TextView contestDescription1;

  @NonNull
  public final TextView contestDescription2;

  @NonNull
  public final TextView contestDescription3;

  @NonNull
  public final TextView contestDescription4;

  @NonNull
  public final TextView contestFrom;

  @NonNull
  public final ImageView contestLikeBg;

  @NonNull
  public final Button contestParticipateButton;

  @NonNull
  public final ImageView contestThreeDot;

  @NonNull
  public final TextView contestTitle;

  /**
   * Typed as the app's CheckableTextView, so a view of another type under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CheckableTextView contestWinners;

  /**
   * The six numbered placeholder images are each required, so removing any one of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final ImageView picturePlaceholder1;

  @NonNull
  public final ImageView picturePlaceholder2;

  @NonNull
  public final ImageView picturePlaceholder3;

  @NonNull
  public final ImageView picturePlaceholder4;

  @NonNull
  public final ImageView picturePlaceholder5;

  @NonNull
  public final ImageView picturePlaceholder6;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return one instance.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and it does so after checking every argument for null, so the fields
   * never hold null.
   */
  private ActivityContestShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull ImageView backButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout contestCoordinatorLayout,
      @NonNull TextView contestDescription1, @NonNull TextView contestDescription2,
      @NonNull TextView contestDescription3, @NonNull TextView contestDescription4,
      @NonNull TextView contestFrom, @NonNull ImageView contestLikeBg,
      @NonNull Button contestParticipateButton, @NonNull ImageView contestThreeDot,
      @NonNull TextView contestTitle, @NonNull CheckableTextView contestWinners,
      @NonNull ImageView picturePlaceholder1, @NonNull ImageView picturePlaceholder2,
      @NonNull ImageView picturePlaceholder3, @NonNull ImageView picturePlaceholder4,
      @NonNull ImageView picturePlaceholder5, @NonNull ImageView picturePlaceholder6,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addConstraintLayout = addConstraintLayout;
    this.backButton = backButton;
    this.constraintLayout = constraintLayout;
    this.contestCoordinatorLayout = contestCoordinatorLayout;
    this.contestDescription1 = contestDescription1;
    this.contestDescription2 = contestDescription2;
    this.contestDescription3 = contestDescription3;
    this.contestDescription4 = contestDescription4;
    this.contestFrom = contestFrom;
    this.contestLikeBg = contestLikeBg;
    this.contestParticipateButton = contestParticipateButton;
    this.contestThreeDot = contestThreeDot;
    this.contestTitle = contestTitle;
    this.contestWinners = contestWinners;
    this.picturePlaceholder1 = picturePlaceholder1;
    this.picturePlaceholder2 = picturePlaceholder2;
    this.picturePlaceholder3 = picturePlaceholder3;
    this.picturePlaceholder4 = picturePlaceholder4;
    this.picturePlaceholder5 = picturePlaceholder5;
    this.picturePlaceholder6 = picturePlaceholder6;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContestShimmerPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params during
    // inflation, and the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContestShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent. The parent only supplies layout params here, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_contest_shimmer_placeholder, parent, false);
    // A true attachToParent needs a non-null parent, because parent is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContestShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves the block, id still
    // names the view that was missing. For example, if back_button is absent, id equals
    // R.id.back_button and the message names that resource.
    missingId: {
      id = R.id.add_constraint_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is cast to the declared type at the assignment.
      ConstraintLayout addConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addConstraintLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contest_coordinator_layout;
      FrameLayout contestCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.contest_description_1;
      TextView contestDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (contestDescription1 == null) {
        break missingId;
      }

      id = R.id.contest_description_2;
      TextView contestDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (contestDescription2 == null) {
        break missingId;
      }

      id = R.id.contest_description_3;
      TextView contestDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (contestDescription3 == null) {
        break missingId;
      }

      id = R.id.contest_description_4;
      TextView contestDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (contestDescription4 == null) {
        break missingId;
      }

      id = R.id.contest_from;
      TextView contestFrom = ViewBindings.findChildViewById(rootView, id);
      if (contestFrom == null) {
        break missingId;
      }

      id = R.id.contest_like_bg;
      ImageView contestLikeBg = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeBg == null) {
        break missingId;
      }

      id = R.id.contest_participate_button;
      Button contestParticipateButton = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateButton == null) {
        break missingId;
      }

      id = R.id.contest_three_dot;
      ImageView contestThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (contestThreeDot == null) {
        break missingId;
      }

      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      id = R.id.contest_winners;
      CheckableTextView contestWinners = ViewBindings.findChildViewById(rootView, id);
      if (contestWinners == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_1;
      ImageView picturePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_2;
      ImageView picturePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder2 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_3;
      ImageView picturePlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder3 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_4;
      ImageView picturePlaceholder4 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder4 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_5;
      ImageView picturePlaceholder5 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder5 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_6;
      ImageView picturePlaceholder6 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder6 == null) {
        break missingId;
      }

      // The root is the shimmer container, so it is cast rather than searched for; a root of any
      // other type throws ClassCastException here, before the toolbar lookup.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      // The toolbar is checked last, after the cast. The order only decides which id gets reported
      // when several views are missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as shimmerViewContainer.
      return new ActivityContestShimmerPlaceholderBinding((ShimmerFrameLayout) rootView,
          addConstraintLayout, backButton, constraintLayout, contestCoordinatorLayout,
          contestDescription1, contestDescription2, contestDescription3, contestDescription4,
          contestFrom, contestLikeBg, contestParticipateButton, contestThreeDot, contestTitle,
          contestWinners, picturePlaceholder1, picturePlaceholder2, picturePlaceholder3,
          picturePlaceholder4, picturePlaceholder5, picturePlaceholder6, shimmerViewContainer,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks a required view, and no binding
    // object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
