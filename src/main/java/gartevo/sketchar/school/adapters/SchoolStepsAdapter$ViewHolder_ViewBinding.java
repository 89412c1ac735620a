/*
 * Binds a SchoolStepsAdapter.ViewHolder's image, title and optional skill-level views from an item
 * view, and clears them again on unbind, which may run only once.
 */
package gartevo.sketchar.school.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class SchoolStepsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolStepsAdapter.ViewHolder target;

  @UiThread
  public SchoolStepsAdapter$ViewHolder_ViewBinding(SchoolStepsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mImageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text, "field 'titleView'", TextView.class);
    // Optional lookups leave the field null when the layout has no such ID, which is why the
    // adapter checks skillView for null before using it.
    target.skillView = Utils.findOptionalViewAsType(source, R.id.lesson_skill_lvl, "field 'skillView'", TextView.class);
    target.skillViewTitle = Utils.findOptionalViewAsType(source, R.id.lesson_skill_lvl_title, "field 'skillViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolStepsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.titleView = null;
    target.skillView = null;
    target.skillViewTitle = null;
  }
}
