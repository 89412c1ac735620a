/*
 * Inflates or wraps the projects page layout and keeps typed references to its feed list, its
 * pull-to-refresh wrapper, its empty-state container and text, and a nested empty-state binding.
 * Both inflate overloads funnel into bind, which finds each required child by ID in a fixed order
 * and throws at the first one missing. The returned holder exposes those views as public final
 * fields and the root through getRoot.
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

public final class ProjectsFragmentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final SwipeRefreshLayout feedRecyclerRefresh;

  @NonNull
  public final LinearLayout noContentContainer;

  /**
   * This field is a nested binding over the no_content_container_large view, so that view's
   * children are reached through its own fields.
   */
  @NonNull
  public final IProfileNoContentBinding noContentContainerLarge;

  @NonNull
  public final TextView noContentText;

  private ProjectsFragmentPageBinding(@NonNull RelativeLayout rootView,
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
  public static ProjectsFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at the addView call, so a parent is
   * required whenever attaching is requested.
   */
  @NonNull
  public static ProjectsFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here, and a non-null parent is used only to create
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.projects_fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectsFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // The ID is recorded before every lookup so that, after a break, id tells which view was
    // missing. If the first three children are found but no_content_container_large is not, the
    // message names no_content_container_large.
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
      // The container is wrapped right away, before no_content_text is checked, so this nested
      // bind runs even if that last lookup then fails.
      IProfileNoContentBinding binding_noContentContainerLarge = IProfileNoContentBinding.bind(noContentContainerLarge);

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other type ends in ClassCastException after
      // all lookups succeed.
      return new ProjectsFragmentPageBinding((RelativeLayout) rootView, feedRecycler,
          feedRecyclerRefresh, noContentContainer, binding_noContentContainerLarge, noContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
