/*
 * Binds the i_onboarding2_4skill layout: a guideline, back button, header, title, top counter and
 * four checkable skill options. The inflate overloads create the view tree and pass it to bind.
 * bind also works on any tree built from that layout. It searches for the nine required children
 * in a fixed order and throws on the first absent one. Otherwise it builds the binding through the
 * private constructor, and the binding then exposes each child as a final field and the root
 * through getRoot.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding24skillBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * The guideline places other views but draws nothing. bind still treats it as required.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  /**
   * The four skill options are all CheckableTextView and map to the ids onboarding_skill_good,
   * _juststarted, _notsure and _pro.
   */
  @NonNull
  public final CheckableTextView onboardingSkillGood;

  @NonNull
  public final CheckableTextView onboardingSkillJuststarted;

  @NonNull
  public final CheckableTextView onboardingSkillNotsure;

  @NonNull
  public final CheckableTextView onboardingSkillPro;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  /**
   * This has ten parameters, the root plus nine children. It is private, so every instance comes
   * from bind with all of them non-null.
   */
  private IOnboarding24skillBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull ImageView onboardingBackButton,
      @NonNull View onboardingHeader, @NonNull CheckableTextView onboardingSkillGood,
      @NonNull CheckableTextView onboardingSkillJuststarted,
      @NonNull CheckableTextView onboardingSkillNotsure,
      @NonNull CheckableTextView onboardingSkillPro, @NonNull TextView onboardingTitle,
      @NonNull TextView onboardingTopCounter) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingSkillGood = onboardingSkillGood;
    this.onboardingSkillJuststarted = onboardingSkillJuststarted;
    this.onboardingSkillNotsure = onboardingSkillNotsure;
    this.onboardingSkillPro = onboardingSkillPro;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding24skillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment are used, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding24skillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only provides layout params, and the
    // optional addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.i_onboarding2_4skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding24skillBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups start with guideline11. A layout missing both it and the title reports
      // guideline11.
      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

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

      // The skill options are checked in the order good, juststarted, notsure, pro. If juststarted
      // and pro are both missing, the error names onboarding_skill_juststarted.
      id = R.id.onboarding_skill_good;
      CheckableTextView onboardingSkillGood = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkillGood == null) {
        break missingId;
      }

      id = R.id.onboarding_skill_juststarted;
      CheckableTextView onboardingSkillJuststarted = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkillJuststarted == null) {
        break missingId;
      }

      id = R.id.onboarding_skill_notsure;
      CheckableTextView onboardingSkillNotsure = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkillNotsure == null) {
        break missingId;
      }

      id = R.id.onboarding_skill_pro;
      CheckableTextView onboardingSkillPro = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkillPro == null) {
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

      // The nine found views are passed in constructor order. The root must be a
      // HoldAllClicksConstraintLayout, or the cast throws ClassCastException.
      return new IOnboarding24skillBinding((HoldAllClicksConstraintLayout) rootView, guideline11,
          onboardingBackButton, onboardingHeader, onboardingSkillGood, onboardingSkillJuststarted,
          onboardingSkillNotsure, onboardingSkillPro, onboardingTitle, onboardingTopCounter);
    }
    // The failing id is converted to its resource name, so the NullPointerException message names
    // the missing child rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
