/*
 * Attaches the step card's views to a SchoolStepsAdapter.ViewHolder. The constructor looks up the
 * image and title as required views and the two skill-level labels as optional ones. unbind clears
 * all four fields and drops the target.
 */
package gartevo.sketchar.learn.onelesson_legacy;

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
    // Optional lookups leave the field null when the layout has no such id, which is why
    // onBindViewHolder checks skillView for null.
    target.skillView = Utils.findOptionalViewAsType(source, R.id.lesson_skill_lvl, "field 'skillView'", TextView.class);
    target.skillViewTitle = Utils.findOptionalViewAsType(source, R.id.lesson_skill_lvl_title, "field 'skillViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolStepsAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.titleView = null;
    target.skillView = null;
    target.skillViewTitle = null;
  }
}
