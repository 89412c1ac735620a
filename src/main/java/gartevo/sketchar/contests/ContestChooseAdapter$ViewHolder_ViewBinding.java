/*
 * Looks up the four child views of a contest row by resource id and stores them in the holder's
 * fields, then nulls those fields again on unbind. Binding happens once per holder in the
 * constructor, and unbind can succeed only once because it clears the stored target.
 */
package gartevo.sketchar.contests;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ContestChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContestChooseAdapter.ViewHolder target;

  @UiThread
  public ContestChooseAdapter$ViewHolder_ViewBinding(ContestChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
    target.contestSmallImage = Utils.findRequiredViewAsType(source, R.id.contest_small_image, "field 'contestSmallImage'", SimpleDraweeView.class);
    target.contestViewtext = Utils.findRequiredViewAsType(source, R.id.contest_viewtext, "field 'contestViewtext'", TextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.contest_getpro_shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestChooseAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
    target.contestSmallImage = null;
    target.contestViewtext = null;
    target.shadow = null;
  }
}
