/*
 * Gives typed access to the school_lesson_item_paywall layout, which holds an offer banner, a
 * paywall banner, a card container and a nested included layout. inflate creates the layout and
 * passes the root to bind. bind looks up the four children in order and wraps the last in its own
 * binding class. The result exposes that nested binding instead of a raw view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.purchase.PaywallBanner;

public final class SchoolLessonItemPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OfferBannerView schoolOfferBanner;

  @NonNull
  public final PaywallBanner schoolPaywallBanner;

  @NonNull
  public final CardView schoolPaywallContainer;

  /**
   * A nested binding, so callers reach the included layout's views through this field's own
   * members.
   */
  @NonNull
  public final BannerPurchaseWithTumblerBinding schoolTumblerBanner;

  private SchoolLessonItemPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull OfferBannerView schoolOfferBanner, @NonNull PaywallBanner schoolPaywallBanner,
      @NonNull CardView schoolPaywallContainer,
      @NonNull BannerPurchaseWithTumblerBinding schoolTumblerBanner) {
    this.rootView = rootView;
    this.schoolOfferBanner = schoolOfferBanner;
    this.schoolPaywallBanner = schoolPaywallBanner;
    this.schoolPaywallContainer = schoolPaywallContainer;
    this.schoolTumblerBanner = schoolTumblerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolLessonItemPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the addView below attaches it, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.school_lesson_item_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemPaywallBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup makes a break report the first missing child. For example, if
    // school_paywall_container is missing, the two banner lookups pass and that id is reported.
    missingId: {
      id = R.id.school_offer_banner;
      OfferBannerView schoolOfferBanner = ViewBindings.findChildViewById(rootView, id);
      if (schoolOfferBanner == null) {
        break missingId;
      }

      id = R.id.school_paywall_banner;
      PaywallBanner schoolPaywallBanner = ViewBindings.findChildViewById(rootView, id);
      if (schoolPaywallBanner == null) {
        break missingId;
      }

      id = R.id.school_paywall_container;
      CardView schoolPaywallContainer = ViewBindings.findChildViewById(rootView, id);
      if (schoolPaywallContainer == null) {
        break missingId;
      }

      id = R.id.school_tumbler_banner;
      // Found as a plain View because it is the root of an included layout, not one of the typed
      // widgets.
      View schoolTumblerBanner = ViewBindings.findChildViewById(rootView, id);
      if (schoolTumblerBanner == null) {
        break missingId;
      }
      // Passes the found view to BannerPurchaseWithTumblerBinding.bind and keeps the binding it
      // returns; this call runs outside the id checks above.
      BannerPurchaseWithTumblerBinding binding_schoolTumblerBanner = BannerPurchaseWithTumblerBinding.bind(schoolTumblerBanner);

      return new SchoolLessonItemPaywallBinding((ConstraintLayout) rootView, schoolOfferBanner,
          schoolPaywallBanner, schoolPaywallContainer, binding_schoolTumblerBanner);
    }
    // Resolves the failing id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
