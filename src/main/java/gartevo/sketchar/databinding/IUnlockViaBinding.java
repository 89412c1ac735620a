/*
 * Wraps the i_unlock_via layout with no child fields, only a root. inflate attaches the layout's
 * content to a required parent and binds that parent. bind only checks for null and stores the
 * view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;

public final class IUnlockViaBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IUnlockViaBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IUnlockViaBinding bind(@NonNull View rootView) {
        // With no ids to look up, this null check is bind's only validation, and any view type is
        // accepted as root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new IUnlockViaBinding(rootView);
    }

    @NonNull
    public static IUnlockViaBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The view that inflate returns is ignored. The parent itself becomes the binding's root.
        inflater.inflate(R.layout.i_unlock_via, parent);
        return bind(parent);
    }
}
