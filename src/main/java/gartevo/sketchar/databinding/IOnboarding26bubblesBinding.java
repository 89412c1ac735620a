/*
 * Gives typed access to the views of the i_onboarding2_6bubbles layout. It has the same seven
 * children, lookup order and failure behaviour as IOnboarding26bubbles2Binding and differs only in
 * the layout resource it inflates. bind searches the ids one by one and throws a
 * NullPointerException naming the first missing id. Only after every child is found does it cast
 * the root and call the private constructor. As a result, an instance never exists with a missing
 * view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;
import gartevo.sketchar.view.LowerCaseTextView;

public final class IOnboarding26bubblesBinding implements ViewBinding {
  /**
   * This is the view handed to bind, typed as HoldAllClicksConstraintLayout. getRoot returns this
   * field and not a child.
   */
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final RecyclerView onboardingCategoriesList;

  @NonNull
  public final View onboardingHeader;

  @NonNull
  public final LowerCaseTextView onboardingNext;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  private IOnboarding26bubblesBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull ImageView onboardingBackButton,
      @NonNull RecyclerView onboardingCategoriesList, @NonNull View onboardingHeader,
      @NonNull LowerCaseTextView onboardingNext, @NonNull TextView onboardingTitle,
      @NonNull TextView onboardingTopCounter) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingCategoriesList = onboardingCategoriesList;
    this.onboardingHeader = onboardingHeader;
    this.onboardingNext = onboardingNext;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflation: there is no parent, so no parent layout params apply and
   * nothing is attached.
   */
  @NonNull
  public static IOnboarding26bubblesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding26bubblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is a separate addView call made only when
    // attachToParent is true, which means a parent must be supplied in that case.
    View root = inflater.inflate(R.layout.i_onboarding2_6bubbles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding26bubblesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // The first failed lookup leaves the block, so later ids are not searched. With
    // onboarding_back_button missing, the search stops at that second lookup and the message names
    // onboarding_back_button.
    missingId: {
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

      id = R.id.onboarding_categories_list;
      RecyclerView onboardingCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCategoriesList == null) {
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

      // Casting the root last means a wrong root type throws ClassCastException only once all
      // seven children have been found.
      return new IOnboarding26bubblesBinding((HoldAllClicksConstraintLayout) rootView, guideline11,
          onboardingBackButton, onboardingCategoriesList, onboardingHeader, onboardingNext,
          onboardingTitle, onboardingTopCounter);
    }
    // The recorded id is turned into its full resource name, so the exception text identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
