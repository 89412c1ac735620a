/*
 * Extends the shared album-row binding with the author-name and entries-count views of featured
 * rows. The base constructor fills the shared views first. Unbind clears these two fields and then
 * calls the base unbind to clear the rest.
 */
package gartevo.sketchar.profile.albums;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ProfileAlbumsAdapter$ViewHolderFeatured_ViewBinding extends ProfileAlbumsAdapter$ViewHolderBase_ViewBinding {
    /**
     * Typed reference separate from the base's own target. Each level tracks its own cleared
     * state.
     */
    private ProfileAlbumsAdapter.ViewHolderFeatured target;

    @UiThread
    public ProfileAlbumsAdapter$ViewHolderFeatured_ViewBinding(ProfileAlbumsAdapter.ViewHolderFeatured target, View source) {
        super(target, source);

        this.target = target;

        target.authorNameView = Utils.findOptionalViewAsType(source, R.id.album_author_name, "field 'authorNameView'", TextView.class);
        target.countText = Utils.findOptionalViewAsType(source, R.id.wheretopost_collection_count, "field 'countText'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileAlbumsAdapter.ViewHolderFeatured target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authorNameView = null;
        target.countText = null;

        // Called last, so the base unbind also throws if it has already been cleared.
        super.unbind();
    }
}
