/*
 * Binds the activity_paywall layout to typed fields for its back button, header, paywall
 * container, waiting overlay and waiting image. Either inflate overload produces the layout's root
 * and passes it to bind, which checks the five ids in order and stops at the first missing one.
 * With all five found, the private constructor stores them under the ConstraintLayout root
 * returned by getRoot; otherwise bind throws a NullPointerException naming the missing id.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityPaywallBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final View header;

  public final ConstraintLayout paywallContainer;

  public final HoldAllClicksRelativeLayout waitingProgress;

  public final SimpleDraweeView waitingProgressImage;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private ActivityPaywallBinding(ConstraintLayout rootView,
      ImageView backButton, View header,
      ConstraintLayout paywallContainer,
      HoldAllClicksRelativeLayout waitingProgress,
      SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.paywallContainer = paywallContainer;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPaywallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPaywallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaywallBinding bind(View rootView) {
    // Keeps the most recent id tried so the message below can name it.
    int id;
    // Breaking from this block skips the return and falls through to the throw.
    missingId: {
      // Order matters for reporting: with back_button and waiting_progress both absent,
      // back_button is named.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paywall_container;
      ConstraintLayout paywallContainer = ViewBindings.findChildViewById(rootView, id);
      if (paywallContainer == null) {
        break missingId;
      }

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

      // The root is cast without a check and throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityPaywallBinding((ConstraintLayout) rootView, backButton, header,
          paywallContainer, waitingProgress, waitingProgressImage);
    }
    // If waiting_progress_image is absent, id is R.id.waiting_progress_image and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
