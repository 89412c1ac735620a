/*
 * Binds the views of the activity_growthplan layout to typed final fields, so callers do not look
 * them up by id again. Both inflate overloads lead into bind. bind finds the five required
 * children in a fixed order and either builds the instance or throws, naming the first id it could
 * not find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityGrowthplanBinding implements ViewBinding {
  /**
   * The layout root, kept private so callers reach it only through getRoot, whose return type is
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView arbrSelectPopup;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  @NonNull
  public final FragmentContainerView growthPlanNavHostFragment;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Private, so every instance comes from bind after all five views were found; each field is
   * assigned once here and never changes.
   */
  private ActivityGrowthplanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView arbrSelectPopup, @NonNull ImageView backButton,
      @NonNull ProgressBar circularProgressBarLong,
      @NonNull FragmentContainerView growthPlanNavHostFragment,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.arbrSelectPopup = arbrSelectPopup;
    this.backButton = backButton;
    this.circularProgressBarLong = circularProgressBarLong;
    this.growthPlanNavHostFragment = growthPlanNavHostFragment;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrowthplanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrowthplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but always false, so it can build layout params that suit
    // the parent without attaching; attaching is done separately below. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_growthplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrowthplanBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null, the break leaves id
    // holding exactly that view's id for the message after the block.
    missingId: {
      id = R.id.arbr_select_popup;
      ComposeView arbrSelectPopup = ViewBindings.findChildViewById(rootView, id);
      if (arbrSelectPopup == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.growthPlanNavHostFragment;
      FragmentContainerView growthPlanNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (growthPlanNavHostFragment == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGrowthplanBinding((ConstraintLayout) rootView, arbrSelectPopup, backButton,
          circularProgressBarLong, growthPlanNavHostFragment, waitingProgressLong);
    }
    // getResourceName gives the full package:type/entry name, so a missing back button yields a
    // message ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
