/*
 * Binds the contest_entry_item_in_contest layout, exposing fourteen children of its
 * ConstraintLayout root. These are a bottom margin view, like and view counters each with an icon,
 * the main SimpleDraweeView image in a CardView container, a nickname TextView, a video icon, and
 * a CheckableImageView like toggle. The rest are leader, nft, three-dot and winner icons. inflate
 * builds the tree and hands it to bind. bind looks up all fourteen in field order and constructs
 * the binding only if every lookup succeeds. The first miss throws a NullPointerException naming
 * that resource.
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

public final class ContestEntryItemInContestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomMargin;

  /**
   * The like count and view count are TextViews while their icons are ImageViews. Each pair is
   * looked up separately, so either half missing from the layout fails bind.
   */
  @NonNull
  public final TextView contestLikeCount;

  @NonNull
  public final ImageView contestLikeIcon;

  @NonNull
  public final SimpleDraweeView contestMainimage;

  @NonNull
  public final CardView contestMainimageContainer;

  @NonNull
  public final TextView contestNickname;

  @NonNull
  public final ImageView contestVideo;

  @NonNull
  public final TextView contestViewCount;

  @NonNull
  public final ImageView contestViewIcon;

  @NonNull
  public final ImageView contestentryLeaderIcon;

  /**
   * contestentryLike must be a CheckableImageView in the layout. Another view type under this ID
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CheckableImageView contestentryLike;

  /**
   * Several icons here share the ID names used by ContestEntryItemInChooseartworkBinding. Lookups
   * are limited to this root, so each binding only sees views from its own inflated tree.
   */
  @NonNull
  public final ImageView contestentryNftIcon;

  @NonNull
  public final ImageView contestentryThreeDot;

  @NonNull
  public final ImageView contestentryWinnerIcon;

  @NonNull
  public static ContestEntryItemInContestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestEntryItemInContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned root is this layout's ConstraintLayout. A given parent
    // only lends layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.contest_entry_item_in_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ContestEntryItemInContestBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomMargin, @NonNull TextView contestLikeCount,
      @NonNull ImageView contestLikeIcon, @NonNull SimpleDraweeView contestMainimage,
      @NonNull CardView contestMainimageContainer, @NonNull TextView contestNickname,
      @NonNull ImageView contestVideo, @NonNull TextView contestViewCount,
      @NonNull ImageView contestViewIcon, @NonNull ImageView contestentryLeaderIcon,
      @NonNull CheckableImageView contestentryLike, @NonNull ImageView contestentryNftIcon,
      @NonNull ImageView contestentryThreeDot, @NonNull ImageView contestentryWinnerIcon) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.contestLikeCount = contestLikeCount;
    this.contestLikeIcon = contestLikeIcon;
    this.contestMainimage = contestMainimage;
    this.contestMainimageContainer = contestMainimageContainer;
    this.contestNickname = contestNickname;
    this.contestVideo = contestVideo;
    this.contestViewCount = contestViewCount;
    this.contestViewIcon = contestViewIcon;
    this.contestentryLeaderIcon = contestentryLeaderIcon;
    this.contestentryLike = contestentryLike;
    this.contestentryNftIcon = contestentryNftIcon;
    this.contestentryThreeDot = contestentryThreeDot;
    this.contestentryWinnerIcon = contestentryWinnerIcon;
  }

  @NonNull
  public static ContestEntryItemInContestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run strictly in the listed order, with one break per miss. For example, if
    // contest_view_count is missing, the seven lookups before it succeed (bottom_margin through
    // contest_video), id is left at contest_view_count, and the six after it never run. Several
    // missing children therefore surface one per bind call, in this order.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.contest_like_count;
      TextView contestLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeCount == null) {
        break missingId;
      }

      id = R.id.contest_like_icon;
      ImageView contestLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeIcon == null) {
        break missingId;
      }

      id = R.id.contest_mainimage;
      SimpleDraweeView contestMainimage = ViewBindings.findChildViewById(rootView, id);
      if (contestMainimage == null) {
        break missingId;
      }

      id = R.id.contest_mainimage_container;
      CardView contestMainimageContainer = ViewBindings.findChildViewById(rootView, id);
      if (contestMainimageContainer == null) {
        break missingId;
      }

      id = R.id.contest_nickname;
      TextView contestNickname = ViewBindings.findChildViewById(rootView, id);
      if (contestNickname == null) {
        break missingId;
      }

      id = R.id.contest_video;
      ImageView contestVideo = ViewBindings.findChildViewById(rootView, id);
      if (contestVideo == null) {
        break missingId;
      }

      id = R.id.contest_view_count;
      TextView contestViewCount = ViewBindings.findChildViewById(rootView, id);
      if (contestViewCount == null) {
        break missingId;
      }

      id = R.id.contest_view_icon;
      ImageView contestViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestViewIcon == null) {
        break missingId;
      }

      id = R.id.contestentry_leader_icon;
      ImageView contestentryLeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestentryLeaderIcon == null) {
        break missingId;
      }

      // This is the only lookup whose type is the app's own CheckableImageView rather than a
      // platform or library view.
      id = R.id.contestentry_like;
      CheckableImageView contestentryLike = ViewBindings.findChildViewById(rootView, id);
      if (contestentryLike == null) {
        break missingId;
      }

      id = R.id.contestentry_nft_icon;
      ImageView contestentryNftIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestentryNftIcon == null) {
        break missingId;
      }

      id = R.id.contestentry_three_dot;
      ImageView contestentryThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (contestentryThreeDot == null) {
        break missingId;
      }

      id = R.id.contestentry_winner_icon;
      ImageView contestentryWinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestentryWinnerIcon == null) {
        break missingId;
      }

      // The fourteen arguments must follow the constructor's order. Many adjacent parameters share
      // the type ImageView or TextView, so a swap still compiles but silently binds the wrong
      // view, such as the view icon in place of the like icon.
      return new ContestEntryItemInContestBinding((ConstraintLayout) rootView, bottomMargin,
          contestLikeCount, contestLikeIcon, contestMainimage, contestMainimageContainer,
          contestNickname, contestVideo, contestViewCount, contestViewIcon, contestentryLeaderIcon,
          contestentryLike, contestentryNftIcon, contestentryThreeDot, contestentryWinnerIcon);
    }
    // getResourceName yields the full package:type/entry name, so the message pinpoints the single
    // ID that stopped bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
