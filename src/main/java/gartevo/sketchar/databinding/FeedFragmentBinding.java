/*
 * Wraps the feed_fragment layout, whose RelativeLayout root must contain one FragmentContainerView
 * with id feed_page_fragment. Inflation routes through bind, which finds that single child or
 * throws an exception naming the missing id.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView feedPageFragment;

  private FeedFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView feedPageFragment) {
    this.rootView = rootView;
    this.feedPageFragment = feedPageFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the view is attached below, and only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // With one required child, the id reported on failure is always feed_page_fragment.
    missingId: {
      id = R.id.feed_page_fragment;
      FragmentContainerView feedPageFragment = ViewBindings.findChildViewById(rootView, id);
      if (feedPageFragment == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new FeedFragmentBinding((RelativeLayout) rootView, feedPageFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
