/*
 * Binds the activity_watermarktest layout, whose only bound view is its ConstraintLayout root,
 * exposed both through getRoot and as mainContainer. There are no child lookups, so this binding
 * has no missing-id path.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class ActivityWatermarktestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityWatermarktestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatermarktestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatermarktestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root view comes back for bind.
    View root = inflater.inflate(R.layout.activity_watermarktest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatermarktestBinding bind(@NonNull View rootView) {
    // This check is the only guard against null: casting null succeeds in Java, so without it a
    // null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainContainer is the root itself; a root of any other class throws ClassCastException here.
    ConstraintLayout mainContainer = (ConstraintLayout) rootView;

    return new ActivityWatermarktestBinding((ConstraintLayout) rootView, mainContainer);
  }
}
