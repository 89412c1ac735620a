/*
 * Binds ZeroActivity's logo image and progress bar by resource id and loads a drawable for it,
 * after the base class has bound its own views. unbind clears the two view fields and then lets
 * the base class clear its bindings.
 */
package gartevo.sketchar;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import gartevo.sketchar.application.BaseActivity_ViewBinding;

public class ZeroActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ZeroActivity target;

  @UiThread
  public ZeroActivity_ViewBinding(ZeroActivity target) {
    // The one-argument form uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeroActivity_ViewBinding(ZeroActivity target, View source) {
    super(target, source);

    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.zero_logo, "field 'logo'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar_long, "field 'progressBar'", ProgressBar.class);
    target.samsungProgressDrawable = ContextCompat.getDrawable(source.getContext(), R.drawable.blue_progress_drawable);
  }

  @Override
  public void unbind() {
    ZeroActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing fields
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.logo = null;
    target.progressBar = null;

    super.unbind();
  }
}
