/*
 * Binds the portrait camera screen layout. The inflate methods create the tree and pass its root
 * to bind, which looks up twenty child views by ID, takes the ConstraintLayout root itself as one
 * more field, and passes all of them to the private constructor. The fields cover text views, six
 * Guideline views, a video player with its background view and close image, progress views, and
 * several wall images and buttons. bind needs every listed ID present under a ConstraintLayout
 * root, or it throws.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ICameracppPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cautionMessage;

  @NonNull
  public final Guideline guideline02;

  @NonNull
  public final Guideline guideline025;

  @NonNull
  public final Guideline guideline05;

  @NonNull
  public final Guideline guideline075;

  @NonNull
  public final Guideline guideline08;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final EasyVideoPlayer hintPlayer;

  /**
   * Typed as plain View, so bind accepts any view class under that ID.
   */
  @NonNull
  public final View hintPlayerBg;

  @NonNull
  public final ImageView hintPlayerClose;

  @NonNull
  public final ImageView lastPhoto;

  @NonNull
  public final ImageView lastPhotoBorder;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  @NonNull
  public final CheckableImageView wallAddButton;

  @NonNull
  public final ImageView wallBackstageButton;

  @NonNull
  public final ImageView wallBackstageButtonTop;

  @NonNull
  public final ImageView wallHandWithPhone;

  @NonNull
  public final TextView wallMainMessage;

  /**
   * Private, so each instance comes from bind, with twenty arguments checked for null and
   * relativeLayout3 taken from the root.
   */
  private ICameracppPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cautionMessage, @NonNull Guideline guideline02,
      @NonNull Guideline guideline025, @NonNull Guideline guideline05,
      @NonNull Guideline guideline075, @NonNull Guideline guideline08, @NonNull Guideline guideline4,
      @NonNull EasyVideoPlayer hintPlayer, @NonNull View hintPlayerBg,
      @NonNull ImageView hintPlayerClose, @NonNull ImageView lastPhoto,
      @NonNull ImageView lastPhotoBorder, @NonNull TextView needHelp,
      @NonNull ConstraintLayout relativeLayout3,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage, @NonNull CheckableImageView wallAddButton,
      @NonNull ImageView wallBackstageButton, @NonNull ImageView wallBackstageButtonTop,
      @NonNull ImageView wallHandWithPhone, @NonNull TextView wallMainMessage) {
    this.rootView = rootView;
    this.cautionMessage = cautionMessage;
    this.guideline02 = guideline02;
    this.guideline025 = guideline025;
    this.guideline05 = guideline05;
    this.guideline075 = guideline075;
    this.guideline08 = guideline08;
    this.guideline4 = guideline4;
    this.hintPlayer = hintPlayer;
    this.hintPlayerBg = hintPlayerBg;
    this.hintPlayerClose = hintPlayerClose;
    this.lastPhoto = lastPhoto;
    this.lastPhotoBorder = lastPhotoBorder;
    this.needHelp = needHelp;
    this.relativeLayout3 = relativeLayout3;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
    this.wallAddButton = wallAddButton;
    this.wallBackstageButton = wallBackstageButton;
    this.wallBackstageButtonTop = wallBackstageButtonTop;
    this.wallHandWithPhone = wallHandWithPhone;
    this.wallMainMessage = wallMainMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ICameracppPortBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ICameracppPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done manually below, so bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.i_cameracpp_port, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ICameracppPortBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break after a failed lookup leaves it naming
    // the missing view, and the exception reports the first gap in this fixed order. For example,
    // if only need_help is absent, the twelve earlier lookups succeed and id is R.id.need_help
    // when the break fires.
    missingId: {
      id = R.id.caution_message;
      TextView cautionMessage = ViewBindings.findChildViewById(rootView, id);
      if (cautionMessage == null) {
        break missingId;
      }

      id = R.id.guideline0_2;
      Guideline guideline02 = ViewBindings.findChildViewById(rootView, id);
      if (guideline02 == null) {
        break missingId;
      }

      id = R.id.guideline0_25;
      Guideline guideline025 = ViewBindings.findChildViewById(rootView, id);
      if (guideline025 == null) {
        break missingId;
      }

      id = R.id.guideline0_5;
      Guideline guideline05 = ViewBindings.findChildViewById(rootView, id);
      if (guideline05 == null) {
        break missingId;
      }

      id = R.id.guideline0_75;
      Guideline guideline075 = ViewBindings.findChildViewById(rootView, id);
      if (guideline075 == null) {
        break missingId;
      }

      id = R.id.guideline0_8;
      Guideline guideline08 = ViewBindings.findChildViewById(rootView, id);
      if (guideline08 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.hint_player;
      EasyVideoPlayer hintPlayer = ViewBindings.findChildViewById(rootView, id);
      if (hintPlayer == null) {
        break missingId;
      }

      id = R.id.hint_player_bg;
      View hintPlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (hintPlayerBg == null) {
        break missingId;
      }

      id = R.id.hint_player_close;
      ImageView hintPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (hintPlayerClose == null) {
        break missingId;
      }

      id = R.id.last_photo;
      ImageView lastPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lastPhoto == null) {
        break missingId;
      }

      id = R.id.last_photo_border;
      ImageView lastPhotoBorder = ViewBindings.findChildViewById(rootView, id);
      if (lastPhotoBorder == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      // Taken by casting the root instead of a lookup, so it has no missing-ID check and id still
      // holds R.id.need_help here. The cast throws ClassCastException before waiting_progress is
      // searched if the root is not a ConstraintLayout.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      id = R.id.wall_add_button;
      CheckableImageView wallAddButton = ViewBindings.findChildViewById(rootView, id);
      if (wallAddButton == null) {
        break missingId;
      }

      id = R.id.wall_backstage_button;
      ImageView wallBackstageButton = ViewBindings.findChildViewById(rootView, id);
      if (wallBackstageButton == null) {
        break missingId;
      }

      id = R.id.wall_backstage_button_top;
      ImageView wallBackstageButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (wallBackstageButtonTop == null) {
        break missingId;
      }

      id = R.id.wall_hand_with_phone;
      ImageView wallHandWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (wallHandWithPhone == null) {
        break missingId;
      }

      id = R.id.wall_main_message;
      TextView wallMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (wallMainMessage == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; rootView is cast again for the root field,
      // the same object already stored as relativeLayout3.
      return new ICameracppPortBinding((ConstraintLayout) rootView, cautionMessage, guideline02,
          guideline025, guideline05, guideline075, guideline08, guideline4, hintPlayer, hintPlayerBg,
          hintPlayerClose, lastPhoto, lastPhotoBorder, needHelp, relativeLayout3, waitingProgress,
          waitingProgressImage, wallAddButton, wallBackstageButton, wallBackstageButtonTop,
          wallHandWithPhone, wallMainMessage);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
