/*
 * Gives typed access to the views of i_newartwork_info_about_nft_is_coming: a background, a text
 * view named as a button, two text lines and two helpers. The inflate overloads inflate the layout
 * without attaching it, add it to the parent when asked, and then call bind, which checks each id
 * in turn. A binding is returned only when all six children are found and the root can be cast to
 * ConstraintLayout.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class INewartworkInfoAboutNftIsComingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View iNewartworkInfoAboutBg;

  /**
   * Typed as TextView, so TextView methods apply to it directly without a cast.
   */
  @NonNull
  public final TextView iNewartworkInfoAboutButton;

  @NonNull
  public final TextView iNewartworkInfoAboutLine1;

  @NonNull
  public final TextView iNewartworkInfoAboutLine2;

  @NonNull
  public final View iNewartworkInfoHelper;

  @NonNull
  public final View iNewartworkInfoHelper2;

  /**
   * Stores the references only. It does no checks of its own and relies on bind to pass non-null
   * views.
   */
  private INewartworkInfoAboutNftIsComingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iNewartworkInfoAboutBg, @NonNull TextView iNewartworkInfoAboutButton,
      @NonNull TextView iNewartworkInfoAboutLine1, @NonNull TextView iNewartworkInfoAboutLine2,
      @NonNull View iNewartworkInfoHelper, @NonNull View iNewartworkInfoHelper2) {
    this.rootView = rootView;
    this.iNewartworkInfoAboutBg = iNewartworkInfoAboutBg;
    this.iNewartworkInfoAboutButton = iNewartworkInfoAboutButton;
    this.iNewartworkInfoAboutLine1 = iNewartworkInfoAboutLine1;
    this.iNewartworkInfoAboutLine2 = iNewartworkInfoAboutLine2;
    this.iNewartworkInfoHelper = iNewartworkInfoHelper;
    this.iNewartworkInfoHelper2 = iNewartworkInfoHelper2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received as rootView.
    return rootView;
  }

  @NonNull
  public static INewartworkInfoAboutNftIsComingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static INewartworkInfoAboutNftIsComingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, not the parent;
    // the parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.i_newartwork_info_about_nft_is_coming, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout. A root of another type, or one missing any
   * of the six ids, makes this method throw instead of returning.
   */
  @NonNull
  public static INewartworkInfoAboutNftIsComingBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    missingId: {
      // The background is checked first, so if it is absent, its id is reported even when later
      // views are also absent.
      id = R.id.i_newartwork_info_about_bg;
      View iNewartworkInfoAboutBg = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutBg == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_about_button;
      TextView iNewartworkInfoAboutButton = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutButton == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_about_line1;
      TextView iNewartworkInfoAboutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutLine1 == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_about_line2;
      TextView iNewartworkInfoAboutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutLine2 == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_helper;
      View iNewartworkInfoHelper = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoHelper == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_helper2;
      View iNewartworkInfoHelper2 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoHelper2 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new INewartworkInfoAboutNftIsComingBinding((ConstraintLayout) rootView,
          iNewartworkInfoAboutBg, iNewartworkInfoAboutButton, iNewartworkInfoAboutLine1,
          iNewartworkInfoAboutLine2, iNewartworkInfoHelper, iNewartworkInfoHelper2);
    }
    // For a missing button the message reads, for example, "Missing required view with ID:
    // gartevo.sketchar:id/i_newartwork_info_about_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Because the exception is unchecked, a caller sees the failure at runtime rather than at
    // compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
