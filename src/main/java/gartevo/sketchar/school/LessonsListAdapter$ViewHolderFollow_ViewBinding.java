/*
 * Connects a follow-row holder to its layout. The constructor finds three views by id under source
 * and stores them in the holder's fields, and unbind later sets those fields back to null.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolderFollow_ViewBinding implements Unbinder {
  private LessonsListAdapter.ViewHolderFollow target;

  @UiThread
  public LessonsListAdapter$ViewHolderFollow_ViewBinding(
      LessonsListAdapter.ViewHolderFollow target, View source) {
    this.target = target;

    // A required lookup fails with an exception that names the field if the id is missing from
    // source.
    target.title = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'title'", TextView.class);
    target.bg = Utils.findRequiredView(source, R.id.follow_bg, "field 'bg'");
    target.image = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListAdapter.ViewHolderFollow target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bg = null;
    target.image = null;
  }
}
