/*
 * Binds the feed screen's views from an inflated root view into a FeedFragment's fields, and wires
 * two tappable views to its handlers. The constructor lets the base class bind its part first,
 * then adds this fragment's views. unbind reverses the work: it clears the fields and detaches the
 * listeners, then hands off to the base class last. A second unbind call throws.
 */
package gartevo.sketchar.sketches;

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

  private View view7f090435;

  private View view7f09057f;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // string names the field in that error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.feed_pager, "field 'pager'", ViewPager.class);
    target.feedHeader = Utils.findRequiredViewAsType(source, R.id.feed_pager_header, "field 'feedHeader'", RecyclerView.class);
    target.termsMessageContainer = Utils.findRequiredView(source, R.id.terms_message_container, "field 'termsMessageContainer'");
    target.conditionTextView = Utils.findRequiredViewAsType(source, R.id.terms_message, "field 'conditionTextView'", TextView.class);
    target.noInternetContainer = Utils.findRequiredView(source, R.id.no_internet_container, "field 'noInternetContainer'");
    // Only this class keeps the tappable view, not the fragment, so that unbind can later detach
    // its listener.
    view7f090435 = Utils.findRequiredView(source, R.id.tap_to_refresh, "method 'onNoInternetClick'");
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a burst of taps
    // calls onNoInternetClick once.
    view7f090435.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoInternetClick();
      }
    });
    view7f09057f = Utils.findRequiredView(source, R.id.terms_message_close, "method 'onTermsClick'");
    view7f09057f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.feedHeader = null;
    target.termsMessageContainer = null;
    target.conditionTextView = null;
    target.noInternetContainer = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which they
    // captured through the final target parameter.
    view7f090435.setOnClickListener(null);
    view7f090435 = null;
    view7f09057f.setOnClickListener(null);
    view7f09057f = null;

    super.unbind();
  }
}
