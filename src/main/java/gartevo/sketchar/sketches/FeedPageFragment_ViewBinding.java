/*
 * Binds a feed page's recycler, empty-state container and swipe-refresh layout from a root view
 * into a FeedPageFragment, and clears them again in unbind. The base-class binding runs first in
 * the constructor and last in unbind.
 */
package gartevo.sketchar.sketches;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class FeedPageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedPageFragment target;

  @UiThread
  public FeedPageFragment_ViewBinding(FeedPageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.feedRecycler = Utils.findRequiredViewAsType(source, R.id.feed_recycler, "field 'feedRecycler'", RecyclerView.class);
    target.notFoundContainer = Utils.findRequiredView(source, R.id.not_found_container, "field 'notFoundContainer'");
    // The feed_pool id fills swipeRefreshLayout. The lookup throws if the view is missing or is
    // not a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.feed_pool, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeedPageFragment target = this.target;
    // target was nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedRecycler = null;
    target.notFoundContainer = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
