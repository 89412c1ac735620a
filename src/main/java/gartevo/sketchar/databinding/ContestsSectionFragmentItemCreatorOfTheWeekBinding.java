/*
 * Wraps one inflated creator-of-the-week item layout and exposes its child views as final fields,
 * so callers reach them without repeated lookups. Callers either use one of the two inflate
 * methods, which read the layout resource and hand the new tree to bind, or call bind directly on
 * an existing tree. bind looks up each required child by ID in a fixed order. It stops at the
 * first child it cannot find and throws; otherwise it passes every view into the private
 * constructor. The root must be a LinearLayout, and it is stored twice: once as the root and once
 * as the container field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemCreatorOfTheWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView contestAuthorImage;

  @NonNull
  public final SimpleDraweeView contestMainimage;

  @NonNull
  public final StyledPlayerView contestMainvideo;

  @NonNull
  public final TextView contestName;

  @NonNull
  public final TextView contestNickname;

  @NonNull
  public final CardView contestSmallImageContainer;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout creatorOfTheWeekContainer;

  @NonNull
  public final ConstraintLayout creatorOfTheWeekLayout;

  @NonNull
  public final ImageView creatorOfTheWeekLock;

  @NonNull
  public final ImageView creatorOfTheWeekNft;

  @NonNull
  public final TextView creatorOfTheWeekPrizeText;

  @NonNull
  public final TextView featuresText;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final ImageView verificationIcon;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument for null.
   */
  private ContestsSectionFragmentItemCreatorOfTheWeekBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView contestAuthorImage, @NonNull SimpleDraweeView contestMainimage,
      @NonNull StyledPlayerView contestMainvideo, @NonNull TextView contestName,
      @NonNull TextView contestNickname, @NonNull CardView contestSmallImageContainer,
      @NonNull LinearLayout creatorOfTheWeekContainer,
      @NonNull ConstraintLayout creatorOfTheWeekLayout, @NonNull ImageView creatorOfTheWeekLock,
      @NonNull ImageView creatorOfTheWeekNft, @NonNull TextView creatorOfTheWeekPrizeText,
      @NonNull TextView featuresText, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull ImageView verificationIcon) {
    this.rootView = rootView;
    this.contestAuthorImage = contestAuthorImage;
    this.contestMainimage = contestMainimage;
    this.contestMainvideo = contestMainvideo;
    this.contestName = contestName;
    this.contestNickname = contestNickname;
    this.contestSmallImageContainer = contestSmallImageContainer;
    this.creatorOfTheWeekContainer = creatorOfTheWeekContainer;
    this.creatorOfTheWeekLayout = creatorOfTheWeekLayout;
    this.creatorOfTheWeekLock = creatorOfTheWeekLock;
    this.creatorOfTheWeekNft = creatorOfTheWeekNft;
    this.creatorOfTheWeekPrizeText = creatorOfTheWeekPrizeText;
    this.featuresText = featuresText;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.verificationIcon = verificationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters from the root element of the XML are not
   * resolved against any container; the caller attaches the returned root itself.
   */
  @NonNull
  public static ContestsSectionFragmentItemCreatorOfTheWeekBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemCreatorOfTheWeekBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand below, so the returned root is always
    // the inflated item rather than the parent. Passing parent still lets the root's layout
    // parameters be generated from its XML attributes.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_creator_of_the_week, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemCreatorOfTheWeekBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so that after breaking out of the labelled block the
    // error names the exact view that was missing.
    int id;
    missingId: {
      id = R.id.contest_author_image;
      // findChildViewById searches only the descendants of the root. A null result jumps straight
      // to the throw below and skips all later lookups.
      SimpleDraweeView contestAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (contestAuthorImage == null) {
        break missingId;
      }

      id = R.id.contest_mainimage;
      SimpleDraweeView contestMainimage = ViewBindings.findChildViewById(rootView, id);
      if (contestMainimage == null) {
        break missingId;
      }

      id = R.id.contest_mainvideo;
      StyledPlayerView contestMainvideo = ViewBindings.findChildViewById(rootView, id);
      if (contestMainvideo == null) {
        break missingId;
      }

      id = R.id.contest_name;
      TextView contestName = ViewBindings.findChildViewById(rootView, id);
      if (contestName == null) {
        break missingId;
      }

      id = R.id.contest_nickname;
      TextView contestNickname = ViewBindings.findChildViewById(rootView, id);
      if (contestNickname == null) {
        break missingId;
      }

      id = R.id.contest_small_image_container;
      CardView contestSmallImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (contestSmallImageContainer == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is done. The cast throws ClassCastException
      // if the tree was not built from a LinearLayout root.
      LinearLayout creatorOfTheWeekContainer = (LinearLayout) rootView;

      id = R.id.creator_of_the_week_layout;
      ConstraintLayout creatorOfTheWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatorOfTheWeekLayout == null) {
        break missingId;
      }

      id = R.id.creator_of_the_week_lock;
      ImageView creatorOfTheWeekLock = ViewBindings.findChildViewById(rootView, id);
      if (creatorOfTheWeekLock == null) {
        break missingId;
      }

      id = R.id.creator_of_the_week_nft;
      ImageView creatorOfTheWeekNft = ViewBindings.findChildViewById(rootView, id);
      if (creatorOfTheWeekNft == null) {
        break missingId;
      }

      id = R.id.creator_of_the_week_prize_text;
      TextView creatorOfTheWeekPrizeText = ViewBindings.findChildViewById(rootView, id);
      if (creatorOfTheWeekPrizeText == null) {
        break missingId;
      }

      id = R.id.features_text;
      TextView featuresText = ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.verification_icon;
      ImageView verificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. rootView is cast again here and is also
      // passed as creatorOfTheWeekContainer, so both arguments are the same view.
      return new ContestsSectionFragmentItemCreatorOfTheWeekBinding((LinearLayout) rootView,
          contestAuthorImage, contestMainimage, contestMainvideo, contestName, contestNickname,
          contestSmallImageContainer, creatorOfTheWeekContainer, creatorOfTheWeekLayout,
          creatorOfTheWeekLock, creatorOfTheWeekNft, creatorOfTheWeekPrizeText, featuresText,
          guideline14, guideline15, verificationIcon);
    }
    // Turns the numeric ID into its resource name of the form package:id/entry. For example, a
    // missing contest_nickname produces a message ending in id/contest_nickname instead of an
    // opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
