/*
 * Connects ParticipateActivity's annotated fields and its click handler to views in the inflated
 * layout, and disconnects them again. The constructor finds each required view by id and casts it
 * to the field's type. Clicks on the publish button, the terms link, the close button and the
 * go-to button are routed through a debouncing listener to onViewClicked. The success block list
 * is built from four views. unbind clears every field and listener, and it may only run once.
 */
package gartevo.sketchar.contests;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableTextView;

public class ParticipateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ParticipateActivity target;

  /**
   * These four view references are kept only so that unbind can remove their click listeners.
   */
  private View viewContestPublishButton;

  private View viewClose;

  private View viewContestTerms1;

  private View viewContestGoTo;

  @UiThread
  public ParticipateActivity_ViewBinding(ParticipateActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipateActivity_ViewBinding(final ParticipateActivity target, View source) {
    this.target = target;

    View view;
    target.contestParticipateImage = Utils.findRequiredViewAsType(source, R.id.contest_participate_image, "field 'contestParticipateImage'", SimpleDraweeView.class);
    target.contestParticipateVideo = Utils.findRequiredViewAsType(source, R.id.contest_participate_video, "field 'contestParticipateVideo'", EasyVideoPlayer.class);
    target.participateTitle = Utils.findRequiredViewAsType(source, R.id.chooser_title, "field 'participateTitle'", TextView.class);
    // The view is looked up once and serves both as the field value and as the view whose clicks
    // are routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.contest_publish_button, "field 'contestPublishButton' and method 'onViewClicked'");
    target.contestPublishButton = Utils.castView(view, R.id.contest_publish_button, "field 'contestPublishButton'", CheckableTextView.class);
    viewContestPublishButton = view;
    // The debouncing listener drops a click that comes too soon after the last one, before it
    // reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contestName = Utils.findRequiredViewAsType(source, R.id.contest_name, "field 'contestName'", EditText.class);
    target.participateSuccess = Utils.findRequiredViewAsType(source, R.id.participate_success, "field 'participateSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contest_terms1, "field 'contestTerms1' and method 'onViewClicked'");
    target.contestTerms1 = Utils.castView(view, R.id.contest_terms1, "field 'contestTerms1'", TextView.class);
    viewContestTerms1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contestTerms2 = Utils.findRequiredViewAsType(source, R.id.contest_terms2, "field 'contestTerms2'", TextView.class);
    target.participateSuccessSubtitle = Utils.findRequiredViewAsType(source, R.id.participate_success_subtitle, "field 'participateSuccessSubtitle'", TextView.class);
    target.contestDescr = Utils.findRequiredViewAsType(source, R.id.contest_descr, "field 'contestDescr'", EditText.class);
    // The close and go-to buttons only need click routing, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_go_to, "method 'onViewClicked'");
    viewContestGoTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Four views form the success block, including participate_success and contest_go_to, which
    // are also bound above; nulls are filtered out of the list.
    target.participateSuccessBlock = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.participate_success_image, "field 'participateSuccessBlock'"), 
        Utils.findRequiredView(source, R.id.participate_success, "field 'participateSuccessBlock'"), 
        Utils.findRequiredView(source, R.id.contest_go_to, "field 'participateSuccessBlock'"), 
        Utils.findRequiredView(source, R.id.participate_success_subtitle, "field 'participateSuccessBlock'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipateActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestParticipateImage = null;
    target.contestParticipateVideo = null;
    target.participateTitle = null;
    target.contestPublishButton = null;
    target.contestName = null;
    target.participateSuccess = null;
    target.contestTerms1 = null;
    target.contestTerms2 = null;
    target.participateSuccessSubtitle = null;
    target.contestDescr = null;
    target.participateSuccessBlock = null;

    // Removes each listener so that clicks no longer reach the activity, then drops the view
    // reference.
    viewContestPublishButton.setOnClickListener(null);
    viewContestPublishButton = null;
    viewContestTerms1.setOnClickListener(null);
    viewContestTerms1 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewContestGoTo.setOnClickListener(null);
    viewContestGoTo = null;
  }
}
