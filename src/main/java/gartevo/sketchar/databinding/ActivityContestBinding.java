/*
 * Gives typed references to the views of the contest activity layout, looked up once when the
 * layout is inflated or bound. Both inflate overloads end in bind, which resolves each id in a
 * fixed sequence inside a labeled block. The first id that cannot be found breaks out of the block
 * and turns into a NullPointerException naming that id. Two entries, the shimmer placeholder and
 * the purchase banner, are included layouts, and their own views are reached through nested
 * binding objects. All fields are final and set once in a private constructor, so an instance can
 * only come from bind or inflate, and its references stay fixed for its whole life.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Callers should keep one instance per inflated layout and read views through its public fields.
 * Every field is declared non-null, and that holds because bind refuses to build an instance when
 * any lookup fails.
 */
public final class ActivityContestBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very same object as the public constraintLayout field, because
   * bind fills both from the rootView argument by casting.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Nested binding wrapping the included placeholder layout. Views inside that include are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final ActivityContestShimmerPlaceholderBinding activityContestShimmerPlaceholder;

  @NonNull
  public final ConstraintLayout addConstraintLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final ComposeView challengeEndedHintBannerCompose;

  /**
   * Not a separate child view. It is the layout root exposed under a public name, so changes made
   * through it affect getRoot() too.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout contestCoordinatorLayout;

  @NonNull
  public final TextView contestDescription;

  @NonNull
  public final TextView contestEndsIn;

  @NonNull
  public final RecyclerView contestEntryRecyclerview;

  @NonNull
  public final AppBarLayout contestEntryRecyclerviewAppbar;

  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final CheckableTextView contestFilterLatest;

  @NonNull
  public final CheckableTextView contestFilterMostliked;

  @NonNull
  public final TextView contestFrom;

  @NonNull
  public final TextView contestHeader;

  @NonNull
  public final ImageView contestLikeBg;

  @NonNull
  public final CheckableImageView contestLikeButton;

  @NonNull
  public final TextView contestLikeCount2;

  @NonNull
  public final TextView contestParticipateButton;

  @NonNull
  public final View contestParticipateButtonBg;

  @NonNull
  public final ImageView contestParticipateButtonPro;

  @NonNull
  public final ImageView contestShare;

  @NonNull
  public final ImageView contestThreeDot;

  @NonNull
  public final TextView contestTitle;

  @NonNull
  public final CheckableTextView contestWinners;

  /**
   * A ConstraintLayout Guideline is a positioning aid that is not drawn. It is kept here only
   * because it has an id in the layout.
   */
  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final View header;

  @NonNull
  public final ComposeView leadersCompose;

  @NonNull
  public final OfferBannerView offerBanner;

  /**
   * Nested binding built from the view with id purchase_banner_container. That view's own children
   * are reached through this object.
   */
  @NonNull
  public final BannerPurchaseWithTumblerBinding purchaseBannerContainer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View view5;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. The parameter order must
   * match the argument list in bind exactly, because many parameters share a type and a swap would
   * still compile.
   */
  private ActivityContestBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ActivityContestShimmerPlaceholderBinding activityContestShimmerPlaceholder,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull ImageView backButton,
      @NonNull FrameLayout banner, @NonNull ComposeView challengeEndedHintBannerCompose,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout contestCoordinatorLayout, @NonNull TextView contestDescription,
      @NonNull TextView contestEndsIn, @NonNull RecyclerView contestEntryRecyclerview,
      @NonNull AppBarLayout contestEntryRecyclerviewAppbar,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh,
      @NonNull CheckableTextView contestFilterLatest,
      @NonNull CheckableTextView contestFilterMostliked, @NonNull TextView contestFrom,
      @NonNull TextView contestHeader, @NonNull ImageView contestLikeBg,
      @NonNull CheckableImageView contestLikeButton, @NonNull TextView contestLikeCount2,
      @NonNull TextView contestParticipateButton, @NonNull View contestParticipateButtonBg,
      @NonNull ImageView contestParticipateButtonPro, @NonNull ImageView contestShare,
      @NonNull ImageView contestThreeDot, @NonNull TextView contestTitle,
      @NonNull CheckableTextView contestWinners, @NonNull Guideline guideline18,
      @NonNull View header, @NonNull ComposeView leadersCompose,
      @NonNull OfferBannerView offerBanner,
      @NonNull BannerPurchaseWithTumblerBinding purchaseBannerContainer,
      @NonNull ConstraintLayout topBar, @NonNull View view5,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.activityContestShimmerPlaceholder = activityContestShimmerPlaceholder;
    this.addConstraintLayout = addConstraintLayout;
    this.backButton = backButton;
    this.banner = banner;
    this.challengeEndedHintBannerCompose = challengeEndedHintBannerCompose;
    this.constraintLayout = constraintLayout;
    this.contestCoordinatorLayout = contestCoordinatorLayout;
    this.contestDescription = contestDescription;
    this.contestEndsIn = contestEndsIn;
    this.contestEntryRecyclerview = contestEntryRecyclerview;
    this.contestEntryRecyclerviewAppbar = contestEntryRecyclerviewAppbar;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.contestFilterLatest = contestFilterLatest;
    this.contestFilterMostliked = contestFilterMostliked;
    this.contestFrom = contestFrom;
    this.contestHeader = contestHeader;
    this.contestLikeBg = contestLikeBg;
    this.contestLikeButton = contestLikeButton;
    this.contestLikeCount2 = contestLikeCount2;
    this.contestParticipateButton = contestParticipateButton;
    this.contestParticipateButtonBg = contestParticipateButtonBg;
    this.contestParticipateButtonPro = contestParticipateButtonPro;
    this.contestShare = contestShare;
    this.contestThreeDot = contestThreeDot;
    this.contestTitle = contestTitle;
    this.contestWinners = contestWinners;
    this.guideline18 = guideline18;
    this.header = header;
    this.leadersCompose = leadersCompose;
    this.offerBanner = offerBanner;
    this.purchaseBannerContainer = purchaseBannerContainer;
    this.topBar = topBar;
    this.view5 = view5;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known yet, such as an activity passing the result's
   * root to setContentView.
   */
  @NonNull
  public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot produce layout parameters for the root from its XML
    // attributes. Those are only applied once the root is added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned View is the layout root itself. If true were
    // passed here, the inflater would return the parent instead, and bind would look up ids under
    // the parent and cast the parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_contest, parent, false);
    // Attaching is done by hand after inflation, which keeps the root, not the parent, as the
    // value handed to bind. For example, inflate(inflater, container, true) adds the new root as a
    // child of container and still binds the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view that already holds this layout, such as one inflated elsewhere. Lookups run in
   * a fixed sequence and the first failure ends the method, so only the first missing id in that
   * sequence is reported even when several are absent.
   */
  @NonNull
  public static ActivityContestBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, and the error
    // message names exactly that view.
    int id;
    // Every success path returns from inside this block. Code after the block runs only when a
    // break signals a missing view.
    missingId: {
      id = R.id.activity_contest_shimmer_placeholder;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, so the root
      // cannot satisfy one of these ids.
      View activityContestShimmerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (activityContestShimmerPlaceholder == null) {
        break missingId;
      }
      // Runs only after the include's view has been found. If the included layout lacks one of its
      // own required views, that nested bind throws its own exception, naming the id inside the
      // include.
      ActivityContestShimmerPlaceholderBinding binding_activityContestShimmerPlaceholder = ActivityContestShimmerPlaceholderBinding.bind(activityContestShimmerPlaceholder);
      id = R.id.add_constraint_layout;
      ConstraintLayout addConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addConstraintLayout == null) {
        break missingId;
      }
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.challenge_ended_hint_banner_compose;
      ComposeView challengeEndedHintBannerCompose = ViewBindings.findChildViewById(rootView, id);
      if (challengeEndedHintBannerCompose == null) {
        break missingId;
      }
      // The root is taken directly instead of looked up by id. If the view passed in is not a
      // ConstraintLayout, a ClassCastException is thrown here rather than the missing-view
      // exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      id = R.id.contest_coordinator_layout;
      CoordinatorLayout contestCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestCoordinatorLayout == null) {
        break missingId;
      }
      id = R.id.contest_description;
      TextView contestDescription = ViewBindings.findChildViewById(rootView, id);
      if (contestDescription == null) {
        break missingId;
      }
      id = R.id.contest_ends_in;
      TextView contestEndsIn = ViewBindings.findChildViewById(rootView, id);
      if (contestEndsIn == null) {
        break missingId;
      }
      id = R.id.contest_entry_recyclerview;
      RecyclerView contestEntryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerview == null) {
        break missingId;
      }
      id = R.id.contest_entry_recyclerview_appbar;
      AppBarLayout contestEntryRecyclerviewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewAppbar == null) {
        break missingId;
      }
      id = R.id.contest_entry_recyclerview_refresh;
      SwipeRefreshLayout contestEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewRefresh == null) {
        break missingId;
      }
      id = R.id.contest_filter_latest;
      CheckableTextView contestFilterLatest = ViewBindings.findChildViewById(rootView, id);
      if (contestFilterLatest == null) {
        break missingId;
      }
      id = R.id.contest_filter_mostliked;
      CheckableTextView contestFilterMostliked = ViewBindings.findChildViewById(rootView, id);
      if (contestFilterMostliked == null) {
        break missingId;
      }
      id = R.id.contest_from;
      TextView contestFrom = ViewBindings.findChildViewById(rootView, id);
      if (contestFrom == null) {
        break missingId;
      }
      id = R.id.contest_header;
      TextView contestHeader = ViewBindings.findChildViewById(rootView, id);
      if (contestHeader == null) {
        break missingId;
      }
      id = R.id.contest_like_bg;
      ImageView contestLikeBg = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeBg == null) {
        break missingId;
      }
      id = R.id.contest_like_button;
      CheckableImageView contestLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeButton == null) {
        break missingId;
      }
      id = R.id.contest_like_count_2;
      TextView contestLikeCount2 = ViewBindings.findChildViewById(rootView, id);
      if (contestLikeCount2 == null) {
        break missingId;
      }
      id = R.id.contest_participate_button;
      TextView contestParticipateButton = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateButton == null) {
        break missingId;
      }
      id = R.id.contest_participate_button_bg;
      View contestParticipateButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateButtonBg == null) {
        break missingId;
      }
      id = R.id.contest_participate_button_pro;
      ImageView contestParticipateButtonPro = ViewBindings.findChildViewById(rootView, id);
      if (contestParticipateButtonPro == null) {
        break missingId;
      }
      id = R.id.contest_share;
      ImageView contestShare = ViewBindings.findChildViewById(rootView, id);
      if (contestShare == null) {
        break missingId;
      }
      id = R.id.contest_three_dot;
      ImageView contestThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (contestThreeDot == null) {
        break missingId;
      }
      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }
      id = R.id.contest_winners;
      CheckableTextView contestWinners = ViewBindings.findChildViewById(rootView, id);
      if (contestWinners == null) {
        break missingId;
      }
      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.leaders_compose;
      ComposeView leadersCompose = ViewBindings.findChildViewById(rootView, id);
      if (leadersCompose == null) {
        break missingId;
      }
      id = R.id.offer_banner;
      OfferBannerView offerBanner = ViewBindings.findChildViewById(rootView, id);
      if (offerBanner == null) {
        break missingId;
      }
      id = R.id.purchase_banner_container;
      // Looked up as a plain View because only its id is needed here. Its typed children are
      // resolved by the nested bind call that follows the null check.
      View purchaseBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerContainer == null) {
        break missingId;
      }
      // Same order as for the placeholder: the outer id is checked first, then the include's own
      // views. A failure inside the include therefore reports an id from the included layout, not
      // purchase_banner_container.
      BannerPurchaseWithTumblerBinding binding_purchaseBannerContainer = BannerPurchaseWithTumblerBinding.bind(purchaseBannerContainer);
      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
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

      return new ActivityContestBinding((ConstraintLayout) rootView,
          binding_activityContestShimmerPlaceholder, addConstraintLayout, backButton, banner,
          challengeEndedHintBannerCompose, constraintLayout, contestCoordinatorLayout,
          contestDescription, contestEndsIn, contestEntryRecyclerview,
          contestEntryRecyclerviewAppbar, contestEntryRecyclerviewRefresh, contestFilterLatest,
          contestFilterMostliked, contestFrom, contestHeader, contestLikeBg, contestLikeButton,
          contestLikeCount2, contestParticipateButton, contestParticipateButtonBg,
          contestParticipateButtonPro, contestShare, contestThreeDot, contestTitle, contestWinners,
          guideline18, header, leadersCompose, offerBanner, binding_purchaseBannerContainer,
          topBar, view5, waitingProgress, waitingProgressImage);
    }
    // Reached only through a break, when id is the failed lookup. Resource names come from R, so
    // the lookup turns a bare integer id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, for example "Missing
    // required view with ID: gartevo.sketchar:id/back_button". A missing view surfaces as a
    // NullPointerException, so callers catching other exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
