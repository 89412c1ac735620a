package gartevo.sketchar.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URISyntaxException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.base.NetworkUtils;
import gartevo.sketchar.events.AnalyticsHelper;

public class BrowserFragment extends BaseFragment {

  public static final String COMMON_EXTRA_URL = "com.gartevo.common.extra.url";
  public static final String COMMON_EXTRA_TITLE = "com.gartevo.common.extra.title";

  @BindView(R.id.browser_webview)
  WebView mWebView = null;
  String mUrlString = null;

  @BindView(R.id.no_connection_container)
  View noConnectionContainer;

  @BindView(R.id.settings_title)
  TextView title;

  @BindView(R.id.waiting_progress)
  View wait;

  WebViewClient mWebViewClient = new WebViewClient() {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // This callback can arrive after the fragment has left its activity; the check skips the
      // spinner then.
      if (getActivity() != null) {
        wait.setVisibility(View.VISIBLE);
      }
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
    }

    // Returning true means the WebView does not navigate by itself. Each URL is passed to loadUrl
    // here instead, after the overview and wide-viewport settings are applied again.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.getSettings().setLoadWithOverviewMode(true);
      view.getSettings().setUseWideViewPort(true);
      view.loadUrl(url);
      if (url.contains("hiapplink") || url.contains("intent://")) {
        Intent intent = null;
        if (url.startsWith("intent:")) {
          // The page names the app through its link, never one of its components.
          try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // BROWSABLE limits resolution to activities that accept being opened from a link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
          } catch (URISyntaxException e) {
            // A malformed intent URI leaves intent null, which falls through to the error toast.
            intent = null;
          }
        } else {
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
        }
        // resolveActivity returns null when no installed activity matches, so startActivity runs
        // only for an intent that something can handle.
        if (intent != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        } else {
          Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
        }
        // Halts the loadUrl started above, so the WebView does not also try to render the link.
        view.stopLoading();
        return true;
      }

      // An ordinary URL was already loaded into this WebView above, so it also reports the URL as
      // handled.
      return true;
    }
  };
  WebChromeClient mWebChromeClient = new WebChromeClient() {
    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Progress runs from 0 to 100. Only the final value hides the spinner, so a partial load
      // keeps it visible.
      if (newProgress == 100) {
        // hide progress bar
        if (getActivity() != null) {
          wait.setVisibility(View.INVISIBLE);
        }
      }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)

    {
    }
  };

  /**
   * titleStringResource is unboxed by putInt, so it must not be null. onCreateView reads the id
   * back to set the title.
   */
  public static BrowserFragment newInstance(String urlString, Integer titleStringResource) {
    Bundle args = new Bundle();

    args.putString(COMMON_EXTRA_URL, urlString);
    args.putInt(COMMON_EXTRA_TITLE, titleStringResource);
    BrowserFragment fragment = new BrowserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Inject
  AnalyticsHelper analyticsHelper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.f_browser, null);

    // Injection has to come before the sendScreenEvent call below, which uses analyticsHelper.
    BaseApplication.appComponent.inject(this);

    // Binding fills mWebView, title, wait and noConnectionContainer, and the lines after it rely
    // on them. BaseFragment.onCreateView is not called here, so this is the only bind.
    ButterKnife.bind(this, v);

    mUrlString = getArguments().getString(COMMON_EXTRA_URL);
    mWebView.setWebViewClient(mWebViewClient);
    mWebView.setWebChromeClient(mWebChromeClient);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);

    // With no network the page is never requested, and the panel stays until a retry finds a
    // connection.
    if (NetworkUtils.INSTANCE.isNetworkAvailable(getContext().getApplicationContext())) {
      mWebView.loadUrl(mUrlString);
    } else {
      noConnectionContainer.setVisibility(View.VISIBLE);
      wait.setVisibility(View.INVISIBLE);
    }

    title.setText(getResources().getText(getArguments().getInt(COMMON_EXTRA_TITLE)));
    analyticsHelper.sendScreenEvent("web_view");

    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Closes the screen event that sendScreenEvent opened in onCreateView.
    analyticsHelper.logScreenEnd();
  }

  @OnClick(R.id.back_button)
  @Optional
  @Override
  public void onBackPressed() {
    // Uses the inherited one-second guard, so a second tap 400 ms after the first is ignored.
    if (isClickSafe()) {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Keeps the WebView's own pause and resume in step with the fragment's.
    mWebView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  @OnClick(R.id.no_connection_retry)
  public void onRetryConnectionClick() {
    // On success the saved URL is reloaded and the panel hidden. On failure a short toast appears,
    // the panel stays shown and the spinner is hidden.
    if (isClickSafe()) {
      if (NetworkUtils.INSTANCE.isNetworkAvailable(getContext().getApplicationContext())) {
        mWebView.loadUrl(mUrlString);
        noConnectionContainer.setVisibility(View.INVISIBLE);
      } else {
        Toast.makeText(getContext(), "не удалось подключиться", Toast.LENGTH_SHORT).show();
        noConnectionContainer.setVisibility(View.VISIBLE);
        wait.setVisibility(View.INVISIBLE);
      }
    }
  }
}
