/*
 * Connects the three annotated view fields of ProfileGalleryFragment to views in its layout, and
 * disconnects them again, on top of the bindings made by BaseFragment_ViewBinding. The constructor
 * looks each view up by id, checking the type where one is given, and unbind sets the fields back
 * to null.
 */
package gartevo.sketchar.profile.photogallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class ProfileGalleryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileGalleryFragment target;

  @UiThread
  public ProfileGalleryFragment_ViewBinding(ProfileGalleryFragment target, View source) {
    // Base bindings are set up first, so the fragment's inherited fields are filled before its
    // own.
    super(target, source);

    this.target = target;

    target.galleryRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_frag_page, "field 'galleryRecycler'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content_view, "field 'noContent'");
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'noContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileGalleryFragment target = this.target;
    // A second unbind fails because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryRecycler = null;
    target.noContent = null;
    target.noContentText = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
