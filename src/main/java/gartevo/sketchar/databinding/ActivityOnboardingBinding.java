/*
 * Binds the activity_onboarding layout: it finds six required child views under a ConstraintLayout
 * root and keeps them in final fields. The two inflate methods create the root and then delegate
 * to bind, which checks the children in a fixed order. bind throws on the first child it cannot
 * find, naming that child, so no partly filled instance is ever returned.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.FontFitTextView;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Private; getRoot() is the only way out, returning the same ConstraintLayout that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final FontFitTextView onboardingButtonNext;

  @NonNull
  public final TextView onboardingButtonSkip;

  @NonNull
  public final TextView onboardingButtonSkipSmall;

  @NonNull
  public final EasyVideoPlayer onboardingVideobg;

  @NonNull
  public final ViewPager2 onboardingViewpager;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View footer,
      @NonNull FontFitTextView onboardingButtonNext, @NonNull TextView onboardingButtonSkip,
      @NonNull TextView onboardingButtonSkipSmall, @NonNull EasyVideoPlayer onboardingVideobg,
      @NonNull ViewPager2 onboardingViewpager) {
    this.rootView = rootView;
    this.footer = footer;
    this.onboardingButtonNext = onboardingButtonNext;
    this.onboardingButtonSkip = onboardingButtonSkip;
    this.onboardingButtonSkipSmall = onboardingButtonSkipSmall;
    this.onboardingVideobg = onboardingVideobg;
    this.onboardingViewpager = onboardingViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root is returned detached, for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while leaving attachToParent false lets the root pick up layout
    // params sized for that parent. The separate addView keeps the attach decision here, and that
    // call requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error path,
    // with id still set to the failing resource. For example, when onboarding_button_skip_small is
    // absent, footer, onboarding_button_next and onboarding_button_skip are found, id becomes
    // R.id.onboarding_button_skip_small, and the break skips the video and pager lookups.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.onboarding_button_next;
      FontFitTextView onboardingButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonNext == null) {
        break missingId;
      }

      id = R.id.onboarding_button_skip;
      TextView onboardingButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_button_skip_small;
      TextView onboardingButtonSkipSmall = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButtonSkipSmall == null) {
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

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, footer,
          onboardingButtonNext, onboardingButtonSkip, onboardingButtonSkipSmall, onboardingVideobg,
          onboardingViewpager);
    }
    // Resolves the stored id to its full resource name so the exception message points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
