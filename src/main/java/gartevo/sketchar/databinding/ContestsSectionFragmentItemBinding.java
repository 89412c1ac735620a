package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestsSectionFragmentItemBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestsSectionFragmentItemBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestsSectionFragmentItemBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestsSectionFragmentItemBinding implements ViewBinding {
  /**
   * Root of the layout as given to bind. The four public fields are views found under it.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final View contestCenterHelper;

  @NonNull
  public final RecyclerView contestEntryRecyclerview;

  @NonNull
  public final ImageView contestMoreButton;

  @NonNull
  public final TextView contestTitle;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestsSectionFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until a caller adds the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The parent is passed for LayoutParams only. Attaching below keeps v as the layout root,
    // which bind requires.
    View v = inflater.inflate(R.layout.contests_section_fragment_item, viewGroup, false);
    // viewGroup must be non-null whenever attachToRoot is true, because addView is called on it.
    if (attachToRoot) {
      viewGroup.addView(v);
    }
    return bind(v);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is private, so the only way in is bind, after all four views have been found.
   */
  private ContestsSectionFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contestCenterHelper, @NonNull RecyclerView contestEntryRecyclerview,
      @NonNull ImageView contestMoreButton, @NonNull TextView contestTitle) {
    this.rootView = rootView;
    this.contestCenterHelper = contestCenterHelper;
    this.contestEntryRecyclerview = contestEntryRecyclerview;
    this.contestMoreButton = contestMoreButton;
    this.contestTitle = contestTitle;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link
   * ContestsSectionFragmentItemBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestsSectionFragmentItemBinding} otherwise a {@link
   * NullPointerException} will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestsSectionFragmentItemBinding}
   *     with.
   *
   * @return The new instance of {@link ContestsSectionFragmentItemBinding} with the provided {@code
   *     view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestsSectionFragmentItemBinding bind(@NonNull View view) {
    // Check for missing views.
    int id;
    // Views are checked in this order, with id set before each one. A break leaves id on the first
    // missing view, so only that one is named.
    missingId: {
      id = R.id.contest_center_helper;
      View contestCenterHelper = ViewBindings.findChildViewById(view, id);
      if (contestCenterHelper == null) {
        break missingId;
      }
      id = R.id.contest_entry_recyclerview;
      RecyclerView contestEntryRecyclerview = ViewBindings.findChildViewById(view, id);
      if (contestEntryRecyclerview == null) {
        break missingId;
      }
      id = R.id.contest_more_button;
      ImageView contestMoreButton = ViewBindings.findChildViewById(view, id);
      if (contestMoreButton == null) {
        break missingId;
      }
      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(view, id);
      if (contestTitle == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContestsSectionFragmentItemBinding((ConstraintLayout) view, contestCenterHelper,
          contestEntryRecyclerview, contestMoreButton, contestTitle);
    }
    // Reached only through a break, with id identifying the view that was not found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
