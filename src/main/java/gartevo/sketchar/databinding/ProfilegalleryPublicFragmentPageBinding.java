/*
 * Inflates or wraps the public profile gallery page layout and keeps typed references to its
 * pull-to-refresh wrapper, its feed list and a nested empty-state binding. Both inflate overloads
 * end in bind, which resolves the three required children by ID in a fixed order. Bind stops at
 * the first one that is absent and throws, so a returned object always has every field set.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ProfilegalleryPublicFragmentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to the contest_entry_recyclerview_refresh ID, which is the only refresh wrapper this
   * layout provides.
   */
  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final RecyclerView feedRecycler;

  /**
   * Holds a nested binding built over the no_content_container_large view, not the plain view.
   */
  @NonNull
  public final IProfileNoContentBinding noContentContainerLarge;

  private ProfilegalleryPublicFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh,
      @NonNull RecyclerView feedRecycler,
      @NonNull IProfileNoContentBinding noContentContainerLarge) {
    this.rootView = rootView;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.feedRecycler = feedRecycler;
    this.noContentContainerLarge = noContentContainerLarge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilegalleryPublicFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with addView after
   * inflation.
   */
  @NonNull
  public static ProfilegalleryPublicFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed for attaching, so the parent only lends layout parameters during inflation.
    View root = inflater.inflate(R.layout.profilegallery_public_fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilegalleryPublicFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the failing ID. For example, if
    // contest_entry_recyclerview_refresh is found but feed_recycler is not, id stays
    // R.id.feed_recycler and the message names that resource.
    missingId: {
      id = R.id.contest_entry_recyclerview_refresh;
      SwipeRefreshLayout contestEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewRefresh == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.no_content_container_large;
      View noContentContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainerLarge == null) {
        break missingId;
      }
      IProfileNoContentBinding binding_noContentContainerLarge = IProfileNoContentBinding.bind(noContentContainerLarge);

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is thrown
      // after all lookups succeed.
      return new ProfilegalleryPublicFragmentPageBinding((RelativeLayout) rootView,
          contestEntryRecyclerviewRefresh, feedRecycler, binding_noContentContainerLarge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
