/*
 * Binds the i_onboarding2_2why layout, a screen with a back button, header, title, top counter, a
 * lower-case next label and six checkable options numbered 01 to 06. The inflate overloads create
 * the tree and delegate to bind. bind requires all eleven children and stops at the first missing
 * one, throwing a NullPointerException named after its resource id. A successful bind passes every
 * view to the private constructor, which stores them in final public fields. Callers then reach
 * them directly, with getRoot returning the root layout.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;
import gartevo.sketchar.view.LowerCaseTextView;

public final class IOnboarding22whyBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  /**
   * Typed as LowerCaseTextView rather than TextView, so the next label in the layout must be that
   * class. The lookup result is assigned to this type, and a plain TextView under that id would
   * fail with ClassCastException.
   */
  @NonNull
  public final LowerCaseTextView onboardingNext;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  /**
   * The six option fields share the CheckableTextView type and are bound one-to-one to the ids
   * onboarding_what_for_01 through onboarding_what_for_06, in numeric order.
   */
  @NonNull
  public final CheckableTextView onboardingWhatFor01;

  @NonNull
  public final CheckableTextView onboardingWhatFor02;

  @NonNull
  public final CheckableTextView onboardingWhatFor03;

  @NonNull
  public final CheckableTextView onboardingWhatFor04;

  @NonNull
  public final CheckableTextView onboardingWhatFor05;

  @NonNull
  public final CheckableTextView onboardingWhatFor06;

  /**
   * Reachable only through bind, which passes a non-null view for each of the twelve parameters.
   */
  private IOnboarding22whyBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull ImageView onboardingBackButton, @NonNull View onboardingHeader,
      @NonNull LowerCaseTextView onboardingNext, @NonNull TextView onboardingTitle,
      @NonNull TextView onboardingTopCounter, @NonNull CheckableTextView onboardingWhatFor01,
      @NonNull CheckableTextView onboardingWhatFor02,
      @NonNull CheckableTextView onboardingWhatFor03,
      @NonNull CheckableTextView onboardingWhatFor04,
      @NonNull CheckableTextView onboardingWhatFor05,
      @NonNull CheckableTextView onboardingWhatFor06) {
    this.rootView = rootView;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingNext = onboardingNext;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
    this.onboardingWhatFor01 = onboardingWhatFor01;
    this.onboardingWhatFor02 = onboardingWhatFor02;
    this.onboardingWhatFor03 = onboardingWhatFor03;
    this.onboardingWhatFor04 = onboardingWhatFor04;
    this.onboardingWhatFor05 = onboardingWhatFor05;
    this.onboardingWhatFor06 = onboardingWhatFor06;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding22whyBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding22whyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if given, only shapes the root's layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.i_onboarding2_2why, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding22whyBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The back button is looked up first. If it and any later child are both missing, only
      // onboarding_back_button is reported.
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

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_top_counter;
      TextView onboardingTopCounter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTopCounter == null) {
        break missingId;
      }

      // The six option lookups run in numeric order. If, say, options 03 and 05 are absent, the
      // error names onboarding_what_for_03 and option 05 is never checked.
      id = R.id.onboarding_what_for_01;
      CheckableTextView onboardingWhatFor01 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor01 == null) {
        break missingId;
      }

      id = R.id.onboarding_what_for_02;
      CheckableTextView onboardingWhatFor02 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor02 == null) {
        break missingId;
      }

      id = R.id.onboarding_what_for_03;
      CheckableTextView onboardingWhatFor03 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor03 == null) {
        break missingId;
      }

      id = R.id.onboarding_what_for_04;
      CheckableTextView onboardingWhatFor04 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor04 == null) {
        break missingId;
      }

      id = R.id.onboarding_what_for_05;
      CheckableTextView onboardingWhatFor05 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor05 == null) {
        break missingId;
      }

      id = R.id.onboarding_what_for_06;
      CheckableTextView onboardingWhatFor06 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWhatFor06 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Options 01 to 06 are passed
      // after the top counter, in sequence.
      return new IOnboarding22whyBinding((HoldAllClicksConstraintLayout) rootView,
          onboardingBackButton, onboardingHeader, onboardingNext, onboardingTitle,
          onboardingTopCounter, onboardingWhatFor01, onboardingWhatFor02, onboardingWhatFor03,
          onboardingWhatFor04, onboardingWhatFor05, onboardingWhatFor06);
    }
    // At this point id holds whichever lookup broke out of the block, so the name comes from the
    // failing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
