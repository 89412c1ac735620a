/*
 * Binds the i_search_not_found layout: a LinearLayout root, exposed both as the root and as
 * notFoundContainer, and one TextView button found by id. inflate creates the root, attaches it to
 * the parent when asked, and binds it. bind casts the root first and then does the single lookup.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ISearchNotFoundBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout notFoundContainer;

    @NonNull
    public final TextView schoolTryAgainButton;

    @NonNull
    public static ISearchNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ISearchNotFoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag stops the inflater from attaching. A non-null parent only provides the
        // root's layout params.
        View root = inflater.inflate(R.layout.i_search_not_found, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ISearchNotFoundBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout notFoundContainer, @NonNull TextView schoolTryAgainButton) {
        this.rootView = rootView;
        this.notFoundContainer = notFoundContainer;
        this.schoolTryAgainButton = schoolTryAgainButton;
    }

    /**
     * The root is cast before any lookup. A root of another type fails with ClassCastException
     * whether or not the button exists, and a missing school_try_again_button fails with
     * NullPointerException.
     */
    @NonNull
    public static ISearchNotFoundBinding bind(@NonNull View rootView) {
        // The root view doubles as the not-found container.
        LinearLayout notFoundContainer = (LinearLayout) rootView;
        int id;
        missingId: {
            id = R.id.school_try_again_button;
            TextView schoolTryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (schoolTryAgainButton == null) {
                break missingId;
            }

            // The root appears twice on purpose: once as the root field and once as
            // notFoundContainer.
            return new ISearchNotFoundBinding((LinearLayout) rootView, notFoundContainer,
                    schoolTryAgainButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
