/*
 * Holds typed references to the six child views of the activity_courses layout. An instance is
 * created only through bind, which both inflate overloads call after inflating the layout. bind
 * checks the ids in a fixed order and throws a NullPointerException naming the first absent one,
 * so a returned binding has no null field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ActivityCoursesBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ProgressBar circularProgressBarLong;
	@NonNull
	public final View header;
	/**
	 * Declared as FrameLayout. bind casts the view under sketches_fragment_container to this type,
	 * so any other class there throws ClassCastException.
	 */
	@NonNull
	public final FrameLayout sketchesFragmentContainer;
	/**
	 * A plain RelativeLayout here, so the cast in bind accepts RelativeLayout and any subclass of
	 * it under waiting_progress.
	 */
	@NonNull
	public final RelativeLayout waitingProgress;
	@NonNull
	public final SimpleDraweeView waitingProgressImage;
	@NonNull
	public final RelativeLayout waitingProgressLong;

@NonNull
public static ActivityCoursesBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

/**
 * Inflates detached, then adds the root to parent only when attachToParent is true. That case
 * requires a non-null parent, because addView is called on it.
 */
@NonNull
public static ActivityCoursesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
		boolean attachToParent) {
	View root = inflater.inflate(R.layout.activity_courses, parent, false);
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

private ActivityCoursesBinding(@NonNull ConstraintLayout rootView,
		@NonNull ProgressBar circularProgressBarLong, @NonNull View header,
		@NonNull FrameLayout sketchesFragmentContainer, @NonNull RelativeLayout waitingProgress,
		@NonNull SimpleDraweeView waitingProgressImage,
		@NonNull RelativeLayout waitingProgressLong) {
	this.rootView = rootView;
	this.circularProgressBarLong = circularProgressBarLong;
	this.header = header;
	this.sketchesFragmentContainer = sketchesFragmentContainer;
	this.waitingProgress = waitingProgress;
	this.waitingProgressImage = waitingProgressImage;
	this.waitingProgressLong = waitingProgressLong;
}

@NonNull
public static ActivityCoursesBinding bind(@NonNull View rootView) {
	// Each lookup stops at the first missing view; its id is reported below.
	int id;
	// Leaving the block by break keeps the missing view's id in id. For example, without
	// waiting_progress the first three lookups pass, and the message names waiting_progress.
	missingId: {
		id = R.id.circular_progress_bar_long;
		ProgressBar circularProgressBarLong = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
		if (circularProgressBarLong == null) {
			break missingId;
		}

		id = R.id.header;
		View header = ViewBindings.findChildViewById(rootView, id);
		if (header == null) {
			break missingId;
		}

		id = R.id.sketches_fragment_container;
		FrameLayout sketchesFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (sketchesFragmentContainer == null) {
			break missingId;
		}

		id = R.id.waiting_progress;
		RelativeLayout waitingProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgress == null) {
			break missingId;
		}

		id = R.id.waiting_progress_image;
		SimpleDraweeView waitingProgressImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgressImage == null) {
			break missingId;
		}

		id = R.id.waiting_progress_long;
		RelativeLayout waitingProgressLong = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
		if (waitingProgressLong == null) {
			break missingId;
		}

		// The root is cast to ConstraintLayout only here, after all six lookups have succeeded.
		return new ActivityCoursesBinding((ConstraintLayout) rootView, circularProgressBarLong,
				header, sketchesFragmentContainer, waitingProgress, waitingProgressImage,
				waitingProgressLong);
	}
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
