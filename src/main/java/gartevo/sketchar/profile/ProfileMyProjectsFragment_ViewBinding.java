/*
 * Connects ProfileMyProjectsFragment to its layout: it finds the grid and the two no-content views
 * by id, assigns them to the fragment's fields, and clears them again on unbind.
 */
package gartevo.sketchar.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class ProfileMyProjectsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ProfileMyProjectsFragment target;

    @UiThread
    public ProfileMyProjectsFragment_ViewBinding(ProfileMyProjectsFragment target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving the field null.
        target.feedRecycler = Utils.findRequiredViewAsType(view, R.id.feed_recycler, "field 'feedRecycler'", RecyclerView.class);
        target.noContent = Utils.findRequiredView(view, R.id.no_content_container, "field 'noContent'");
        target.noContentText = Utils.findRequiredViewAsType(view, R.id.no_content_text, "field 'noContentText'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileMyProjectsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedRecycler = null;
        target.noContent = null;
        target.noContentText = null;

        super.unbind();
    }
}
