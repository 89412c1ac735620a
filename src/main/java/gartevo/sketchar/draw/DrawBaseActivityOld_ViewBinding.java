/*
 * Connects a DrawBaseActivityOld instance to the views of its layout. The constructor looks up
 * each required view under a given root, stores it in the activity's fields and groups related
 * views into lists. It also attaches click listeners that forward to activity methods and loads
 * one slide-in animation. The base binding runs first, and each view that gets a listener is also
 * kept in a field here so the listener can be detached later. unbind reverses this work once: it
 * clears the activity's fields, removes the sixteen listeners and then lets the base binding clear
 * its own part; a second call throws.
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
 * Extends the base activity binding so that one object binds and unbinds both the inherited views
 * and the ones declared for this activity.
 */
public class DrawBaseActivityOld_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings are
   * already gone, which is how a repeated unbind is detected.
   */
  private DrawBaseActivityOld target;

  /**
   * Keeps the needHelp view so unbind can remove its listener without looking it up again; the
   * activity's field for the same view is cleared separately.
   */
  private View view2131297045;

  /**
   * These fifteen fields hold the floor, paper and wall buttons plus the three video and timelapse
   * controls, for the same reason: each carries a listener that unbind must detach.
   */
  private View view2131297430;
  private View view2131297429;
  private View view2131297425;
  private View view2131297428;
  private View view2131297431;
  private View view2131297426;
  private View view2131297432;
  private View view2131297433;
  private View view2131297427;
  private View view2131297436;
  private View view2131297434;
  private View view2131297435;
  private View view2131296865;
  private View view2131296379;
  private View view2131296380;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public DrawBaseActivityOld_ViewBinding(DrawBaseActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the layout; target is final because each anonymous
   * listener below captures it.
   */
  @UiThread
  public DrawBaseActivityOld_ViewBinding(final DrawBaseActivityOld target, View source) {
    // The base binding runs first, so its inherited fields are in place before the activity's own
    // ones are filled in.
    super(target, source);

    this.target = target;

    // Reused for each view that needs a listener, whether or not it also gets a field.
    View view;
    // findRequiredView throws an IllegalStateException when the id is missing under source, so a
    // layout lacking any of these views fails here rather than with a null later; the quoted
    // description only feeds that exception's message.
    target.makePhotoButton = Utils.findRequiredView(source, R.id.makePhotoButton, "field 'makePhotoButton'");
    target.lastPhotoBorderView = Utils.findRequiredView(source, R.id.lastPhotoBorderView, "field 'lastPhotoBorderView'");
    // The AsType variant also casts the found view and fails with the same kind of message when
    // the view has another class, for example if lastPhotoView were not an ImageView.
    target.lastPhotoView = Utils.findRequiredViewAsType(source, R.id.lastPhotoView, "field 'lastPhotoView'", ImageView.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.videoButton, "field 'videoButton'", CheckableImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.videoText, "field 'videoText'", TextView.class);
    target.hintPlayer = Utils.findRequiredViewAsType(source, R.id.hintPlayer, "field 'hintPlayer'", EasyVideoPlayer.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.info_text_school, "field 'schoolText'", TextView.class);
    target.schoolTextShadow = Utils.findRequiredView(source, R.id.info_text_school_shadow, "field 'schoolTextShadow'");
    target.schoolInfoButton = Utils.findRequiredViewAsType(source, R.id.info_school_button, "field 'schoolInfoButton'", CheckableImageView.class);
    target.schoolNextButton = Utils.findRequiredViewAsType(source, R.id.info_school_next, "field 'schoolNextButton'", CheckableTextView.class);
    target.schoolPrevButton = Utils.findRequiredViewAsType(source, R.id.info_school_prev, "field 'schoolPrevButton'", CheckableTextView.class);
    target.scanerLine = Utils.findRequiredView(source, R.id.scanerLine, "field 'scanerLine'");
    target.scanerPaper = Utils.findRequiredViewAsType(source, R.id.scanerPaper, "field 'scanerPaper'", SimpleDraweeView.class);
    target.cautionMessage = Utils.findRequiredView(source, R.id.cautionMessage, "field 'cautionMessage'");
    target.infoCenterText = Utils.findRequiredViewAsType(source, R.id.info_text_center, "field 'infoCenterText'", TextView.class);
    target.infoTextRight = Utils.findRequiredViewAsType(source, R.id.info_text_right, "field 'infoTextRight'", TextView.class);
    target.infoTextRightTop = Utils.findRequiredViewAsType(source, R.id.info_text_righttop, "field 'infoTextRightTop'", TextView.class);
    target.transparenceSeekBar = Utils.findRequiredViewAsType(source, R.id.info_seekbar, "field 'transparenceSeekBar'", SeekBar.class);
    target.closeTopHintButton = Utils.findRequiredView(source, R.id.closeTopHintButton, "field 'closeTopHintButton'");
    target.transparenceSeekBarBg = Utils.findRequiredView(source, R.id.info_seekbar_bg, "field 'transparenceSeekBarBg'");
    target.topWhiteBg = Utils.findRequiredView(source, R.id.topWhiteBg, "field 'topWhiteBg'");
    target.errorGroup = Utils.findRequiredViewAsType(source, R.id.errorGroup, "field 'errorGroup'", Group.class);
    // needHelp is both a field and a click target, so the same instance goes to the activity
    // field, to the local field kept for unbind, and to the listener.
    view = Utils.findRequiredView(source, R.id.needHelp, "field 'needHelp' and method 'onNeedHelpClick'");
    target.needHelp = view;
    view2131297045 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on with a post to the main loop, so a second click on any of these views in the same frame
    // is dropped instead of reaching a second handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeedHelpClick();
      }
    });
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.cameraContainer, "field 'cameraContainer'", FrameLayout.class);
    target.switchModeButton = Utils.findRequiredViewAsType(source, R.id.switchModeButton, "field 'switchModeButton'", CheckableImageView.class);
    target.switchModeTitle = Utils.findRequiredViewAsType(source, R.id.switchModeTitle, "field 'switchModeTitle'", TextView.class);
    target.switchModeBg = Utils.findRequiredView(source, R.id.switchModeBg, "field 'switchModeBg'");
    target.handWithPhone = Utils.findRequiredView(source, R.id.handWithPhone, "field 'handWithPhone'");
    target.wallMessage = Utils.findRequiredViewAsType(source, R.id.wallmsg, "field 'wallMessage'", TextView.class);
    target.walladdbutton = Utils.findRequiredViewAsType(source, R.id.walladdbutton, "field 'walladdbutton'", CheckableImageView.class);
    target.wallbackstageButton = Utils.findRequiredView(source, R.id.wallbackstageButton, "field 'wallbackstageButton'");
    target.wallbackstageButtonTop = Utils.findRequiredView(source, R.id.wallbackstageButtonTop, "field 'wallbackstageButtonTop'");
    target.topErrorTitle = Utils.findRequiredView(source, R.id.topErrorTitle, "field 'topErrorTitle'");
    target.topErrorSubtitle = Utils.findRequiredView(source, R.id.topErrorSubtitle, "field 'topErrorSubtitle'");
    target.pulsingBlueCircle = Utils.findRequiredViewAsType(source, R.id.pulsingBlueCircle, "field 'pulsingBlueCircle'", ImageView.class);
    target.pulsingBlueCircle2 = Utils.findRequiredViewAsType(source, R.id.pulsingBlueCircle2, "field 'pulsingBlueCircle2'", ImageView.class);
    target.pulsingTitle = Utils.findRequiredViewAsType(source, R.id.pulsingTitle, "field 'pulsingTitle'", TextView.class);
    target.autoTimelapseContainer = Utils.findRequiredView(source, R.id.autoTimelapseContainer, "field 'autoTimelapseContainer'");
    target.autoTimelapseVideo = Utils.findRequiredViewAsType(source, R.id.autoTimelapseVideo, "field 'autoTimelapseVideo'", EasyVideoPlayer.class);
    target.pageProgress = Utils.findRequiredViewAsType(source, R.id.pageProgress, "field 'pageProgress'", SeekBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", SeekBar.class);
    target.huaweiButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'huaweiButton'", CheckableImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.mArCoreView = Utils.findRequiredViewAsType(source, R.id.arSurface, "field 'mArCoreView'", SurfaceView.class);
    target.hintHandImage = Utils.findRequiredView(source, R.id.hintHandImage, "field 'hintHandImage'");
    // All four floor buttons call the same toFloor method, which receives no view, so it cannot
    // tell which one was pressed. Each button still gets its own listener and field so each can be
    // detached.
    view = Utils.findRequiredView(source, R.id.buttonFloor1, "method 'toFloor'");
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFloor2, "method 'toFloor'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFloor3, "method 'toFloor'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFloor4, "method 'toFloor'");
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFloor();
      }
    });
    // Same pattern for the four paper buttons, all leading to toPaper.
    view = Utils.findRequiredView(source, R.id.buttonPaper1, "method 'toPaper'");
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPaper2, "method 'toPaper'");
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPaper3, "method 'toPaper'");
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPaper4, "method 'toPaper'");
    view2131297433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPaper();
      }
    });
    // And for the four wall buttons, all leading to toWall.
    view = Utils.findRequiredView(source, R.id.buttonWall1, "method 'toWall'");
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonWall2, "method 'toWall'");
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonWall3, "method 'toWall'");
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonWall4, "method 'toWall'");
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWall();
      }
    });
    // video_close also appears in hintPlayerGroup below; that lookup returns the same view, so the
    // listener set here belongs to that list member too.
    view = Utils.findRequiredView(source, R.id.video_close, "method 'onVideoCloseClick'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCloseClick();
      }
    });
    // Unlike the floor, paper and wall buttons, the timelapse frame and its close control each map
    // to a handler of their own.
    view = Utils.findRequiredView(source, R.id.autoTimelapseFrame, "method 'onAutoTimelapseClick'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoTimelapseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.autoTimelapseClose, "method 'onAutoTimelapseCloseClick'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoTimelapseCloseClick();
      }
    });
    // Each group is built by listFilteringNull, which skips null entries; since every element
    // comes from a required lookup that throws instead of returning null, all three hint views end
    // up in the list in the order given. hintPlayer here is the same view as the field of that
    // name.
    target.hintPlayerGroup = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.hintFrame, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.hintPlayer, "field 'hintPlayerGroup'"), Utils.findRequiredView(source, R.id.video_close, "field 'hintPlayerGroup'"));
    // Six views, including scanerLine and scanerPaper, which are also bound as single fields
    // above; changing one of them through the list changes what the field refers to as well.
    target.scanerPaperGroup = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.scanerPaperFrame, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scan_text_1, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scan_text_2, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scan_transparent, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scanerLine, "field 'scanerPaperGroup'"), Utils.findRequiredView(source, R.id.scanerPaper, "field 'scanerPaperGroup'"));
    // The three button lists hold the same views that got the toWall, toPaper and toFloor
    // listeners, with buttons 1 to 4 in list order, so the activity can treat each set as a whole.
    target.buttonWallList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.buttonWall1, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.buttonWall2, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.buttonWall3, "field 'buttonWallList'"), Utils.findRequiredView(source, R.id.buttonWall4, "field 'buttonWallList'"));
    target.buttonPaperList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.buttonPaper1, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.buttonPaper2, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.buttonPaper3, "field 'buttonPaperList'"), Utils.findRequiredView(source, R.id.buttonPaper4, "field 'buttonPaperList'"));
    target.buttonFloorList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.buttonFloor1, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.buttonFloor2, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.buttonFloor3, "field 'buttonFloorList'"), Utils.findRequiredView(source, R.id.buttonFloor4, "field 'buttonFloorList'"));
    // Not a view lookup: the animation is inflated from resources through the source view's
    // context.
    target.slideIn = AnimationUtils.loadAnimation(source.getContext(), R.anim.scaner_slide_in);
  }

  /**
   * Must run once per binding, on the main thread; afterwards the activity's bound fields are
   * null, so any code that touches them has to run first or check for null.
   */
  @Override
  public void unbind() {
    DrawBaseActivityOld target = this.target;
    // A second call sees the cleared field and throws here rather than trying to clear listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above still holds even if a later step throws.
    this.target = null;

    // Every view field set in the constructor is nulled, so the activity no longer holds these
    // views after unbind.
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
    target.pageProgress = null;
    target.circleProgress = null;
    target.huaweiButton = null;
    target.spinner = null;
    target.mArCoreView = null;
    target.hintHandImage = null;
    // Only the list references are dropped; the views inside them are left untouched.
    target.hintPlayerGroup = null;
    target.scanerPaperGroup = null;
    target.buttonWallList = null;
    target.buttonPaperList = null;
    target.buttonFloorList = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target; the field is then cleared so this binding drops the view too.
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;

    // The base binding is cleared last, after this binding's own state, mirroring the constructor,
    // where it ran first.
    super.unbind();
  }
}
