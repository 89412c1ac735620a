/*
 * Binds a photo gallery activity's selection header and group to its fields, and wires the
 * delete-selected and cancel buttons to the activity's handlers through debounced listeners. The
 * two button views are kept in fields so unbind can detach their listeners, and unbind may run
 * only once.
 */
package gartevo.sketchar.profile.photogallery;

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
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private PhotoGalleryActivity target;

  private View deleteSelectedView;

  private View cancelSelectView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    // Required typed lookups throw when the id is missing or the view is not of the given class,
    // so a mismatched layout fails at bind time.
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.top_block, "field 'selectGroup'", Group.class);
    target.selectingHeader = Utils.findRequiredViewAsType(source, R.id.top_header, "field 'selectingHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_delete, "method 'onDeleteSelectedClick'");
    deleteSelectedView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first click has been
    // posted, so the selection is deleted only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_cancel, "method 'onCancelSelectClick'");
    cancelSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelSelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectGroup = null;
    target.selectingHeader = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    deleteSelectedView.setOnClickListener(null);
    deleteSelectedView = null;
    cancelSelectView.setOnClickListener(null);
    cancelSelectView = null;
  }
}
