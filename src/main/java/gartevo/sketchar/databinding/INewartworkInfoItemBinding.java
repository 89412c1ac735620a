package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Holds the views of the i_newartwork_info_item layout, whose root must be a LinearLayout. All
 * seven fields are non-null once bind returns.
 */
public final class INewartworkInfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText newartDescr;

    @NonNull
    public final TextView newartDescrTitle;

    @NonNull
    public final EditText newartName;

    @NonNull
    public final TextView newartNameTitle;

    @NonNull
    public final TextView newartNextartworkButton;

    @NonNull
    public final EditText newartTags;

    @NonNull
    public final TextView newartTagsTitle;

    @NonNull
    public static INewartworkInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent, and it gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static INewartworkInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params here. Attaching is done separately below.
        View root = inflater.inflate(R.layout.i_newartwork_info_item, parent, false);
        // With attachToParent true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private INewartworkInfoItemBinding(@NonNull LinearLayout rootView,
            @NonNull EditText newartDescr, @NonNull TextView newartDescrTitle,
            @NonNull EditText newartName, @NonNull TextView newartNameTitle,
            @NonNull TextView newartNextartworkButton, @NonNull EditText newartTags,
            @NonNull TextView newartTagsTitle) {
        this.rootView = rootView;
        this.newartDescr = newartDescr;
        this.newartDescrTitle = newartDescrTitle;
        this.newartName = newartName;
        this.newartNameTitle = newartNameTitle;
        this.newartNextartworkButton = newartNextartworkButton;
        this.newartTags = newartTags;
        this.newartTagsTitle = newartTagsTitle;
    }

    @NonNull
    public static INewartworkInfoItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Views are checked in field order. A view whose id exists but whose class differs fails
        // with ClassCastException instead of reaching the break.
        missingId: {
            id = R.id.newart_descr;
            EditText newartDescr = ViewBindings.findChildViewById(rootView, id);
            if (newartDescr == null) {
                break missingId;
            }

            id = R.id.newart_descr_title;
            TextView newartDescrTitle = ViewBindings.findChildViewById(rootView, id);
            if (newartDescrTitle == null) {
                break missingId;
            }

            id = R.id.newart_name;
            EditText newartName = ViewBindings.findChildViewById(rootView, id);
            if (newartName == null) {
                break missingId;
            }

            id = R.id.newart_name_title;
            TextView newartNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (newartNameTitle == null) {
                break missingId;
            }

            id = R.id.newart_nextartwork_button;
            TextView newartNextartworkButton = ViewBindings.findChildViewById(rootView, id);
            if (newartNextartworkButton == null) {
                break missingId;
            }

            id = R.id.newart_tags;
            EditText newartTags = ViewBindings.findChildViewById(rootView, id);
            if (newartTags == null) {
                break missingId;
            }

            id = R.id.newart_tags_title;
            TextView newartTagsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newartTagsTitle == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's root is not a
            // LinearLayout. This happens only after all seven lookups succeed.
            return new INewartworkInfoItemBinding((LinearLayout) rootView, newartDescr,
                    newartDescrTitle, newartName, newartNameTitle, newartNextartworkButton,
                    newartTags, newartTagsTitle);
        }
        // id is the first lookup that returned null. Its resource name forms the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
