/*
 * Extends the base fragment binding to fill BrowserFragment's view fields and click handlers. The
 * constructor runs the base constructor first, then looks up four required views and wires
 * back_button and no_connection_retry through debouncing listeners. unbind reverses this, clearing
 * the fields and listeners before delegating to the base unbind, which clears its own copies.
 */
package gartevo.sketchar.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class BrowserFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BrowserFragment target;

  private View viewBackButton;

  private View viewNoConnectionRetry;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment fragment, View source) {
    super(fragment, source);
    this.target = fragment;

    // The findRequired lookups throw IllegalStateException when the layout lacks the id, and the
    // string names the field in that message.
    fragment.mWebView = Utils.findRequiredViewAsType(source, R.id.browser_webview, "field 'mWebView'", WebView.class);
    fragment.noConnectionContainer = Utils.findRequiredView(source, R.id.no_connection_container, "field 'noConnectionContainer'");
    fragment.title = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'title'", TextView.class);
    fragment.wait = Utils.findRequiredView(source, R.id.waiting_progress, "field 'wait'");
    View view;
    // The base constructor already set a listener here. This one replaces it and calls the same
    // onBackPressed, which resolves to BrowserFragment's override.
    view = source.findViewById(R.id.back_button);
    if (view != null) {
      viewBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          fragment.onBackPressed();
        }
      });
    }
    // Unlike back_button, the retry button is required, so viewNoConnectionRetry is set after
    // construction and unbind clears it without a null check.
    view = Utils.findRequiredView(source, R.id.no_connection_retry, "method 'onRetryConnectionClick'");
    viewNoConnectionRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRetryConnectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.noConnectionContainer = null;
    target.title = null;
    target.wait = null;

    if (viewBackButton != null) {
      viewBackButton.setOnClickListener(null);
      viewBackButton = null;
    }
    viewNoConnectionRetry.setOnClickListener(null);
    viewNoConnectionRetry = null;

    // Runs last, so the base binding still does its own target check and back-button cleanup.
    super.unbind();
  }
}
