/*
 * Finds the contestTitle TextView of a ViewHolderMore by id, throwing if it is missing or of the
 * wrong type. unbind clears the field and then refuses a second call.
 */
package gartevo.sketchar.explore.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ViewHolderMore_ViewBinding implements Unbinder {
  private ViewHolderMore target;

  @UiThread
  public ViewHolderMore_ViewBinding(ViewHolderMore target, View source) {
    this.target = target;

    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderMore target = this.target;
    // The null target means unbind already ran, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
  }
}
