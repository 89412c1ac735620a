/*
 * Binds the notifications screen layout, exposing its back button, title, a no-notifications
 * message text view and a RecyclerView, all under a FrameLayout root. inflate loads
 * R.layout.activity_notifications and passes the root to bind, which checks the four IDs in order
 * and throws on the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Holds references only: nothing here sets an adapter or layout manager on the RecyclerView, so
 * the caller has to configure it.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView noNotificationsMessage;

    @NonNull
    public final RecyclerView notificationsRecyclerViewToday;

    @NonNull
    public final TextView title;

    private ActivityNotificationsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView backButton, @NonNull TextView noNotificationsMessage,
            @NonNull RecyclerView notificationsRecyclerViewToday, @NonNull TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.noNotificationsMessage = noNotificationsMessage;
        this.notificationsRecyclerViewToday = notificationsRecyclerViewToday;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root itself, so bind receives
        // the FrameLayout; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id tracks the lookup in progress, so a break reports exactly that view; e.g. if
        // no_notifications_message is absent, the error names it and the RecyclerView and title
        // are never searched for.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.no_notifications_message;
            TextView noNotificationsMessage = ViewBindings.findChildViewById(rootView, id);
            if (noNotificationsMessage == null) {
                break missingId;
            }

            id = R.id.notifications_recycler_view_today;
            RecyclerView notificationsRecyclerViewToday = ViewBindings.findChildViewById(rootView, id);
            if (notificationsRecyclerViewToday == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This cast succeeds only if the root is a FrameLayout.
            return new ActivityNotificationsBinding((FrameLayout) rootView, backButton,
                    noNotificationsMessage, notificationsRecyclerViewToday, title);
        }
        // Only a break reaches this line; the message names the resource rather than its numeric
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
