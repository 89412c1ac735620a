/*
 * Binds the views of one photo grid cell to the fields of a SelectPhotoAdapter.ViewHolder when
 * constructed, and clears those fields again in unbind. The four views looked up through Utils are
 * required, while check_current is optional. unbind may run only once per binding.
 */
package gartevo.sketchar.selectgallery.photo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

public class SelectPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoAdapter.ViewHolder target;

  @UiThread
  public SelectPhotoAdapter$ViewHolder_ViewBinding(SelectPhotoAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can later null out the same fields it filled here.
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationTextView'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckableImageView.class);
    // A plain findViewById is used here with no required-view check, so whiteShadow is null when
    // the layout has no check_current view; this matches the field's @Nullable.
    target.whiteShadow = source.findViewById(R.id.check_current);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoAdapter.ViewHolder target = this.target;
    // target is nulled right below, so a second unbind call reaches this throw instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mDurationTextView = null;
    target.mCheck = null;
    target.whiteShadow = null;
  }
}
