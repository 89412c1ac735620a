/*
 * Binds the single title text view of a title row holder to the inflated source, and clears it on
 * unbind, which may run only once.
 */
package gartevo.sketchar.explore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ContestPageAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
  private ContestPageAdapter.ViewHolderTitle target;

  @UiThread
  public ContestPageAdapter$ViewHolderTitle_ViewBinding(ContestPageAdapter.ViewHolderTitle target,
      View source) {
    this.target = target;

    // This lookup is required, so a layout without contest_title, or with a non-TextView under
    // that id, fails here rather than when the row is bound.
    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestPageAdapter.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
  }
}
