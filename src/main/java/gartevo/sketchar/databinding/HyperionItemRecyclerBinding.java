/*
 * Binds the hyperion_item_recycler layout, whose root is itself a RecyclerView with no child views
 * to look up. bind only checks for null and casts the root, and getRoot returns it typed as
 * RecyclerView, so callers can use RecyclerView methods without a cast.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class HyperionItemRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private HyperionItemRecyclerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HyperionItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyperionItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take layout params from it. Attaching is left to the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.hyperion_item_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyperionItemRecyclerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HyperionItemRecyclerBinding((RecyclerView) rootView);
  }
}
