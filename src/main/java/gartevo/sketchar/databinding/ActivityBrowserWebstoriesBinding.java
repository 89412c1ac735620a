/*
 * Binds the web-stories browser layout, R.layout.activity_browser_webstories. It uses the same
 * browser_webview, header and refresh_button ids as the plain browser binding, plus a close
 * button. inflate builds the tree and passes it to bind, which finds all four views. bind then
 * stores them with the ConstraintLayout root, or throws at the first id it cannot find.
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

public final class ActivityBrowserWebstoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView browserWebview;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Private, so each instance is built by bind with all four views already checked non-null.
   */
  private ActivityBrowserWebstoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView browserWebview, @NonNull ImageView buttonClose, @NonNull View header,
      @NonNull ImageView refreshButton) {
    this.rootView = rootView;
    this.browserWebview = browserWebview;
    this.buttonClose = buttonClose;
    this.header = header;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserWebstoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserWebstoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned root is the inflated layout; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_browser_webstories, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks browser_webview, button_close, header and refresh_button in that order. If the layout
   * lacked both button_close and refresh_button, the message would name button_close.
   */
  @NonNull
  public static ActivityBrowserWebstoriesBinding bind(@NonNull View rootView) {
    // Any view not found breaks out of the block; the last id tried is reported as missing.
    int id;
    missingId: {
      id = R.id.browser_webview;
      WebView browserWebview = ViewBindings.findChildViewById(rootView, id);
      if (browserWebview == null) {
        break missingId;
      }

      // Only this id is needed beyond the plain browser layout's three, so the stories layout must
      // contain it as well.
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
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

      // Requires the inflated root to be a ConstraintLayout; any other root class fails this cast.
      return new ActivityBrowserWebstoriesBinding((ConstraintLayout) rootView, browserWebview,
          buttonClose, header, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
