/*
 * Connects the views of a BrushResultActivity layout to the activity's fields and sends six
 * buttons' clicks to its handler methods. The constructor looks each view up by id under a root
 * view and keeps the clickable ones in its own fields. unbind later uses those fields to detach
 * the listeners, then clears the activity's view fields. Construction must come first, and unbind
 * may run only once: a second call finds target null and throws.
 */
package gartevo.sketchar.pictureedit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;

public class BrushResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null marks the bindings as already released.
   */
  private BrushResultActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View doneView;

  private View shareView;

  private View popupCloseView;

  private View shareToContestView;

  private View shareToPublicView;

  private View downloadView;

  @UiThread
  public BrushResultActivity_ViewBinding(BrushResultActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrushResultActivity_ViewBinding(final BrushResultActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is absent, or for the typed form when the view has
    // another class, and names the quoted field or method in the message.
    target.popupTimelapseSwitch = Utils.findRequiredViewAsType(source, R.id.popup_switch, "field 'popupTimelapseSwitch'", SwitchCompat.class);
    // Done here and popup_close below both route to onPopupCloseClick, so the two buttons behave
    // the same.
    view = Utils.findRequiredView(source, R.id.brush_result_done, "field 'doneButton' and method 'onPopupCloseClick'");
    target.doneButton = view;
    doneView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupCloseClick();
      }
    });
    target.resPlayer = Utils.findRequiredViewAsType(source, R.id.res_player, "field 'resPlayer'", EasyVideoPlayer.class);
    target.resImage = Utils.findRequiredViewAsType(source, R.id.res_image, "field 'resImage'", SimpleDraweeView.class);
    target.deleteProject = Utils.findRequiredView(source, R.id.delete_project, "field 'deleteProject'");
    target.title = Utils.findRequiredView(source, R.id.brush_popup_title, "field 'title'");
    view = Utils.findRequiredView(source, R.id.brush_share, "field 'shareButton' and method 'onShareClick'");
    target.shareButton = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.arButton = Utils.findRequiredView(source, R.id.brush_draw_ar_text, "field 'arButton'");
    target.brushWatermark = Utils.findRequiredViewAsType(source, R.id.brush_watermark, "field 'brushWatermark'", ImageView.class);
    // popup_close has no activity field; only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.popup_close, "method 'onPopupCloseClick'");
    popupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_share_to_contest, "method 'onShareToContestClick'");
    shareToContestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToContestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_share_to_public, "method 'onShareToPublicClick'");
    shareToPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareToPublicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_download, "method 'onDownloadClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrushResultActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here, before it reaches the
    // listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupTimelapseSwitch = null;
    target.doneButton = null;
    target.resPlayer = null;
    target.resImage = null;
    target.deleteProject = null;
    target.title = null;
    target.shareButton = null;
    target.arButton = null;
    target.brushWatermark = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reference it through them.
    doneView.setOnClickListener(null);
    doneView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    popupCloseView.setOnClickListener(null);
    popupCloseView = null;
    shareToContestView.setOnClickListener(null);
    shareToContestView = null;
    shareToPublicView.setOnClickListener(null);
    shareToPublicView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
