/*
 * Binds the user-results item layout, a ConstraintLayout root with one RecyclerView. Both inflate
 * methods load this layout and pass it to bind, which requires the single child and throws if it
 * is absent.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemUserresultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and the ID it is read from carry the stories name. findChildViewById resolves that
   * ID only among the descendants of this binding's root, so it does not reach views of other
   * inflated items.
   */
  @NonNull
  public final RecyclerView storiesRecyclerview;

  private ContestsSectionFragmentItemUserresultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView storiesRecyclerview) {
    this.rootView = rootView;
    this.storiesRecyclerview = storiesRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemUserresultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemUserresultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the item itself; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_userresults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemUserresultsBinding bind(@NonNull View rootView) {
    int id = R.id.stories_recyclerview;
    RecyclerView storiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
    if (storiesRecyclerview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when the RecyclerView was found. The cast is unchecked and requires a
    // ConstraintLayout root.
    return new ContestsSectionFragmentItemUserresultsBinding((ConstraintLayout) rootView,
        storiesRecyclerview);
  }
}
