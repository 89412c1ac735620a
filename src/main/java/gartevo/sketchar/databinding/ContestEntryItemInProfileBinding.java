/*
 * Binds the contest entry profile item layout to typed fields in two steps: the inflate overloads
 * build the view tree and pass its root to bind, which looks up each required child by ID before
 * calling the private constructor. As a result, an instance exists only when all fifteen children
 * were found, and each public field then holds a view from that tree. The first absent child stops
 * the lookups and raises a NullPointerException naming its resource, and getRoot hands back the
 * same root view that bind received.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

/**
 * Use the static factory methods to create new instances of this class:<ul>
 *   <li>{@link ContestEntryItemInProfileBinding#inflate(LayoutInflater)} for programmatically creating new items</li>
 *   <li>{@link ContestEntryItemInProfileBinding#inflate(LayoutInflater, ViewGroup, boolean)} for inflating in an {@link android.app.Activity}, {@link android.app.Dialog}, or other layout hierarchies.</li>
 * </ul><p>
 * Alternatively, the views can be bound to an already-inflated view:<ol>
 *   <li>{@link ContestEntryItemInProfileBinding#bind(View)}.</li>
 * </ol>
 */
public final class ContestEntryItemInProfileBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout only after every child lookup succeeds, so a
   * root of another class fails with ClassCastException rather than the missing-view error.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomMargin;

  @NonNull
  public final TextView contestLikeCount;

  @NonNull
  public final ImageView contestLikeIcon;

  @NonNull
  public final SimpleDraweeView contestMainimage;

  /**
   * A card for main image.
   */
  @NonNull
  public final CardView contestMainimageContainer;

  @NonNull
  public final View contestMainimageSelected;

  @NonNull
  public final ImageView contestMainimageSelectedIcon;

  @NonNull
  public final ImageView contestVideo;

  @NonNull
  public final TextView contestViewCount;

  @NonNull
  public final ImageView contestViewIcon;

  @NonNull
  public final ImageView contestentryLeaderIcon;

  /**
   * Declared as the app's CheckableImageView, so bind assigns the looked-up view to that type and
   * a view of another class under this ID fails with ClassCastException.
   */
  @NonNull
  public final CheckableImageView contestentryLike;

  @NonNull
  public final ImageView contestentryNftIcon;

  @NonNull
  public final ImageView contestentryThreeDot;

  @NonNull
  public final ImageView contestentryWinnerIcon;

  /**
   * Inflates new items of this layout.
   *
   * @param inflater The inflater used to inflate the {@link ConstraintLayout} (see: {@link
   *     LayoutInflater}).
   *
   * @return The new instance of this class.
   */
  @NonNull
  public static ContestEntryItemInProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item gets no parent layout params and stays detached
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestEntryItemInProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    // Always inflates with attachToRoot false and lets the parent only supply layout params, so
    // the returned view is the item's own root rather than the parent, which is what bind needs to
    // find the children.
    View v = inflater.inflate(R.layout.contest_entry_item_in_profile, viewGroup, false);
    if (attachToRoot) {
      // Attaching here by hand keeps bind working on the item root; a null viewGroup combined with
      // attachToRoot true throws NullPointerException at this call.
      viewGroup.addView(v);
    }
    // Binding happens after any attach, so a lookup failure still leaves the new view added to the
    // parent.
    return bind(v);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that bind is the only caller, which keeps the guarantee that no field is null.
   */
  private ContestEntryItemInProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomMargin, @NonNull TextView contestLikeCount,
      @NonNull ImageView contestLikeIcon, @NonNull SimpleDraweeView contestMainimage,
      @NonNull CardView contestMainimageContainer, @NonNull View contestMainimageSelected,
      @NonNull ImageView contestMainimageSelectedIcon, @NonNull ImageView contestVideo,
      @NonNull TextView contestViewCount, @NonNull ImageView contestViewIcon,
      @NonNull ImageView contestentryLeaderIcon, @NonNull CheckableImageView contestentryLike,
      @NonNull ImageView contestentryNftIcon, @NonNull ImageView contestentryThreeDot,
      @NonNull ImageView contestentryWinnerIcon) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.contestLikeCount = contestLikeCount;
    this.contestLikeIcon = contestLikeIcon;
    this.contestMainimage = contestMainimage;
    this.contestMainimageContainer = contestMainimageContainer;
    this.contestMainimageSelected = contestMainimageSelected;
    this.contestMainimageSelectedIcon = contestMainimageSelectedIcon;
    this.contestVideo = contestVideo;
    this.contestViewCount = contestViewCount;
    this.contestViewIcon = contestViewIcon;
    this.contestentryLeaderIcon = contestentryLeaderIcon;
    this.contestentryLike = contestentryLike;
    this.contestentryNftIcon = contestentryNftIcon;
    this.contestentryThreeDot = contestentryThreeDot;
    this.contestentryWinnerIcon = contestentryWinnerIcon;
  }

  /**
   * Binds the provided {@code view} with a new instance of {@link
   * ContestEntryItemInProfileBinding}.
   * <p>
   * <strong>Note:</strong> The provided {@code view} <strong>must</strong> include all views
   * required by {@link ContestEntryItemInProfileBinding} otherwise a {@link
   * NullPointerException} will be thrown.
   *
   * @param view The view to bind the new instance of {@link ContestEntryItemInProfileBinding}
   *     with.
   *
   * @return The new instance of {@link ContestEntryItemInProfileBinding} with the provided {@code
   *     view}.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static ContestEntryItemInProfileBinding bind(@NonNull View view) {
    // Check for missing views.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first missing view. For example, if contest_like_icon is absent, the
    // bottom_margin and contest_like_count lookups pass, id holds R.id.contest_like_icon, and the
    // error reports that name; later views are never checked.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(view, id);
      if (bottomMargin == null) {
        break missingId;
      }
      id = R.id.contest_like_count;
      TextView contestLikeCount = ViewBindings.findChildViewById(view, id);
      if (contestLikeCount == null) {
        break missingId;
      }
      id = R.id.contest_like_icon;
      ImageView contestLikeIcon = ViewBindings.findChildViewById(view, id);
      if (contestLikeIcon == null) {
        break missingId;
      }
      id = R.id.contest_mainimage;
      SimpleDraweeView contestMainimage = ViewBindings.findChildViewById(view, id);
      if (contestMainimage == null) {
        break missingId;
      }
      id = R.id.contest_mainimage_container;
      CardView contestMainimageContainer = ViewBindings.findChildViewById(view, id);
      if (contestMainimageContainer == null) {
        break missingId;
      }
      id = R.id.contest_mainimage_selected;
      View contestMainimageSelected = ViewBindings.findChildViewById(view, id);
      if (contestMainimageSelected == null) {
        break missingId;
      }
      id = R.id.contest_mainimage_selected_icon;
      ImageView contestMainimageSelectedIcon = ViewBindings.findChildViewById(view, id);
      if (contestMainimageSelectedIcon == null) {
        break missingId;
      }
      id = R.id.contest_video;
      ImageView contestVideo = ViewBindings.findChildViewById(view, id);
      if (contestVideo == null) {
        break missingId;
      }
      id = R.id.contest_view_count;
      TextView contestViewCount = ViewBindings.findChildViewById(view, id);
      if (contestViewCount == null) {
        break missingId;
      }
      id = R.id.contest_view_icon;
      ImageView contestViewIcon = ViewBindings.findChildViewById(view, id);
      if (contestViewIcon == null) {
        break missingId;
      }
      id = R.id.contestentry_leader_icon;
      ImageView contestentryLeaderIcon = ViewBindings.findChildViewById(view, id);
      if (contestentryLeaderIcon == null) {
        break missingId;
      }
      id = R.id.contestentry_like;
      // The generic lookup result is cast to the declared type on assignment, so a wrong view
      // class here throws ClassCastException instead of reaching the break.
      CheckableImageView contestentryLike = ViewBindings.findChildViewById(view, id);
      if (contestentryLike == null) {
        break missingId;
      }
      id = R.id.contestentry_nft_icon;
      ImageView contestentryNftIcon = ViewBindings.findChildViewById(view, id);
      if (contestentryNftIcon == null) {
        break missingId;
      }
      id = R.id.contestentry_three_dot;
      ImageView contestentryThreeDot = ViewBindings.findChildViewById(view, id);
      if (contestentryThreeDot == null) {
        break missingId;
      }
      id = R.id.contestentry_winner_icon;
      ImageView contestentryWinnerIcon = ViewBindings.findChildViewById(view, id);
      if (contestentryWinnerIcon == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups returned non-null; the root plus these children fill
      // the constructor's sixteen parameters in declaration order.
      return new ContestEntryItemInProfileBinding((ConstraintLayout) view, bottomMargin,
          contestLikeCount, contestLikeIcon, contestMainimage, contestMainimageContainer,
          contestMainimageSelected, contestMainimageSelectedIcon, contestVideo, contestViewCount,
          contestViewIcon, contestentryLeaderIcon, contestentryLike, contestentryNftIcon,
          contestentryThreeDot, contestentryWinnerIcon);
    }
    // Resolves the failing ID to its full "package:type/entry" resource name for the message; an
    // ID unknown to these resources would throw Resources.NotFoundException instead.
    String resourceName = view.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, matching the contract in the bind
    // documentation, so callers cannot get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
