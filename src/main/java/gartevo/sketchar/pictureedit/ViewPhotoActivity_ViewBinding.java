/*
 * Binds a photo viewer activity's views to its fields and click handlers, and undoes that on
 * unbind. The constructor fills the settings dropdown and ViewPager fields, then gives the delete,
 * share and settings views debounced listeners that call the activity's matching handlers. Those
 * three views are kept in fields so unbind can detach their listeners, and unbind may run only
 * once.
 */
package gartevo.sketchar.pictureedit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ViewPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private ViewPhotoActivity target;

  private View photoDeleteView;

  private View photoShareView;

  private View settingsButtonView;

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPhotoActivity_ViewBinding(final ViewPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent from source, so a layout missing any of these
    // views fails here at bind time rather than on first use.
    target.dropdownContrainer = Utils.findRequiredView(source, R.id.settings_dropdown, "field 'dropdownContrainer'");
    target.galleryRecycler = Utils.findRequiredViewAsType(source, R.id.gallery_recycler, "field 'galleryRecycler'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.photo_delete, "method 'onDeleteClick'");
    photoDeleteView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // posted, so a quick double tap deletes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_share, "method 'onShareClick'");
    photoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onSettingsClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotoActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropdownContrainer = null;
    target.galleryRecycler = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    photoDeleteView.setOnClickListener(null);
    photoDeleteView = null;
    photoShareView.setOnClickListener(null);
    photoShareView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}
