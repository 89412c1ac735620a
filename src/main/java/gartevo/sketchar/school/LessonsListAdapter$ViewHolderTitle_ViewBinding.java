/*
 * Binds a title-row holder: the constructor stores the lesson_title TextView found under source in
 * titleView, and unbind clears that field.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
  private LessonsListAdapter.ViewHolderTitle target;

  @UiThread
  public LessonsListAdapter$ViewHolderTitle_ViewBinding(LessonsListAdapter.ViewHolderTitle target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListAdapter.ViewHolderTitle target = this.target;
    // Setting target to null first makes each binder usable once, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
