/*
 * Finds the contest_title TextView in a header row's layout and stores it in the holder's
 * contestTitle field. unbind clears that field again, and it must follow the constructor at most
 * once per binding.
 */
package gartevo.sketchar.contests;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ContestPageAdapterOld$ViewHolderTitle_ViewBinding implements Unbinder {
  private ContestPageAdapterOld.ViewHolderTitle target;

  @UiThread
  public ContestPageAdapterOld$ViewHolderTitle_ViewBinding(ContestPageAdapterOld.ViewHolderTitle target,
      View source) {
    this.target = target;

    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then nulled, so a second unbind throws instead of
    // silently doing nothing.
    ContestPageAdapterOld.ViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
  }
}
