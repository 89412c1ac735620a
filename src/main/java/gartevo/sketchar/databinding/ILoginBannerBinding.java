/*
 * Binds the i_login_banner views: a container View, five TextViews, an ImageView, a Fresco
 * SimpleDraweeView and a CardView. inflate attaches the layout's content to a required parent and
 * binds that parent, so the binding's root is the caller's ViewGroup. bind fetches the nine
 * children one after another, keeps each in a local until all are found, and only then builds the
 * instance. The first absent id aborts with a NullPointerException that carries its resource name.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ILoginBannerBinding implements ViewBinding {
    /**
     * The view passed to bind. When the binding comes from inflate, this is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View bannerLoginContainer;

    @NonNull
    public final TextView userButton;

    @NonNull
    public final TextView userBuypro;

    @NonNull
    public final ImageView userDots;

    /**
     * Fresco's drawee view type, imported from com.facebook.drawee, not a plain ImageView field.
     */
    @NonNull
    public final SimpleDraweeView userImage;

    @NonNull
    public final CardView userImageContainer;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userUnderbutton;

    @NonNull
    public final TextView userUsername;

    private ILoginBannerBinding(@NonNull View rootView, @NonNull View bannerLoginContainer,
            @NonNull TextView userButton, @NonNull TextView userBuypro, @NonNull ImageView userDots,
            @NonNull SimpleDraweeView userImage, @NonNull CardView userImageContainer,
            @NonNull TextView userName, @NonNull TextView userUnderbutton,
            @NonNull TextView userUsername) {
        this.rootView = rootView;
        this.bannerLoginContainer = bannerLoginContainer;
        this.userButton = userButton;
        this.userBuypro = userBuypro;
        this.userDots = userDots;
        this.userImage = userImage;
        this.userImageContainer = userImageContainer;
        this.userName = userName;
        this.userUnderbutton = userUnderbutton;
        this.userUsername = userUsername;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ILoginBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.banner_login_container;
            // Typed as plain View, so any view class with this id passes this lookup. The later
            // lookups cast to their declared types and throw ClassCastException on a mismatch.
            View bannerLoginContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerLoginContainer == null) {
                break missingId;
            }

            id = R.id.user_button;
            TextView userButton = ViewBindings.findChildViewById(rootView, id);
            if (userButton == null) {
                break missingId;
            }

            id = R.id.user_buypro;
            TextView userBuypro = ViewBindings.findChildViewById(rootView, id);
            if (userBuypro == null) {
                break missingId;
            }

            id = R.id.user_dots;
            ImageView userDots = ViewBindings.findChildViewById(rootView, id);
            if (userDots == null) {
                break missingId;
            }

            id = R.id.user_image;
            // The view with this id must be a SimpleDraweeView or a subclass. A plain ImageView
            // here would throw ClassCastException at this assignment.
            SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.user_image_container;
            CardView userImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (userImageContainer == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_underbutton;
            TextView userUnderbutton = ViewBindings.findChildViewById(rootView, id);
            if (userUnderbutton == null) {
                break missingId;
            }

            id = R.id.user_username;
            TextView userUsername = ViewBindings.findChildViewById(rootView, id);
            if (userUsername == null) {
                break missingId;
            }

            // All nine locals are non-null at this point. The root is stored uncast as a View, so
            // bind accepts any view type as its root.
            return new ILoginBannerBinding(rootView, bannerLoginContainer, userButton, userBuypro,
                    userDots, userImage, userImageContainer, userName, userUnderbutton,
                    userUsername);
        }
        // Example: a layout lacking user_dots passes the first three lookups and fails on the
        // fourth, and the message ends in that id's name in package:id/user_dots form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ILoginBannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's content to the parent, because the parent is non-null and no
        // attach flag is given.
        inflater.inflate(R.layout.i_login_banner, parent);
        // The parent itself is bound, so the nine lookups run over everything under it, including
        // the views just added.
        return bind(parent);
    }
}
