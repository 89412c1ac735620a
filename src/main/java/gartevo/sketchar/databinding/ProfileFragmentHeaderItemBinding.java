/*
 * Binds the profile_fragment_header_item layout to typed view references. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind finds the sync status ImageView
 * and the CheckableTextView under the root and wraps them, with the root, in an immutable holder.
 * Callers then reach the views through the public final fields. bind throws if either view is
 * absent, so a holder never carries a null field.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;

public final class ProfileFragmentHeaderItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView profileSyncStatusIcon;

    public final CheckableTextView text;

    public static ProfileFragmentHeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater so the root can take layout params from it, but attach
     * is forced to false, and attaching is done by addView only when asked. When attachToParent is
     * true, parent must be non-null or addView throws NullPointerException.
     */
    public static ProfileFragmentHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_fragment_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ProfileFragmentHeaderItemBinding(ConstraintLayout rootView, ImageView profileSyncStatusIcon,
            CheckableTextView text) {
        this.rootView = rootView;
        this.profileSyncStatusIcon = profileSyncStatusIcon;
        this.text = text;
    }

    /**
     * Lookups run in field order and stop at the first null. If both views were absent, the
     * message names profile_sync_status_icon. The root must be a ConstraintLayout or the final
     * cast throws ClassCastException.
     */
    public static ProfileFragmentHeaderItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.profile_sync_status_icon;
            ImageView profileSyncStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileSyncStatusIcon == null) {
                break missingId;
            }

            id = R.id.text;
            CheckableTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ProfileFragmentHeaderItemBinding((ConstraintLayout) rootView, profileSyncStatusIcon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
