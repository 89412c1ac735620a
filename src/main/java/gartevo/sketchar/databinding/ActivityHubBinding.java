/*
 * Wraps the view tree of the hub activity layout so callers get typed references to its back
 * button, progress indicators, header, footer and shadow views, fragment container, Compose tab
 * bar and an included rate-us message. Both inflate overloads load R.layout.activity_hub, attach
 * it only if asked, and hand the root to bind, which resolves each ID once and fails on the first
 * absent one. An instance holds only these references, and getRoot returns the same
 * ConstraintLayout that bind received.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * An immutable holder: each public field is set once in the private constructor, so an instance
 * can only come from inflate or bind.
 */
public final class ActivityHubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ProgressBar circularProgressBarLong;

    @NonNull
    public final View footer;

    @NonNull
    public final View header;

    @NonNull
    public final FragmentContainerView mainFragment;

    /**
     * Holds a nested binding for the included message layout rather than the raw view, because
     * bind wraps the include root before storing it.
     */
    @NonNull
    public final MessageFragmentRateusBinding messageFragmentRateus;

    @NonNull
    public final View shadow;

    @NonNull
    public final ComposeView tabbar;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgress;

    @NonNull
    public final SimpleDraweeView waitingProgressImage;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgressLong;

    /**
     * Private so every instance passes through the null checks in bind; the arguments arrive in
     * the same order as the fields are declared.
     */
    private ActivityHubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull ProgressBar circularProgressBarLong, @NonNull View footer, @NonNull View header,
            @NonNull FragmentContainerView mainFragment,
            @NonNull MessageFragmentRateusBinding messageFragmentRateus, @NonNull View shadow,
            @NonNull ComposeView tabbar, @NonNull HoldAllClicksRelativeLayout waitingProgress,
            @NonNull SimpleDraweeView waitingProgressImage,
            @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.circularProgressBarLong = circularProgressBarLong;
        this.footer = footer;
        this.header = header;
        this.mainFragment = mainFragment;
        this.messageFragmentRateus = messageFragmentRateus;
        this.shadow = shadow;
        this.tabbar = tabbar;
        this.waitingProgress = waitingProgress;
        this.waitingProgressImage = waitingProgressImage;
        this.waitingProgressLong = waitingProgressLong;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so the returned view is the layout's own root rather
        // than the parent, and bind can use it.
        View root = inflater.inflate(R.layout.activity_hub, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHubBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Because id is set before each lookup, a break leaves the block with id still naming the
        // absent view; e.g. if back_button is found but circular_progress_bar_long is not, the
        // exception reports circular_progress_bar_long and the later IDs are never searched.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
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

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.main_fragment;
            FragmentContainerView mainFragment = ViewBindings.findChildViewById(rootView, id);
            if (mainFragment == null) {
                break missingId;
            }

            id = R.id.message_fragment_rateus;
            View messageFragmentRateus = ViewBindings.findChildViewById(rootView, id);
            if (messageFragmentRateus == null) {
                break missingId;
            }
            // The included layout is bound at once, before shadow and the views after it are
            // checked, so any exception thrown by the nested bind surfaces here first.
            MessageFragmentRateusBinding binding_messageFragmentRateus = MessageFragmentRateusBinding.bind(messageFragmentRateus);

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.tabbar;
            ComposeView tabbar = ViewBindings.findChildViewById(rootView, id);
            if (tabbar == null) {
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

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after every lookup has succeeded.
            return new ActivityHubBinding((ConstraintLayout) rootView, backButton,
                    circularProgressBarLong, footer, header, mainFragment,
                    binding_messageFragmentRateus, shadow, tabbar, waitingProgress,
                    waitingProgressImage, waitingProgressLong);
        }
        // Reached only through a break; getResourceName turns the integer id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
