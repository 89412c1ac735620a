/*
 * Connects a drawing activity to the views in its layout through Butter Knife, filling the
 * activity's fields with the views found by id and routing clicks on certain views to its methods.
 * The constructor does all lookups in one pass from a root view, after the base binding has done
 * its own, and keeps every view it gave a click listener in a private field. Calling unbind clears
 * the activity's fields, removes those listeners and then lets the base binding release its part.
 * It must be called at most once per binding.
 */
package gartevo.sketchar.draw.crosses;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity_ViewBinding;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

public class DrawCrossesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled and whose handlers are called; set to null by unbind,
   * which is how a second unbind call is detected.
   */
  private DrawCrossesActivity target;

  /**
   * Each of these private view fields holds one view that got a click listener in the constructor,
   * so that unbind can remove that listener later; only unbind reads them.
   */
  private View view7f0b0220;

  private View view7f0b01ed;

  private View view7f0b01ee;

  private View view7f0b00d4;

  private View view7f0b0123;

  private View view7f0b0124;

  private View view7f0b0125;

  private View view7f0b0126;

  private View view7f0b0127;

  private View view7f0b0128;

  private View view7f0b01ef;

  private View view7f0b01f0;

  private View view7f0b01f1;

  private View view7f0b01f2;

  @UiThread
  public DrawCrossesActivity_ViewBinding(DrawCrossesActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's layout must
    // already be set when this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawCrossesActivity_ViewBinding(final DrawCrossesActivity target, View source) {
    // Runs first so the base binding fills its own fields from the same root before this class
    // fills the subclass ones.
    super(target, source);

    this.target = target;

    // Temporary holder reused for each view that needs both a click listener and a stored
    // reference.
    View view;
    // Every findRequiredView call throws an IllegalStateException if the id is not in the view
    // tree, using the quoted description to name the field. findRequiredViewAsType also casts the
    // view and fails if it has a different type. So a missing or retyped view in the layout stops
    // binding here rather than leaving a null field.
    target.makePhotoButton = Utils.findRequiredView(source, R.id.make_photo_button, "field 'makePhotoButton'");
    target.lastPhotoBorderView = Utils.findRequiredView(source, R.id.last_photo_border, "field 'lastPhotoBorderView'");
    target.lastPhotoView = Utils.findRequiredViewAsType(source, R.id.last_photo, "field 'lastPhotoView'", ImageView.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_check, "field 'videoButton'", CheckableImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    target.hintPlayer = Utils.findRequiredViewAsType(source, R.id.hint_video_player, "field 'hintPlayer'", EasyVideoPlayer.class);
    target.switchModeBg = Utils.findRequiredView(source, R.id.switch_mode_bg, "field 'switchModeBg'");
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.text_school, "field 'schoolText'", TextView.class);
    target.schoolTextShadow = Utils.findRequiredView(source, R.id.text_school_shadow, "field 'schoolTextShadow'");
    target.schoolInfoButton = Utils.findRequiredViewAsType(source, R.id.school_info_button, "field 'schoolInfoButton'", CheckableImageView.class);
    target.schoolNextButton = Utils.findRequiredViewAsType(source, R.id.school_next_button, "field 'schoolNextButton'", CheckableTextView.class);
    target.schoolPrevButton = Utils.findRequiredViewAsType(source, R.id.school_prev_button, "field 'schoolPrevButton'", CheckableTextView.class);
    target.cautionMessage = Utils.findRequiredView(source, R.id.caution_message, "field 'cautionMessage'");
    target.infoCenterText = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'infoCenterText'", TextView.class);
    target.infoTextRight = Utils.findRequiredViewAsType(source, R.id.info_text_right, "field 'infoTextRight'", TextView.class);
    target.infoTextRightTop = Utils.findRequiredViewAsType(source, R.id.info_text_righttop, "field 'infoTextRightTop'", TextView.class);
    target.transparenceSeekBar = Utils.findRequiredViewAsType(source, R.id.transparency_seekbar, "field 'transparenceSeekBar'", SeekBar.class);
    target.transparenceSeekBarBg = Utils.findRequiredView(source, R.id.transparency_seekbar_bg, "field 'transparenceSeekBarBg'");
    target.topErrorTitle = Utils.findRequiredView(source, R.id.top_error_title, "field 'topErrorTitle'");
    target.topWhiteBg = Utils.findRequiredView(source, R.id.top_white_bg, "field 'topWhiteBg'");
    target.topErrorSubtitle = Utils.findRequiredView(source, R.id.top_error_subtitle, "field 'topErrorSubtitle'");
    target.errorGroup = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'errorGroup'", Group.class);
    target.closeTopHintButton = Utils.findRequiredView(source, R.id.close_hint, "field 'closeTopHintButton'");
    // This view is both stored in an activity field and wired to a handler, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.need_help_btn, "field 'needHelp' and method 'onNeedHelpClick'");
    target.needHelp = view;
    view7f0b0220 = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // runs onNeedHelpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeedHelpClick();
      }
    });
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraContainer'", FrameLayout.class);
    target.switchModeButton = Utils.findRequiredViewAsType(source, R.id.switch_mode_button, "field 'switchModeButton'", CheckableImageView.class);
    target.switchModeTitle = Utils.findRequiredViewAsType(source, R.id.switch_mode_title, "field 'switchModeTitle'", TextView.class);
    target.handWithPhone = Utils.findRequiredView(source, R.id.hand_with_phone, "field 'handWithPhone'");
    target.wallMessage = Utils.findRequiredViewAsType(source, R.id.wall_message, "field 'wallMessage'", TextView.class);
    target.walladdbutton = Utils.findRequiredViewAsType(source, R.id.wall_add, "field 'walladdbutton'", CheckableImageView.class);
    target.wallbackstageButton = Utils.findRequiredView(source, R.id.wall_backstage_button, "field 'wallbackstageButton'");
    target.wallbackstageButtonTop = Utils.findRequiredView(source, R.id.wall_backstage_button_top, "field 'wallbackstageButtonTop'");
    target.pageProgress = Utils.findRequiredViewAsType(source, R.id.seekbar_progress, "field 'pageProgress'", SeekBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circleProgress'", SeekBar.class);
    target.huaweiButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'huaweiButton'", CheckableImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.mArCoreView = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'mArCoreView'", SurfaceView.class);
    target.pulsingBlueCircle = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'pulsingBlueCircle'", ImageView.class);
    target.pulsingBlueCircle2 = Utils.findRequiredViewAsType(source, R.id.circle2, "field 'pulsingBlueCircle2'", ImageView.class);
    target.pulsingTitle = Utils.findRequiredViewAsType(source, R.id.txt_howto_calibration, "field 'pulsingTitle'", TextView.class);
    target.pulsingHand = Utils.findRequiredViewAsType(source, R.id.mark_pulsing, "field 'pulsingHand'", ImageView.class);
    target.autoTimelapseContainer = Utils.findRequiredView(source, R.id.auto_timelapse_container, "field 'autoTimelapseContainer'");
    // Each of the four floor views below, two text ones and two button ones, calls the same
    // toFloor handler. None of them is stored in a named activity field; each is kept in its own
    // private field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cube_floor_txt, "method 'toFloor'");
    view7f0b01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_floor_txt2, "method 'toFloor'");
    view7f0b01ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_floor_btn, "method 'toFloor'");
    view7f0b0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_floor_btn2, "method 'toFloor'");
    view7f0b0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    // The paper views follow the same scheme as the floor ones: four views, one toPaper handler.
    view = Utils.findRequiredView(source, R.id.cube_paper_txt, "method 'toPaper'");
    view7f0b01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_paper_txt2, "method 'toPaper'");
    view7f0b01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_paper_btn, "method 'toPaper'");
    view7f0b0125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_paper_btn2, "method 'toPaper'");
    view7f0b0126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    // The wall views follow the same scheme: four views, one toWall handler.
    view = Utils.findRequiredView(source, R.id.cube_wall_txt, "method 'toWall'");
    view7f0b01f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_wall_txt2, "method 'toWall'");
    view7f0b01f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_wall_btn, "method 'toWall'");
    view7f0b0127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.cube_wall_btn2, "method 'toWall'");
    view7f0b0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    // The close button is wired here and also placed in hintPlayerGroup below, so the same view
    // instance serves both uses.
    view = Utils.findRequiredView(source, R.id.video_close_button, "method 'onVideoCloseClick'");
    view7f0b00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCloseClick();
      }
    });
    // listFilteringNull builds a list from its arguments and skips null ones. Since each argument
    // comes from findRequiredView, which throws instead of returning null, this list always holds
    // all three views. The hint_video_player entry is the same view object already stored in
    // hintPlayer.
    target.hintPlayerGroup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.video_container, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.hint_video_player, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.video_close_button, "field 'hintPlayerGroup'"));
    // Groups the six scanner background and border views so the activity can handle them as one
    // list; all six are required.
    target.scanerPaperGroup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.scaner_bg_top, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scaner_bg_bot, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scaner_bg_left, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scaner_bg_right, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scaner_border_top, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scaner_border_bot, "field 'scanerPaperGroup'"));
    // Each of these three lists holds the same four views that were wired to one handler above.
    // For example, buttonWallList has four entries, and tapping any of them calls toWall.
    target.buttonWallList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.cube_wall_txt, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.cube_wall_txt2, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.cube_wall_btn, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.cube_wall_btn2, "field 'buttonWallList'"));
    target.buttonPaperList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.cube_paper_txt, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.cube_paper_txt2, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.cube_paper_btn, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.cube_paper_btn2, "field 'buttonPaperList'"));
    target.buttonFloorList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.cube_floor_txt, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.cube_floor_txt2, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.cube_floor_btn, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.cube_floor_btn2, "field 'buttonFloorList'"));
  }

  @Override
  public void unbind() {
    // Copies the target to a local variable so the field can be cleared before the activity's
    // fields are reset.
    DrawCrossesActivity target = this.target;
    // A second unbind, or an unbind after the fields were already cleared, fails here instead of
    // running into null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means that any later call, even one after a failure further down,
    // hits the check above.
    this.target = null;

    // Setting each bound field to null drops the activity's references to the views, and the list
    // fields are dropped too. It covers every field set in the constructor, so a field added there
    // needs a matching line here.
    target.makePhotoButton = null;
    target.lastPhotoBorderView = null;
    target.lastPhotoView = null;
    target.videoButton = null;
    target.videoText = null;
    target.hintPlayer = null;
    target.switchModeBg = null;
    target.schoolText = null;
    target.schoolTextShadow = null;
    target.schoolInfoButton = null;
    target.schoolNextButton = null;
    target.schoolPrevButton = null;
    target.cautionMessage = null;
    target.infoCenterText = null;
    target.infoTextRight = null;
    target.infoTextRightTop = null;
    target.transparenceSeekBar = null;
    target.transparenceSeekBarBg = null;
    target.topErrorTitle = null;
    target.topWhiteBg = null;
    target.topErrorSubtitle = null;
    target.errorGroup = null;
    target.closeTopHintButton = null;
    target.needHelp = null;
    target.cameraContainer = null;
    target.switchModeButton = null;
    target.switchModeTitle = null;
    target.handWithPhone = null;
    target.wallMessage = null;
    target.walladdbutton = null;
    target.wallbackstageButton = null;
    target.wallbackstageButtonTop = null;
    target.pageProgress = null;
    target.circleProgress = null;
    target.huaweiButton = null;
    target.spinner = null;
    target.mArCoreView = null;
    target.pulsingBlueCircle = null;
    target.pulsingBlueCircle2 = null;
    target.pulsingTitle = null;
    target.pulsingHand = null;
    target.autoTimelapseContainer = null;
    target.hintPlayerGroup = null;
    target.scanerPaperGroup = null;
    target.buttonWallList = null;
    target.buttonPaperList = null;
    target.buttonFloorList = null;

    // Each click listener captured the target activity, so removing the listeners stops the views
    // from keeping the activity reachable. Each private field is then nulled, and there is one
    // pair of lines for each of the fourteen wired views.
    view7f0b0220.setOnClickListener(null);
    view7f0b0220 = null;
    view7f0b01ed.setOnClickListener(null);
    view7f0b01ed = null;
    view7f0b01ee.setOnClickListener(null);
    view7f0b01ee = null;
    view7f0b0123.setOnClickListener(null);
    view7f0b0123 = null;
    view7f0b0124.setOnClickListener(null);
    view7f0b0124 = null;
    view7f0b01ef.setOnClickListener(null);
    view7f0b01ef = null;
    view7f0b01f0.setOnClickListener(null);
    view7f0b01f0 = null;
    view7f0b0125.setOnClickListener(null);
    view7f0b0125 = null;
    view7f0b0126.setOnClickListener(null);
    view7f0b0126 = null;
    view7f0b01f1.setOnClickListener(null);
    view7f0b01f1 = null;
    view7f0b01f2.setOnClickListener(null);
    view7f0b01f2 = null;
    view7f0b0127.setOnClickListener(null);
    view7f0b0127 = null;
    view7f0b0128.setOnClickListener(null);
    view7f0b0128 = null;
    view7f0b00d4.setOnClickListener(null);
    view7f0b00d4 = null;

    // Runs last, the reverse of the constructor's order, so the base binding releases its own
    // fields only after this class is done with the subclass ones.
    super.unbind();
  }
}
