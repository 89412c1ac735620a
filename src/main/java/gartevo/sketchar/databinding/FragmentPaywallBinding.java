/*
 * Binds the fragment_paywall layout: a ConstraintLayout root with a back button, a header view and
 * a nested ConstraintLayout container. inflate creates the tree and hands it to bind, which looks
 * the three children up by id in a fixed order. bind either returns a binding with every field set
 * or throws a NullPointerException naming the first id it did not find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View header;

  /**
   * A container found by id among the root's descendants, so it is a separate object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout paywallContainer;

  private FragmentPaywallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull View header, @NonNull ConstraintLayout paywallContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.paywallContainer = paywallContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, since addView is called on it. bind
   * runs after the attach.
   */
  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, if back_button is present but header is absent, the exception names header and
    // paywall_container is never searched for.
    missingId: {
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPaywallBinding((ConstraintLayout) rootView, backButton, header,
          paywallContainer);
    }
    // Converts the failing numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
