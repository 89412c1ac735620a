/*
 * Wraps the inflated activity_account layout, whose root is a ConstraintLayout, and exposes its
 * required child views as public final fields fixed at construction. Both inflate overloads end in
 * bind, and bind can also be called on a view tree that already exists. bind resolves each
 * required child by id before building the object, so an instance never holds a null view; a
 * missing child makes it throw instead.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView accountFragment;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout accountMaincontainer;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView accountFragment,
      @NonNull ConstraintLayout accountMaincontainer,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.accountFragment = accountFragment;
    this.accountMaincontainer = accountMaincontainer;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params and is told not to attach;
    // when attachToParent is true the add happens next, and a null parent then makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_fragment;
      FragmentContainerView accountFragment = ViewBindings.findChildViewById(rootView, id);
      if (accountFragment == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, and the cast throws ClassCastException if
      // the root is some other type.
      ConstraintLayout accountMaincontainer = (ConstraintLayout) rootView;

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      return new ActivityAccountBinding((ConstraintLayout) rootView, accountFragment,
          accountMaincontainer, waitingProgress, waitingProgressImage);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
