/*
 * Binds the dialog_rating_screen layout to typed view references. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up every required child by ID and hands them to
 * the private constructor, which only stores them. The result holds one final field per view: five
 * CheckableImageView stars, six CheckableTextView options, an EditText, several TextViews and the
 * close and send controls, so callers never call findViewById themselves. bind either returns a
 * fully populated binding or throws, so no public field is ever null.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

/**
 * Implements ViewBinding so shared code can reach the root through getRoot. The private
 * constructor means instances come only from inflate or bind.
 */
public final class DialogRatingScreenBinding implements ViewBinding {
  /**
   * The layout's top view, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomMargin;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Not found as a child: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout dialogRating;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView fontStars;

  @NonNull
  public final CheckableTextView notAFan;

  @NonNull
  public final CheckableTextView other;

  @NonNull
  public final CheckableTextView preferAnotherApp;

  @NonNull
  public final TextView rateThisLesson;

  @NonNull
  public final ConstraintLayout rateThisLessonFont;

  @NonNull
  public final TextView sendButton;

  /**
   * star1 through star5 are looked up one by one in that order, and every one must be present for
   * bind to succeed.
   */
  @NonNull
  public final CheckableImageView star1;

  @NonNull
  public final CheckableImageView star2;

  @NonNull
  public final CheckableImageView star3;

  @NonNull
  public final CheckableImageView star4;

  @NonNull
  public final CheckableImageView star5;

  @NonNull
  public final CheckableTextView technicalIssues;

  @NonNull
  public final EditText tellUs;

  @NonNull
  public final TextView thanksSubtitle;

  @NonNull
  public final TextView thanksTitle;

  @NonNull
  public final CheckableTextView tooExpensive;

  @NonNull
  public final CheckableTextView tooHard;

  @NonNull
  public final TextView whatWasWrong;

  /**
   * Only stores references; all null checking has already happened in bind before this runs.
   */
  private DialogRatingScreenBinding(@NonNull FrameLayout rootView, @NonNull View bottomMargin,
      @NonNull ImageView buttonClose, @NonNull FrameLayout dialogRating,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView fontStars,
      @NonNull CheckableTextView notAFan, @NonNull CheckableTextView other,
      @NonNull CheckableTextView preferAnotherApp, @NonNull TextView rateThisLesson,
      @NonNull ConstraintLayout rateThisLessonFont, @NonNull TextView sendButton,
      @NonNull CheckableImageView star1, @NonNull CheckableImageView star2,
      @NonNull CheckableImageView star3, @NonNull CheckableImageView star4,
      @NonNull CheckableImageView star5, @NonNull CheckableTextView technicalIssues,
      @NonNull EditText tellUs, @NonNull TextView thanksSubtitle, @NonNull TextView thanksTitle,
      @NonNull CheckableTextView tooExpensive, @NonNull CheckableTextView tooHard,
      @NonNull TextView whatWasWrong) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.buttonClose = buttonClose;
    this.dialogRating = dialogRating;
    this.flexboxLayout = flexboxLayout;
    this.fontStars = fontStars;
    this.notAFan = notAFan;
    this.other = other;
    this.preferAnotherApp = preferAnotherApp;
    this.rateThisLesson = rateThisLesson;
    this.rateThisLessonFont = rateThisLessonFont;
    this.sendButton = sendButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.technicalIssues = technicalIssues;
    this.tellUs = tellUs;
    this.thanksSubtitle = thanksSubtitle;
    this.thanksTitle = thanksTitle;
    this.tooExpensive = tooExpensive;
    this.tooHard = tooHard;
    this.whatWasWrong = whatWasWrong;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML have no container to resolve against,
   * so the caller must set layout params if it needs them.
   */
  @NonNull
  public static DialogRatingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens below, so bind receives the inflated root and not the parent that inflate would
    // return if it attached.
    View root = inflater.inflate(R.layout.dialog_rating_screen, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree shaped like this layout, such as one inflated elsewhere. The root must
   * be a FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static DialogRatingScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id always holds the ID of the last lookup. Breaking out of this labeled block lets the code
    // after it report exactly which view was missing.
    missingId: {
      id = R.id.bottomMargin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // Uses the root as dialogRating with no lookup or null check, so this step cannot fail.
      FrameLayout dialogRating = (FrameLayout) rootView;

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.font_stars;
      ImageView fontStars = ViewBindings.findChildViewById(rootView, id);
      if (fontStars == null) {
        break missingId;
      }

      id = R.id.not_a_fan;
      CheckableTextView notAFan = ViewBindings.findChildViewById(rootView, id);
      if (notAFan == null) {
        break missingId;
      }

      id = R.id.other;
      CheckableTextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.prefer_another_app;
      CheckableTextView preferAnotherApp = ViewBindings.findChildViewById(rootView, id);
      if (preferAnotherApp == null) {
        break missingId;
      }

      id = R.id.rate_this_lesson;
      TextView rateThisLesson = ViewBindings.findChildViewById(rootView, id);
      if (rateThisLesson == null) {
        break missingId;
      }

      id = R.id.rate_this_lesson_font;
      ConstraintLayout rateThisLessonFont = ViewBindings.findChildViewById(rootView, id);
      if (rateThisLessonFont == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Stars are checked in ascending order, so a layout missing both star_2 and star_4 reports
      // only star_2.
      id = R.id.star_1;
      CheckableImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      CheckableImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      CheckableImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      CheckableImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      CheckableImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.technical_issues;
      CheckableTextView technicalIssues = ViewBindings.findChildViewById(rootView, id);
      if (technicalIssues == null) {
        break missingId;
      }

      id = R.id.tell_us;
      EditText tellUs = ViewBindings.findChildViewById(rootView, id);
      if (tellUs == null) {
        break missingId;
      }

      id = R.id.thanks_subtitle;
      TextView thanksSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thanksSubtitle == null) {
        break missingId;
      }

      id = R.id.thanks_title;
      TextView thanksTitle = ViewBindings.findChildViewById(rootView, id);
      if (thanksTitle == null) {
        break missingId;
      }

      id = R.id.too_expensive;
      CheckableTextView tooExpensive = ViewBindings.findChildViewById(rootView, id);
      if (tooExpensive == null) {
        break missingId;
      }

      id = R.id.too_hard;
      CheckableTextView tooHard = ViewBindings.findChildViewById(rootView, id);
      if (tooHard == null) {
        break missingId;
      }

      id = R.id.what_was_wrong;
      TextView whatWasWrong = ViewBindings.findChildViewById(rootView, id);
      if (whatWasWrong == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast again for the private
      // rootView field.
      return new DialogRatingScreenBinding((FrameLayout) rootView, bottomMargin, buttonClose,
          dialogRating, flexboxLayout, fontStars, notAFan, other, preferAnotherApp, rateThisLesson,
          rateThisLessonFont, sendButton, star1, star2, star3, star4, star5, technicalIssues, tellUs,
          thanksSubtitle, thanksTitle, tooExpensive, tooHard, whatWasWrong);
    }
    // Example: if star_3 is absent, lookups through star_2 pass, id holds R.id.star_3, and the
    // message ends in a resource name of the form package:id/star_3.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives an exception and never a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
