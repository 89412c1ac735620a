/*
 * ButterKnife binding for MainHintHelper: the constructor looks up each bound field by id in the
 * source view, and unbind nulls the fields again.
 */
package gartevo.sketchar.hints;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class MainHintHelper_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private MainHintHelper target;

  @UiThread
  public MainHintHelper_ViewBinding(MainHintHelper target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the source; the quoted text names the
    // field in that error.
    target.mainhintCircle = Utils.findRequiredView(source, R.id.mainhint_circle, "field 'mainhintCircle'");
    target.mainhintBgLeft = Utils.findRequiredView(source, R.id.mainhint__bg_left, "field 'mainhintBgLeft'");
    target.mainhintBgRight = Utils.findRequiredView(source, R.id.mainhint__bg_right, "field 'mainhintBgRight'");
    target.mainhintBgTop = Utils.findRequiredView(source, R.id.mainhint__bg_top, "field 'mainhintBgTop'");
    target.mainhintBgBottom = Utils.findRequiredView(source, R.id.mainhint__bg_bottom, "field 'mainhintBgBottom'");
    // The AsType lookups also cast the view, so a view of another class fails here rather than
    // later.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
    target.mainhintTitle = Utils.findRequiredViewAsType(source, R.id.mainhint_title, "field 'mainhintTitle'", TextView.class);
    target.mainhintSubtitle = Utils.findRequiredViewAsType(source, R.id.mainhint_subtitle, "field 'mainhintSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHintHelper target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; the click listeners were set by MainHintHelper itself and are
    // removed in its destroy.
    target.mainhintCircle = null;
    target.mainhintBgLeft = null;
    target.mainhintBgRight = null;
    target.mainhintBgTop = null;
    target.mainhintBgBottom = null;
    target.mainContainer = null;
    target.mainhintTitle = null;
    target.mainhintSubtitle = null;
  }
}
