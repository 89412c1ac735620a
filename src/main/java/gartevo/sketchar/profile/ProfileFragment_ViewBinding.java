/*
 * ButterKnife binding for ProfileFragment: it fills the view fields, sends debounced clicks to
 * fragment methods, and groups views into the mainBanner, loginBanner and tryBanner lists. Several
 * views share one handler: onTryClick gets clicks from the try image, text and container, and
 * onBuyProVersionClick from the buy-pro button and the main banner button. unbind nulls the
 * fields, detaches every listener through the view references this class keeps, and then lets the
 * base binding clear its own part.
 */
package gartevo.sketchar.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind; null means the binding has already been
   * cleared.
   */
  private ProfileFragment target;

  /**
   * One reference for each view given a listener, so unbind can detach it after the target's
   * fields are nulled; three of these views have no single field of their own in the target.
   */
  private View tryImageView;
  private View buyproButtonView;
  private View userImageView;
  private View userButtonView;
  private View threedotsView;
  private View mainBannerButtonView;
  private View bannerTryTextView;
  private View bannerTryContainerView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    // The base binding runs first and binds the fields declared on the base fragment.
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.profile_pager, "field 'pager'", ViewPager.class);
    target.feedHeader = Utils.findRequiredViewAsType(source, R.id.profile_pager_header, "field 'feedHeader'", RecyclerView.class);
    // Reused for each clickable view: found once, cast into the target field, kept for unbind,
    // then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.banner_try_image, "field 'tryImage' and method 'onTryClick'");
    target.tryImage = Utils.castView(view, R.id.banner_try_image, "field 'tryImage'", SimpleDraweeView.class);
    tryImageView = view;
    // A DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable
    // runs on the main thread, so a double tap calls onTryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryClick();
      }
    });
    // Stored as a plain View; the same view is also a member of loginBanner.
    view = Utils.findRequiredView(source, R.id.user_buypro, "field 'buyproButton' and method 'onBuyProVersionClick'");
    target.buyproButton = view;
    buyproButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyProVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onUserPicClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPicClicked();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userUsername = Utils.findRequiredViewAsType(source, R.id.user_username, "field 'userUsername'", TextView.class);
    // userButton both fills a TextView field and calls openSignUp on click.
    view = Utils.findRequiredView(source, R.id.user_button, "field 'userButton' and method 'openSignUp'");
    target.userButton = Utils.castView(view, R.id.user_button, "field 'userButton'", TextView.class);
    userButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignUp();
      }
    });
    target.userUnderbutton = Utils.findRequiredViewAsType(source, R.id.user_underbutton, "field 'userUnderbutton'", TextView.class);
    target.bannerLoginContainer = Utils.findRequiredView(source, R.id.banner_login_container, "field 'bannerLoginContainer'");
    target.userImageContainer = Utils.findRequiredViewAsType(source, R.id.user_image_container, "field 'userImageContainer'", CardView.class);
    target.profileSyncStatusIcon = Utils.findRequiredViewAsType(source, R.id.profile_sync_status_icon, "field 'profileSyncStatusIcon'", ImageView.class);
    target.noContent = Utils.findRequiredView(source, R.id.profile_no_content_container, "field 'noContent'");
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.profile_no_content_text, "field 'noContentText'", TextView.class);
    // The three-dots view is kept as a plain View and also belongs to loginBanner.
    view = Utils.findRequiredView(source, R.id.user_dots, "field 'threedots' and method 'onDotsClicked'");
    target.threedots = view;
    threedotsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDotsClicked();
      }
    });
    // Bound only for its click, which goes to the same handler as the buy-pro button; the view
    // also appears in mainBanner.
    view = Utils.findRequiredView(source, R.id.main_banner_button, "method 'onBuyProVersionClick'");
    mainBannerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyProVersionClick();
      }
    });
    // The try text and the try container both call onTryClick as well, so a tap anywhere on the
    // try banner has the same effect.
    view = Utils.findRequiredView(source, R.id.banner_try_text, "method 'onTryClick'");
    bannerTryTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_try_container, "method 'onTryClick'");
    bannerTryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryClick();
      }
    });
    // The ids are looked up again to build the lists. Each lookup throws if its view is missing,
    // so no null reaches listFilteringNull here, and every list keeps all of its views in the
    // order given: 3, 8 and 3.
    target.mainBanner = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.main_banner_button, "field 'mainBanner'"), 
      Utils.findRequiredView(source, R.id.main_banner_image, "field 'mainBanner'"), 
      Utils.findRequiredView(source, R.id.main_banner_text, "field 'mainBanner'"));
    target.loginBanner = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.user_buypro, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_button, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_image_container, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_underbutton, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_username, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.banner_login_container, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_name, "field 'loginBanner'"), 
      Utils.findRequiredView(source, R.id.user_dots, "field 'loginBanner'"));
    target.tryBanner = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.banner_try_text, "field 'tryBanner'"), 
      Utils.findRequiredView(source, R.id.banner_try_image, "field 'tryBanner'"), 
      Utils.findRequiredView(source, R.id.banner_try_container, "field 'tryBanner'"));
  }

  /**
   * The order is: target fields first, then the listeners through the stored references, and the
   * base binding last.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.feedHeader = null;
    target.tryImage = null;
    target.buyproButton = null;
    target.userImage = null;
    target.userName = null;
    target.userUsername = null;
    target.userButton = null;
    target.userUnderbutton = null;
    target.bannerLoginContainer = null;
    target.userImageContainer = null;
    target.profileSyncStatusIcon = null;
    target.noContent = null;
    target.noContentText = null;
    target.threedots = null;
    target.mainBanner = null;
    target.loginBanner = null;
    target.tryBanner = null;

    // The stored references are used because the target's own fields, and the banner lists, are
    // already null by this point.
    tryImageView.setOnClickListener(null);
    tryImageView = null;
    buyproButtonView.setOnClickListener(null);
    buyproButtonView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    userButtonView.setOnClickListener(null);
    userButtonView = null;
    threedotsView.setOnClickListener(null);
    threedotsView = null;
    mainBannerButtonView.setOnClickListener(null);
    mainBannerButtonView = null;
    bannerTryTextView.setOnClickListener(null);
    bannerTryTextView = null;
    bannerTryContainerView.setOnClickListener(null);
    bannerTryContainerView = null;

    // The base fields are cleared only after this class has released everything of its own.
    super.unbind();
  }
}
