/*
 * Binds the activity_participate layout by collecting nineteen views into final fields: eighteen
 * are children found by id under the root, and relativeLayout2 is the root itself. Both inflate
 * methods inflate the layout and hand the result to bind. bind walks the children in a fixed order
 * and stops at the first one it cannot find, reporting that id in a NullPointerException. When
 * every lookup succeeds, the private constructor stores all references, so callers receive either
 * a complete binding or an exception.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityParticipateBinding implements ViewBinding {
  /**
   * Points at the same object as relativeLayout2, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText contestDescr;

  @NonNull
  public final TextView contestGoTo;

  @NonNull
  public final EditText contestName;

  @NonNull
  public final SimpleDraweeView contestParticipateImage;

  @NonNull
  public final EasyVideoPlayer contestParticipateVideo;

  @NonNull
  public final CheckableTextView contestPublishButton;

  @NonNull
  public final TextView contestTerms1;

  @NonNull
  public final TextView contestTerms2;

  /**
   * Held like the other views, so the layout must contain this Guideline or bind throws, even
   * though a Guideline only serves as an anchor for positioning other views.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final TextView participateSuccess;

  @NonNull
  public final ImageView participateSuccessImage;

  @NonNull
  public final TextView participateSuccessSubtitle;

  /**
   * Not a looked-up child: bind assigns it the root view itself, so this field and getRoot()
   * return one object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final View view2;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores each
   * argument as given, with no further checks.
   */
  private ActivityParticipateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView chooserTitle,
      @NonNull ImageView closeButton, @NonNull EditText contestDescr,
      @NonNull TextView contestGoTo, @NonNull EditText contestName,
      @NonNull SimpleDraweeView contestParticipateImage,
      @NonNull EasyVideoPlayer contestParticipateVideo,
      @NonNull CheckableTextView contestPublishButton, @NonNull TextView contestTerms1,
      @NonNull TextView contestTerms2, @NonNull Guideline guideline8,
      @NonNull TextView participateSuccess, @NonNull ImageView participateSuccessImage,
      @NonNull TextView participateSuccessSubtitle, @NonNull ConstraintLayout relativeLayout2,
      @NonNull View view2, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chooserTitle = chooserTitle;
    this.closeButton = closeButton;
    this.contestDescr = contestDescr;
    this.contestGoTo = contestGoTo;
    this.contestName = contestName;
    this.contestParticipateImage = contestParticipateImage;
    this.contestParticipateVideo = contestParticipateVideo;
    this.contestPublishButton = contestPublishButton;
    this.contestTerms1 = contestTerms1;
    this.contestTerms2 = contestTerms2;
    this.guideline8 = guideline8;
    this.participateSuccess = participateSuccess;
    this.participateSuccessImage = participateSuccessImage;
    this.participateSuccessSubtitle = participateSuccessSubtitle;
    this.relativeLayout2 = relativeLayout2;
    this.view2 = view2;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToParent stays false
    // there, and the view is added on the next line only when the caller asks. A true flag with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_participate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Every lookup assigns id first and breaks out on null, so after the block id always names the
    // first absent child. For example, if contest_terms2 is missing, the ten views from
    // back_button through contest_terms1 are found, id becomes R.id.contest_terms2, and the break
    // discards those ten and skips the remaining seven lookups.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chooser_title;
      TextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contest_descr;
      EditText contestDescr = ViewBindings.findChildViewById(rootView, id);
      if (contestDescr == null) {
        break missingId;
      }

      id = R.id.contest_go_to;
      TextView contestGoTo = ViewBindings.findChildViewById(rootView, id);
      if (contestGoTo == null) {
        break missingId;
      }

      id = R.id.contest_name;
      EditText contestName = ViewBindings.findChildViewById(rootView, id);
      if (contestName == null) {
        break missingId;
      }

      id = R.id.contest_participate_image;
      SimpleDraweeView contestParticipateImage = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateImage == null) {
        break missingId;
      }

      id = R.id.contest_participate_video;
      EasyVideoPlayer contestParticipateVideo = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateVideo == null) {
        break missingId;
      }

      id = R.id.contest_publish_button;
      CheckableTextView contestPublishButton = ViewBindings.findChildViewById(rootView, id);
      if (contestPublishButton == null) {
        break missingId;
      }

      id = R.id.contest_terms1;
      TextView contestTerms1 = ViewBindings.findChildViewById(rootView, id);
      if (contestTerms1 == null) {
        break missingId;
      }

      id = R.id.contest_terms2;
      TextView contestTerms2 = ViewBindings.findChildViewById(rootView, id);
      if (contestTerms2 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.participate_success;
      TextView participateSuccess = ViewBindings.findChildViewById(rootView, id);
      if (participateSuccess == null) {
        break missingId;
      }

      id = R.id.participate_success_image;
      ImageView participateSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (participateSuccessImage == null) {
        break missingId;
      }

      id = R.id.participate_success_subtitle;
      TextView participateSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (participateSuccessSubtitle == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point, before view2 and the waiting views are searched.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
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

      // Repeats the cast already done for relativeLayout2, which has succeeded by this point, so
      // rootView and relativeLayout2 end up as the same reference.
      return new ActivityParticipateBinding((ConstraintLayout) rootView, backButton, chooserTitle,
          closeButton, contestDescr, contestGoTo, contestName, contestParticipateImage,
          contestParticipateVideo, contestPublishButton, contestTerms1, contestTerms2, guideline8,
          participateSuccess, participateSuccessImage, participateSuccessSubtitle, relativeLayout2,
          view2, waitingProgress, waitingProgressImage);
    }
    // Turns the stored id into its full package:type/entry name, for example one ending in
    // id/contest_terms2, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
