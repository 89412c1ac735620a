/*
 * Binds the title item layout, a ConstraintLayout root holding a single title TextView. bind is
 * the one place that checks the tree, and both inflate methods end in it.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contestTitle;

  private ContestsSectionFragmentItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contestTitle) {
    this.rootView = rootView;
    this.contestTitle = contestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated item rather than parent because the inflater is told not to attach;
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemTitleBinding bind(@NonNull View rootView) {
    // A single lookup, so a missing contest_title throws immediately with its resource name
    // instead of breaking out of a labelled block.
    int id = R.id.contest_title;
    TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
    if (contestTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
    return new ContestsSectionFragmentItemTitleBinding((ConstraintLayout) rootView, contestTitle);
  }
}
