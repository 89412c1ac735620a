/*
 * Binds the banner_purchase_with_tumbler layout: a ConstraintLayout root with five required
 * children (a CardView, an ImageView, two TextViews and a SwitchCompat). inflate builds the tree
 * and passes it to bind, which can also take an already inflated tree. Unlike the lookups,
 * purchaseBannerContainer is the root itself, so getRoot and that field return the same object.
 * bind either fills every field or throws a NullPointerException naming the first missing child.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class BannerPurchaseWithTumblerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView purchaseBanner;

  @NonNull
  public final ImageView purchaseBannerBackground;

  /**
   * Same object as rootView, not a separately found child, so it is non-null whenever the binding
   * exists.
   */
  @NonNull
  public final ConstraintLayout purchaseBannerContainer;

  @NonNull
  public final TextView purchaseBannerSubtitle;

  @NonNull
  public final SwitchCompat purchaseBannerSwitch;

  @NonNull
  public final TextView purchaseBannerTitle;

  /**
   * Private, so only bind creates instances, after every child lookup has succeeded.
   */
  private BannerPurchaseWithTumblerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView purchaseBanner, @NonNull ImageView purchaseBannerBackground,
      @NonNull ConstraintLayout purchaseBannerContainer,
      @NonNull TextView purchaseBannerSubtitle, @NonNull SwitchCompat purchaseBannerSwitch,
      @NonNull TextView purchaseBannerTitle) {
    this.rootView = rootView;
    this.purchaseBanner = purchaseBanner;
    this.purchaseBannerBackground = purchaseBannerBackground;
    this.purchaseBannerContainer = purchaseBannerContainer;
    this.purchaseBannerSubtitle = purchaseBannerSubtitle;
    this.purchaseBannerSwitch = purchaseBannerSwitch;
    this.purchaseBannerTitle = purchaseBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerPurchaseWithTumblerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the banner is returned detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPurchaseWithTumblerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only for layout params; addView below attaches,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.banner_purchase_with_tumbler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerPurchaseWithTumblerBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw with id holding the ID whose lookup failed.
    missingId: {
      id = R.id.purchase_banner;
      // findChildViewById searches only below the root, which is why the root cannot be found by
      // ID the same way, and it returns null when the root is not a ViewGroup.
      CardView purchaseBanner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBanner == null) {
        break missingId;
      }

      id = R.id.purchase_banner_background;
      ImageView purchaseBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerBackground == null) {
        break missingId;
      }

      // The root layout itself serves as the banner container.
      ConstraintLayout purchaseBannerContainer = (ConstraintLayout) rootView;

      // The container cast above runs before these three lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException there, after only two children were checked.
      id = R.id.purchase_banner_subtitle;
      TextView purchaseBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.purchase_banner_switch;
      // A view with this ID that is not a SwitchCompat fails the type check on assignment with
      // ClassCastException.
      SwitchCompat purchaseBannerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerSwitch == null) {
        break missingId;
      }

      id = R.id.purchase_banner_title;
      TextView purchaseBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerTitle == null) {
        break missingId;
      }

      // This cast already succeeded when the container was assigned, so it cannot fail here.
      return new BannerPurchaseWithTumblerBinding((ConstraintLayout) rootView, purchaseBanner,
          purchaseBannerBackground, purchaseBannerContainer, purchaseBannerSubtitle,
          purchaseBannerSwitch, purchaseBannerTitle);
    }
    // getResourceName turns the stored ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
