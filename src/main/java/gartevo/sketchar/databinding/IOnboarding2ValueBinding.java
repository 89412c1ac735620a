/*
 * Gives typed access to the nine required child views of the i_onboarding2_value layout: back and
 * next controls, a header, a counter, title and subtitle texts, a card, a constraint barrier and
 * an ExoPlayer StyledPlayerView. inflate creates the layout, optionally under a parent, and hands
 * its root to bind. bind looks up every view by id, stops at the first one missing and throws a
 * NullPointerException naming it. Fields are final and set only through the private constructor,
 * so every reference in a returned instance is non-null.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.LowerCaseTextView;

public final class IOnboarding2ValueBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ConstraintLayout because bind casts the inflated root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  /**
   * A LowerCaseTextView, not a plain TextView, so its declared type here must match the layout for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final LowerCaseTextView onboardingNext;

  @NonNull
  public final TextView onboardingTopCounter;

  /**
   * A Barrier only positions views and draws nothing itself, yet bind still fails if it is absent
   * from the layout.
   */
  @NonNull
  public final Barrier valueBarrier;

  @NonNull
  public final CardView valueCardView;

  @NonNull
  public final TextView valueSubtitle;

  @NonNull
  public final TextView valueTitle;

  /**
   * Player surface from ExoPlayer's UI library; nothing in this class attaches a player to it.
   */
  @NonNull
  public final StyledPlayerView valueVideo;

  /**
   * Private, so callers must go through bind and its checks.
   */
  private IOnboarding2ValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onboardingBackButton, @NonNull View onboardingHeader,
      @NonNull LowerCaseTextView onboardingNext, @NonNull TextView onboardingTopCounter,
      @NonNull Barrier valueBarrier, @NonNull CardView valueCardView,
      @NonNull TextView valueSubtitle, @NonNull TextView valueTitle,
      @NonNull StyledPlayerView valueVideo) {
    this.rootView = rootView;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingNext = onboardingNext;
    this.onboardingTopCounter = onboardingTopCounter;
    this.valueBarrier = valueBarrier;
    this.valueCardView = valueCardView;
    this.valueSubtitle = valueSubtitle;
    this.valueTitle = valueTitle;
    this.valueVideo = valueVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are ignored and the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static IOnboarding2ValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is always the layout root, then calls
   * addView only if attachToParent is true.
   */
  @NonNull
  public static IOnboarding2ValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_onboarding2_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from onboarding_back_button to value_video. If only value_card_view and
   * value_video were missing, the message would name value_card_view, because it is checked first.
   */
  @NonNull
  public static IOnboarding2ValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.onboarding_back_button;
      ImageView onboardingBackButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackButton == null) {
        break missingId;
      }

      id = R.id.onboarding_header;
      View onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      id = R.id.onboarding_next;
      LowerCaseTextView onboardingNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNext == null) {
        break missingId;
      }

      id = R.id.onboarding_top_counter;
      TextView onboardingTopCounter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTopCounter == null) {
        break missingId;
      }

      id = R.id.value_barrier;
      Barrier valueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrier == null) {
        break missingId;
      }

      id = R.id.value_card_view;
      CardView valueCardView = ViewBindings.findChildViewById(rootView, id);
      if (valueCardView == null) {
        break missingId;
      }

      id = R.id.value_subtitle;
      TextView valueSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (valueSubtitle == null) {
        break missingId;
      }

      id = R.id.value_title;
      TextView valueTitle = ViewBindings.findChildViewById(rootView, id);
      if (valueTitle == null) {
        break missingId;
      }

      id = R.id.value_video;
      StyledPlayerView valueVideo = ViewBindings.findChildViewById(rootView, id);
      if (valueVideo == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is some other view type.
      return new IOnboarding2ValueBinding((ConstraintLayout) rootView, onboardingBackButton,
          onboardingHeader, onboardingNext, onboardingTopCounter, valueBarrier, valueCardView,
          valueSubtitle, valueTitle, valueVideo);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
