/*
 * Binds the i_newartwork_info_about_commission layout to typed fields: a background view, five
 * text lines and two helper views. Either inflate overload inflates the layout unattached,
 * optionally adds it to the given parent, and hands the root to bind. bind resolves each child by
 * id in declaration order and returns a binding only if all are present. Otherwise it throws,
 * naming the first id that could not be found.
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

public final class INewartworkInfoAboutCommissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the two helper fields.
   */
  @NonNull
  public final View iNewartworkInfoAboutBg;

  @NonNull
  public final TextView iNewartworkInfoAboutLine1;

  @NonNull
  public final TextView iNewartworkInfoAboutLine2;

  @NonNull
  public final TextView iNewartworkInfoAboutLine3;

  @NonNull
  public final TextView iNewartworkInfoAboutLine5;

  @NonNull
  public final TextView iNewartworkInfoAboutLine6;

  @NonNull
  public final View iNewartworkInfoHelper;

  @NonNull
  public final View iNewartworkInfoHelper2;

  /**
   * Private: bind is the only way to create an instance, and it does so only after checking every
   * reference for null.
   */
  private INewartworkInfoAboutCommissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iNewartworkInfoAboutBg, @NonNull TextView iNewartworkInfoAboutLine1,
      @NonNull TextView iNewartworkInfoAboutLine2, @NonNull TextView iNewartworkInfoAboutLine3,
      @NonNull TextView iNewartworkInfoAboutLine5, @NonNull TextView iNewartworkInfoAboutLine6,
      @NonNull View iNewartworkInfoHelper, @NonNull View iNewartworkInfoHelper2) {
    this.rootView = rootView;
    this.iNewartworkInfoAboutBg = iNewartworkInfoAboutBg;
    this.iNewartworkInfoAboutLine1 = iNewartworkInfoAboutLine1;
    this.iNewartworkInfoAboutLine2 = iNewartworkInfoAboutLine2;
    this.iNewartworkInfoAboutLine3 = iNewartworkInfoAboutLine3;
    this.iNewartworkInfoAboutLine5 = iNewartworkInfoAboutLine5;
    this.iNewartworkInfoAboutLine6 = iNewartworkInfoAboutLine6;
    this.iNewartworkInfoHelper = iNewartworkInfoHelper;
    this.iNewartworkInfoHelper2 = iNewartworkInfoHelper2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root holds all the bound children; this is the view to place on screen.
    return rootView;
  }

  @NonNull
  public static INewartworkInfoAboutCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static INewartworkInfoAboutCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind needs. Passing
    // parent still lets LayoutInflater create layout params that suit that parent.
    View root = inflater.inflate(R.layout.i_newartwork_info_about_commission, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. Any other view type fails the cast in
   * the return statement with ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static INewartworkInfoAboutCommissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    missingId: {
      // For example, if line2 and line5 were both absent, the break at line2 fires first and only
      // that id reaches the message.
      id = R.id.i_newartwork_info_about_bg;
      View iNewartworkInfoAboutBg = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutBg == null) {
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

      id = R.id.i_newartwork_info_about_line3;
      TextView iNewartworkInfoAboutLine3 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutLine3 == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_about_line5;
      TextView iNewartworkInfoAboutLine5 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutLine5 == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_about_line6;
      TextView iNewartworkInfoAboutLine6 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoAboutLine6 == null) {
        break missingId;
      }

      id = R.id.i_newartwork_info_helper;
      View iNewartworkInfoHelper = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoHelper == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means every field is non-null.
      id = R.id.i_newartwork_info_helper2;
      View iNewartworkInfoHelper2 = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoHelper2 == null) {
        break missingId;
      }

      return new INewartworkInfoAboutCommissionBinding((ConstraintLayout) rootView,
          iNewartworkInfoAboutBg, iNewartworkInfoAboutLine1, iNewartworkInfoAboutLine2,
          iNewartworkInfoAboutLine3, iNewartworkInfoAboutLine5, iNewartworkInfoAboutLine6,
          iNewartworkInfoHelper, iNewartworkInfoHelper2);
    }
    // Turns the id at which the lookup stopped into its resource name, so the exception shows a
    // readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause. Binding a layout that lacks
    // one of these ids fails at runtime here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
