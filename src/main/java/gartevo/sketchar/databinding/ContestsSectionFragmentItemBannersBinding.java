package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import gartevo.sketchar.R;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestsSectionFragmentItemBannersBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestsSectionFragmentItemBannersBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestsSectionFragmentItemBannersBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestsSectionFragmentItemBannersBinding implements ViewBinding {
  /**
   * The view passed to bind. relativeLayout5 is this same object.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 exploreViewpager;

  @NonNull
  public final ConstraintLayout relativeLayout5;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestsSectionFragmentItemBannersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes stay unapplied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The parent only provides LayoutParams. Attaching afterwards keeps v as the inflated root
    // rather than the parent.
    View v = inflater.inflate(R.layout.contests_section_fragment_item_banners, viewGroup, false);
    // attachToRoot true requires a non-null viewGroup.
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

  private ContestsSectionFragmentItemBannersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 exploreViewpager, @NonNull ConstraintLayout relativeLayout5) {
    this.rootView = rootView;
    this.exploreViewpager = exploreViewpager;
    this.relativeLayout5 = relativeLayout5;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link
   * ContestsSectionFragmentItemBannersBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestsSectionFragmentItemBannersBinding} otherwise a {@link
   * NullPointerException} will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestsSectionFragmentItemBannersBinding}
   *     with.
   *
   * @return The new instance of {@link ContestsSectionFragmentItemBannersBinding} with the provided
   *     {@code view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestsSectionFragmentItemBannersBinding bind(@NonNull View view) {
    // Only one child has to be found, so the exception is thrown directly without a labeled block.
    int id = R.id.explore_viewpager;
    ViewPager2 exploreViewpager = ViewBindings.findChildViewById(view, id);
    if (exploreViewpager == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root view itself is relativeLayout5.
    ConstraintLayout relativeLayout5 = (ConstraintLayout) view;
    // relativeLayout5 and the root are the same view. If it is not a ConstraintLayout, the cast
    // above has already thrown ClassCastException.
    return new ContestsSectionFragmentItemBannersBinding((ConstraintLayout) view, exploreViewpager,
        relativeLayout5);
  }
}
