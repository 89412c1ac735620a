/*
 * Binds the news popup layout, whose FrameLayout root holds a back button, title, subtitle and OK
 * text views, an image view, an ExoPlayer StyledPlayerView for video, a guideline, a circular
 * progress bar and a long-wait overlay. inflate loads R.layout.activity_news_popup and passes the
 * root to bind. bind resolves all nine required child IDs in declaration order and either returns
 * a fully populated binding or throws naming the first absent ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityNewsPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backButtonPopup;

    @NonNull
    public final ProgressBar circularProgressBarLong;

    /**
     * A ConstraintLayout Guideline is a layout helper that is not drawn; it is exposed only
     * because it has an ID, yet bind still requires it to be present.
     */
    @NonNull
    public final Guideline guideline19;

    @NonNull
    public final TextView newsOkButton;

    @NonNull
    public final TextView newsSubtitle;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final SimpleDraweeView resImage;

    /**
     * ExoPlayer's player view. The binding only holds the reference; attaching a player to it and
     * releasing that player are not done anywhere in this class.
     */
    @NonNull
    public final StyledPlayerView resVideo;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgressLong;

    /**
     * Private: instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityNewsPopupBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView backButtonPopup, @NonNull ProgressBar circularProgressBarLong,
            @NonNull Guideline guideline19, @NonNull TextView newsOkButton,
            @NonNull TextView newsSubtitle, @NonNull TextView newsTitle,
            @NonNull SimpleDraweeView resImage, @NonNull StyledPlayerView resVideo,
            @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
        this.rootView = rootView;
        this.backButtonPopup = backButtonPopup;
        this.circularProgressBarLong = circularProgressBarLong;
        this.guideline19 = guideline19;
        this.newsOkButton = newsOkButton;
        this.newsSubtitle = newsSubtitle;
        this.newsTitle = newsTitle;
        this.resImage = resImage;
        this.resVideo = resVideo;
        this.waitingProgressLong = waitingProgressLong;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): with no parent, the root gets no
        // parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewsPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the popup's own FrameLayout;
        // attaching happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_news_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewsPopupBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The labeled block lets any lookup bail out with id still set to the ID it just tried;
        // e.g. a layout that has every earlier view but lacks res_video throws naming res_video,
        // and waiting_progress_long is never looked up.
        missingId: {
            id = R.id.back_button_popup;
            ImageView backButtonPopup = ViewBindings.findChildViewById(rootView, id);
            if (backButtonPopup == null) {
                break missingId;
            }

            id = R.id.circular_progress_bar_long;
            ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
            if (circularProgressBarLong == null) {
                break missingId;
            }

            id = R.id.guideline19;
            Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
            if (guideline19 == null) {
                break missingId;
            }

            id = R.id.news_ok_button;
            TextView newsOkButton = ViewBindings.findChildViewById(rootView, id);
            if (newsOkButton == null) {
                break missingId;
            }

            id = R.id.news_subtitle;
            TextView newsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (newsSubtitle == null) {
                break missingId;
            }

            id = R.id.news_title;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = R.id.res_image;
            SimpleDraweeView resImage = ViewBindings.findChildViewById(rootView, id);
            if (resImage == null) {
                break missingId;
            }

            id = R.id.res_video;
            StyledPlayerView resVideo = ViewBindings.findChildViewById(rootView, id);
            if (resVideo == null) {
                break missingId;
            }

            id = R.id.waiting_progress_long;
            HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
            if (waitingProgressLong == null) {
                break missingId;
            }

            // The FrameLayout cast relies on the root of activity_news_popup being a FrameLayout;
            // it runs as the last step, after all nine lookups have succeeded.
            return new ActivityNewsPopupBinding((FrameLayout) rootView, backButtonPopup,
                    circularProgressBarLong, guideline19, newsOkButton, newsSubtitle, newsTitle,
                    resImage, resVideo, waitingProgressLong);
        }
        // Reached only after a break; turning the integer ID into its resource name keeps the
        // error message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
