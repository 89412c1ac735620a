/*
 * Binds the main screen's views, click handlers and two strings onto a MainActivity, on top of the
 * shared bindings that the superclass constructor sets up first. The constructor finds each view
 * by id inside the source view and stores it in a field of the target. For clickable views it also
 * attaches a listener that forwards to a target method, and it keeps the same View in a private
 * field. unbind may run only once: it clears the target's view fields, detaches every stored
 * listener and then lets the superclass clear the shared fields.
 */
package gartevo.sketchar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.application.BaseActivity_ViewBinding;
import gartevo.sketchar.view.CheckableImageView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind relies on this to detect a second
   * call.
   */
  private MainActivity target;

  /**
   * Each of these private view fields holds a view that got a click listener in the constructor,
   * kept only so unbind can remove that listener again.
   */
  private View view7f090359;

  private View view7f090354;

  private View view7f090356;

  private View view7f090351;

  private View view7f090348;

  private View view7f09035b;

  private View view7f0903c6;

  private View view7f090376;

  private View view7f09037b;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every required id must exist somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The superclass runs first, so the shared fields and strings are already set before any
    // main-screen view is looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The found view is then stored, remembered for unbind and given its
    // listener, and each clickable view below follows the same steps.
    view = Utils.findRequiredView(source, R.id.main_menu_button, "field 'mainMenuButton' and method 'onViewClicked'");
    // castView throws if the view is not a CheckableImageView; fields typed as plain View, such as
    // the next ones, skip this cast.
    target.mainMenuButton = Utils.castView(view, R.id.main_menu_button, "field 'mainMenuButton'", CheckableImageView.class);
    view7f090359 = view;
    // The debouncing listener calls doClick only for clicks it does not suppress as rapid repeats,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six main buttons share onViewClicked and pass the clicked view, so the activity
        // tells them apart by that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_create_drawing, "field 'mainCreateDrawing' and method 'onViewClicked'");
    target.mainCreateDrawing = view;
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_create_from_gallery, "field 'mainCreateGallery' and method 'onViewClicked'");
    target.mainCreateGallery = view;
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_create_contest, "field 'mainCreateContest' and method 'onViewClicked'");
    target.mainCreateContest = view;
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ai_portrait, "field 'mainAIPortrait' and method 'onViewClicked'");
    target.mainAIPortrait = view;
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_upload, "field 'mainUpload' and method 'onViewClicked'");
    target.mainUpload = view;
    view7f09035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_button, "field 'notificationButton' and method 'onNotificationsClick'");
    target.notificationButton = Utils.castView(view, R.id.notifications_button, "field 'notificationButton'", CheckableImageView.class);
    view7f0903c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the main buttons, this handler takes no view argument.
        target.onNotificationsClick();
      }
    });
    // These views get no listener, so unbind only nulls their fields and keeps no private copy of
    // them.
    target.selectingHeader = Utils.findRequiredViewAsType(source, R.id.header_selecting, "field 'selectingHeader'", TextView.class);
    target.rateUsContainer = Utils.findRequiredView(source, R.id.rate_us_container, "field 'rateUsContainer'");
    target.rateUsSubtitle = Utils.findRequiredViewAsType(source, R.id.rate_us_subtitle, "field 'rateUsSubtitle'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", CheckableImageView.class);
    target.contests = Utils.findRequiredViewAsType(source, R.id.contests, "field 'contests'", CheckableImageView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CheckableImageView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", CheckableImageView.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chatButton'", CheckableImageView.class);
    target.headerLogo = Utils.findRequiredViewAsType(source, R.id.header_logo, "field 'headerLogo'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.cancelSelectButton = Utils.findRequiredView(source, R.id.header_selecting_cancel, "field 'cancelSelectButton'");
    target.selectDeleteButton = Utils.findRequiredView(source, R.id.header_selecting_delete, "field 'selectDeleteButton'");
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.header_selecting_multi, "field 'selectGroup'", Group.class);
    // The two rate-us buttons have handlers but no field on the target; the view is held only here
    // so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.rate_us_no, "method 'onRateUsNoClick'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsNoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_yes, "method 'onRateUsYesClick'");
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsYesClick();
      }
    });
    // Strings come from the source view's context; unbind never clears these two fields, only view
    // fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.rateUsNo = res.getString(R.string.rateus_no);
    target.rateUsNoMessage = res.getString(R.string.rateus_no_message);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainMenuButton = null;
    target.mainCreateDrawing = null;
    target.mainCreateGallery = null;
    target.mainCreateContest = null;
    target.mainAIPortrait = null;
    target.mainUpload = null;
    target.notificationButton = null;
    target.selectingHeader = null;
    target.rateUsContainer = null;
    target.rateUsSubtitle = null;
    target.school = null;
    target.contests = null;
    target.profile = null;
    target.settings = null;
    target.chatButton = null;
    target.headerLogo = null;
    target.headerTitle = null;
    target.cancelSelectButton = null;
    target.selectDeleteButton = null;
    target.selectGroup = null;

    // Each listener captures the target activity, so detaching them stops views that outlive the
    // binding from keeping the activity reachable.
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
    view7f0903c6.setOnClickListener(null);
    view7f0903c6 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;

    // Runs last and clears the shared view fields; it throws too if the base binding was already
    // cleared.
    super.unbind();
  }
}
