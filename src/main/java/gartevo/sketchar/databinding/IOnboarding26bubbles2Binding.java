/*
 * Gives typed access to the views of the i_onboarding2_6bubbles2 layout, either by inflating it or
 * by binding a view tree that already exists. Both inflate overloads end in bind, which looks up
 * seven child views by id and throws a NullPointerException naming the first one it cannot find.
 * All fields are final and set once by the private constructor. Only bind calls that constructor,
 * so every instance has all seven children present.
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

public final class IOnboarding26bubbles2Binding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, cast to HoldAllClicksConstraintLayout,
   * and getRoot returns it unchanged.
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

  private IOnboarding26bubbles2Binding(@NonNull HoldAllClicksConstraintLayout rootView,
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
   * Inflates with no parent, so the layout's root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static IOnboarding26bubbles2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding26bubbles2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets a given parent still shape the layout
    // params while attaching depends only on attachToParent. A true flag with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.i_onboarding2_6bubbles2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding26bubbles2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest
    // one. For example, a tree lacking both onboarding_next and onboarding_title reports
    // onboarding_next, and onboarding_title is never searched.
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

      // The root is cast only after every child has been found, so a root of another type raises
      // ClassCastException instead of the missing-id error.
      return new IOnboarding26bubbles2Binding((HoldAllClicksConstraintLayout) rootView, guideline11,
          onboardingBackButton, onboardingCategoriesList, onboardingHeader, onboardingNext,
          onboardingTitle, onboardingTopCounter);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like ":id/onboarding_top_counter" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
