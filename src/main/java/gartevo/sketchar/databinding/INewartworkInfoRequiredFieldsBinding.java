/*
 * Binds the i_newartwork_info_required_fields layout: a background, a text line, an OK text view,
 * two subtitle text views and two helper views. As in the other bindings, inflate inflates the
 * layout unattached, attaches it to the parent only on request and calls bind. bind looks up all
 * seven children by id in a fixed order. It either returns a complete binding or throws at the
 * first absent view.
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

public final class INewartworkInfoRequiredFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View iNewartworkInfoAboutBg;

  @NonNull
  public final TextView iNewartworkInfoAboutLine1;

  @NonNull
  public final View iNewartworkInfoHelper;

  @NonNull
  public final View iNewartworkInfoHelper2;

  @NonNull
  public final TextView iNewartworkInfoOkButton;

  /**
   * Unlike the other fields, the two subtitle fields carry the uploading_artworks_required_popup
   * id prefix, and bind looks them up under exactly those ids.
   */
  @NonNull
  public final TextView uploadingArtworksRequiredPopupSubtitle;

  @NonNull
  public final TextView uploadingArtworksRequiredPopupSubtitle2;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private INewartworkInfoRequiredFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View iNewartworkInfoAboutBg, @NonNull TextView iNewartworkInfoAboutLine1,
      @NonNull View iNewartworkInfoHelper, @NonNull View iNewartworkInfoHelper2,
      @NonNull TextView iNewartworkInfoOkButton,
      @NonNull TextView uploadingArtworksRequiredPopupSubtitle,
      @NonNull TextView uploadingArtworksRequiredPopupSubtitle2) {
    this.rootView = rootView;
    this.iNewartworkInfoAboutBg = iNewartworkInfoAboutBg;
    this.iNewartworkInfoAboutLine1 = iNewartworkInfoAboutLine1;
    this.iNewartworkInfoHelper = iNewartworkInfoHelper;
    this.iNewartworkInfoHelper2 = iNewartworkInfoHelper2;
    this.iNewartworkInfoOkButton = iNewartworkInfoOkButton;
    this.uploadingArtworksRequiredPopupSubtitle = uploadingArtworksRequiredPopupSubtitle;
    this.uploadingArtworksRequiredPopupSubtitle2 = uploadingArtworksRequiredPopupSubtitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, through which the bound views are shown.
    return rootView;
  }

  @NonNull
  public static INewartworkInfoRequiredFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root starts out detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static INewartworkInfoRequiredFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, as bind expects;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.i_newartwork_info_required_fields, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. The cast happens only in the final
   * return, so a wrong root type is detected after the lookups, with ClassCastException.
   */
  @NonNull
  public static INewartworkInfoRequiredFieldsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported.
    int id;
    missingId: {
      // The order of these assignments decides which id is reported: if the background and the OK
      // view were both absent, the message would name the background.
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

      id = R.id.i_newartwork_info_ok_button;
      TextView iNewartworkInfoOkButton = ViewBindings.findChildViewById(rootView, id);
      if (iNewartworkInfoOkButton == null) {
        break missingId;
      }

      // This lookup and the next share a prefix, so the error message must be read carefully to
      // tell which of the two was absent.
      id = R.id.uploading_artworks_required_popup_subtitle;
      TextView uploadingArtworksRequiredPopupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadingArtworksRequiredPopupSubtitle == null) {
        break missingId;
      }

      id = R.id.uploading_artworks_required_popup_subtitle2;
      TextView uploadingArtworksRequiredPopupSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (uploadingArtworksRequiredPopupSubtitle2 == null) {
        break missingId;
      }

      // Every field is non-null at this point, since each null result broke out of the block
      // before reaching the return.
      return new INewartworkInfoRequiredFieldsBinding((ConstraintLayout) rootView,
          iNewartworkInfoAboutBg, iNewartworkInfoAboutLine1, iNewartworkInfoHelper,
          iNewartworkInfoHelper2, iNewartworkInfoOkButton, uploadingArtworksRequiredPopupSubtitle,
          uploadingArtworksRequiredPopupSubtitle2);
    }
    // id still holds the value from the failed lookup, so the message names exactly that view,
    // e.g. "gartevo.sketchar:id/i_newartwork_info_ok_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than a null being returned, so no caller can receive a
    // binding with an unresolved view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
