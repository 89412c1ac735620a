/*
 * Fills a step row holder's image and caption fields from the row layout, and clears them on
 * unbind.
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

public class SchoolStepsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolStepsAdapter.ViewHolder target;

  @UiThread
  public SchoolStepsAdapter$ViewHolder_ViewBinding(SchoolStepsAdapter.ViewHolder target,
      View source) {
    // Stored so unbind can reach the holder; it is nulled there to catch a second call.
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mImageView'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.text, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolStepsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.titleView = null;
  }
}
