/*
 * Holds typed references to every view of the activity_contestentry layout, so callers reach each
 * one through a field instead of repeated id lookups. An instance comes only from bind, which
 * callers can use on an already inflated root; both inflate overloads inflate the layout and then
 * call bind. bind looks up the 34 child ids in a fixed order and passes them all to the private
 * constructor, so a returned binding never holds a null field. The first id that is absent stops
 * the lookup with a NullPointerException that names it.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Implementing ViewBinding makes getRoot the accessor shared with other bindings. Every field is
 * final and assigned once in the constructor, so an instance can never be pointed at a different
 * view tree.
 */
public final class ActivityContestentryBinding implements ViewBinding {
	/**
	 * Private, unlike the child fields, and reachable only through getRoot. It is the same object
	 * bind received, already cast to ConstraintLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ProgressBar circularProgressBarLong;
	@NonNull
	public final ComposeView composeView;
	@NonNull
	public final SimpleDraweeView contestAuthorImage;
	@NonNull
	public final TextView contestCenterHelper;
	@NonNull
	public final ImageView contestEntryClose;
	/**
	 * Typed as the app's CheckableImageView. The cast in bind therefore throws ClassCastException
	 * if the view under contest_like is a plain ImageView.
	 */
	@NonNull
	public final CheckableImageView contestLike;
	@NonNull
	public final TextView contestLikeCount;
	@NonNull
	public final ImageView contestLikeIcon;
	@NonNull
	public final SimpleDraweeView contestMainimage;
	@NonNull
	public final ConstraintLayout contestMainimageContainer;
	@NonNull
	public final StyledPlayerView contestMainvideo;
	@NonNull
	public final TextView contestName;
	/**
	 * Declared as plain View, so bind applies no cast and accepts any view class under
	 * contest_name_bg. The footer and header fields follow the same rule.
	 */
	@NonNull
	public final View contestNameBg;
	@NonNull
	public final TextView contestNickname;
	@NonNull
	public final ImageView contestShare;
	@NonNull
	public final CardView contestSmallImageContainer;
	@NonNull
	public final TextView contestViewCount;
	@NonNull
	public final ImageView contestViewIcon;
	@NonNull
	public final ImageView contestWinnerIcon;
	@NonNull
	public final ImageView contestentryBottomShadow;
	@NonNull
	public final ImageView contestentryEtherscanButton;
	@NonNull
	public final ImageView contestentryMoreButton;
	@NonNull
	public final ImageView contestentryOpenseaButton;
	@NonNull
	public final ImageView contestentrySpeedButton;
	@NonNull
	public final TextView contestentrySpeedText;
	@NonNull
	public final ImageView contestentryTitleShadow;
	@NonNull
	public final SwitchCompat contestentryVideoSwitch;
	@NonNull
	public final ImageView contestentryWatermark;
	@NonNull
	public final View footer;
	@NonNull
	public final View header;
	@NonNull
	public final ImageView verificationIcon;
	@NonNull
	public final HoldAllClicksRelativeLayout waitingProgress;
	@NonNull
	public final SimpleDraweeView waitingProgressImage;
	@NonNull
	public final HoldAllClicksRelativeLayout waitingProgressLong;

/**
 * Same as inflate(inflater, null, false). With no parent, LayoutInflater gives the root no
 * parent-derived layout params, and the root stays detached.
 */
@NonNull
public static ActivityContestentryBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

/**
 * Inflates with attachToRoot false even when attaching. LayoutInflater then uses parent only to
 * build the root's layout params and returns the layout root rather than parent. The root is added
 * to parent by hand afterwards.
 */
@NonNull
public static ActivityContestentryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
	View root = inflater.inflate(R.layout.activity_contestentry, parent, false);
	// When attachToParent is true, parent must be non-null because addView is called on it. With
	// false, parent may be null.
	if (attachToParent) {
		parent.addView(root);
	}
	// bind runs after the root has been added. If a view is missing, the exception is thrown with
	// the root already inside parent.
	return bind(root);
}

/**
 * Returns the ConstraintLayout that bind received, not parent, even when inflate attached the root
 * to a parent.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
	return rootView;
}

/**
 * Private, so bind is its only caller. It receives views that bind has already checked for null
 * and only stores them, doing no lookups of its own. Its parameter order must match the argument
 * list in bind's return statement, because many neighbouring parameters share a type, such as
 * ImageView or TextView, and a swap would still compile.
 */
private ActivityContestentryBinding(@NonNull ConstraintLayout rootView,
		@NonNull ProgressBar circularProgressBarLong, @NonNull ComposeView composeView,
		@NonNull SimpleDraweeView contestAuthorImage, @NonNull TextView contestCenterHelper,
		@NonNull ImageView contestEntryClose, @NonNull CheckableImageView contestLike,
		@NonNull TextView contestLikeCount, @NonNull ImageView contestLikeIcon,
		@NonNull SimpleDraweeView contestMainimage, @NonNull ConstraintLayout contestMainimageContainer,
		@NonNull StyledPlayerView contestMainvideo, @NonNull TextView contestName,
		@NonNull View contestNameBg, @NonNull TextView contestNickname,
		@NonNull ImageView contestShare, @NonNull CardView contestSmallImageContainer,
		@NonNull TextView contestViewCount, @NonNull ImageView contestViewIcon,
		@NonNull ImageView contestWinnerIcon, @NonNull ImageView contestentryBottomShadow,
		@NonNull ImageView contestentryEtherscanButton, @NonNull ImageView contestentryMoreButton,
		@NonNull ImageView contestentryOpenseaButton, @NonNull ImageView contestentrySpeedButton,
		@NonNull TextView contestentrySpeedText, @NonNull ImageView contestentryTitleShadow,
		@NonNull SwitchCompat contestentryVideoSwitch, @NonNull ImageView contestentryWatermark,
		@NonNull View footer, @NonNull View header, @NonNull ImageView verificationIcon,
		@NonNull HoldAllClicksRelativeLayout waitingProgress,
		@NonNull SimpleDraweeView waitingProgressImage,
		@NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
	this.rootView = rootView;
	this.circularProgressBarLong = circularProgressBarLong;
	this.composeView = composeView;
	this.contestAuthorImage = contestAuthorImage;
	this.contestCenterHelper = contestCenterHelper;
	this.contestEntryClose = contestEntryClose;
	this.contestLike = contestLike;
	this.contestLikeCount = contestLikeCount;
	this.contestLikeIcon = contestLikeIcon;
	this.contestMainimage = contestMainimage;
	this.contestMainimageContainer = contestMainimageContainer;
	this.contestMainvideo = contestMainvideo;
	this.contestName = contestName;
	this.contestNameBg = contestNameBg;
	this.contestNickname = contestNickname;
	this.contestShare = contestShare;
	this.contestSmallImageContainer = contestSmallImageContainer;
	this.contestViewCount = contestViewCount;
	this.contestViewIcon = contestViewIcon;
	this.contestWinnerIcon = contestWinnerIcon;
	this.contestentryBottomShadow = contestentryBottomShadow;
	this.contestentryEtherscanButton = contestentryEtherscanButton;
	this.contestentryMoreButton = contestentryMoreButton;
	this.contestentryOpenseaButton = contestentryOpenseaButton;
	this.contestentrySpeedButton = contestentrySpeedButton;
	this.contestentrySpeedText = contestentrySpeedText;
	this.contestentryTitleShadow = contestentryTitleShadow;
	this.contestentryVideoSwitch = contestentryVideoSwitch;
	this.contestentryWatermark = contestentryWatermark;
	this.footer = footer;
	this.header = header;
	this.verificationIcon = verificationIcon;
	this.waitingProgress = waitingProgress;
	this.waitingProgressImage = waitingProgressImage;
	this.waitingProgressLong = waitingProgressLong;
}

/**
 * Works on any already inflated tree whose root is a ConstraintLayout. If the root is of another
 * class, the cast in the return statement throws ClassCastException, but only after all 34 lookups
 * have succeeded.
 */
@NonNull
public static ActivityContestentryBinding bind(@NonNull View rootView) {
	// Each lookup stops at the first missing view; its id is reported below.
	int id;
	// break missingId skips the return and jumps to the throw, with id still holding the id that
	// was not found. The block ends normally only by returning.
	missingId: {
		id = R.id.circular_progress_bar_long;
		// ViewBindings.findChildViewById searches the children of rootView. The cast assumes the
		// view under this id is a ProgressBar; a view of any other class throws ClassCastException
		// before the null check is reached.
		ProgressBar circularProgressBarLong = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
		if (circularProgressBarLong == null) {
			break missingId;
		}

		id = R.id.compose_view;
		ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
		if (composeView == null) {
			break missingId;
		}

		id = R.id.contest_author_image;
		SimpleDraweeView contestAuthorImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
		if (contestAuthorImage == null) {
			break missingId;
		}

		id = R.id.contest_center_helper;
		TextView contestCenterHelper = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestCenterHelper == null) {
			break missingId;
		}

		id = R.id.contest_entry_close;
		ImageView contestEntryClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestEntryClose == null) {
			break missingId;
		}

		id = R.id.contest_like;
		CheckableImageView contestLike = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestLike == null) {
			break missingId;
		}

		id = R.id.contest_like_count;
		TextView contestLikeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestLikeCount == null) {
			break missingId;
		}

		id = R.id.contest_like_icon;
		ImageView contestLikeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestLikeIcon == null) {
			break missingId;
		}

		id = R.id.contest_mainimage;
		SimpleDraweeView contestMainimage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
		if (contestMainimage == null) {
			break missingId;
		}

		id = R.id.contest_mainimage_container;
		ConstraintLayout contestMainimageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (contestMainimageContainer == null) {
			break missingId;
		}

		id = R.id.contest_mainvideo;
		// The cast requires a StyledPlayerView; any other view class under contest_mainvideo
		// throws here rather than being reported as missing.
		StyledPlayerView contestMainvideo = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
		if (contestMainvideo == null) {
			break missingId;
		}

		id = R.id.contest_name;
		TextView contestName = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestName == null) {
			break missingId;
		}

		id = R.id.contest_name_bg;
		// No cast here, because the field type is View.
		View contestNameBg = ViewBindings.findChildViewById(rootView, id);
		if (contestNameBg == null) {
			break missingId;
		}

		id = R.id.contest_nickname;
		TextView contestNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestNickname == null) {
			break missingId;
		}

		id = R.id.contest_share;
		ImageView contestShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestShare == null) {
			break missingId;
		}

		id = R.id.contest_small_image_container;
		CardView contestSmallImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
		if (contestSmallImageContainer == null) {
			break missingId;
		}

		id = R.id.contest_view_count;
		TextView contestViewCount = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestViewCount == null) {
			break missingId;
		}

		id = R.id.contest_view_icon;
		ImageView contestViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestViewIcon == null) {
			break missingId;
		}

		id = R.id.contest_winner_icon;
		ImageView contestWinnerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestWinnerIcon == null) {
			break missingId;
		}

		id = R.id.contestentry_bottom_shadow;
		ImageView contestentryBottomShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryBottomShadow == null) {
			break missingId;
		}

		id = R.id.contestentry_etherscan_button;
		ImageView contestentryEtherscanButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryEtherscanButton == null) {
			break missingId;
		}

		id = R.id.contestentry_more_button;
		ImageView contestentryMoreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryMoreButton == null) {
			break missingId;
		}

		id = R.id.contestentry_opensea_button;
		ImageView contestentryOpenseaButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryOpenseaButton == null) {
			break missingId;
		}

		id = R.id.contestentry_speed_button;
		ImageView contestentrySpeedButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentrySpeedButton == null) {
			break missingId;
		}

		id = R.id.contestentry_speed_text;
		TextView contestentrySpeedText = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (contestentrySpeedText == null) {
			break missingId;
		}

		id = R.id.contestentry_title_shadow;
		ImageView contestentryTitleShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryTitleShadow == null) {
			break missingId;
		}

		id = R.id.contestentry_video_switch;
		SwitchCompat contestentryVideoSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
		if (contestentryVideoSwitch == null) {
			break missingId;
		}

		id = R.id.contestentry_watermark;
		ImageView contestentryWatermark = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (contestentryWatermark == null) {
			break missingId;
		}

		id = R.id.footer;
		View footer = ViewBindings.findChildViewById(rootView, id);
		if (footer == null) {
			break missingId;
		}

		id = R.id.header;
		View header = ViewBindings.findChildViewById(rootView, id);
		if (header == null) {
			break missingId;
		}

		id = R.id.verification_icon;
		ImageView verificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (verificationIcon == null) {
			break missingId;
		}

		id = R.id.waiting_progress;
		// The cast requires the app's HoldAllClicksRelativeLayout. A plain RelativeLayout under
		// waiting_progress fails here, although ActivityCoursesBinding accepts one for the same id
		// name.
		HoldAllClicksRelativeLayout waitingProgress = (HoldAllClicksRelativeLayout) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgress == null) {
			break missingId;
		}

		id = R.id.waiting_progress_image;
		SimpleDraweeView waitingProgressImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgressImage == null) {
			break missingId;
		}

		id = R.id.waiting_progress_long;
		HoldAllClicksRelativeLayout waitingProgressLong = (HoldAllClicksRelativeLayout) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgressLong == null) {
			break missingId;
		}

		// Reached only when all 34 lookups found a view, which is what allows every field to carry
		// @NonNull.
		return new ActivityContestentryBinding((ConstraintLayout) rootView,
				circularProgressBarLong, composeView, contestAuthorImage, contestCenterHelper,
				contestEntryClose, contestLike, contestLikeCount, contestLikeIcon,
				contestMainimage, contestMainimageContainer, contestMainvideo, contestName,
				contestNameBg, contestNickname, contestShare, contestSmallImageContainer,
				contestViewCount, contestViewIcon, contestWinnerIcon, contestentryBottomShadow,
				contestentryEtherscanButton, contestentryMoreButton, contestentryOpenseaButton,
				contestentrySpeedButton, contestentrySpeedText, contestentryTitleShadow,
				contestentryVideoSwitch, contestentryWatermark, footer, header, verificationIcon,
				waitingProgress, waitingProgressImage, waitingProgressLong);
	}
	// Example: if the layout lacks contest_like, the first five lookups succeed and id holds
	// R.id.contest_like at the break. getResourceName turns that id into a name of the form
	// package:id/contest_like, which is appended to the message.
	String missingId = rootView.getResources().getResourceName(id);
	// The message is the only place the failing id appears; the exception carries no separate
	// field for it.
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
