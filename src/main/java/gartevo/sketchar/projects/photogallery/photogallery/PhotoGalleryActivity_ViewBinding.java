/*
 * Connects PhotoGalleryActivity's annotated fields and click handlers to views in its window. The
 * constructor stores header_select_group and header_select_title into the activity fields. It also
 * wires header_select_delete and header_select_close to onDeleteSelectedClick and
 * onCancelSelectClick through debouncing listeners. The one-argument form searches the activity's
 * decor view. unbind() reverses each of these steps and may run only once per binding.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  private View selectDeleteView;

  private View selectCloseView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, so a layout lacking
    // these views fails at bind time.
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.header_select_group, "field 'selectGroup'", Group.class);
    target.selectingHeader = Utils.findRequiredViewAsType(source, R.id.header_select_title, "field 'selectingHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_select_delete, "method 'onDeleteSelectedClick'");
    // Kept so that unbind can detach this listener later.
    selectDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_select_close, "method 'onCancelSelectClick'");
    selectCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectGroup = null;
    target.selectingHeader = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    selectDeleteView.setOnClickListener(null);
    selectDeleteView = null;
    selectCloseView.setOnClickListener(null);
    selectCloseView = null;
  }
}
