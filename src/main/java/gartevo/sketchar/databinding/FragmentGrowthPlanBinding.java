/*
 * Binds the fragment_growth_plan layout, whose FrameLayout root exposes no child views, so binding
 * reduces to a null check and a cast of the root. Both inflate methods end in bind, and getRoot
 * returns the stored FrameLayout.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class FragmentGrowthPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentGrowthPlanBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrowthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is then called on it after
   * inflation.
   */
  @NonNull
  public static FragmentGrowthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_growth_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrowthPlanBinding bind(@NonNull View rootView) {
    // Rejects a null passed despite the annotation. With no children to look up, the cast below is
    // the only other check, and it throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGrowthPlanBinding((FrameLayout) rootView);
  }
}
