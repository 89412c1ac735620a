/*
 * ButterKnife binding for TopHintHelper. The constructor looks up each annotated view under the
 * given root, assigns it to the helper's fields and routes clicks on the hint cross to
 * hideCurrentHint. unbind later clears those fields and the listener. Required lookups throw if a
 * view is missing, while the topHint list is built from plain lookups with missing views filtered
 * out.
 */
package gartevo.sketchar.hints;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class TopHintHelper_ViewBinding implements Unbinder {
  private TopHintHelper target;

  /**
   * Kept so unbind can remove the click listener from the cross.
   */
  private View hideHintView;

  @UiThread
  public TopHintHelper_ViewBinding(final TopHintHelper target, View source) {
    this.target = target;

    View view;
    target.schoolPrevButton = Utils.findRequiredView(source, R.id.schoolPrevButton, "field 'schoolPrevButton'");
    target.schoolNextButton = Utils.findRequiredView(source, R.id.schoolNextButton, "field 'schoolNextButton'");
    target.schoolInfoButton = Utils.findRequiredView(source, R.id.schoolInfoButton, "field 'schoolInfoButton'");
    target.schoolText = Utils.findRequiredView(source, R.id.schoolText, "field 'schoolText'");
    target.schoolShadow = Utils.findRequiredView(source, R.id.schoolShadow, "field 'schoolShadow'");
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.cameracpp_hint_image, "field 'hintImage'", ImageView.class);
    target.hintTitle = Utils.findRequiredViewAsType(source, R.id.cameracpp_hint_title, "field 'hintTitle'", TextView.class);
    target.hintSubTitle = Utils.findRequiredViewAsType(source, R.id.cameracpp_hint_subtitle, "field 'hintSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cameracpp_hint_cross, "method 'hideCurrentHint'");
    hideHintView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
    // hideCurrentHint, which applies its own one-second check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCurrentHint();
      }
    });
    // topHint keeps the order of these IDs, so the white background comes first when present. That
    // first entry is the one the helper checks for visibility.
    target.topHint = Utils.listFilteringNull(
        source.findViewById(R.id.cameracpp_hint_whitebg),
        source.findViewById(R.id.cameracpp_hint_whitebg_2),
        source.findViewById(R.id.cameracpp_hint_image),
        source.findViewById(R.id.cameracpp_hint_title),
        source.findViewById(R.id.cameracpp_hint_subtitle),
        source.findViewById(R.id.cameracpp_hint_cross));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopHintHelper target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolPrevButton = null;
    target.schoolNextButton = null;
    target.schoolInfoButton = null;
    target.schoolText = null;
    target.schoolShadow = null;
    target.hintImage = null;
    target.hintTitle = null;
    target.hintSubTitle = null;
    target.topHint = null;

    // Removing the listener stops the cross from holding a reference to the helper after
    // unbinding.
    hideHintView.setOnClickListener(null);
    hideHintView = null;
  }
}
