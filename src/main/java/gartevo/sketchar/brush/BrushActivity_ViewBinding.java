/*
 * Connects a BrushActivity to the views of its layout using ButterKnife. The constructor looks up
 * each view by id and casts it where a typed field needs it. It stores each view in an activity
 * field and attaches debounced click listeners that forward to the activity's handler methods.
 * Views that carry a listener are also kept in private fields here, so that unbind can detach
 * them. Several ids feed both a single field and a grouped list, so one view object can sit in
 * more than one activity field. The constructor runs once on the UI thread after the layout
 * exists, and unbind runs at most once after it.
 */
package gartevo.sketchar.brush;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skydoves.colorpickerview.ColorPickerView;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableImageView;

/**
 * Holds the only link from the binding back to the activity. unbind clears that link and uses its
 * absence to reject a second call.
 */
public class BrushActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor before any lookup and set to null at the start of unbind, so null here
   * means the bindings are already released.
   */
  private BrushActivity target;

  /**
   * One field per view that received a click listener, kept only so unbind can remove that
   * listener. Views bound to activity fields without a handler need no entry here.
   */
  private View prevStepView;
  private View nextStepView;
  private View brushPencilView;
  private View brushColorView;
  private View brushTransparencyView;
  private View brushLayer0View;
  private View brushLayer1View;
  private View brushLayersView;
  private View brushColorPickerView;
  private View brushUndoContainerView;
  private View brushRedoContainerView;
  private View brushDrawArView;
  private View doneButtonView;
  private View hideInfoButtonView;
  private View brushResultDoneView;
  private View brushEraserView;
  private View brushDownloadView;
  private View brushShareView;
  private View brushShareContestView;
  private View brushSharePublicView;
  private View popupCloseView;
  private View brushLayer0VisibilityView;
  private View brushLayer1VisibilityView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * window. The activity's content layout must already be set, or the first required lookup
   * throws.
   */
  @UiThread
  public BrushActivity_ViewBinding(BrushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id aborts the constructor with an
   * exception. Fields bound before that point stay set and later ones are left untouched.
   */
  @UiThread
  public BrushActivity_ViewBinding(final BrushActivity target, View source) {
    this.target = target;

    // Reused scratch variable. Each block assigns it, copies it into the matching private field
    // and moves on, so its value after a block is not read again.
    View view;
    // findRequiredView throws with the quoted description when the id is absent, rather than
    // returning null. The description names both the field and the handler, so the error points at
    // the failing binding.
    view = Utils.findRequiredView(source, R.id.prev_step, "field 'prevStep' and method 'onPrevStepClick'");
    // castView checks the view against the requested class and throws with the field description
    // if the layout declares a different type.
    target.prevStep = Utils.castView(view, R.id.prev_step, "field 'prevStep'", ImageView.class);
    prevStepView = view;
    // DebouncingOnClickListener drops a further click that arrives before its reset runs on the
    // main thread, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevStepClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onNextStepClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", ImageView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClick();
      }
    });
    // Views that need a field but no handler use findRequiredViewAsType, which does the lookup and
    // the cast in one call.
    target.stepInfo = Utils.findRequiredViewAsType(source, R.id.step_info, "field 'stepInfo'", TextView.class);
    // Pencil, color and eraser all route to the same onBrushClick and pass the clicked view. The
    // activity tells the tools apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.brush_pencil, "field 'toolImage' and method 'onBrushClick'");
    target.toolImage = Utils.castView(view, R.id.brush_pencil, "field 'toolImage'", CheckableImageView.class);
    brushPencilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrushClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_color, "field 'toolColor' and method 'onBrushClick'");
    // Stored without a cast because the field type is plain View, so only the lookup can fail
    // here.
    target.toolColor = view;
    brushColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrushClick(v);
      }
    });
    target.invisibleHeader = Utils.findRequiredView(source, R.id.invisible_header, "field 'invisibleHeader'");
    // This palette view is also the second entry of colorpickerGroup below, so the activity
    // reaches it through two fields.
    target.colorPickerMarker = Utils.findRequiredViewAsType(source, R.id.marker_colorpicker_palette, "field 'colorPickerMarker'", ColorPickerView.class);
    target.markerAlphaSlideBar = Utils.findRequiredViewAsType(source, R.id.marker_colorpicker_alpha, "field 'markerAlphaSlideBar'", SeekBar.class);
    // The size seekbar is also listed in pixelHideViews, together with the alpha seekbar and both
    // icons bound just around it.
    target.markerSizeSlideBar = Utils.findRequiredViewAsType(source, R.id.marker_colorpicker_size, "field 'markerSizeSlideBar'", SeekBar.class);
    target.markerAlphaSlideBarIcon = Utils.findRequiredView(source, R.id.marker_colorpicker_alpha_icon, "field 'markerAlphaSlideBarIcon'");
    target.markerSizeSlideBarIcon = Utils.findRequiredView(source, R.id.marker_colorpicker_size_icon, "field 'markerSizeSlideBarIcon'");
    target.hintMessageShadow = Utils.findRequiredView(source, R.id.hint_message_shadow, "field 'hintMessageShadow'");
    // The drawing surface is bound like any other view; no surface callbacks are registered here.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.brush_surface, "field 'mSurfaceView'", SurfaceView.class);
    // Unlike the brush tools, this handler receives no view argument, because only one view leads
    // to it.
    view = Utils.findRequiredView(source, R.id.brush_transparency, "field 'brushTransparency' and method 'onTransparencyClick'");
    target.brushTransparency = Utils.castView(view, R.id.brush_transparency, "field 'brushTransparency'", CheckableImageView.class);
    brushTransparencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransparencyClick();
      }
    });
    target.guideLine = Utils.findRequiredViewAsType(source, R.id.header_horizontal, "field 'guideLine'", Guideline.class);
    target.sketchAlpha = Utils.findRequiredViewAsType(source, R.id.brush_sketch_alpha, "field 'sketchAlpha'", SeekBar.class);
    target.sketchAlphaBg = Utils.findRequiredView(source, R.id.brush_sketch_alpha_bg, "field 'sketchAlphaBg'");
    target.brushesChooser = Utils.findRequiredViewAsType(source, R.id.brushes_chooser, "field 'brushesChooser'", GridLayout.class);
    target.brushesChooserContainer = Utils.findRequiredView(source, R.id.brushes_chooser_container, "field 'brushesChooserContainer'");
    target.brushesPopupCloseWindow = Utils.findRequiredView(source, R.id.brushes_chooser_container_bg, "field 'brushesPopupCloseWindow'");
    // Both layer buttons appear again in the layersPopup list, so the activity holds each one
    // through two fields that refer to the same object.
    view = Utils.findRequiredView(source, R.id.brush_layer_0, "field 'brushLayer0' and method 'onLayers0Click'");
    target.brushLayer0 = Utils.castView(view, R.id.brush_layer_0, "field 'brushLayer0'", CheckableImageView.class);
    brushLayer0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayers0Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_layer_1, "field 'brushLayer1' and method 'onLayers1Click'");
    target.brushLayer1 = Utils.castView(view, R.id.brush_layer_1, "field 'brushLayer1'", CheckableImageView.class);
    brushLayer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayers1Click();
      }
    });
    // This view is also the last entry of pixelHideViews further down.
    view = Utils.findRequiredView(source, R.id.brush_layers, "field 'layerButton' and method 'onLayersClick'");
    target.layerButton = view;
    brushLayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayersClick();
      }
    });
    target.popupTimelapseSwitch = Utils.findRequiredViewAsType(source, R.id.popup_switch, "field 'popupTimelapseSwitch'", SwitchCompat.class);
    // Passes the clicked view to onColorPickerClick, the same way the tool handlers do.
    view = Utils.findRequiredView(source, R.id.brush_colorpicker, "field 'colorPicker' and method 'onColorPickerClick'");
    target.colorPicker = Utils.castView(view, R.id.brush_colorpicker, "field 'colorPicker'", CheckableImageView.class);
    brushColorPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorPickerClick(v);
      }
    });
    // The undo and redo icons are bound as plain fields, while the click handlers sit on their
    // container views. The tappable area is therefore the container rather than the icon.
    target.undo = Utils.findRequiredView(source, R.id.brush_undo, "field 'undo'");
    view = Utils.findRequiredView(source, R.id.brush_undo_container, "field 'undoContainer' and method 'onUndoClick'");
    target.undoContainer = view;
    brushUndoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUndoClick(v);
      }
    });
    target.redo = Utils.findRequiredView(source, R.id.brush_redo, "field 'redo'");
    view = Utils.findRequiredView(source, R.id.brush_redo_container, "field 'redoContainer' and method 'onRedoClick'");
    target.redoContainer = view;
    brushRedoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedoClick(v);
      }
    });
    // Only forwards the click. Any permission handling belongs to the activity's handler, not to
    // this binding.
    view = Utils.findRequiredView(source, R.id.brush_draw_ar_text, "field 'drawUsingArButton' and method 'onDrawInARClickWithPerms'");
    target.drawUsingArButton = view;
    brushDrawArView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawInARClickWithPerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneButtonClick'");
    target.doneButton = view;
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneButtonClick();
      }
    });
    // The result player is also the first entry of onDoneContainer, so the same video view is
    // reachable through resPlayer and through that list.
    target.resPlayer = Utils.findRequiredViewAsType(source, R.id.res_player, "field 'resPlayer'", EasyVideoPlayer.class);
    target.resImage = Utils.findRequiredViewAsType(source, R.id.res_image, "field 'resImage'", ImageView.class);
    target.backButton = Utils.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.brushesContainer = Utils.findRequiredView(source, R.id.brushes_container, "field 'brushesContainer'");
    view = Utils.findRequiredView(source, R.id.info_hide_button, "field 'hideInfoButton' and method 'onInfoHideClick'");
    target.hideInfoButton = view;
    hideInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoHideClick(v);
      }
    });
    // From here on, the views get a handler but no activity field. Only the private field keeps
    // each of them, which unbind needs in order to detach the listener.
    view = Utils.findRequiredView(source, R.id.brush_result_done, "method 'onBrushResultDoneClick'");
    brushResultDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrushResultDoneClick();
      }
    });
    // The eraser has no field of its own. The activity reaches it only through the tools list and
    // through the view passed to onBrushClick.
    view = Utils.findRequiredView(source, R.id.brush_eraser, "method 'onBrushClick'");
    brushEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrushClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_download, "method 'onDownloadClick'");
    brushDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_share, "method 'onShareClick'");
    brushShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_share_to_contest, "method 'onShareContestClick'");
    brushShareContestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareContestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_share_to_public, "method 'onShareToPublicClick'");
    brushSharePublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToPublicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popups_done_close, "method 'onPopupCloseClick'");
    popupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPopupCloseClick();
      }
    });
    // Each visibility toggle passes its own view, so the handler can read or change that toggle's
    // state directly.
    view = Utils.findRequiredView(source, R.id.brush_layer_0_visibility, "method 'onLayers0VisibilityClick'");
    brushLayer0VisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayers0VisibilityClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brush_layer_1_visibility, "method 'onLayers1VisibilityClick'");
    brushLayer1VisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayers1VisibilityClick(v);
      }
    });
    // Each lookup here repeats one already made above and returns the same view objects.
    // findRequiredView throws instead of returning null, so listFilteringNull drops nothing and
    // each list keeps every entry in the order given. For example, tools is eraser, pencil, color,
    // with size three.
    target.tools = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.brush_eraser, "field 'tools'"), Utils.findRequiredView(source, R.id.brush_pencil, "field 'tools'"), Utils.findRequiredView(source, R.id.brush_color, "field 'tools'"));
    // Five views: a background that has no other binding, both layer buttons and both visibility
    // toggles, in the order listed.
    target.layersPopup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.brushes_layers_bg, "field 'layersPopup'"), Utils.findRequiredView(source, R.id.brush_layer_0, "field 'layersPopup'"), Utils.findRequiredView(source, R.id.brush_layer_0_visibility, "field 'layersPopup'"), Utils.findRequiredView(source, R.id.brush_layer_1, "field 'layersPopup'"), Utils.findRequiredView(source, R.id.brush_layer_1_visibility, "field 'layersPopup'"));
    target.colorpickerGroup = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.marker_colorpicker_bg, "field 'colorpickerGroup'"), Utils.findRequiredView(source, R.id.marker_colorpicker_palette, "field 'colorpickerGroup'"));
    // pixelHideViews and bgs share the two seekbar background ids, so those two views sit in both
    // lists.
    target.pixelHideViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.marker_colorpicker_seekbar_bg, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.marker_colorpicker_alpha_icon, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.marker_colorpicker_size, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.marker_size_seekbar_bg, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.marker_colorpicker_size_icon, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.marker_colorpicker_alpha, "field 'pixelHideViews'"), Utils.findRequiredView(source, R.id.brush_layers, "field 'pixelHideViews'"));
    target.bgs = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.marker_colorpicker_seekbar_bg, "field 'bgs'"), Utils.findRequiredView(source, R.id.marker_size_seekbar_bg, "field 'bgs'"), Utils.findRequiredView(source, R.id.brush_color_container, "field 'bgs'"), Utils.findRequiredView(source, R.id.brush_colorpicker_container, "field 'bgs'"));
    // Groups the result player, a shadow and the popup title, so the activity can treat the
    // finished-result overlay as one list.
    target.onDoneContainer = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.res_player, "field 'onDoneContainer'"), Utils.findRequiredView(source, R.id.done_container_shadow, "field 'onDoneContainer'"), Utils.findRequiredView(source, R.id.brush_popup_title, "field 'onDoneContainer'"));
    // Read only after all views are bound, from the same source view used for the lookups.
    Context context = source.getContext();
    // A plain int, so unbind has nothing to clear for it and the value survives unbinding.
    target.brushInitColor = ContextCompat.getColor(context, R.color.brush_init_color);
  }

  /**
   * CallSuper requires subclasses that override unbind to call this implementation, so that the
   * activity fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first, because the field is cleared before the activity's fields are
    // reset.
    BrushActivity target = this.target;
    // A second call finds the field already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views. The list fields are nulled as whole
    // references; their contents are not emptied one by one.
    target.prevStep = null;
    target.nextStep = null;
    target.stepInfo = null;
    target.toolImage = null;
    target.toolColor = null;
    target.invisibleHeader = null;
    target.colorPickerMarker = null;
    target.markerAlphaSlideBar = null;
    target.markerSizeSlideBar = null;
    target.markerAlphaSlideBarIcon = null;
    target.markerSizeSlideBarIcon = null;
    target.hintMessageShadow = null;
    target.mSurfaceView = null;
    target.brushTransparency = null;
    target.guideLine = null;
    target.sketchAlpha = null;
    target.sketchAlphaBg = null;
    target.brushesChooser = null;
    target.brushesChooserContainer = null;
    target.brushesPopupCloseWindow = null;
    target.brushLayer0 = null;
    target.brushLayer1 = null;
    target.layerButton = null;
    target.popupTimelapseSwitch = null;
    target.colorPicker = null;
    target.undo = null;
    target.undoContainer = null;
    target.redo = null;
    target.redoContainer = null;
    target.drawUsingArButton = null;
    target.doneButton = null;
    target.resPlayer = null;
    target.resImage = null;
    target.backButton = null;
    target.brushesContainer = null;
    target.hideInfoButton = null;
    target.tools = null;
    target.layersPopup = null;
    target.colorpickerGroup = null;
    target.pixelHideViews = null;
    target.bgs = null;
    target.onDoneContainer = null;

    // Removes each stored listener, then nulls its field. The anonymous listeners capture the
    // activity, so without this step the view tree would keep the activity reachable.
    prevStepView.setOnClickListener(null);
    prevStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    brushPencilView.setOnClickListener(null);
    brushPencilView = null;
    brushColorView.setOnClickListener(null);
    brushColorView = null;
    brushTransparencyView.setOnClickListener(null);
    brushTransparencyView = null;
    brushLayer0View.setOnClickListener(null);
    brushLayer0View = null;
    brushLayer1View.setOnClickListener(null);
    brushLayer1View = null;
    brushLayersView.setOnClickListener(null);
    brushLayersView = null;
    brushColorPickerView.setOnClickListener(null);
    brushColorPickerView = null;
    brushUndoContainerView.setOnClickListener(null);
    brushUndoContainerView = null;
    brushRedoContainerView.setOnClickListener(null);
    brushRedoContainerView = null;
    brushDrawArView.setOnClickListener(null);
    brushDrawArView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    hideInfoButtonView.setOnClickListener(null);
    hideInfoButtonView = null;
    brushResultDoneView.setOnClickListener(null);
    brushResultDoneView = null;
    brushEraserView.setOnClickListener(null);
    brushEraserView = null;
    brushDownloadView.setOnClickListener(null);
    brushDownloadView = null;
    brushShareView.setOnClickListener(null);
    brushShareView = null;
    brushShareContestView.setOnClickListener(null);
    brushShareContestView = null;
    brushSharePublicView.setOnClickListener(null);
    brushSharePublicView = null;
    popupCloseView.setOnClickListener(null);
    popupCloseView = null;
    brushLayer0VisibilityView.setOnClickListener(null);
    brushLayer0VisibilityView = null;
    brushLayer1VisibilityView.setOnClickListener(null);
    brushLayer1VisibilityView = null;
  }
}
