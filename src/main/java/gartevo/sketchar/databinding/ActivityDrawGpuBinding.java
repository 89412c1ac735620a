/*
 * Binds the views of the drawing screen layout to typed fields, covering surface, Compose, seek
 * bar, spinner and image views. The inflate methods produce the root and hand it to bind. bind
 * looks up each required child id in turn, leaves at the first missing one with a
 * NullPointerException naming it, and otherwise builds the binding through the private
 * constructor. One child is an included layout: bind finds its root view and wraps it in
 * ICameracppPortBinding, so that field exposes a nested binding instead of a View.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ActivityDrawGpuBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; bind casts the supplied root to this type when
   * constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView arcoreSurfaceView;

  @NonNull
  public final ComposeView brushScreen;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final SeekBar circlesThresholdSeekbar;

  /**
   * The four drawScaner side views are declared as plain View, so a view of any type with these
   * ids satisfies bind.
   */
  @NonNull
  public final View drawScanerAbove;

  @NonNull
  public final View drawScanerBelow;

  @NonNull
  public final View drawScanerLeft;

  @NonNull
  public final ImageView drawScanerLine;

  /**
   * Typed as Fresco's SimpleDraweeView; a view of another type under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView drawScanerPaper;

  @NonNull
  public final View drawScanerRight;

  /**
   * Holds the binding of the included layout, not the included View itself, and the included
   * layout's children are reached through it.
   */
  @NonNull
  public final ICameracppPortBinding iCameracppPort;

  @NonNull
  public final SeekBar infoSeekbar1;

  @NonNull
  public final SeekBar infoSeekbar2;

  @NonNull
  public final SeekBar pageThresholdSeekbar;

  @NonNull
  public final ImageView pulsingBlueCircle;

  @NonNull
  public final ImageView pulsingBlueCircle2;

  @NonNull
  public final ImageView pulsingHandImage;

  @NonNull
  public final TextView pulsingTitle;

  @NonNull
  public final RelativeLayout relativeLayout0;

  @NonNull
  public final Spinner spinner;

  /**
   * Called only by bind, with every view already checked to be non-null.
   */
  private ActivityDrawGpuBinding(@NonNull FrameLayout rootView,
      @NonNull SurfaceView arcoreSurfaceView, @NonNull ComposeView brushScreen,
      @NonNull FrameLayout cameraContainer, @NonNull SeekBar circlesThresholdSeekbar,
      @NonNull View drawScanerAbove, @NonNull View drawScanerBelow, @NonNull View drawScanerLeft,
      @NonNull ImageView drawScanerLine, @NonNull SimpleDraweeView drawScanerPaper,
      @NonNull View drawScanerRight, @NonNull ICameracppPortBinding iCameracppPort,
      @NonNull SeekBar infoSeekbar1, @NonNull SeekBar infoSeekbar2,
      @NonNull SeekBar pageThresholdSeekbar, @NonNull ImageView pulsingBlueCircle,
      @NonNull ImageView pulsingBlueCircle2, @NonNull ImageView pulsingHandImage,
      @NonNull TextView pulsingTitle, @NonNull RelativeLayout relativeLayout0,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.arcoreSurfaceView = arcoreSurfaceView;
    this.brushScreen = brushScreen;
    this.cameraContainer = cameraContainer;
    this.circlesThresholdSeekbar = circlesThresholdSeekbar;
    this.drawScanerAbove = drawScanerAbove;
    this.drawScanerBelow = drawScanerBelow;
    this.drawScanerLeft = drawScanerLeft;
    this.drawScanerLine = drawScanerLine;
    this.drawScanerPaper = drawScanerPaper;
    this.drawScanerRight = drawScanerRight;
    this.iCameracppPort = iCameracppPort;
    this.infoSeekbar1 = infoSeekbar1;
    this.infoSeekbar2 = infoSeekbar2;
    this.pageThresholdSeekbar = pageThresholdSeekbar;
    this.pulsingBlueCircle = pulsingBlueCircle;
    this.pulsingBlueCircle2 = pulsingBlueCircle2;
    this.pulsingHandImage = pulsingHandImage;
    this.pulsingTitle = pulsingTitle;
    this.relativeLayout0 = relativeLayout0;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawGpuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied at inflation, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawGpuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. A given parent only
    // supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_draw_gpu, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawGpuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds the missing view's id. For
    // example, if only spinner is absent, every earlier check passes and the error names
    // R.id.spinner.
    missingId: {
      id = R.id.arcore_surfaceView;
      SurfaceView arcoreSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (arcoreSurfaceView == null) {
        break missingId;
      }

      id = R.id.brush_screen;
      ComposeView brushScreen = ViewBindings.findChildViewById(rootView, id);
      if (brushScreen == null) {
        break missingId;
      }

      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.circlesThreshold_seekbar;
      SeekBar circlesThresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (circlesThresholdSeekbar == null) {
        break missingId;
      }

      id = R.id.draw_scaner_above;
      View drawScanerAbove = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerAbove == null) {
        break missingId;
      }

      id = R.id.draw_scaner_below;
      View drawScanerBelow = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerBelow == null) {
        break missingId;
      }

      id = R.id.draw_scaner_left;
      View drawScanerLeft = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerLeft == null) {
        break missingId;
      }

      id = R.id.draw_scaner_line;
      ImageView drawScanerLine = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerLine == null) {
        break missingId;
      }

      id = R.id.draw_scaner_paper;
      SimpleDraweeView drawScanerPaper = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerPaper == null) {
        break missingId;
      }

      id = R.id.draw_scaner_right;
      View drawScanerRight = ViewBindings.findChildViewById(rootView, id);
      if (drawScanerRight == null) {
        break missingId;
      }

      id = R.id.i_cameracpp_port;
      // The included layout's root is first located by the include's id as a plain View, so a
      // missing include is reported here like any other view.
      View iCameracppPort = ViewBindings.findChildViewById(rootView, id);
      if (iCameracppPort == null) {
        break missingId;
      }
      // Lookup of the included layout's children is handed to ICameracppPortBinding.bind and
      // resolved relative to that included root, not this layout's root.
      ICameracppPortBinding binding_iCameracppPort = ICameracppPortBinding.bind(iCameracppPort);

      id = R.id.info_seekbar_1;
      SeekBar infoSeekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (infoSeekbar1 == null) {
        break missingId;
      }

      id = R.id.info_seekbar_2;
      SeekBar infoSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (infoSeekbar2 == null) {
        break missingId;
      }

      id = R.id.pageThreshold_seekbar;
      SeekBar pageThresholdSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (pageThresholdSeekbar == null) {
        break missingId;
      }

      id = R.id.pulsing_blue_circle;
      ImageView pulsingBlueCircle = ViewBindings.findChildViewById(rootView, id);
      if (pulsingBlueCircle == null) {
        break missingId;
      }

      id = R.id.pulsing_blue_circle_2;
      ImageView pulsingBlueCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (pulsingBlueCircle2 == null) {
        break missingId;
      }

      id = R.id.pulsing_hand_image;
      ImageView pulsingHandImage = ViewBindings.findChildViewById(rootView, id);
      if (pulsingHandImage == null) {
        break missingId;
      }

      id = R.id.pulsing_title;
      TextView pulsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pulsingTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout0;
      RelativeLayout relativeLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout0 == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new ActivityDrawGpuBinding((FrameLayout) rootView, arcoreSurfaceView, brushScreen,
          cameraContainer, circlesThresholdSeekbar, drawScanerAbove, drawScanerBelow, drawScanerLeft,
          drawScanerLine, drawScanerPaper, drawScanerRight, binding_iCameracppPort, infoSeekbar1,
          infoSeekbar2, pageThresholdSeekbar, pulsingBlueCircle, pulsingBlueCircle2, pulsingHandImage,
          pulsingTitle, relativeLayout0, spinner);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
