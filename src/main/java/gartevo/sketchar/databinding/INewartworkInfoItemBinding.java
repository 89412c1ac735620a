/*
 * Binds the i_newartwork_info_item form layout: five EditTexts, their caption TextViews, add, edit
 * and next button TextViews, and a SwitchCompat with its FrameLayout container, a fade View and a
 * label. Both inflate overloads create a new root from the layout, attach it to the parent only on
 * request, and hand it to bind. bind walks the sixteen ids in the same alphabetical order as the
 * fields. It leaves the labeled block at the first absent view, and only after all are found does
 * it cast the root and call the private constructor.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Holds the views of the i_newartwork_info_item layout, whose root must be a LinearLayout. All
 * sixteen fields are non-null once bind returns.
 */
public final class INewartworkInfoItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout. getRoot returns it typed as LinearLayout, so callers need no
     * cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The text-entry fields (descr, name, price, tags, wallet) are EditTexts. The titles, the
     * about text and the buttons are plain TextViews.
     */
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
    public final EditText newartPrice;

    @NonNull
    public final TextView newartPriceAbout;

    @NonNull
    public final EditText newartTags;

    @NonNull
    public final TextView newartTagsTitle;

    @NonNull
    public final EditText newartWallet;

    @NonNull
    public final TextView newartWalletAddButton;

    @NonNull
    public final TextView newartWalletEditButton;

    /**
     * A SwitchCompat, so its state is read and set through the CompoundButton API, such as
     * isChecked and setOnCheckedChangeListener.
     */
    @NonNull
    public final SwitchCompat newartworkNftCheckbox;

    @NonNull
    public final FrameLayout newartworkNftCheckboxContainer;

    /**
     * Typed as plain View, so the layout may use any view class for this id.
     */
    @NonNull
    public final View newartworkNftCheckboxFade;

    @NonNull
    public final TextView newartworkNftCheckboxText;

    @NonNull
    public static INewartworkInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static INewartworkInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching. A non-null parent only supplies the
        // root's layout params here.
        View root = inflater.inflate(R.layout.i_newartwork_info_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, because nothing before
            // this line checks it.
            parent.addView(root);
        }
        // bind runs on the new root, not on the parent, so the lookups search only the views
        // inflated from this layout.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private INewartworkInfoItemBinding(@NonNull LinearLayout rootView,
            @NonNull EditText newartDescr,
            @NonNull TextView newartDescrTitle,
            @NonNull EditText newartName,
            @NonNull TextView newartNameTitle,
            @NonNull TextView newartNextartworkButton,
            @NonNull EditText newartPrice,
            @NonNull TextView newartPriceAbout,
            @NonNull EditText newartTags,
            @NonNull TextView newartTagsTitle,
            @NonNull EditText newartWallet,
            @NonNull TextView newartWalletAddButton,
            @NonNull TextView newartWalletEditButton,
            @NonNull SwitchCompat newartworkNftCheckbox,
            @NonNull FrameLayout newartworkNftCheckboxContainer,
            @NonNull View newartworkNftCheckboxFade,
            @NonNull TextView newartworkNftCheckboxText) {
        // The constructor is private, so instances come only from bind, which has already checked
        // every argument for null.
        this.rootView = rootView;
        this.newartDescr = newartDescr;
        this.newartDescrTitle = newartDescrTitle;
        this.newartName = newartName;
        this.newartNameTitle = newartNameTitle;
        this.newartNextartworkButton = newartNextartworkButton;
        this.newartPrice = newartPrice;
        this.newartPriceAbout = newartPriceAbout;
        this.newartTags = newartTags;
        this.newartTagsTitle = newartTagsTitle;
        this.newartWallet = newartWallet;
        this.newartWalletAddButton = newartWalletAddButton;
        this.newartWalletEditButton = newartWalletEditButton;
        this.newartworkNftCheckbox = newartworkNftCheckbox;
        this.newartworkNftCheckboxContainer = newartworkNftCheckboxContainer;
        this.newartworkNftCheckboxFade = newartworkNftCheckboxFade;
        this.newartworkNftCheckboxText = newartworkNftCheckboxText;
    }

    @NonNull
    public static INewartworkInfoItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.newart_descr;
            // A view with this id that is not an EditText throws ClassCastException at this
            // assignment, before the null check is reached.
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
            // The lookup type must match the class declared in the layout for this id, or be a
            // superclass of it.
            TextView newartNextartworkButton = ViewBindings.findChildViewById(rootView, id);
            if (newartNextartworkButton == null) {
                break missingId;
            }

            id = R.id.newart_price;
            EditText newartPrice = ViewBindings.findChildViewById(rootView, id);
            if (newartPrice == null) {
                break missingId;
            }

            id = R.id.newart_price_about;
            TextView newartPriceAbout = ViewBindings.findChildViewById(rootView, id);
            if (newartPriceAbout == null) {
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

            id = R.id.newart_wallet;
            EditText newartWallet = ViewBindings.findChildViewById(rootView, id);
            if (newartWallet == null) {
                break missingId;
            }

            id = R.id.newart_wallet_add_button;
            TextView newartWalletAddButton = ViewBindings.findChildViewById(rootView, id);
            if (newartWalletAddButton == null) {
                break missingId;
            }

            id = R.id.newart_wallet_edit_button;
            TextView newartWalletEditButton = ViewBindings.findChildViewById(rootView, id);
            if (newartWalletEditButton == null) {
                break missingId;
            }

            id = R.id.newartwork_nft_checkbox;
            // Same rule for the switch: a plain CheckBox with this id would throw
            // ClassCastException, since it is not a SwitchCompat.
            SwitchCompat newartworkNftCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (newartworkNftCheckbox == null) {
                break missingId;
            }

            id = R.id.newartwork_nft_checkbox_container;
            // The container must be a FrameLayout or a subclass of it.
            FrameLayout newartworkNftCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
            if (newartworkNftCheckboxContainer == null) {
                break missingId;
            }

            id = R.id.newartwork_nft_checkbox_fade;
            // Like the root, the fade view is taken as a plain View, so any class passes.
            View newartworkNftCheckboxFade = ViewBindings.findChildViewById(rootView, id);
            if (newartworkNftCheckboxFade == null) {
                break missingId;
            }

            id = R.id.newartwork_nft_checkbox_text;
            TextView newartworkNftCheckboxText = ViewBindings.findChildViewById(rootView, id);
            if (newartworkNftCheckboxText == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's root is not a
            // LinearLayout. This happens only after all lookups succeed.
            return new INewartworkInfoItemBinding((LinearLayout) rootView, newartDescr, newartDescrTitle, newartName, newartNameTitle, newartNextartworkButton, newartPrice, newartPriceAbout, newartTags, newartTagsTitle, newartWallet, newartWalletAddButton, newartWalletEditButton, newartworkNftCheckbox, newartworkNftCheckboxContainer, newartworkNftCheckboxFade, newartworkNftCheckboxText);
        }
        // Example: a layout missing newart_price passes the first five lookups, breaks out on the
        // sixth, and the message names newart_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
