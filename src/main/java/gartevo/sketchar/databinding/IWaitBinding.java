/*
 * Binds the i_wait layout, whose root is a HoldAllClicksRelativeLayout with one required
 * SimpleDraweeView child; inflate creates the view tree and bind wraps it, throwing if the image
 * child is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class IWaitBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksRelativeLayout rootView;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private IWaitBinding(@NonNull HoldAllClicksRelativeLayout rootView,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public HoldAllClicksRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so parent only shapes the layout params; the root is added
    // by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.i_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IWaitBinding bind(@NonNull View rootView) {
    // The root serves as waitingProgress too, so this cast fails with ClassCastException if bind
    // is given any other view type.
    HoldAllClicksRelativeLayout waitingProgress = (HoldAllClicksRelativeLayout) rootView;

    int id = R.id.waiting_progress_image;
    SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
    if (waitingProgressImage == null) {
      // getResourceName gives the full package:type/entry name of the id, so the message is
      // readable rather than a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IWaitBinding((HoldAllClicksRelativeLayout) rootView, waitingProgress,
        waitingProgressImage);
  }
}
