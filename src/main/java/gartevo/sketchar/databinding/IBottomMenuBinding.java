/*
 * Wraps the bottom-menu layout. Either inflate method builds the view tree and hands its root to
 * bind, which looks up twelve TextView children by resource ID and stores them in final fields of
 * a new instance. Callers then reach each menu entry through those fields and the LinearLayout
 * through getRoot. No state is shared between instances, and bind needs a tree whose root is a
 * LinearLayout containing every required ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IBottomMenuBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, so getRoot returns the concrete type without a cast at
   * call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contententryDownload;

  @NonNull
  public final TextView contestentryMove;

  @NonNull
  public final TextView openOnOpensea;

  @NonNull
  public final TextView openOnRarible;

  @NonNull
  public final TextView publishFromDevice;

  @NonNull
  public final TextView publishFromGallery;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView userEdit;

  @NonNull
  public final TextView userLogout;

  @NonNull
  public final TextView userShare;

  @NonNull
  public final TextView userShareCurrent;

  @NonNull
  public final TextView userShareText;

  /**
   * Private, so instances come only from bind, which finds every argument in the tree before it is
   * stored.
   */
  private IBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contententryDownload, @NonNull TextView contestentryMove,
      @NonNull TextView openOnOpensea, @NonNull TextView openOnRarible,
      @NonNull TextView publishFromDevice, @NonNull TextView publishFromGallery,
      @NonNull TextView settings, @NonNull TextView userEdit, @NonNull TextView userLogout,
      @NonNull TextView userShare, @NonNull TextView userShareCurrent,
      @NonNull TextView userShareText) {
    this.rootView = rootView;
    this.contententryDownload = contententryDownload;
    this.contestentryMove = contestentryMove;
    this.openOnOpensea = openOnOpensea;
    this.openOnRarible = openOnRarible;
    this.publishFromDevice = publishFromDevice;
    this.publishFromGallery = publishFromGallery;
    this.settings = settings;
    this.userEdit = userEdit;
    this.userLogout = userLogout;
    this.userShare = userShare;
    this.userShareCurrent = userShareCurrent;
    this.userShareText = userShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The false
    // flag defers attaching to the step below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.i_bottom_menu, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a search returns null the break
    // leaves id naming that missing view. Lookups run in a fixed order and only the first absent
    // one is reported; for example, if settings is the first missing child, id equals
    // R.id.settings at the break.
    missingId: {
      id = R.id.contententry_download;
      TextView contententryDownload = ViewBindings.findChildViewById(rootView, id);
      if (contententryDownload == null) {
        break missingId;
      }

      id = R.id.contestentry_move;
      TextView contestentryMove = ViewBindings.findChildViewById(rootView, id);
      if (contestentryMove == null) {
        break missingId;
      }

      id = R.id.open_on_opensea;
      TextView openOnOpensea = ViewBindings.findChildViewById(rootView, id);
      if (openOnOpensea == null) {
        break missingId;
      }

      id = R.id.open_on_rarible;
      TextView openOnRarible = ViewBindings.findChildViewById(rootView, id);
      if (openOnRarible == null) {
        break missingId;
      }

      id = R.id.publish_from_device;
      TextView publishFromDevice = ViewBindings.findChildViewById(rootView, id);
      if (publishFromDevice == null) {
        break missingId;
      }

      id = R.id.publish_from_gallery;
      TextView publishFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (publishFromGallery == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.user_edit;
      TextView userEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEdit == null) {
        break missingId;
      }

      id = R.id.user_logout;
      TextView userLogout = ViewBindings.findChildViewById(rootView, id);
      if (userLogout == null) {
        break missingId;
      }

      id = R.id.user_share;
      TextView userShare = ViewBindings.findChildViewById(rootView, id);
      if (userShare == null) {
        break missingId;
      }

      id = R.id.user_share_current;
      TextView userShareCurrent = ViewBindings.findChildViewById(rootView, id);
      if (userShareCurrent == null) {
        break missingId;
      }

      id = R.id.user_share_text;
      TextView userShareText = ViewBindings.findChildViewById(rootView, id);
      if (userShareText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new IBottomMenuBinding((LinearLayout) rootView, contententryDownload,
          contestentryMove, openOnOpensea, openOnRarible, publishFromDevice, publishFromGallery,
          settings, userEdit, userLogout, userShare, userShareCurrent, userShareText);
    }
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // in a separate namespace. getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
