/*
 * Binds the browser screen's layout. inflate builds the view tree from R.layout.activity_browser,
 * and bind looks up the WebView, the header and the refresh button by id. It then stores them with
 * the ConstraintLayout root in a ViewBinding. A missing id makes bind throw rather than return a
 * partial binding.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView browserWebview;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Private, so instances come only from bind after all three lookups succeeded.
   */
  private ActivityBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull WebView browserWebview,
      @NonNull View header, @NonNull ImageView refreshButton) {
    this.rootView = rootView;
    this.browserWebview = browserWebview;
    this.header = header;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in the order browser_webview, header, refresh_button; the first one not found
   * is the one named in the exception.
   */
  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // Any view not found breaks out of the block; the last id tried is reported as missing.
    int id;
    missingId: {
      id = R.id.browser_webview;
      WebView browserWebview = ViewBindings.findChildViewById(rootView, id);
      if (browserWebview == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityBrowserBinding((ConstraintLayout) rootView, browserWebview, header,
          refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
