/*
 * Wraps the activity_chooseartwork_popup layout, whose only bound view is its CardView root; there
 * are no child lookups, so bind only checks for null and casts.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class ActivityChooseartworkPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ActivityChooseartworkPopupBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseartworkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseartworkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chooseartwork_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseartworkPopupBinding bind(@NonNull View rootView) {
    // The other bindings report a missing view by its resource name, but a null root here gets a
    // message of just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a CardView.
    return new ActivityChooseartworkPopupBinding((CardView) rootView);
  }
}
