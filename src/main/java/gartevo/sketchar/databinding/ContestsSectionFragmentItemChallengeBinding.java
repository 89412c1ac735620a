/*
 * Gives typed access to the views of the contest challenge item layout, including a ComposeView
 * and a Fresco SimpleDraweeView. The inflate overloads create the layout and pass its root to
 * bind. bind looks up each required child in turn and constructs the instance only when all seven
 * are present; otherwise it throws with the name of the first missing ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

/**
 * Fields are final and non-null because the private constructor is called from bind only after all
 * lookups succeed.
 */
public final class ContestsSectionFragmentItemChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout challengeBlockContainer;

  @NonNull
  public final TextView challengeBlockTitle;

  @NonNull
  public final ComposeView challengeComposeview;

  @NonNull
  public final SimpleDraweeView challengeImage;

  @NonNull
  public final TextView challengeTimer;

  @NonNull
  public final TextView contestMoreButton;

  @NonNull
  public final TextView contestTitle;

  private ContestsSectionFragmentItemChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout challengeBlockContainer, @NonNull TextView challengeBlockTitle,
      @NonNull ComposeView challengeComposeview, @NonNull SimpleDraweeView challengeImage,
      @NonNull TextView challengeTimer, @NonNull TextView contestMoreButton,
      @NonNull TextView contestTitle) {
    this.rootView = rootView;
    this.challengeBlockContainer = challengeBlockContainer;
    this.challengeBlockTitle = challengeBlockTitle;
    this.challengeComposeview = challengeComposeview;
    this.challengeImage = challengeImage;
    this.challengeTimer = challengeTimer;
    this.contestMoreButton = contestMoreButton;
    this.contestTitle = contestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemChallengeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemChallengeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of attachToParent so inflate returns the layout's own root for
    // bind, not the parent. The parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_challenge, parent, false);
    // Callers asking to attach must supply a parent, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemChallengeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming the view that was absent, so only misses reach the
    // code after this block. Because the checks run in field order, a layout missing both
    // challenge_image and contest_title reports challenge_image.
    missingId: {
      id = R.id.challenge_block_container;
      ConstraintLayout challengeBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (challengeBlockContainer == null) {
        break missingId;
      }

      id = R.id.challenge_block_title;
      TextView challengeBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeBlockTitle == null) {
        break missingId;
      }

      id = R.id.challenge_composeview;
      ComposeView challengeComposeview = ViewBindings.findChildViewById(rootView, id);
      if (challengeComposeview == null) {
        break missingId;
      }

      id = R.id.challenge_image;
      SimpleDraweeView challengeImage = ViewBindings.findChildViewById(rootView, id);
      if (challengeImage == null) {
        break missingId;
      }

      id = R.id.challenge_timer;
      TextView challengeTimer = ViewBindings.findChildViewById(rootView, id);
      if (challengeTimer == null) {
        break missingId;
      }

      id = R.id.contest_more_button;
      TextView contestMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (contestMoreButton == null) {
        break missingId;
      }

      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new ContestsSectionFragmentItemChallengeBinding((ConstraintLayout) rootView,
          challengeBlockContainer, challengeBlockTitle, challengeComposeview, challengeImage,
          challengeTimer, contestMoreButton, contestTitle);
    }
    // Looks up the resource name for the failed ID so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
