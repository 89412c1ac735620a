/*
 * Extends the shared album-row binding with the entries-count and sync-icon views of profile rows.
 * Both are optional lookups that stay null when the layout lacks them. Unbind clears these two
 * fields before handing off to the base unbind.
 */
package gartevo.sketchar.profile.albums;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ProfileAlbumsAdapter$ViewHolder_ViewBinding extends ProfileAlbumsAdapter$ViewHolderBase_ViewBinding {
    /**
     * Own typed reference, separate from the base's target. Cleared here before the base unbind
     * runs.
     */
    private ProfileAlbumsAdapter.ViewHolder target;

    @UiThread
    public ProfileAlbumsAdapter$ViewHolder_ViewBinding(ProfileAlbumsAdapter.ViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.countText = Utils.findOptionalViewAsType(source, R.id.wheretopost_collection_count, "field 'countText'", TextView.class);
        target.syncIcon = Utils.findOptionalViewAsType(source, R.id.sync, "field 'syncIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileAlbumsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countText = null;
        target.syncIcon = null;

        super.unbind();
    }
}
