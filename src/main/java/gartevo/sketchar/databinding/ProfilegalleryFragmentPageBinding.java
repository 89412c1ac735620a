/*
 * Inflates or wraps the profile gallery page layout and keeps typed references to its feed list,
 * its pull-to-refresh wrapper, its empty-state container and text, and a nested empty-state
 * binding. Both inflate overloads end in bind, which looks up every required child by ID and
 * builds the holder only when all of them are found. Callers read the public final fields of the
 * returned object, and none of them changes after construction.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ProfilegalleryFragmentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final SwipeRefreshLayout feedRecyclerRefresh;

  @NonNull
  public final LinearLayout noContentContainer;

  /**
   * Holds a nested binding built over the no_content_container_large view rather than the view
   * itself, so that view's own children are reached through this object.
   */
  @NonNull
  public final IProfileNoContentBinding noContentContainerLarge;

  @NonNull
  public final TextView noContentText;

  private ProfilegalleryFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView feedRecycler, @NonNull SwipeRefreshLayout feedRecyclerRefresh,
      @NonNull LinearLayout noContentContainer,
      @NonNull IProfileNoContentBinding noContentContainerLarge,
      @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.feedRecycler = feedRecycler;
    this.feedRecyclerRefresh = feedRecyclerRefresh;
    this.noContentContainer = noContentContainer;
    this.noContentContainerLarge = noContentContainerLarge;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilegalleryFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ProfilegalleryFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so a non-null parent only supplies layout
    // parameters here, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.profilegallery_fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilegalleryFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this block leaves id
    // naming the first missing child in this order. For example, if feed_recycler is found but
    // feed_recycler_refresh is not, the exception names feed_recycler_refresh.
    missingId: {
      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.feed_recycler_refresh;
      SwipeRefreshLayout feedRecyclerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerRefresh == null) {
        break missingId;
      }

      id = R.id.no_content_container;
      LinearLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_container_large;
      View noContentContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainerLarge == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the no_content_text
      // lookup runs.
      IProfileNoContentBinding binding_noContentContainerLarge = IProfileNoContentBinding.bind(noContentContainerLarge);

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another type throws
      // ClassCastException even when every child is present.
      return new ProfilegalleryFragmentPageBinding((RelativeLayout) rootView, feedRecycler,
          feedRecyclerRefresh, noContentContainer, binding_noContentContainerLarge, noContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
