/*
 * Binds the i_trylesson_banner views: a CardView container, a Fresco SimpleDraweeView image and a
 * TextView. inflate attaches the layout's content to a required parent and binds that parent, so
 * getRoot returns the parent itself. bind looks up the three ids in order, stops at the first
 * absent one, and names it in a NullPointerException.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ITrylessonBannerBinding implements ViewBinding {
    /**
     * The view passed to bind. After inflate this is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView bannerTryContainer;

    @NonNull
    public final SimpleDraweeView bannerTryImage;

    @NonNull
    public final TextView bannerTryText;

    private ITrylessonBannerBinding(@NonNull View rootView,
            @NonNull CardView bannerTryContainer, @NonNull SimpleDraweeView bannerTryImage,
            @NonNull TextView bannerTryText) {
        this.rootView = rootView;
        this.bannerTryContainer = bannerTryContainer;
        this.bannerTryImage = bannerTryImage;
        this.bannerTryText = bannerTryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ITrylessonBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.banner_try_container;
            // The view found with this id must be a CardView or a subclass, or the assignment
            // throws ClassCastException.
            CardView bannerTryContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerTryContainer == null) {
                break missingId;
            }

            id = R.id.banner_try_image;
            // The view with this id must be Fresco's SimpleDraweeView or a subclass of it.
            SimpleDraweeView bannerTryImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerTryImage == null) {
                break missingId;
            }

            id = R.id.banner_try_text;
            TextView bannerTryText = ViewBindings.findChildViewById(rootView, id);
            if (bannerTryText == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view. The root is stored uncast, so any
            // view type is accepted.
            return new ITrylessonBannerBinding(rootView, bannerTryContainer, bannerTryImage,
                    bannerTryText);
        }
        // Example: a missing banner_try_text lets the first two lookups pass and puts that id's
        // name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ITrylessonBannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's content to the parent, because the parent is non-null and no
        // attach flag is passed.
        inflater.inflate(R.layout.i_trylesson_banner, parent);
        // The lookups then search the parent's subtree, which now holds the inflated views.
        return bind(parent);
    }
}
