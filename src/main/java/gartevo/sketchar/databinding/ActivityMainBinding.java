/*
 * Gives typed access to the main activity layout: a body container, chat and notifications
 * checkable images, progress overlays with their image, and the root itself exposed a second time
 * as mainContainer. The inflate overloads load R.layout.activity_main and pass the root to bind,
 * which checks each required ID in turn and throws naming the first one it cannot find.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout body;

    @NonNull
    public final CheckableImageView chatButton;

    @NonNull
    public final ProgressBar circularProgressBarLong;

    /**
     * Refers to the same object as rootView: bind takes the root itself for this field instead of
     * searching for it, so this field and getRoot() return one instance.
     */
    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final CheckableImageView notificationsButton;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgress;

    @NonNull
    public final SimpleDraweeView waitingProgressImage;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgressLong;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout body,
            @NonNull CheckableImageView chatButton, @NonNull ProgressBar circularProgressBarLong,
            @NonNull ConstraintLayout mainContainer,
            @NonNull CheckableImageView notificationsButton,
            @NonNull HoldAllClicksRelativeLayout waitingProgress,
            @NonNull SimpleDraweeView waitingProgressImage,
            @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
        this.rootView = rootView;
        this.body = body;
        this.chatButton = chatButton;
        this.circularProgressBarLong = circularProgressBarLong;
        this.mainContainer = mainContainer;
        this.notificationsButton = notificationsButton;
        this.waitingProgress = waitingProgress;
        this.waitingProgressImage = waitingProgressImage;
        this.waitingProgressLong = waitingProgressLong;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the layout params come from parent while
        // bind still receives the layout root itself; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is updated before every lookup so that a break carries the first missing ID; e.g. if
        // body and chat_button resolve but circular_progress_bar_long does not, the exception
        // names circular_progress_bar_long and notifications_button is never checked.
        missingId: {
            id = R.id.body;
            RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.chat_button;
            CheckableImageView chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) {
                break missingId;
            }

            id = R.id.circular_progress_bar_long;
            ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
            if (circularProgressBarLong == null) {
                break missingId;
            }

            // No lookup happens for the container: the root is cast directly, so a root that is
            // not a ConstraintLayout throws ClassCastException here, before notifications_button
            // and the later IDs are examined.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;

            id = R.id.notifications_button;
            CheckableImageView notificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationsButton == null) {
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

            // rootView is cast again for the private root field, so both fields end up pointing to
            // one object.
            return new ActivityMainBinding((ConstraintLayout) rootView, body, chatButton,
                    circularProgressBarLong, mainContainer, notificationsButton, waitingProgress,
                    waitingProgressImage, waitingProgressLong);
        }
        // Only a break gets here; the resource name makes the message readable instead of showing
        // a raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
