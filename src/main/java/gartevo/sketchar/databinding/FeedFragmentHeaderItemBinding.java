/*
 * Binds the feed_fragment_header_item layout, whose root view is itself a CheckableTextView. No
 * child lookup happens: the root is both rootView and text, so the missing-id path of the other
 * bindings does not exist here.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;

public final class FeedFragmentHeaderItemBinding implements ViewBinding {
  @NonNull
  private final CheckableTextView rootView;

  @NonNull
  public final CheckableTextView text;

  private FeedFragmentHeaderItemBinding(@NonNull CheckableTextView rootView,
      @NonNull CheckableTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.feed_fragment_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentHeaderItemBinding bind(@NonNull View rootView) {
    // An explicit check that throws NullPointerException with the message rootView, before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView are the same object; the cast throws ClassCastException if the layout root
    // is not a CheckableTextView.
    CheckableTextView text = (CheckableTextView) rootView;

    return new FeedFragmentHeaderItemBinding((CheckableTextView) rootView, text);
  }
}
