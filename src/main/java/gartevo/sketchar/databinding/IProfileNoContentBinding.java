/*
 * Binds the i_profile_no_content layout. Its root is a RelativeLayout that is also exposed as the
 * noContentContainerLarge field. Both inflate overloads build the root from the layout, attach it
 * to the parent only when asked, and hand it to bind. bind finds a ConstraintLayout background, a
 * button and title and subtitle TextViews, stopping at the first absent id and naming it in a
 * NullPointerException.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IProfileNoContentBinding implements ViewBinding {
    /**
     * The same object as noContentContainerLarge. Both come from the single view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout noContentContainerBg;

    @NonNull
    public final TextView noContentContainerButton;

    /**
     * Not looked up by id: bind fills this field with the root view itself.
     */
    @NonNull
    public final RelativeLayout noContentContainerLarge;

    @NonNull
    public final TextView noContentContainerSubtitle;

    @NonNull
    public final TextView noContentContainerTitle;

    @NonNull
    public static IProfileNoContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IProfileNoContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is a separate
        // addView call below.
        View root = inflater.inflate(R.layout.i_profile_no_content, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private IProfileNoContentBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout noContentContainerBg,
            @NonNull TextView noContentContainerButton,
            @NonNull RelativeLayout noContentContainerLarge,
            @NonNull TextView noContentContainerSubtitle,
            @NonNull TextView noContentContainerTitle) {
        this.rootView = rootView;
        this.noContentContainerBg = noContentContainerBg;
        this.noContentContainerButton = noContentContainerButton;
        this.noContentContainerLarge = noContentContainerLarge;
        this.noContentContainerSubtitle = noContentContainerSubtitle;
        this.noContentContainerTitle = noContentContainerTitle;
    }

    @NonNull
    public static IProfileNoContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.no_content_container_bg;
            // The view with this id may sit at any depth under the root, because each child's
            // subtree is searched.
            ConstraintLayout noContentContainerBg = ViewBindings.findChildViewById(rootView, id);
            if (noContentContainerBg == null) {
                break missingId;
            }

            id = R.id.no_content_container_button;
            TextView noContentContainerButton = ViewBindings.findChildViewById(rootView, id);
            if (noContentContainerButton == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that is not a RelativeLayout passes the bg and
            // button checks, then throws ClassCastException here, before the subtitle and title
            // are searched.
            RelativeLayout noContentContainerLarge = (RelativeLayout) rootView;

            id = R.id.no_content_container_subtitle;
            TextView noContentContainerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (noContentContainerSubtitle == null) {
                break missingId;
            }

            id = R.id.no_content_container_title;
            TextView noContentContainerTitle = ViewBindings.findChildViewById(rootView, id);
            if (noContentContainerTitle == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field. It is the same object as
            // noContentContainerLarge.
            return new IProfileNoContentBinding((RelativeLayout) rootView, noContentContainerBg,
                    noContentContainerButton, noContentContainerLarge, noContentContainerSubtitle,
                    noContentContainerTitle);
        }
        // Example: if only no_content_container_title is absent, the three earlier steps succeed
        // and the message names that title id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
