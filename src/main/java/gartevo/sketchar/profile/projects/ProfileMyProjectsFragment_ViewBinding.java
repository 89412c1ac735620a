/*
 * Fills the three view fields of ProfileMyProjectsFragment from the inflated layout and clears
 * them on unbind. The constructor looks up each view by id, and findRequired fails with the quoted
 * field name when a view is missing or of the wrong type.
 */
package gartevo.sketchar.profile.projects;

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
  public ProfileMyProjectsFragment_ViewBinding(ProfileMyProjectsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.feedRecycler = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'feedRecycler'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content_view, "field 'noContent'");
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.no_content_view_text, "field 'noContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileMyProjectsFragment target = this.target;
    // Unbind may run only once, since the first call clears target and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedRecycler = null;
    target.noContent = null;
    target.noContentText = null;

    super.unbind();
  }
}
