/*
 * Binds the profile_album_fragment_page layout, which has a RelativeLayout root holding a
 * SwipeRefreshLayout, a RecyclerView, a no-content LinearLayout with its text, and an included
 * no-content layout. bind looks up each required child in order. It wraps the included layout's
 * root in its own IProfileNoContentBinding, so those views are reached through a nested holder. If
 * any lookup fails, bind throws and names the first missing id.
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

public final class ProfileAlbumFragmentPageBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; cast to RelativeLayout only after all lookups in bind
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final LinearLayout noContentContainer;

  /**
   * A nested holder rather than a single view; the included layout's children are reached through
   * its fields.
   */
  @NonNull
  public final IProfileNoContentBinding noContentContainerLarge;

  @NonNull
  public final TextView noContentText;

  /**
   * Private; reached only from bind once every lookup and the nested bind have succeeded.
   */
  private ProfileAlbumFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh,
      @NonNull RecyclerView feedRecycler, @NonNull LinearLayout noContentContainer,
      @NonNull IProfileNoContentBinding noContentContainerLarge,
      @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.feedRecycler = feedRecycler;
    this.noContentContainer = noContentContainer;
    this.noContentContainerLarge = noContentContainerLarge;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so XML layout params on the root are not resolved and the view is not
   * attached.
   */
  @NonNull
  public static ProfileAlbumFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAlbumFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects; parent
    // still provides layout params when present.
    View root = inflater.inflate(R.layout.profile_album_fragment_page, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAlbumFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the first missing view.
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

      id = R.id.no_content_container;
      LinearLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_container_large;
      // Kept as a plain View because it is only handed to IProfileNoContentBinding.bind; any
      // exception from that call leaves this method before no_content_text is checked.
      View noContentContainerLarge = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainerLarge == null) {
        break missingId;
      }
      IProfileNoContentBinding binding_noContentContainerLarge = IProfileNoContentBinding.bind(noContentContainerLarge);

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // The nested binding is stored, not the raw included view, so callers reach its children
      // through noContentContainerLarge.
      return new ProfileAlbumFragmentPageBinding((RelativeLayout) rootView,
          contestEntryRecyclerviewRefresh, feedRecycler, noContentContainer,
          binding_noContentContainerLarge, noContentText);
    }
    // Example: if no_content_container_large is absent, id equals R.id.no_content_container_large,
    // and the message ends in that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
