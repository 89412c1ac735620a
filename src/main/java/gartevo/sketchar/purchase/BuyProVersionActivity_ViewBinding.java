/*
 * Binds BuyProVersionActivity's fields to views found under a given root and attaches click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id through
 * butterknife Utils, which throws if a required view is missing or of the wrong type, so the
 * layout must contain every listed id. Five clicked views are kept in fields so that unbind can
 * remove their listeners. unbind nulls every target field, clears those listeners and then calls
 * the parent unbind, and it may run only once.
 */
package gartevo.sketchar.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity_ViewBinding;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.FontFitTextView;

public class BuyProVersionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private BuyProVersionActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view7f09042b;

  private View view7f090421;

  private View view7f09041b;

  private View view7f09041d;

  private View view7f090420;

  @UiThread
  public BuyProVersionActivity_ViewBinding(BuyProVersionActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyProVersionActivity_ViewBinding(final BuyProVersionActivity target, View source) {
    // The parent binds its own fields on the same target first.
    super(target, source);

    this.target = target;

    View view;
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.bottom_block_price, "field 'monthPrice'", TextView.class);
    target.holidayPrice = Utils.findRequiredViewAsType(source, R.id.top_block_price, "field 'holidayPrice'", TextView.class);
    target.annualPrice = Utils.findRequiredViewAsType(source, R.id.center_block_price, "field 'annualPrice'", TextView.class);
    target.annualPrice2 = Utils.findRequiredViewAsType(source, R.id.center_block_price_2, "field 'annualPrice2'", FontFitTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.proversion_popup_subtitle, "field 'title'", TextView.class);
    // The description text names the field and the method, and appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.purchase_already, "field 'purchaseAlreadyButton' and method 'restorePurchase'");
    target.purchaseAlreadyButton = Utils.castView(view, R.id.purchase_already, "field 'purchaseAlreadyButton'", TextView.class);
    view7f09042b = view;
    // Debounced so that rapid repeated taps do not run the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restorePurchase();
      }
    });
    target.featureRecycle = Utils.findRequiredViewAsType(source, R.id.purchase_feature_recyclerview, "field 'featureRecycle'", RecyclerView.class);
    target.termsCheckboxText = Utils.findRequiredViewAsType(source, R.id.continue_checkbox_text, "field 'termsCheckboxText'", TextView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.purchases_main_scrollview, "field 'mainScrollView'", ScrollView.class);
    target.termsCheckbox = Utils.findRequiredViewAsType(source, R.id.continue_checkbox, "field 'termsCheckbox'", CheckBox.class);
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.proversion_videobg, "field 'videoBg'", EasyVideoPlayer.class);
    // Bound only as a plain View, with no type cast.
    target.matchParentHack = Utils.findRequiredView(source, R.id.proversion_matchparent, "field 'matchParentHack'");
    view = Utils.findRequiredView(source, R.id.proversion_popup_showad, "field 'showAdBlock' and method 'onAdClick'");
    target.showAdBlock = view;
    view7f090421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    target.showAdTitle = Utils.findRequiredView(source, R.id.proversion_popup_showad_title, "field 'showAdTitle'");
    // The close, privacy and terms views are bound only for their clicks and are not stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.proversion_close, "method 'onCloseClick'");
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.proversion_popup_bottom_privacy, "method 'onPrivacyClick'");
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.proversion_popup_bottom_terms, "method 'onTermsClick'");
    view7f090420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    // All six views act as one year-purchase button; since required lookups throw rather than
    // return null, the filtered list keeps all six. center_block_price_2 is also bound to
    // annualPrice2.
    target.buyYearButton = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.center_block, "field 'buyYearButton'"), Utils.findRequiredView(source, R.id.center_block_title, "field 'buyYearButton'"), Utils.findRequiredView(source, R.id.center_block_price_2, "field 'buyYearButton'"), Utils.findRequiredView(source, R.id.center_block_slash, "field 'buyYearButton'"), Utils.findRequiredView(source, R.id.center_block_uptitle, "field 'buyYearButton'"), Utils.findRequiredView(source, R.id.purchases_best_value, "field 'buyYearButton'"));
    // Three views act as the month button; bottom_block_price is the same view as monthPrice.
    target.buyMonthButton = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.bottom_block, "field 'buyMonthButton'"), Utils.findRequiredView(source, R.id.bottom_block_price, "field 'buyMonthButton'"), Utils.findRequiredView(source, R.id.bottom_block_slash, "field 'buyMonthButton'"));
    // Six views form buyProButton; top_block_price is the same view as holidayPrice.
    target.buyProButton = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.top_block, "field 'buyProButton'"), Utils.findRequiredView(source, R.id.top_block_price, "field 'buyProButton'"), Utils.findRequiredView(source, R.id.top_block_title, "field 'buyProButton'"), Utils.findRequiredView(source, R.id.top_block_subtitle, "field 'buyProButton'"), Utils.findRequiredView(source, R.id.purchase_special_offer, "field 'buyProButton'"), Utils.findRequiredView(source, R.id.top_block_subtitle_slash, "field 'buyProButton'"));
  }

  @Override
  public void unbind() {
    BuyProVersionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeat call is detected by the check above.
    this.target = null;

    target.monthPrice = null;
    target.holidayPrice = null;
    target.annualPrice = null;
    target.annualPrice2 = null;
    target.title = null;
    target.purchaseAlreadyButton = null;
    target.featureRecycle = null;
    target.termsCheckboxText = null;
    target.mainScrollView = null;
    target.termsCheckbox = null;
    target.videoBg = null;
    target.matchParentHack = null;
    target.showAdBlock = null;
    target.showAdTitle = null;
    target.buyYearButton = null;
    target.buyMonthButton = null;
    target.buyProButton = null;

    // The listeners capture target, so each one is removed before its view reference is dropped,
    // which keeps the views from holding the activity.
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
    view7f090421.setOnClickListener(null);
    view7f090421 = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f090420.setOnClickListener(null);
    view7f090420 = null;

    // The parent clears its own bindings last, after this class has released its own.
    super.unbind();
  }
}
