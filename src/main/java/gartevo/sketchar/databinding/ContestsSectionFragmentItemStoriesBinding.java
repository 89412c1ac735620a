/*
 * Binds the stories item layout, a ConstraintLayout root wrapping a single RecyclerView. The
 * inflate methods load the layout and hand it to bind, which checks only that this one child
 * exists before building the binding.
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

public final class ContestsSectionFragmentItemStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView storiesRecyclerview;

  private ContestsSectionFragmentItemStoriesBinding(@NonNull ConstraintLayout rootView,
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
  public static ContestsSectionFragmentItemStoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemStoriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the layout parameters. It must be non-null if attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemStoriesBinding bind(@NonNull View rootView) {
    // With a single required child there is no labelled block. The lookup is checked directly, and
    // a null result throws at once with the resource name of stories_recyclerview.
    int id = R.id.stories_recyclerview;
    RecyclerView storiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
    if (storiesRecyclerview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
    // ClassCastException.
    return new ContestsSectionFragmentItemStoriesBinding((ConstraintLayout) rootView,
        storiesRecyclerview);
  }
}
