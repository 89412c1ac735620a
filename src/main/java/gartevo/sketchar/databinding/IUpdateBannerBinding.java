/*
 * Ties the views of the i_update_banner layout to typed fields: inflate builds the layout and
 * hands its root to bind, and bind looks up each required child by id, then either returns a
 * binding holding them or throws naming the first one not found. The root ConstraintLayout is also
 * exposed as newversionMessageContainer, so both fields point at one view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IUpdateBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView newversionBg;

  @NonNull
  public final TextView newversionMessage;

  @NonNull
  public final ConstraintLayout newversionMessageContainer;

  @NonNull
  public final TextView newversionUpdate;

  private IUpdateBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView newversionBg,
      @NonNull TextView newversionMessage, @NonNull ConstraintLayout newversionMessageContainer,
      @NonNull TextView newversionUpdate) {
    this.rootView = rootView;
    this.newversionBg = newversionBg;
    this.newversionMessage = newversionMessage;
    this.newversionMessageContainer = newversionMessageContainer;
    this.newversionUpdate = newversionUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IUpdateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IUpdateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the root still
    // comes back on its own; attachment, if asked, happens next, so a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.i_update_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IUpdateBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Children are checked in a fixed order (bg, message, update), and any null jumps past the
    // return to the throw below with id still set to that child.
    missingId: {
      id = R.id.newversion_bg;
      CardView newversionBg = ViewBindings.findChildViewById(rootView, id);
      if (newversionBg == null) {
        break missingId;
      }

      id = R.id.newversion_message;
      TextView newversionMessage = ViewBindings.findChildViewById(rootView, id);
      if (newversionMessage == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout newversionMessageContainer = (ConstraintLayout) rootView;

      id = R.id.newversion_update;
      TextView newversionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (newversionUpdate == null) {
        break missingId;
      }

      return new IUpdateBannerBinding((ConstraintLayout) rootView, newversionBg, newversionMessage,
          newversionMessageContainer, newversionUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
