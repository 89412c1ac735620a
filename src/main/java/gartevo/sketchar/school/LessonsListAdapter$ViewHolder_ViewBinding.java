/*
 * Attaches a lesson-row holder to either lesson layout. The constructor requires four views and
 * throws if one is absent, but lets greenCircle and freeTitle stay null when their ids are
 * missing. unbind nulls all six fields and works only once per binder.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonsListAdapter.ViewHolder target;

  @UiThread
  public LessonsListAdapter$ViewHolder_ViewBinding(LessonsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lesson_image, "field 'mImageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.lesson_subtitle, "field 'subtitleView'", TextView.class);
    target.block = Utils.findRequiredView(source, R.id.lesson_block, "field 'block'");
    // A plain findViewById returns null when the layout has no green circle, and onBindViewHolder
    // checks for that before animating.
    target.greenCircle = source.findViewById(R.id.green_circle);
    // If lesson_free is missing, freeTitle is left null, and the holder constructor checks for
    // that before setting its text.
    target.freeTitle = Utils.findOptionalViewAsType(source, R.id.lesson_free, "field 'freeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.block = null;
    target.greenCircle = null;
    target.freeTitle = null;
  }
}
