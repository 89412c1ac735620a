/*
 * Connects NewsActivity's annotated fields and click handler to its layout. The constructor looks
 * up the image and the two text views, then puts debounced listeners on the close and draw
 * buttons, and both listeners call onPopupCloseClick. unbind reverses this and can run only once.
 */
package gartevo.sketchar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View closeView;
  private View drawButtonView;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    target.resImage = Utils.findRequiredViewAsType(source, R.id.res_image, "field 'resImage'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.brush_popup_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.brush_popup_subtitle, "field 'subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brush_popup_close, "method 'onPopupCloseClick'");
    closeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap cannot
    // trigger onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_draw_button, "method 'onPopupCloseClick'");
    drawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopupCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resImage = null;
    target.title = null;
    target.subtitle = null;

    // The button views are kept in fields only so their listeners can be removed here.
    closeView.setOnClickListener(null);
    closeView = null;
    drawButtonView.setOnClickListener(null);
    drawButtonView = null;
  }
}
