/*
 * Finds the four views shared by every album row and stores them in the holder's fields, then
 * clears those fields on unbind. The image, title and three-dots lookups are optional, so a layout
 * without one of those ids leaves that field null. The container is found with plain findViewById,
 * which also gives null when the id is absent.
 */
package gartevo.sketchar.profile.albums;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ProfileAlbumsAdapter$ViewHolderBase_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is set to null on the first unbind, so it also records whether the
     * bindings are already cleared.
     */
    private ProfileAlbumsAdapter.ViewHolderBase target;

    @UiThread
    public ProfileAlbumsAdapter$ViewHolderBase_ViewBinding(ProfileAlbumsAdapter.ViewHolderBase target, View source) {
        this.target = target;

        target.mImageView = Utils.findOptionalViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
        target.mImageViewContainer = source.findViewById(R.id.image_container);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.threeDots = Utils.findOptionalViewAsType(source, R.id.three_dots, "field 'threeDots'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileAlbumsAdapter.ViewHolderBase target = this.target;
        // Unbinding works only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mImageViewContainer = null;
        target.title = null;
        target.threeDots = null;
    }
}
