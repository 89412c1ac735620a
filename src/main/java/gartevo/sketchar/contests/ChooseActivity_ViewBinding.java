/*
 * Binds ChooseActivity's annotated view fields and click handlers to views found under a root
 * view, and undoes this in unbind. Each lookup is required, so a missing id throws with a message
 * naming the field or method. Clicks go through DebouncingOnClickListener, which ignores a repeat
 * click arriving in quick succession. The view7f09014b-style fields keep the views that received
 * listeners so that unbind can detach them.
 */
package gartevo.sketchar.contests;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  private View view7f09014b;

  private View view7f09017a;

  private View view7f090196;

  private View view7f090192;

  /**
   * Uses the window's decor view as the root, so it must run after the content view has been set.
   */
  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    View view;
    target.chooserTitle = Utils.findRequiredViewAsType(source, R.id.chooser_title, "field 'chooserTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.contest_search, "field 'searchEditText'", EditText.class);
    target.searchIcon = Utils.findRequiredView(source, R.id.search_edittext_icon, "field 'searchIcon'");
    target.SandboxContainer = Utils.findRequiredView(source, R.id.contest_sandbox_container, "field 'SandboxContainer'");
    target.contestSandBoxTitle = Utils.findRequiredViewAsType(source, R.id.contest_sandbox_title, "field 'contestSandBoxTitle'", TextView.class);
    target.contestSandBoxSmallImage = Utils.findRequiredViewAsType(source, R.id.contest_sandbox_small_image, "field 'contestSandBoxSmallImage'", SimpleDraweeView.class);
    target.contestSandBoxViewtext = Utils.findRequiredViewAsType(source, R.id.contest_sandbox_viewtext, "field 'contestSandBoxViewtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooser_done_button, "field 'doneButton' and method 'onDoneClick'");
    target.doneButton = view;
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    // contest_get_pro_button gets a click listener here and is also one of the three
    // getProContainer views below.
    view = Utils.findRequiredView(source, R.id.contest_get_pro_button, "method 'onGetProClick'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetProClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_sandbox_three_dot, "method 'onGetProClick'");
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetProClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_sandbox_rules, "method 'onRulesClick'");
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRulesClick();
      }
    });
    // listFilteringNull builds the list while skipping null entries; here each lookup is required,
    // so all three views are present.
    target.getProContainer = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.contest_get_pro_green_bg, "field 'getProContainer'"), 
        Utils.findRequiredView(source, R.id.contest_get_pro_button_text, "field 'getProContainer'"), 
        Utils.findRequiredView(source, R.id.contest_get_pro_button, "field 'getProContainer'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooserTitle = null;
    target.recyclerView = null;
    target.searchEditText = null;
    target.searchIcon = null;
    target.SandboxContainer = null;
    target.contestSandBoxTitle = null;
    target.contestSandBoxSmallImage = null;
    target.contestSandBoxViewtext = null;
    target.doneButton = null;
    target.getProContainer = null;

    // Detaching the listeners drops each view's reference to the target activity.
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
  }
}
