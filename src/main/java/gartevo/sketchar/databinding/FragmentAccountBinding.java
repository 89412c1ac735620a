/*
 * Binds the fragment_account layout, a ConstraintLayout root with a ComposeView for account
 * content, header and footer views, and a waiting overlay with an image. Both inflate overloads
 * pass the inflated root to bind, which checks five child IDs in order and throws on the first one
 * that is missing. Unlike the other children, accountMaincontainer is never looked up. It is the
 * same object as the root, so getRoot and accountMaincontainer always return one view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountMaincontainer;

  /**
   * Host for Compose content inside this view tree; the binding only finds it and does not set its
   * content.
   */
  @NonNull
  public final ComposeView composeAccount;

  /**
   * Typed as a plain View, so any view class placed at this ID satisfies bind.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountMaincontainer, @NonNull ComposeView composeAccount,
      @NonNull View footer, @NonNull View header,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.accountMaincontainer = accountMaincontainer;
    this.composeAccount = composeAccount;
    this.footer = footer;
    this.header = header;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; with false the root of fragment_account
    // is returned, not parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the account main container.
      ConstraintLayout accountMaincontainer = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      id = R.id.compose_account;
      ComposeView composeAccount = ViewBindings.findChildViewById(rootView, id);
      if (composeAccount == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      // Must be the app's click-holding RelativeLayout class, or the assignment fails with a cast
      // error.
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // Passing the root both as rootView and as accountMaincontainer is what makes the two fields
      // refer to the same view.
      return new FragmentAccountBinding((ConstraintLayout) rootView, accountMaincontainer,
          composeAccount, footer, header, waitingProgress, waitingProgressImage);
    }
    // Turns the ID of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
