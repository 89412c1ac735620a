/*
 * Holds typed references into the feed_fragment_page layout: a RelativeLayout root with a
 * RecyclerView, a SwipeRefreshLayout, and a LinearLayout container holding a TextView. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds the four children by
 * id in order and builds the holder only when all are present. It throws on the first absent one,
 * so no field of a constructed instance is null.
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

public final class FeedFragmentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final SwipeRefreshLayout feedRecyclerRefresh;

  @NonNull
  public final LinearLayout noInternetContainer;

  @NonNull
  public final TextView noInternetTryAgain;

  /**
   * Private constructor; bind is the only caller, so every instance comes from a successful lookup
   * of all four views.
   */
  private FeedFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView feedRecycler, @NonNull SwipeRefreshLayout feedRecyclerRefresh,
      @NonNull LinearLayout noInternetContainer, @NonNull TextView noInternetTryAgain) {
    this.rootView = rootView;
    this.feedRecycler = feedRecycler;
    this.feedRecyclerRefresh = feedRecyclerRefresh;
    this.noInternetContainer = noInternetContainer;
    this.noInternetTryAgain = noInternetTryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment happens on the next lines and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.feed_fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the missing view; if
    // both feed_recycler_refresh and no_internet_try_again were absent, feed_recycler_refresh
    // would be reported.
    missingId: {
      id = R.id.feed_recycler;
      // findChildViewById searches the views below rootView, so these ids must belong to
      // descendants rather than to the root itself.
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.feed_recycler_refresh;
      SwipeRefreshLayout feedRecyclerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerRefresh == null) {
        break missingId;
      }

      id = R.id.no_internet_container;
      LinearLayout noInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_try_again;
      TextView noInternetTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTryAgain == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root; a different root type throws
      // ClassCastException.
      return new FeedFragmentPageBinding((RelativeLayout) rootView, feedRecycler,
          feedRecyclerRefresh, noInternetContainer, noInternetTryAgain);
    }
    // Builds the error text from the resource name of the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
