/*
 * Looks up the follow-us title text, background and image from the source view by id and assigns
 * them to the ViewHolderFollow fields. unbind sets those fields and the held target to null, and
 * it throws if called a second time.
 */
package gartevo.sketchar.learn.viewholders_legacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ViewHolderFollow_ViewBinding implements Unbinder {
  private ViewHolderFollow target;

  public ViewHolderFollow_ViewBinding(ViewHolderFollow target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.social_follow_us_text, "field 'title'", TextView.class);
    // The background is bound as a plain View, so any widget type in the layout is accepted.
    target.bg = Utils.findRequiredView(source, R.id.social_follow_us_bg, "field 'bg'");
    target.image = Utils.findRequiredViewAsType(source, R.id.social_follow_us_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderFollow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bg = null;
    target.image = null;
  }
}
