/*
 * Connects FeedFragment's view fields and its two click handlers to an inflated layout, and undoes
 * that in unbind. The constructor looks up each view by id, requiring it to exist and have the
 * expected type, and wires the retry and terms-close buttons to onNoInternetClick and
 * onTermsClick. The two button views are kept in fields so unbind can detach their listeners.
 * unbind clears the fields and can run only once.
 */
package gartevo.sketchar.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class FeedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedFragment target;

  /**
   * Fields that keep the retry and terms-close views so unbind can remove their click listeners.
   */
  private View view7f090327;

  private View view7f09043a;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.feed_pager, "field 'pager'", ViewPager.class);
    target.feedHeader = Utils.findRequiredViewAsType(source, R.id.feed_pager_header, "field 'feedHeader'", RecyclerView.class);
    target.termsMessageContainer = Utils.findRequiredView(source, R.id.terms_message_container, "field 'termsMessageContainer'");
    target.conditionTextView = Utils.findRequiredViewAsType(source, R.id.terms_message, "field 'conditionTextView'", TextView.class);
    target.noInternetContainer = Utils.findRequiredView(source, R.id.no_internet_container, "field 'noInternetContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.no_internet_try_again, "method 'onNoInternetClick'");
    view7f090327 = view;
    // DebouncingOnClickListener from ButterKnife guards against repeated clicks in quick
    // succession before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoInternetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_message_close, "method 'onTermsClick'");
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.feedHeader = null;
    target.termsMessageContainer = null;
    target.conditionTextView = null;
    target.noInternetContainer = null;

    // Listeners are removed so the views no longer hold callbacks into the fragment.
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;

    // The superclass binding is released last, after this class's own fields.
    super.unbind();
  }
}
