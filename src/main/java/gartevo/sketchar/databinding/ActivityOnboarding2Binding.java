/*
 * Holds typed references to the views of the activity_onboarding2 layout so callers reach them
 * without repeated lookups. A caller can inflate the layout through either inflate method, both of
 * which end in bind, or can pass an already inflated root straight to bind. bind finds seven
 * required children under the root and fails on the first one that is absent. Only then does it
 * build the object through the private constructor, so every field of a returned instance is
 * non-null and is fixed for its lifetime.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityOnboarding2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final FragmentContainerView onboardingAccountContainer;

  @NonNull
  public final SimpleDraweeView onboardingBackground;

  @NonNull
  public final EasyVideoPlayer onboardingVideobg;

  @NonNull
  public final ViewPager2 onboardingViewpager;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private ActivityOnboarding2Binding(@NonNull ConstraintLayout rootView, @NonNull View footer,
      @NonNull FragmentContainerView onboardingAccountContainer,
      @NonNull SimpleDraweeView onboardingBackground, @NonNull EasyVideoPlayer onboardingVideobg,
      @NonNull ViewPager2 onboardingViewpager, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.footer = footer;
    this.onboardingAccountContainer = onboardingAccountContainer;
    this.onboardingBackground = onboardingBackground;
    this.onboardingVideobg = onboardingVideobg;
    this.onboardingViewpager = onboardingViewpager;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params from
    // it without adding the view. Adding happens on the next line, and only when asked. A true
    // flag with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_onboarding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboarding2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id naming the
    // child that was absent. For example, if onboarding_background is missing, footer and
    // onboarding_account_container are found first, then id holds R.id.onboarding_background and
    // the block exits, so the later four children are never searched.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.onboarding_account_container;
      FragmentContainerView onboardingAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAccountContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_background;
      SimpleDraweeView onboardingBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackground == null) {
        break missingId;
      }

      id = R.id.onboarding_videobg;
      EasyVideoPlayer onboardingVideobg = ViewBindings.findChildViewById(rootView, id);
      if (onboardingVideobg == null) {
        break missingId;
      }

      id = R.id.onboarding_viewpager;
      ViewPager2 onboardingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewpager == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven children were already found.
      return new ActivityOnboarding2Binding((ConstraintLayout) rootView, footer,
          onboardingAccountContainer, onboardingBackground, onboardingVideobg, onboardingViewpager,
          waitingProgress, waitingProgressImage);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/onboarding_background rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
