/*
 * Connects a DrawBaseActivity to the views of its layout. The constructor looks up each view by
 * resource id, stores it in the activity's fields, gathers some views into lists, loads one
 * animation and attaches click listeners that forward to activity methods. The parent binding runs
 * first, so its lookups happen before these. The views that carry listeners are also kept in this
 * object's own fields so that unbind can detach the listeners later. unbind may be called once;
 * afterwards the view and list fields it filled are null, and a second call throws.
 */
package gartevo.sketchar.draw;

import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity_ViewBinding;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

/**
 * Every lookup goes through source, so a missing id or a view of the wrong class stops the
 * constructor with an exception naming the field or method that needed it.
 */
public class DrawBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set in the constructor and cleared in unbind, and unbind treats a
   * null here as a repeated call.
   */
  private DrawBaseActivity target;

  /**
   * The views below hold click listeners and are kept here rather than read back from the
   * activity. unbind nulls the activity fields before it detaches listeners, and only needHelp has
   * an activity field of its own.
   */
  private View needHelpView;

  /**
   * Floor, paper and wall popup views. Four of them send clicks to each of toFloor, toPaper and
   * toWall, and the same views make up the three button lists.
   */
  private View wallFloorSubtitleView;

  private View wallFloorTitleView;

  private View wallPopupBgBottomView;

  private View wallFloorIconView;

  private View wallPaperIconView;

  private View wallPopupBgLeftView;

  private View wallPaperSubtitleView;

  private View wallPaperTitleView;

  private View wallPopupBgRightView;

  private View wallWallTitleView;

  private View wallWallIconView;

  private View wallWallSubtitleView;

  /**
   * Close control of the hint player; it also belongs to hintPlayerGroup.
   */
  private View hintPlayerCloseView;

  /**
   * Controls that call onAutoTimelapseClick and onAutoTimelapseCloseClick.
   */
  private View autoTimelapseButtonView;

  private View autoTimelapseCloseView;

  /**
   * Binds against the window's decor view, so the lookups search the whole window. The content
   * view must already be set, or the required lookups throw.
   */
  @UiThread
  public DrawBaseActivity_ViewBinding(DrawBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups start from source, and its context also loads the slide-in animation. Everything here
   * touches views and their listeners, so it runs on the UI thread.
   */
  @UiThread
  public DrawBaseActivity_ViewBinding(final DrawBaseActivity target, View source) {
    // The parent binds its own fields first. If it throws, none of this class's fields are set.
    super(target, source);

    // Stored only after super returns, so unbind later clears this same activity.
    this.target = target;

    // Reused for each view that gets a listener, so the view can go into the activity field and
    // this object's field before its listener is attached.
    View view;
    // findRequiredView throws IllegalStateException if source has no view with this id. The quoted
    // text names the field in that message.
    target.okButton = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton'");
    target.makePhotoButton = Utils.findRequiredView(source, R.id.photo_button, "field 'makePhotoButton'");
    target.lastPhotoBorderView = Utils.findRequiredView(source, R.id.last_photo_border, "field 'lastPhotoBorderView'");
    // The AsType variant also casts the view, so a view of another class throws here instead of
    // failing later at its first use.
    target.lastPhotoView = Utils.findRequiredViewAsType(source, R.id.last_photo, "field 'lastPhotoView'", ImageView.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_button, "field 'videoButton'", CheckableImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'videoText'", TextView.class);
    target.hintPlayer = Utils.findRequiredViewAsType(source, R.id.hint_player, "field 'hintPlayer'", EasyVideoPlayer.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_step_text, "field 'schoolText'", TextView.class);
    target.schoolTextShadow = Utils.findRequiredView(source, R.id.cameracpp_gradient, "field 'schoolTextShadow'");
    target.schoolInfoButton = Utils.findRequiredViewAsType(source, R.id.school_infobutton, "field 'schoolInfoButton'", CheckableImageView.class);
    target.schoolNextButton = Utils.findRequiredViewAsType(source, R.id.school_nextstep_button, "field 'schoolNextButton'", CheckableTextView.class);
    target.schoolPrevButton = Utils.findRequiredViewAsType(source, R.id.school_prevstep_button, "field 'schoolPrevButton'", CheckableTextView.class);
    target.scanerLine = Utils.findRequiredView(source, R.id.draw_scaner_line, "field 'scanerLine'");
    target.scanerPaper = Utils.findRequiredViewAsType(source, R.id.draw_scaner_paper, "field 'scanerPaper'", SimpleDraweeView.class);
    target.cautionMessage = Utils.findRequiredView(source, R.id.caution_message, "field 'cautionMessage'");
    target.infoCenterText = Utils.findRequiredViewAsType(source, R.id.info_text_1, "field 'infoCenterText'", TextView.class);
    target.infoTextRight = Utils.findRequiredViewAsType(source, R.id.info_text_2, "field 'infoTextRight'", TextView.class);
    target.infoTextRightTop = Utils.findRequiredViewAsType(source, R.id.info_text_3, "field 'infoTextRightTop'", TextView.class);
    target.transparenceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_transparency, "field 'transparenceSeekBar'", SeekBar.class);
    target.closeTopHintButton = Utils.findRequiredView(source, R.id.cameracpp_hint_close, "field 'closeTopHintButton'");
    target.transparenceSeekBarBg = Utils.findRequiredView(source, R.id.seekBar_transparency_bg, "field 'transparenceSeekBarBg'");
    target.topWhiteBg = Utils.findRequiredView(source, R.id.cameracpp_hint_whitebg_3, "field 'topWhiteBg'");
    target.errorGroup = Utils.findRequiredViewAsType(source, R.id.error_group, "field 'errorGroup'", Group.class);
    // This view is both an activity field and a click target, so the description names both.
    view = Utils.findRequiredView(source, R.id.need_help, "field 'needHelp' and method 'onNeedHelpClick'");
    target.needHelp = view;
    needHelpView = view;
    // DebouncingOnClickListener drops any click on a debounced view until a re-enable task posted
    // to the main thread has run. A fast double tap, even across two such views, therefore calls
    // through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, not the field, so this call does not depend
        // on this.target still being set.
        target.onNeedHelpClick();
      }
    });
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", FrameLayout.class);
    target.switchModeButton = Utils.findRequiredViewAsType(source, R.id.wall_mode_checkbox, "field 'switchModeButton'", CheckableImageView.class);
    target.switchModeTitle = Utils.findRequiredViewAsType(source, R.id.wall_mode_name, "field 'switchModeTitle'", TextView.class);
    target.switchModeBg = Utils.findRequiredView(source, R.id.wall_mode_bg, "field 'switchModeBg'");
    target.handWithPhone = Utils.findRequiredView(source, R.id.wall_hand_with_phone, "field 'handWithPhone'");
    target.wallMessage = Utils.findRequiredViewAsType(source, R.id.wall_main_message, "field 'wallMessage'", TextView.class);
    target.walladdbutton = Utils.findRequiredViewAsType(source, R.id.wall_add_button, "field 'walladdbutton'", CheckableImageView.class);
    target.wallbackstageButton = Utils.findRequiredView(source, R.id.wall_backstage_button, "field 'wallbackstageButton'");
    target.wallbackstageButtonTop = Utils.findRequiredView(source, R.id.wall_backstage_button_top, "field 'wallbackstageButtonTop'");
    target.topErrorTitle = Utils.findRequiredView(source, R.id.error_title, "field 'topErrorTitle'");
    target.topErrorSubtitle = Utils.findRequiredView(source, R.id.error_subtitle, "field 'topErrorSubtitle'");
    target.pulsingBlueCircle = Utils.findRequiredViewAsType(source, R.id.pulsing_blue_circle, "field 'pulsingBlueCircle'", ImageView.class);
    target.pulsingBlueCircle2 = Utils.findRequiredViewAsType(source, R.id.pulsing_blue_circle_2, "field 'pulsingBlueCircle2'", ImageView.class);
    target.pulsingTitle = Utils.findRequiredViewAsType(source, R.id.pulsing_title, "field 'pulsingTitle'", TextView.class);
    target.autoTimelapseContainer = Utils.findRequiredView(source, R.id.autotimelapse_container, "field 'autoTimelapseContainer'");
    target.autoTimelapseVideo = Utils.findRequiredViewAsType(source, R.id.autotimelapse_video, "field 'autoTimelapseVideo'", EasyVideoPlayer.class);
    target.wallLock = Utils.findRequiredView(source, R.id.wall_lock, "field 'wallLock'");
    target.floorLock = Utils.findRequiredView(source, R.id.floor_lock, "field 'floorLock'");
    target.pageProgress = Utils.findRequiredViewAsType(source, R.id.pageThreshold_seekbar, "field 'pageProgress'", SeekBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circlesThreshold_seekbar, "field 'circleProgress'", SeekBar.class);
    target.huaweiButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'huaweiButton'", CheckableImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // Bound as a plain SurfaceView; nothing here creates or configures its surface.
    target.mArCoreView = Utils.findRequiredViewAsType(source, R.id.fboActivity_surfaceView, "field 'mArCoreView'", SurfaceView.class);
    target.hintHandImage = Utils.findRequiredView(source, R.id.pulsing_hand_image, "field 'hintHandImage'");
    // The floor title, subtitle, bottom background and icon each call toFloor, so a tap on any of
    // those four views picks the floor choice.
    view = Utils.findRequiredView(source, R.id.wall_popup_floor_title, "method 'toFloor'");
    wallFloorTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_floor_subtitle, "method 'toFloor'");
    wallFloorSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_bg_bottom, "method 'toFloor'");
    wallPopupBgBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_floor_icon, "method 'toFloor'");
    wallFloorIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    // The paper icon, left background, subtitle and title forward to toPaper in the same way.
    view = Utils.findRequiredView(source, R.id.wall_popup_paper_icon, "method 'toPaper'");
    wallPaperIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_bg_left, "method 'toPaper'");
    wallPopupBgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_paper_subtitle, "method 'toPaper'");
    wallPaperSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_paper_title, "method 'toPaper'");
    wallPaperTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    // The right background, title, icon and subtitle forward to toWall in the same way.
    view = Utils.findRequiredView(source, R.id.wall_popup_bg_right, "method 'toWall'");
    wallPopupBgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_wall_title, "method 'toWall'");
    wallWallTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_wall_icon, "method 'toWall'");
    wallWallIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_popup_wall_subtitle, "method 'toWall'");
    wallWallSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    // hint_player_close is looked up again for hintPlayerGroup below, and both lookups return the
    // same view.
    view = Utils.findRequiredView(source, R.id.hint_player_close, "method 'onVideoCloseClick'");
    hintPlayerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.autotimelapse_button, "method 'onAutoTimelapseClick'");
    autoTimelapseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoTimelapseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.autotimelapse_close, "method 'onAutoTimelapseCloseClick'");
    autoTimelapseCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoTimelapseCloseClick();
      }
    });
    // listFilteringNull skips null entries, but findRequiredView never returns null. Each list
    // therefore holds every view named, in the order given, so hintPlayerGroup has exactly three
    // entries.
    target.hintPlayerGroup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.hint_player_bg, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.hint_player, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.hint_player_close, "field 'hintPlayerGroup'"));
    // The line and paper views already held in scanerLine and scanerPaper also appear in this
    // six-entry list.
    target.scanerPaperGroup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.draw_scaner_above, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.draw_scaner_below, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.draw_scaner_left, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.draw_scaner_right, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.draw_scaner_line, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.draw_scaner_paper, "field 'scanerPaperGroup'"));
    // The three button lists reuse the popup views that got toWall, toPaper and toFloor listeners
    // above: four views each, in the same order the listeners were attached.
    target.buttonWallList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.wall_popup_bg_right, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.wall_popup_wall_title, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.wall_popup_wall_icon, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.wall_popup_wall_subtitle, "field 'buttonWallList'"));
    target.buttonPaperList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.wall_popup_paper_icon, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.wall_popup_bg_left, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.wall_popup_paper_subtitle, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.wall_popup_paper_title, "field 'buttonPaperList'"));
    target.buttonFloorList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.wall_popup_floor_title, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.wall_popup_floor_subtitle, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.wall_popup_bg_bottom, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.wall_popup_floor_icon, "field 'buttonFloorList'"));
    // Each binding loads a fresh Animation object from this resource.
    target.slideIn = AnimationUtils.loadAnimation(source.getContext(), R.anim.scaner_slide_in);
  }

  /**
   * Reverses the constructor. It clears the activity's fields, detaches all sixteen listeners this
   * class attached, then lets the parent unbind.
   */
  @Override
  public void unbind() {
    DrawBaseActivity target = this.target;
    // A second call throws here because the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call fails at the check above even if a later
    // step throws.
    this.target = null;

    // Nulling these fields stops the activity from holding references to its views once unbinding
    // is done.
    target.okButton = null;
    target.makePhotoButton = null;
    target.lastPhotoBorderView = null;
    target.lastPhotoView = null;
    target.videoButton = null;
    target.videoText = null;
    target.hintPlayer = null;
    target.schoolText = null;
    target.schoolTextShadow = null;
    target.schoolInfoButton = null;
    target.schoolNextButton = null;
    target.schoolPrevButton = null;
    target.scanerLine = null;
    target.scanerPaper = null;
    target.cautionMessage = null;
    target.infoCenterText = null;
    target.infoTextRight = null;
    target.infoTextRightTop = null;
    target.transparenceSeekBar = null;
    target.closeTopHintButton = null;
    target.transparenceSeekBarBg = null;
    target.topWhiteBg = null;
    target.errorGroup = null;
    target.needHelp = null;
    target.cameraContainer = null;
    target.switchModeButton = null;
    target.switchModeTitle = null;
    target.switchModeBg = null;
    target.handWithPhone = null;
    target.wallMessage = null;
    target.walladdbutton = null;
    target.wallbackstageButton = null;
    target.wallbackstageButtonTop = null;
    target.topErrorTitle = null;
    target.topErrorSubtitle = null;
    target.pulsingBlueCircle = null;
    target.pulsingBlueCircle2 = null;
    target.pulsingTitle = null;
    target.autoTimelapseContainer = null;
    target.autoTimelapseVideo = null;
    target.wallLock = null;
    target.floorLock = null;
    target.pageProgress = null;
    target.circleProgress = null;
    target.huaweiButton = null;
    target.spinner = null;
    target.mArCoreView = null;
    target.hintHandImage = null;
    // Only the list references are dropped; the views inside them are not touched.
    target.hintPlayerGroup = null;
    target.scanerPaperGroup = null;
    target.buttonWallList = null;
    target.buttonPaperList = null;
    target.buttonFloorList = null;

    // A null listener detaches the debounced listener, whose closure holds the activity, so the
    // view no longer reaches the activity through it.
    needHelpView.setOnClickListener(null);
    needHelpView = null;
    wallFloorTitleView.setOnClickListener(null);
    wallFloorTitleView = null;
    wallFloorSubtitleView.setOnClickListener(null);
    wallFloorSubtitleView = null;
    wallPopupBgBottomView.setOnClickListener(null);
    wallPopupBgBottomView = null;
    wallFloorIconView.setOnClickListener(null);
    wallFloorIconView = null;
    wallPaperIconView.setOnClickListener(null);
    wallPaperIconView = null;
    wallPopupBgLeftView.setOnClickListener(null);
    wallPopupBgLeftView = null;
    wallPaperSubtitleView.setOnClickListener(null);
    wallPaperSubtitleView = null;
    wallPaperTitleView.setOnClickListener(null);
    wallPaperTitleView = null;
    wallPopupBgRightView.setOnClickListener(null);
    wallPopupBgRightView = null;
    wallWallTitleView.setOnClickListener(null);
    wallWallTitleView = null;
    wallWallIconView.setOnClickListener(null);
    wallWallIconView = null;
    wallWallSubtitleView.setOnClickListener(null);
    wallWallSubtitleView = null;
    hintPlayerCloseView.setOnClickListener(null);
    hintPlayerCloseView = null;
    autoTimelapseButtonView.setOnClickListener(null);
    autoTimelapseButtonView = null;
    autoTimelapseCloseView.setOnClickListener(null);
    autoTimelapseCloseView = null;

    // The parent unbinds last, after this class's own bindings, which is the reverse of the
    // constructor's order.
    super.unbind();
  }
}
