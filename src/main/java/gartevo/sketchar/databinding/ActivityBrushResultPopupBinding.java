/*
 * Gives typed access to the views of the brush result popup layout, so callers reach each child
 * through a final field instead of repeated id lookups. An instance comes from one of the inflate
 * methods, which build the tree from R.layout.activity_brush_result_popup, or from bind on a tree
 * that is already inflated. bind looks up twenty-five child views in a fixed order and passes
 * them, with the root, to the private constructor, so a binding exists only when every view was
 * found. If any view is absent, bind throws a NullPointerException naming the first missing id
 * instead of returning a partial binding.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.FontFitTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Implements ViewBinding so generic code can hold the binding and ask only for its root. The
 * public fields are final, so they keep pointing at the views found when bind ran, even if the
 * tree changes later.
 */
@SuppressWarnings("all")
public final class ActivityBrushResultPopupBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a layout whose top element is another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonPopup;

  @NonNull
  public final ImageView brushDownload;

  @NonNull
  public final ImageView brushDrawArText;

  /**
   * A ConstraintLayout below the root, found by id like the others. Because findChildViewById
   * never matches the view it searches from, this is always a descendant and never the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout brushResultContainer;

  @NonNull
  public final View brushResultContainerCheat;

  @NonNull
  public final TextView brushResultDone;

  @NonNull
  public final ImageView brushShare;

  @NonNull
  public final ImageView brushShareToChallengeBg;

  @NonNull
  public final TextView brushShareToChallengeTitle;

  @NonNull
  public final TextView brushShareToChallengeUptitle;

  @NonNull
  public final FontFitTextView brushShareToContest;

  @NonNull
  public final TextView brushShareToPublic;

  @NonNull
  public final ImageView brushWatermark;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  /**
   * footer and header are bound as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View footer;

  /**
   * A ConstraintLayout Guideline. It still has to exist in the layout for bind to succeed, even
   * though it is a positioning helper.
   */
  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final View header;

  @NonNull
  public final SwitchCompat popupSwitch;

  /**
   * Two Compose hosts; this class only holds them and sets no composable content on either.
   */
  @NonNull
  public final ComposeView popupWatermark;

  @NonNull
  public final ComposeView popupWatermarkButton;

  /**
   * A still-image view and a video player view are both required, so bind fails if either one is
   * removed from the layout, whichever one a caller actually uses.
   */
  @NonNull
  public final SimpleDraweeView resImage;

  @NonNull
  public final StyledPlayerView resPlayer;

  /**
   * Two separate overlays with different ids; bind requires both to be present.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores references and does no lookups of its own.
   */
  private ActivityBrushResultPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonPopup, @NonNull ImageView brushDownload,
      @NonNull ImageView brushDrawArText, @NonNull ConstraintLayout brushResultContainer,
      @NonNull View brushResultContainerCheat, @NonNull TextView brushResultDone,
      @NonNull ImageView brushShare, @NonNull ImageView brushShareToChallengeBg,
      @NonNull TextView brushShareToChallengeTitle, @NonNull TextView brushShareToChallengeUptitle,
      @NonNull FontFitTextView brushShareToContest, @NonNull TextView brushShareToPublic,
      @NonNull ImageView brushWatermark, @NonNull ProgressBar circularProgressBarLong,
      @NonNull View footer, @NonNull Guideline guideline17, @NonNull View header,
      @NonNull SwitchCompat popupSwitch, @NonNull ComposeView popupWatermark,
      @NonNull ComposeView popupWatermarkButton, @NonNull SimpleDraweeView resImage,
      @NonNull StyledPlayerView resPlayer, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.backButtonPopup = backButtonPopup;
    this.brushDownload = brushDownload;
    this.brushDrawArText = brushDrawArText;
    this.brushResultContainer = brushResultContainer;
    this.brushResultContainerCheat = brushResultContainerCheat;
    this.brushResultDone = brushResultDone;
    this.brushShare = brushShare;
    this.brushShareToChallengeBg = brushShareToChallengeBg;
    this.brushShareToChallengeTitle = brushShareToChallengeTitle;
    this.brushShareToChallengeUptitle = brushShareToChallengeUptitle;
    this.brushShareToContest = brushShareToContest;
    this.brushShareToPublic = brushShareToPublic;
    this.brushWatermark = brushWatermark;
    this.circularProgressBarLong = circularProgressBarLong;
    this.footer = footer;
    this.guideline17 = guideline17;
    this.header = header;
    this.popupSwitch = popupSwitch;
    this.popupWatermark = popupWatermark;
    this.popupWatermarkButton = popupWatermarkButton;
    this.resImage = resImage;
    this.resPlayer = resPlayer;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
    this.waitingProgressLong = waitingProgressLong;
  }

  /**
   * Returns the root held since construction, narrowed from View to ConstraintLayout through the
   * covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's own
   * layout_ attributes from the XML are dropped until the caller adds the root to a container.
   */
  @NonNull
  public static ActivityBrushResultPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrushResultPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params, and attachToRoot
    // stays false. With true, inflate would return the parent, and bind would then search from the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_brush_result_popup, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding. If a view is missing, the root is still left inside the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry these ids, not only one built by inflate.
   * Example: if brush_share is absent but every earlier id is found, the block is left at that
   * check with id still equal to R.id.brush_share, and the exception names that id. The later
   * views are never looked up.
   */
  @NonNull
  public static ActivityBrushResultPopupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.back_button_popup;
      // Each local takes its type from the generic return of findChildViewById. A view that has
      // the right id but the wrong class therefore fails here with ClassCastException, not with
      // the NullPointerException below.
      ImageView backButtonPopup = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPopup == null) {
        break missingId;
      }

      id = R.id.brush_download;
      ImageView brushDownload = ViewBindings.findChildViewById(rootView, id);
      if (brushDownload == null) {
        break missingId;
      }

      id = R.id.brush_draw_ar_text;
      ImageView brushDrawArText = ViewBindings.findChildViewById(rootView, id);
      if (brushDrawArText == null) {
        break missingId;
      }

      id = R.id.brush_result_container;
      ConstraintLayout brushResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (brushResultContainer == null) {
        break missingId;
      }

      id = R.id.brush_result_container_cheat;
      View brushResultContainerCheat = ViewBindings.findChildViewById(rootView, id);
      if (brushResultContainerCheat == null) {
        break missingId;
      }

      id = R.id.brush_result_done;
      TextView brushResultDone = ViewBindings.findChildViewById(rootView, id);
      if (brushResultDone == null) {
        break missingId;
      }

      id = R.id.brush_share;
      ImageView brushShare = ViewBindings.findChildViewById(rootView, id);
      if (brushShare == null) {
        break missingId;
      }

      id = R.id.brush_share_to_challenge_bg;
      ImageView brushShareToChallengeBg = ViewBindings.findChildViewById(rootView, id);
      if (brushShareToChallengeBg == null) {
        break missingId;
      }

      id = R.id.brush_share_to_challenge_title;
      TextView brushShareToChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (brushShareToChallengeTitle == null) {
        break missingId;
      }

      id = R.id.brush_share_to_challenge_uptitle;
      TextView brushShareToChallengeUptitle = ViewBindings.findChildViewById(rootView, id);
      if (brushShareToChallengeUptitle == null) {
        break missingId;
      }

      id = R.id.brush_share_to_contest;
      FontFitTextView brushShareToContest = ViewBindings.findChildViewById(rootView, id);
      if (brushShareToContest == null) {
        break missingId;
      }

      id = R.id.brush_share_to_public;
      TextView brushShareToPublic = ViewBindings.findChildViewById(rootView, id);
      if (brushShareToPublic == null) {
        break missingId;
      }

      id = R.id.brush_watermark;
      ImageView brushWatermark = ViewBindings.findChildViewById(rootView, id);
      if (brushWatermark == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.popup_switch;
      SwitchCompat popupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (popupSwitch == null) {
        break missingId;
      }

      id = R.id.popup_watermark;
      ComposeView popupWatermark = ViewBindings.findChildViewById(rootView, id);
      if (popupWatermark == null) {
        break missingId;
      }

      id = R.id.popup_watermark_button;
      ComposeView popupWatermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (popupWatermarkButton == null) {
        break missingId;
      }

      id = R.id.res_image;
      SimpleDraweeView resImage = ViewBindings.findChildViewById(rootView, id);
      if (resImage == null) {
        break missingId;
      }

      id = R.id.res_player;
      StyledPlayerView resPlayer = ViewBindings.findChildViewById(rootView, id);
      if (resPlayer == null) {
        break missingId;
      }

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

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed. The cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityBrushResultPopupBinding((ConstraintLayout) rootView, backButtonPopup,
          brushDownload, brushDrawArText, brushResultContainer, brushResultContainerCheat,
          brushResultDone, brushShare, brushShareToChallengeBg, brushShareToChallengeTitle,
          brushShareToChallengeUptitle, brushShareToContest, brushShareToPublic, brushWatermark,
          circularProgressBarLong, footer, guideline17, header, popupSwitch, popupWatermark,
          popupWatermarkButton, resImage, resPlayer, waitingProgress, waitingProgressImage,
          waitingProgressLong);
    }
    // Gives the full resource name, for example gartevo.sketchar:id/brush_download, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so code that catches that type also
    // catches a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
