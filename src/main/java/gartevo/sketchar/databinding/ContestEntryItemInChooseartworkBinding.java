/*
 * Binds the contest_entry_item_in_chooseartwork layout, exposing ten children of its
 * ConstraintLayout root. These are a bottom margin view, a CheckableImageView check, a
 * check_current marker view, the main SimpleDraweeView image and its CardView container, and four
 * ImageView icons (video, nft, three-dot, winner). The last is an unchoosable overlay view.
 * inflate builds the tree and passes it to bind. bind looks up all ten in a fixed order and builds
 * the binding only when each is found. The first miss throws a NullPointerException naming that
 * resource, and no partial binding is ever returned.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public final class ContestEntryItemInChooseartworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomMargin, checkCurrent and unchoosable are held as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View bottomMargin;

  /**
   * The check child must be a CheckableImageView in the layout. A different view type under this
   * ID makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CheckableImageView check;

  @NonNull
  public final View checkCurrent;

  @NonNull
  public final SimpleDraweeView contestMainimage;

  @NonNull
  public final CardView contestMainimageContainer;

  @NonNull
  public final ImageView contestVideo;

  @NonNull
  public final ImageView contestentryNftIcon;

  @NonNull
  public final ImageView contestentryThreeDot;

  @NonNull
  public final ImageView contestentryWinnerIcon;

  @NonNull
  public final View unchoosable;

  @NonNull
  public static ContestEntryItemInChooseartworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestEntryItemInChooseartworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params when attach is false. attachToParent true requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.contest_entry_item_in_chooseartwork, parent, false);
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

  private ContestEntryItemInChooseartworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomMargin, @NonNull CheckableImageView check, @NonNull View checkCurrent,
      @NonNull SimpleDraweeView contestMainimage, @NonNull CardView contestMainimageContainer,
      @NonNull ImageView contestVideo, @NonNull ImageView contestentryNftIcon,
      @NonNull ImageView contestentryThreeDot, @NonNull ImageView contestentryWinnerIcon,
      @NonNull View unchoosable) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.check = check;
    this.checkCurrent = checkCurrent;
    this.contestMainimage = contestMainimage;
    this.contestMainimageContainer = contestMainimageContainer;
    this.contestVideo = contestVideo;
    this.contestentryNftIcon = contestentryNftIcon;
    this.contestentryThreeDot = contestentryThreeDot;
    this.contestentryWinnerIcon = contestentryWinnerIcon;
    this.unchoosable = unchoosable;
  }

  @NonNull
  public static ContestEntryItemInChooseartworkBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups stop at the first null. For example, if contestentry_nft_icon is missing,
    // the six lookups before it succeed, id is left at contestentry_nft_icon, and the three after
    // it (three_dot, winner_icon, unchoosable) never run. A layout with several missing children
    // therefore reports them one per bind call.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.check;
      CheckableImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_current;
      View checkCurrent = ViewBindings.findChildViewById(rootView, id);
      if (checkCurrent == null) {
        break missingId;
      }

      // The same contest_mainimage and contestentry IDs are also used by
      // ContestEntryItemInContestBinding. Lookups are scoped to this root, so sharing ID names
      // between layouts does not mix views across them.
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

      id = R.id.contest_video;
      ImageView contestVideo = ViewBindings.findChildViewById(rootView, id);
      if (contestVideo == null) {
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

      id = R.id.unchoosable;
      View unchoosable = ViewBindings.findChildViewById(rootView, id);
      if (unchoosable == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several neighbours share
      // the type ImageView, so swapping two of them still compiles but binds the wrong view.
      return new ContestEntryItemInChooseartworkBinding((ConstraintLayout) rootView, bottomMargin,
          check, checkCurrent, contestMainimage, contestMainimageContainer, contestVideo,
          contestentryNftIcon, contestentryThreeDot, contestentryWinnerIcon, unchoosable);
    }
    // The message carries the full package:type/entry name of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
