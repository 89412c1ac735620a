/*
 * Connects the two image views of a GamePopupActivity layout to its fields and routes three
 * buttons' clicks to its handlers. unbind detaches the listeners and clears the fields, and may
 * run only once.
 */
package gartevo.sketchar.pictureedit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class GamePopupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target makes a second unbind throw.
   */
  private GamePopupActivity target;

  private View popupCloseView;

  private View laterView;

  private View drawView;

  @UiThread
  public GamePopupActivity_ViewBinding(GamePopupActivity target) {
    // The decor view serves as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePopupActivity_ViewBinding(final GamePopupActivity target, View source) {
    this.target = target;

    View view;
    target.resImage = Utils.findRequiredViewAsType(source, R.id.res_image, "field 'resImage'", SimpleDraweeView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star, "field 'starView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.popup_close, "method 'onPopupCloseClick'");
    popupCloseView = view;
    // Each listener is debounced, ignoring further taps until its reset is posted to the main
    // thread, and calls the handler on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_later, "method 'onPopupLaterClick'");
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupLaterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_draw_button, "method 'onDrawClick'");
    drawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resImage = null;
    target.starView = null;

    // Clearing the listeners removes the anonymous classes that hold the activity from these
    // views.
    popupCloseView.setOnClickListener(null);
    popupCloseView = null;
    laterView.setOnClickListener(null);
    laterView = null;
    drawView.setOnClickListener(null);
    drawView = null;
  }
}
