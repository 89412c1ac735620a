/*
 * Wraps the i_onboarding2_6bubbles_item layout, whose root is itself a CheckableTextView. bind
 * casts that root and makes no child lookups, so text and getRoot() return the same view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;

public final class IOnboarding26bubblesItemBinding implements ViewBinding {
  @NonNull
  private final CheckableTextView rootView;

  @NonNull
  public final CheckableTextView text;

  private IOnboarding26bubblesItemBinding(@NonNull CheckableTextView rootView,
      @NonNull CheckableTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding26bubblesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding26bubblesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.i_onboarding2_6bubbles_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding26bubblesItemBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case and there is no id to
    // report. A root of another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckableTextView text = (CheckableTextView) rootView;

    return new IOnboarding26bubblesItemBinding((CheckableTextView) rootView, text);
  }
}
