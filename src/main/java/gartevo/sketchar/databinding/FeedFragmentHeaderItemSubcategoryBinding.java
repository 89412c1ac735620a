/*
 * Binds the feed_fragment_header_item_subcategory layout, whose single root view is a
 * CheckableTextView. bind performs no lookup. It checks for null, casts the root and stores it
 * twice, as both rootView and text, so both fields refer to one object.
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

public final class FeedFragmentHeaderItemSubcategoryBinding implements ViewBinding {
  @NonNull
  private final CheckableTextView rootView;

  @NonNull
  public final CheckableTextView text;

  private FeedFragmentHeaderItemSubcategoryBinding(@NonNull CheckableTextView rootView,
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
  public static FeedFragmentHeaderItemSubcategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentHeaderItemSubcategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only on request; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.feed_fragment_header_item_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentHeaderItemSubcategoryBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView, so a null argument fails here rather
    // than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast serves both fields; a root of any other type throws ClassCastException.
    CheckableTextView text = (CheckableTextView) rootView;

    return new FeedFragmentHeaderItemSubcategoryBinding((CheckableTextView) rootView, text);
  }
}
