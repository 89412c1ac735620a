/*
 * Binds the f_browser layout, whose root is a RelativeLayout holding a web view, a back button,
 * title views, a no-connection panel with retry text, and a waiting overlay with an image. Both
 * inflate overloads funnel into bind. bind resolves all nine children by ID in a fixed order and
 * returns a binding only if every one exists; otherwise a NullPointerException reports the first
 * missing ID by its resource name. The one-argument inflate builds a view with no parent and never
 * attaches it.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class FBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final WebView browserWebview;

  @NonNull
  public final RelativeLayout noConnectionContainer;

  @NonNull
  public final TextView noConnectionRetry;

  @NonNull
  public final TextView noConnectionTitle;

  @NonNull
  public final TextView settingsTitle;

  /**
   * Despite its name this field is a RelativeLayout container, not text; settingsTitle is the
   * TextView among these fields.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * The type is the app's own click-holding RelativeLayout, so the view found at this ID must be
   * of that class or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  private FBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull WebView browserWebview, @NonNull RelativeLayout noConnectionContainer,
      @NonNull TextView noConnectionRetry, @NonNull TextView noConnectionTitle,
      @NonNull TextView settingsTitle, @NonNull RelativeLayout title,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.browserWebview = browserWebview;
    this.noConnectionContainer = noConnectionContainer;
    this.noConnectionRetry = noConnectionRetry;
    this.noConnectionTitle = noConnectionTitle;
    this.settingsTitle = settingsTitle;
    this.title = title;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout root itself, which is
    // what bind must receive; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.f_browser, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, so the root itself is never returned
      // for these IDs.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.browser_webview;
      WebView browserWebview = ViewBindings.findChildViewById(rootView, id);
      if (browserWebview == null) {
        break missingId;
      }

      id = R.id.no_connection_container;
      RelativeLayout noConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionContainer == null) {
        break missingId;
      }

      id = R.id.no_connection_retry;
      TextView noConnectionRetry = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionRetry == null) {
        break missingId;
      }

      id = R.id.no_connection_title;
      TextView noConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTitle == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new FBrowserBinding((RelativeLayout) rootView, backButton, browserWebview,
          noConnectionContainer, noConnectionRetry, noConnectionTitle, settingsTitle, title,
          waitingProgress, waitingProgressImage);
    }
    // For example, if browser_webview is absent, id still holds that ID after the first lookup
    // succeeded, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
