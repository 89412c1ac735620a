/*
 * Fills the creator-of-the-week holder's two image views and two text views from the inflated
 * source, and clears them on unbind. No click listeners are set here, because the holder registers
 * its own in its constructor. Each lookup is required, so a layout missing any of the four ids
 * fails when the holder is built.
 */
package gartevo.sketchar.explore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ContestPageAdapter$ViewHolderCreatorOfTheWeek_ViewBinding implements Unbinder {
  private ContestPageAdapter.ViewHolderCreatorOfTheWeek target;

  @UiThread
  public ContestPageAdapter$ViewHolderCreatorOfTheWeek_ViewBinding(
      ContestPageAdapter.ViewHolderCreatorOfTheWeek target, View source) {
    this.target = target;

    target.contestMainimage = Utils.findRequiredViewAsType(source, R.id.contest_mainimage, "field 'contestMainimage'", SimpleDraweeView.class);
    target.contestNickname = Utils.findRequiredViewAsType(source, R.id.contest_nickname, "field 'contestNickname'", TextView.class);
    target.contestAuthorImage = Utils.findRequiredViewAsType(source, R.id.contest_author_image, "field 'contestAuthorImage'", SimpleDraweeView.class);
    target.contestName = Utils.findRequiredViewAsType(source, R.id.contest_name, "field 'contestName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestPageAdapter.ViewHolderCreatorOfTheWeek target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestMainimage = null;
    target.contestNickname = null;
    target.contestAuthorImage = null;
    target.contestName = null;
  }
}
