package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestFragmentBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestFragmentBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestFragmentBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, as passed to bind. The ten public fields are descendants located
   * under it.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView contestTitleLogo;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final RecyclerView mainContestRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mainContestRecyclerViewRefresh;

  @NonNull
  public final LinearLayout noInternetContainer;

  @NonNull
  public final TextView noInternetTryAgain;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final CardView updateButton;

  @NonNull
  public final ImageView updateButtonShadow;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have nothing to produce LayoutParams
    // from until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // The parent is used only for LayoutParams. Attaching happens below, so bind always receives
    // the layout's root rather than the parent.
    View v = inflater.inflate(R.layout.contest_fragment, viewGroup, false);
    // A null viewGroup combined with attachToRoot true makes addView throw.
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
   * This is private, so instances come only from bind, after all ten views have been found.
   */
  private ContestFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView contestTitleLogo, @NonNull Guideline guideline16,
      @NonNull RecyclerView mainContestRecyclerView,
      @NonNull SwipeRefreshLayout mainContestRecyclerViewRefresh,
      @NonNull LinearLayout noInternetContainer, @NonNull TextView noInternetTryAgain,
      @NonNull RelativeLayout relativeLayout7, @NonNull CardView updateButton,
      @NonNull ImageView updateButtonShadow) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contestTitleLogo = contestTitleLogo;
    this.guideline16 = guideline16;
    this.mainContestRecyclerView = mainContestRecyclerView;
    this.mainContestRecyclerViewRefresh = mainContestRecyclerViewRefresh;
    this.noInternetContainer = noInternetContainer;
    this.noInternetTryAgain = noInternetTryAgain;
    this.relativeLayout7 = relativeLayout7;
    this.updateButton = updateButton;
    this.updateButtonShadow = updateButtonShadow;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link ContestFragmentBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestFragmentBinding} otherwise a {@link
   * NullPointerException} will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestFragmentBinding} with.
   *
   * @return The new instance of {@link ContestFragmentBinding} with the provided {@code view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestFragmentBinding bind(@NonNull View view) {
    // Check for missing views.
    int id;
    // Each view is searched for from the root independently, so a view nested deeper, such as one
    // inside the SwipeRefreshLayout, is still found. id is set before each search, so a break
    // reports the first missing view in this order.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(view, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.contest_title_logo;
      ImageView contestTitleLogo = ViewBindings.findChildViewById(view, id);
      if (contestTitleLogo == null) {
        break missingId;
      }
      // The Guideline draws nothing but is still required. Removing it from the layout makes bind
      // throw.
      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(view, id);
      if (guideline16 == null) {
        break missingId;
      }
      id = R.id.main_contest_recycler_view;
      RecyclerView mainContestRecyclerView = ViewBindings.findChildViewById(view, id);
      if (mainContestRecyclerView == null) {
        break missingId;
      }
      id = R.id.main_contest_recycler_view_refresh;
      SwipeRefreshLayout mainContestRecyclerViewRefresh = ViewBindings.findChildViewById(view, id);
      if (mainContestRecyclerViewRefresh == null) {
        break missingId;
      }
      id = R.id.no_internet_container;
      LinearLayout noInternetContainer = ViewBindings.findChildViewById(view, id);
      if (noInternetContainer == null) {
        break missingId;
      }
      id = R.id.no_internet_try_again;
      TextView noInternetTryAgain = ViewBindings.findChildViewById(view, id);
      if (noInternetTryAgain == null) {
        break missingId;
      }
      id = R.id.relativeLayout7;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(view, id);
      if (relativeLayout7 == null) {
        break missingId;
      }
      id = R.id.update_button;
      CardView updateButton = ViewBindings.findChildViewById(view, id);
      if (updateButton == null) {
        break missingId;
      }
      id = R.id.update_button_shadow;
      ImageView updateButtonShadow = ViewBindings.findChildViewById(view, id);
      if (updateButtonShadow == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContestFragmentBinding((ConstraintLayout) view, backButton, contestTitleLogo,
          guideline16, mainContestRecyclerView, mainContestRecyclerViewRefresh, noInternetContainer,
          noInternetTryAgain, relativeLayout7, updateButton, updateButtonShadow);
    }
    // Reached only after a break, with id naming the view that was not found.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
