/*
 * Binds the views of the game screen layout to typed fields: the score, best score, timer and
 * title texts, a Compose hint and a BubblePicker. Both inflate methods end in bind. bind resolves
 * each required child id in order, throws a NullPointerException naming the first absent one, and
 * otherwise calls the private constructor. The root ConstraintLayout is also exposed as
 * gameMaincontainer, so the two refer to one object.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A ConstraintLayout Barrier helper, yet still required: removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView gameBestscore;

  @NonNull
  public final TextView gameBestscoreText;

  /**
   * The same instance as rootView, because bind fills it by casting the root instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout gameMaincontainer;

  @NonNull
  public final TextView gameScore;

  @NonNull
  public final TextView gameScoreText;

  @NonNull
  public final TextView gameTimer;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView gameTryAgainButton;

  @NonNull
  public final TextView gameWelldone;

  @NonNull
  public final View header;

  @NonNull
  public final ComposeView hint;

  /**
   * Typed as the app's BubblePicker; a different view type under this id fails at the assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final BubblePicker onboardingBubblepicker;

  /**
   * Called only by bind, after every view has been checked to be non-null.
   */
  private ActivityGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull Barrier barrier2, @NonNull View footer, @NonNull TextView gameBestscore,
      @NonNull TextView gameBestscoreText, @NonNull ConstraintLayout gameMaincontainer,
      @NonNull TextView gameScore, @NonNull TextView gameScoreText, @NonNull TextView gameTimer,
      @NonNull TextView gameTitle, @NonNull TextView gameTryAgainButton,
      @NonNull TextView gameWelldone, @NonNull View header, @NonNull ComposeView hint,
      @NonNull BubblePicker onboardingBubblepicker) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier2 = barrier2;
    this.footer = footer;
    this.gameBestscore = gameBestscore;
    this.gameBestscoreText = gameBestscoreText;
    this.gameMaincontainer = gameMaincontainer;
    this.gameScore = gameScore;
    this.gameScoreText = gameScoreText;
    this.gameTimer = gameTimer;
    this.gameTitle = gameTitle;
    this.gameTryAgainButton = gameTryAgainButton;
    this.gameWelldone = gameWelldone;
    this.header = header;
    this.hint = hint;
    this.onboardingBubblepicker = onboardingBubblepicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the layout root. The parent only
    // contributes layout params before the explicit addView.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is updated before each search, so the error below reports the view that stopped the
    // block. For example, a missing footer leaves id at R.id.footer.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.game_bestscore;
      TextView gameBestscore = ViewBindings.findChildViewById(rootView, id);
      if (gameBestscore == null) {
        break missingId;
      }

      id = R.id.game_bestscore_text;
      TextView gameBestscoreText = ViewBindings.findChildViewById(rootView, id);
      if (gameBestscoreText == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id cannot be found that
      // way. The root is cast instead, and a root of another type throws ClassCastException here.
      ConstraintLayout gameMaincontainer = (ConstraintLayout) rootView;

      id = R.id.game_score;
      TextView gameScore = ViewBindings.findChildViewById(rootView, id);
      if (gameScore == null) {
        break missingId;
      }

      id = R.id.game_score_text;
      TextView gameScoreText = ViewBindings.findChildViewById(rootView, id);
      if (gameScoreText == null) {
        break missingId;
      }

      id = R.id.game_timer;
      TextView gameTimer = ViewBindings.findChildViewById(rootView, id);
      if (gameTimer == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.game_try_again_button;
      TextView gameTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (gameTryAgainButton == null) {
        break missingId;
      }

      id = R.id.game_welldone;
      TextView gameWelldone = ViewBindings.findChildViewById(rootView, id);
      if (gameWelldone == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hint;
      ComposeView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.onboarding_bubblepicker;
      BubblePicker onboardingBubblepicker = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBubblepicker == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; rootView is passed both as the root and as
      // gameMaincontainer.
      return new ActivityGameBinding((ConstraintLayout) rootView, backButton, barrier2, footer,
          gameBestscore, gameBestscoreText, gameMaincontainer, gameScore, gameScoreText, gameTimer,
          gameTitle, gameTryAgainButton, gameWelldone, header, hint, onboardingBubblepicker);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
