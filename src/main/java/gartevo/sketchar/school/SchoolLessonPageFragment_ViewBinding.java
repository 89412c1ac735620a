/*
 * Connects the lesson page fragment's fields to views in its inflated layout and sends four button
 * clicks to the fragment's handlers; unbind undoes both. The constructor looks up each view by id
 * and writes it into the fragment's fields. It also keeps its own reference to each clickable view
 * so the listeners can be removed later. The base binding runs first on bind and last on unbind.
 * The fragment may be unbound only once, because a second call throws.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SchoolLessonPageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private SchoolLessonPageFragment target;

  /**
   * These four view references exist only so unbind can detach the click listeners even after the
   * fragment's fields are cleared.
   */
  private View drawScreenButtonView;

  private View drawArButtonView;

  private View buyLessonButtonView;

  private View adsButtonView;

  @UiThread
  public SchoolLessonPageFragment_ViewBinding(final SchoolLessonPageFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.stepsRecyclerView = Utils.findRequiredViewAsType(source, R.id.steps_recyclerview, "field 'stepsRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'titleView'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.draw_on_this_image_button, "field 'drawScreenButton' and method 'onDrawScreenClick'");
    target.drawScreenButton = view;
    drawScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler is passed the clicked view; the other three take no arguments.
        target.onDrawScreenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_camera_button, "field 'drawArButton' and method 'onDrawArClick'");
    target.drawArButton = view;
    drawArButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawArClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_via_pro_button, "field 'buylessonButton' and method 'onBuyLessonClick'");
    // The raw view is cast to TextView for the field, while the uncast view is kept for listener
    // removal.
    target.buylessonButton = Utils.castView(view, R.id.unlock_via_pro_button, "field 'buylessonButton'", TextView.class);
    buyLessonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyLessonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_via_ads_button, "field 'adsButton' and method 'onAdClick'");
    target.adsButton = Utils.castView(view, R.id.unlock_via_ads_button, "field 'adsButton'", TextView.class);
    adsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    // The group holds five views found again by id, so the pro button is both buylessonButton and
    // a member of this list.
    target.purchaseGroup = Utils.listFilteringNull(new View[] {
      Utils.findRequiredView(source, R.id.unlock_via_text, "field 'purchaseGroup'"),
      Utils.findRequiredView(source, R.id.unlock_via_pro_button, "field 'purchaseGroup'"),
      Utils.findRequiredView(source, R.id.lesson_unpurchased_gradient, "field 'purchaseGroup'"),
      Utils.findRequiredView(source, R.id.purchase_block, "field 'purchaseGroup'"),
      Utils.findRequiredView(source, R.id.gradient_guideline, "field 'purchaseGroup'")
    });
  }

  @Override
  public void unbind() {
    SchoolLessonPageFragment target = this.target;
    // Reading and nulling target first makes a second unbind fail here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsRecyclerView = null;
    target.titleView = null;
    target.drawScreenButton = null;
    target.drawArButton = null;
    target.buylessonButton = null;
    target.adsButton = null;
    target.purchaseGroup = null;

    // Removing each listener drops the anonymous class's hold on the fragment, which otherwise
    // stays reachable through the views.
    drawScreenButtonView.setOnClickListener(null);
    drawScreenButtonView = null;
    drawArButtonView.setOnClickListener(null);
    drawArButtonView = null;
    buyLessonButtonView.setOnClickListener(null);
    buyLessonButtonView = null;
    adsButtonView.setOnClickListener(null);
    adsButtonView = null;

    // The base class is unbound last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
