/*
 * Turns the gallery page layout into an object holding typed references to its views. Either
 * inflate overload loads the layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks up five required children by id and throws if any is missing. The returned instance
 * keeps the root and those children in final fields, so callers reach each view without further
 * lookups.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class SelectgalleryFragmentPageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout cameraContainer;

  public final RecyclerView feedRecycler;

  public final RelativeLayout noContentContainer;

  public final TextView noContentText;

  public final Toolbar toolbar;

  /**
   * With no parent, the root's XML layout parameters are not resolved against a container.
   */
  public static SelectgalleryFragmentPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so addView below does that; when attachToParent is true,
   * parent must not be null.
   */
  public static SelectgalleryFragmentPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectgallery_fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SelectgalleryFragmentPageBinding(RelativeLayout rootView, FrameLayout cameraContainer,
      RecyclerView feedRecycler, RelativeLayout noContentContainer, TextView noContentText,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.feedRecycler = feedRecycler;
    this.noContentContainer = noContentContainer;
    this.noContentText = noContentText;
    this.toolbar = toolbar;
  }

  public static SelectgalleryFragmentPageBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in field order and stop at the first miss, so if both feed_recycler and toolbar
    // are absent the message names feed_recycler.
    missingId: {
      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.no_content_container;
      RelativeLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new SelectgalleryFragmentPageBinding((RelativeLayout) rootView, cameraContainer,
          feedRecycler, noContentContainer, noContentText, toolbar);
    }
    // The int id is turned into its full resource name so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
