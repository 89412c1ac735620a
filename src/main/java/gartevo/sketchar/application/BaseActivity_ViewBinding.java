/*
 * Binds the views and strings shared by each BaseActivity, with every view treated as optional: an
 * id missing from the layout leaves its field null instead of failing. MainActivity_ViewBinding
 * calls this constructor before its own lookups and this unbind after its own clearing. unbind
 * runs once and throws on a second call.
 */
package gartevo.sketchar.application;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findViewById returns null when the id is not in this tree, so code using these fields must
    // allow null.
    target.backButton = source.findViewById(R.id.header_back);
    target.waitingBar = source.findViewById(R.id.waiting_progress_container);
    // Returns null when the id is absent, but casts to the given type when the view exists.
    target.waitingBarImage = Utils.findOptionalViewAsType(source, R.id.waiting_progress_image, "field 'waitingBarImage'", SimpleDraweeView.class);
    target.longProgressContainer = source.findViewById(R.id.waiting_progress_long);
    target.longProgressBar = Utils.findOptionalViewAsType(source, R.id.circular_progress_bar_long, "field 'longProgressBar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.storeName = res.getString(R.string.storeName);
    target.storeTitle = res.getString(R.string.storeTitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.waitingBar = null;
    target.waitingBarImage = null;
    target.longProgressContainer = null;
    target.longProgressBar = null;
  }
}
