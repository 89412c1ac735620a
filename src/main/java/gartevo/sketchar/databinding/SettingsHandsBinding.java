/*
 * Holds typed references to the views of the settings_hands layout: the back button, the left- and
 * right-handed button and checkbox pairs, and the title. Callers either inflate the layout with an
 * inflate overload, which hands the new view to bind, or call bind on a view they already have.
 * bind looks up each child by id, and it throws if any one is missing. The root view must be a
 * LinearLayout, because bind casts it to that type.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class SettingsHandsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout settingsLeftHandedButton;

    @NonNull
    public final ImageView settingsLeftHandedCheckbox;

    @NonNull
    public final FrameLayout settingsRightHandedButton;

    @NonNull
    public final ImageView settingsRightHandedCheckbox;

    @NonNull
    public final RelativeLayout title;

    private SettingsHandsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull FrameLayout settingsLeftHandedButton, @NonNull ImageView settingsLeftHandedCheckbox,
            @NonNull FrameLayout settingsRightHandedButton, @NonNull ImageView settingsRightHandedCheckbox,
            @NonNull RelativeLayout title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.settingsLeftHandedButton = settingsLeftHandedButton;
        this.settingsLeftHandedCheckbox = settingsLeftHandedCheckbox;
        this.settingsRightHandedButton = settingsRightHandedButton;
        this.settingsRightHandedCheckbox = settingsRightHandedCheckbox;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsHandsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the layout_* attributes of the layout's root element are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsHandsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and adds the view by hand afterwards, so root is the
        // inflated layout and not the parent. When attachToParent is true, parent must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.settings_hands, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsHandsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break from this labeled block skips the return and falls through to the error report
        // below, with id still holding the lookup that failed.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.settings_left_handed_button;
            FrameLayout settingsLeftHandedButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsLeftHandedButton == null) {
                break missingId;
            }

            id = R.id.settings_left_handed_checkbox;
            ImageView settingsLeftHandedCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (settingsLeftHandedCheckbox == null) {
                break missingId;
            }

            id = R.id.settings_right_handed_button;
            FrameLayout settingsRightHandedButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsRightHandedButton == null) {
                break missingId;
            }

            id = R.id.settings_right_handed_checkbox;
            ImageView settingsRightHandedCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (settingsRightHandedCheckbox == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException, even though
            // every child was found.
            return new SettingsHandsBinding((LinearLayout) rootView, backButton,
                    settingsLeftHandedButton, settingsLeftHandedCheckbox, settingsRightHandedButton,
                    settingsRightHandedCheckbox, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first miss, so only one id is ever named. For example, if both
        // checkboxes are absent, the message names settings_left_handed_checkbox.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
