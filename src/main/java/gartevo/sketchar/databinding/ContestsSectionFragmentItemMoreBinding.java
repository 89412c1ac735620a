/*
 * Binds a small item layout with a ConstraintLayout root, a more-button image and a title text.
 * The inflate methods load the layout and pass the tree to bind, which requires both children and
 * fails with a NullPointerException naming the first missing ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contestMoreButton;

  @NonNull
  public final TextView contestTitle;

  private ContestsSectionFragmentItemMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contestMoreButton, @NonNull TextView contestTitle) {
    this.rootView = rootView;
    this.contestMoreButton = contestMoreButton;
    this.contestTitle = contestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to parent only after inflation and only when asked; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when both IDs are absent the error names
      // contest_more_button, not contest_title.
      id = R.id.contest_more_button;
      ImageView contestMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (contestMoreButton == null) {
        break missingId;
      }

      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root is cast to ConstraintLayout, and a
      // different root type throws ClassCastException.
      return new ContestsSectionFragmentItemMoreBinding((ConstraintLayout) rootView,
          contestMoreButton, contestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
