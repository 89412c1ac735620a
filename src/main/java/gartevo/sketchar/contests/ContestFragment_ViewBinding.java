/*
 * Wires ContestFragment's three view fields and the retry button's click handler from the inflated
 * view. unbind undoes all of it and may run only once per binding.
 */
package gartevo.sketchar.contests;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class ContestFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContestFragment target;

  /**
   * Kept so that unbind can detach the click listener set on the retry button.
   */
  private View view7f0902d5;

  @UiThread
  public ContestFragment_ViewBinding(final ContestFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mainContestRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_contest_recycler_view, "field 'mainContestRecyclerView'", RecyclerView.class);
    target.noInternetContainer = Utils.findRequiredView(source, R.id.no_internet_container, "field 'noInternetContainer'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_contest_recycler_view_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view7f0902d5 = Utils.findRequiredView(source, R.id.no_internet_try_again, "method 'refreshFromInternet'");
    // A debouncing listener calls refreshFromInternet on the fragment, the same method that the
    // swipe and scroll paths use.
    view7f0902d5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshFromInternet();
      }
    });
  }

  @Override
  public void unbind() {
    ContestFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mainContestRecyclerView = null;
    target.noInternetContainer = null;
    target.swipeRefreshLayout = null;

    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;

    super.unbind();
  }
}
