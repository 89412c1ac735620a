/*
 * Wraps one inflated activity_brush layout in an object with typed references to its named child
 * views, so callers reach each widget through a field instead of repeated id lookups. Construction
 * goes through bind, which looks up each required id under the root in a fixed order and then
 * passes every reference to the private constructor. The two inflate overloads first inflate the
 * layout and then hand its root to bind. If any lookup fails, bind stops at that view and throws
 * rather than returning a partly filled object, so any instance that exists holds all its
 * references. The nested hint message view is wrapped in its own binding object during the same
 * pass.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableBrush;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Final, with a private constructor, so instances come only from the static factories below; the
 * ViewBinding interface it implements asks only for getRoot.
 */
public final class ActivityBrushBinding implements ViewBinding {

    /**
     * The layout's top-level view, kept private and handed out through getRoot. bind casts the
     * view it receives to this type, so the layout's root must be a ConstraintLayout, or bind
     * throws ClassCastException after all lookups have succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and assigned once in the constructor, so a binding keeps the view
     * objects it was built with. The non-null marks hold because bind never constructs the object
     * while any lookup has returned null.
     */
    @NonNull
    public final SurfaceView arcoreSurfaceView;

    @NonNull
    public final ImageView backButton;

    /**
     * A ConstraintLayout helper that takes its position from other children. It is looked up like
     * any other view, so dropping its id from the layout makes bind fail even though it draws
     * nothing.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final View brushColor;

    @NonNull
    public final CardView brushColorContainer;

    @NonNull
    public final CheckableImageView brushColorpicker;

    @NonNull
    public final CardView brushColorpickerContainer;

    @NonNull
    public final CheckableBrush brushEraser;

    @NonNull
    public final CheckableImageView brushLayers;

    @NonNull
    public final CheckableBrush brushPencil;

    @NonNull
    public final ImageView brushRedo;

    @NonNull
    public final CardView brushRedoContainer;

    @NonNull
    public final SeekBar brushSketchAlpha;

    @NonNull
    public final ImageView brushSketchAlphaBg;

    @NonNull
    public final ImageView brushUndo;

    @NonNull
    public final CardView brushUndoContainer;

    @NonNull
    public final GridLayout brushesChooser;

    @NonNull
    public final CardView brushesChooserContainer;

    @NonNull
    public final View brushesChooserContainerBg;

    @NonNull
    public final CardView brushesContainer;

    @NonNull
    public final CardView brushesLayersBg;

    /**
     * Only a reference is stored; no adapter or layout manager is set here, and a RecyclerView
     * without them lays out no items.
     */
    @NonNull
    public final RecyclerView brushesLayersRecycler;

    @NonNull
    public final FrameLayout cameraContainer;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final FrameLayout frameLayout3;

    @NonNull
    public final FrameLayout frameLayout4;

    /**
     * Guidelines are layout anchors with no drawn content. Holding a reference lets code move one
     * at run time, for example by changing its percent or offset, which shifts every view
     * constrained to it.
     */
    @NonNull
    public final Guideline guideline05;

    @NonNull
    public final Guideline guideline13;

    @NonNull
    public final Guideline guidelineCenter;

    /**
     * headerHorizontal and headerHorizontalStatic are separate Guideline instances with separate
     * ids; nothing in this class ties their positions together.
     */
    @NonNull
    public final Guideline headerHorizontal;

    @NonNull
    public final Guideline headerHorizontalStatic;

    /**
     * Unlike the other fields, this holds a nested binding object rather than a view. Its root is
     * the view that bind found under the hint_message id, and the nested object's own fields reach
     * that view's children.
     */
    @NonNull
    public final MessageFragmentPortBinding hintMessage;

    @NonNull
    public final View hintMessageShadow;

    @NonNull
    public final ImageView infoHideButton;

    @NonNull
    public final View invisibleHeader;

    @NonNull
    public final SeekBar markerColorpickerAlpha;

    @NonNull
    public final ImageView markerColorpickerAlphaIcon;

    @NonNull
    public final CardView markerColorpickerBg;

    /**
     * This class only stores the slider and makes no connection between it and the palette view
     * below.
     */
    @NonNull
    public final BrightnessSlideBar markerColorpickerBrightnessSlider;

    @NonNull
    public final ColorPickerView markerColorpickerPalette;

    /**
     * The six presets are plain View references with distinct ids. They are separate fields rather
     * than an array, so code that loops over them has to list them itself.
     */
    @NonNull
    public final View markerColorpickerPreset0;

    @NonNull
    public final View markerColorpickerPreset1;

    @NonNull
    public final View markerColorpickerPreset2;

    @NonNull
    public final View markerColorpickerPreset3;

    @NonNull
    public final View markerColorpickerPreset4;

    @NonNull
    public final View markerColorpickerPreset5;

    @NonNull
    public final CardView markerColorpickerSeekbarBg;

    @NonNull
    public final SeekBar markerColorpickerSize;

    @NonNull
    public final ImageView markerColorpickerSizeIcon;

    @NonNull
    public final CardView markerSizeSeekbarBg;

    @NonNull
    public final ImageView nextStep;

    @NonNull
    public final ImageView prevStep;

    @NonNull
    public final View shadow;

    @NonNull
    public final TextView stepInfo;

    @NonNull
    public final CheckableImageView templateTransparency;

    @NonNull
    public final HoldAllClicksRelativeLayout waitingProgress;

    @NonNull
    public final SimpleDraweeView waitingProgressImage;

    /**
     * Only bind calls this, after every lookup has succeeded, so the non-null parameter marks hold
     * on every call. The long positional list must stay in the same order as the arguments at the
     * call in bind, because several neighbouring parameters share a type and a swap would compile
     * but wire the wrong view.
     */
    private ActivityBrushBinding(@NonNull ConstraintLayout rootView,
            @NonNull SurfaceView arcoreSurfaceView, @NonNull ImageView backButton,
            @NonNull Barrier barrier, @NonNull View brushColor,
            @NonNull CardView brushColorContainer, @NonNull CheckableImageView brushColorpicker,
            @NonNull CardView brushColorpickerContainer, @NonNull CheckableBrush brushEraser,
            @NonNull CheckableImageView brushLayers, @NonNull CheckableBrush brushPencil,
            @NonNull ImageView brushRedo, @NonNull CardView brushRedoContainer,
            @NonNull SeekBar brushSketchAlpha, @NonNull ImageView brushSketchAlphaBg,
            @NonNull ImageView brushUndo, @NonNull CardView brushUndoContainer,
            @NonNull GridLayout brushesChooser, @NonNull CardView brushesChooserContainer,
            @NonNull View brushesChooserContainerBg, @NonNull CardView brushesContainer,
            @NonNull CardView brushesLayersBg, @NonNull RecyclerView brushesLayersRecycler,
            @NonNull FrameLayout cameraContainer, @NonNull TextView doneButton,
            @NonNull FrameLayout frameLayout3, @NonNull FrameLayout frameLayout4,
            @NonNull Guideline guideline05, @NonNull Guideline guideline13,
            @NonNull Guideline guidelineCenter, @NonNull Guideline headerHorizontal,
            @NonNull Guideline headerHorizontalStatic, @NonNull MessageFragmentPortBinding hintMessage,
            @NonNull View hintMessageShadow, @NonNull ImageView infoHideButton,
            @NonNull View invisibleHeader, @NonNull SeekBar markerColorpickerAlpha,
            @NonNull ImageView markerColorpickerAlphaIcon, @NonNull CardView markerColorpickerBg,
            @NonNull BrightnessSlideBar markerColorpickerBrightnessSlider,
            @NonNull ColorPickerView markerColorpickerPalette, @NonNull View markerColorpickerPreset0,
            @NonNull View markerColorpickerPreset1, @NonNull View markerColorpickerPreset2,
            @NonNull View markerColorpickerPreset3, @NonNull View markerColorpickerPreset4,
            @NonNull View markerColorpickerPreset5, @NonNull CardView markerColorpickerSeekbarBg,
            @NonNull SeekBar markerColorpickerSize, @NonNull ImageView markerColorpickerSizeIcon,
            @NonNull CardView markerSizeSeekbarBg, @NonNull ImageView nextStep,
            @NonNull ImageView prevStep, @NonNull View shadow, @NonNull TextView stepInfo,
            @NonNull CheckableImageView templateTransparency,
            @NonNull HoldAllClicksRelativeLayout waitingProgress,
            @NonNull SimpleDraweeView waitingProgressImage) {
        // These are plain assignments with no checks and no copies, so each field is the same
        // object that sits in the inflated hierarchy, and changes made through a field appear on
        // screen.
        this.rootView = rootView;
        this.arcoreSurfaceView = arcoreSurfaceView;
        this.backButton = backButton;
        this.barrier = barrier;
        this.brushColor = brushColor;
        this.brushColorContainer = brushColorContainer;
        this.brushColorpicker = brushColorpicker;
        this.brushColorpickerContainer = brushColorpickerContainer;
        this.brushEraser = brushEraser;
        this.brushLayers = brushLayers;
        this.brushPencil = brushPencil;
        this.brushRedo = brushRedo;
        this.brushRedoContainer = brushRedoContainer;
        this.brushSketchAlpha = brushSketchAlpha;
        this.brushSketchAlphaBg = brushSketchAlphaBg;
        this.brushUndo = brushUndo;
        this.brushUndoContainer = brushUndoContainer;
        this.brushesChooser = brushesChooser;
        this.brushesChooserContainer = brushesChooserContainer;
        this.brushesChooserContainerBg = brushesChooserContainerBg;
        this.brushesContainer = brushesContainer;
        this.brushesLayersBg = brushesLayersBg;
        this.brushesLayersRecycler = brushesLayersRecycler;
        this.cameraContainer = cameraContainer;
        this.doneButton = doneButton;
        this.frameLayout3 = frameLayout3;
        this.frameLayout4 = frameLayout4;
        this.guideline05 = guideline05;
        this.guideline13 = guideline13;
        this.guidelineCenter = guidelineCenter;
        this.headerHorizontal = headerHorizontal;
        this.headerHorizontalStatic = headerHorizontalStatic;
        this.hintMessage = hintMessage;
        this.hintMessageShadow = hintMessageShadow;
        this.infoHideButton = infoHideButton;
        this.invisibleHeader = invisibleHeader;
        this.markerColorpickerAlpha = markerColorpickerAlpha;
        this.markerColorpickerAlphaIcon = markerColorpickerAlphaIcon;
        this.markerColorpickerBg = markerColorpickerBg;
        this.markerColorpickerBrightnessSlider = markerColorpickerBrightnessSlider;
        this.markerColorpickerPalette = markerColorpickerPalette;
        this.markerColorpickerPreset0 = markerColorpickerPreset0;
        this.markerColorpickerPreset1 = markerColorpickerPreset1;
        this.markerColorpickerPreset2 = markerColorpickerPreset2;
        this.markerColorpickerPreset3 = markerColorpickerPreset3;
        this.markerColorpickerPreset4 = markerColorpickerPreset4;
        this.markerColorpickerPreset5 = markerColorpickerPreset5;
        this.markerColorpickerSeekbarBg = markerColorpickerSeekbarBg;
        this.markerColorpickerSize = markerColorpickerSize;
        this.markerColorpickerSizeIcon = markerColorpickerSizeIcon;
        this.markerSizeSeekbarBg = markerSizeSeekbarBg;
        this.nextStep = nextStep;
        this.prevStep = prevStep;
        this.shadow = shadow;
        this.stepInfo = stepInfo;
        this.templateTransparency = templateTransparency;
        this.waitingProgress = waitingProgress;
        this.waitingProgressImage = waitingProgressImage;
    }

    /**
     * Returns the object bind received, cast once at construction, so repeated calls give the same
     * instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the layout is inflated detached and the attach branch of
     * the three-argument overload never runs. With no parent, the inflater ignores the layout
     * parameters declared on the root in the XML.
     */
    @NonNull
    public static ActivityBrushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
     * at the addView call. With a null parent and attachToParent false, this behaves like the
     * one-argument overload.
     */
    @NonNull
    public static ActivityBrushBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed, but always with attachToRoot false. That way the inflater can
        // build layout parameters from the parent's type and still returns the layout's own root
        // rather than the parent, so the view handed to bind is always the layout root and any
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_brush, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, keeping the layout parameters created
            // during inflation.
            parent.addView(root);
        }
        // If any view is missing, this throws; in the attach case, the root has already been added
        // to the parent by then.
        return bind(root);
    }

    /**
     * Also accepts a view inflated elsewhere, provided it is a ConstraintLayout whose children
     * contain every id looked up below.
     */
    @NonNull
    public static ActivityBrushBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id kept for the error message.
        int id;
        // The labeled block lets each failed check jump straight past the return without a flag
        // variable or deep nesting. The return at its end is the only exit that avoids the throw.
        missingId: {
            // id is written before each lookup, and the lookups run in the same order as the
            // constructor parameters. The first absent view ends the search, so any later missing
            // views go unreported.
            id = R.id.arcore_surfaceView;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when nothing matches. If two descendants share an id, the match in the
            // earliest child subtree wins. The generic result is cast to the declared local type,
            // so a view with this id but another class fails here with ClassCastException, not
            // with the missing-view error.
            SurfaceView arcoreSurfaceView = ViewBindings.findChildViewById(rootView, id);
            if (arcoreSurfaceView == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.brush_color;
            View brushColor = ViewBindings.findChildViewById(rootView, id);
            if (brushColor == null) {
                break missingId;
            }

            id = R.id.brush_color_container;
            CardView brushColorContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushColorContainer == null) {
                break missingId;
            }

            id = R.id.brush_colorpicker;
            CheckableImageView brushColorpicker = ViewBindings.findChildViewById(rootView, id);
            if (brushColorpicker == null) {
                break missingId;
            }

            id = R.id.brush_colorpicker_container;
            CardView brushColorpickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushColorpickerContainer == null) {
                break missingId;
            }

            id = R.id.brush_eraser;
            CheckableBrush brushEraser = ViewBindings.findChildViewById(rootView, id);
            if (brushEraser == null) {
                break missingId;
            }

            id = R.id.brush_layers;
            CheckableImageView brushLayers = ViewBindings.findChildViewById(rootView, id);
            if (brushLayers == null) {
                break missingId;
            }

            id = R.id.brush_pencil;
            CheckableBrush brushPencil = ViewBindings.findChildViewById(rootView, id);
            if (brushPencil == null) {
                break missingId;
            }

            id = R.id.brush_redo;
            ImageView brushRedo = ViewBindings.findChildViewById(rootView, id);
            if (brushRedo == null) {
                break missingId;
            }

            id = R.id.brush_redo_container;
            CardView brushRedoContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushRedoContainer == null) {
                break missingId;
            }

            id = R.id.brush_sketch_alpha;
            SeekBar brushSketchAlpha = ViewBindings.findChildViewById(rootView, id);
            if (brushSketchAlpha == null) {
                break missingId;
            }

            id = R.id.brush_sketch_alpha_bg;
            ImageView brushSketchAlphaBg = ViewBindings.findChildViewById(rootView, id);
            if (brushSketchAlphaBg == null) {
                break missingId;
            }

            id = R.id.brush_undo;
            ImageView brushUndo = ViewBindings.findChildViewById(rootView, id);
            if (brushUndo == null) {
                break missingId;
            }

            id = R.id.brush_undo_container;
            CardView brushUndoContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushUndoContainer == null) {
                break missingId;
            }

            id = R.id.brushes_chooser;
            GridLayout brushesChooser = ViewBindings.findChildViewById(rootView, id);
            if (brushesChooser == null) {
                break missingId;
            }

            id = R.id.brushes_chooser_container;
            CardView brushesChooserContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushesChooserContainer == null) {
                break missingId;
            }

            id = R.id.brushes_chooser_container_bg;
            View brushesChooserContainerBg = ViewBindings.findChildViewById(rootView, id);
            if (brushesChooserContainerBg == null) {
                break missingId;
            }

            id = R.id.brushes_container;
            CardView brushesContainer = ViewBindings.findChildViewById(rootView, id);
            if (brushesContainer == null) {
                break missingId;
            }

            id = R.id.brushes_layers_bg;
            CardView brushesLayersBg = ViewBindings.findChildViewById(rootView, id);
            if (brushesLayersBg == null) {
                break missingId;
            }

            id = R.id.brushes_layers_recycler;
            RecyclerView brushesLayersRecycler = ViewBindings.findChildViewById(rootView, id);
            if (brushesLayersRecycler == null) {
                break missingId;
            }

            id = R.id.camera_container;
            FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (cameraContainer == null) {
                break missingId;
            }

            id = R.id.done_button;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.frameLayout3;
            FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout3 == null) {
                break missingId;
            }

            id = R.id.frameLayout4;
            FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout4 == null) {
                break missingId;
            }

            id = R.id.guideline05;
            Guideline guideline05 = ViewBindings.findChildViewById(rootView, id);
            if (guideline05 == null) {
                break missingId;
            }

            id = R.id.guideline13;
            Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
            if (guideline13 == null) {
                break missingId;
            }

            id = R.id.guideline_center;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.header_horizontal;
            Guideline headerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (headerHorizontal == null) {
                break missingId;
            }

            id = R.id.header_horizontal_static;
            Guideline headerHorizontalStatic = ViewBindings.findChildViewById(rootView, id);
            if (headerHorizontalStatic == null) {
                break missingId;
            }

            // Located first as a plain View, so a missing hint_message is reported through the
            // same break and error path as every other id.
            id = R.id.hint_message;
            View hintMessage = ViewBindings.findChildViewById(rootView, id);
            if (hintMessage == null) {
                break missingId;
            }
            // The nested layout is bound here, before the remaining lookups, so it runs even if a
            // later id turns out to be missing and the whole bind then throws. Any exception from
            // this call propagates straight out of bind. Lookups that follow resume on the
            // activity root, not on this view.
            MessageFragmentPortBinding binding_hintMessage = MessageFragmentPortBinding.bind(hintMessage);

            id = R.id.hint_message_shadow;
            View hintMessageShadow = ViewBindings.findChildViewById(rootView, id);
            if (hintMessageShadow == null) {
                break missingId;
            }

            id = R.id.info_hide_button;
            ImageView infoHideButton = ViewBindings.findChildViewById(rootView, id);
            if (infoHideButton == null) {
                break missingId;
            }

            id = R.id.invisible_header;
            View invisibleHeader = ViewBindings.findChildViewById(rootView, id);
            if (invisibleHeader == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_alpha;
            SeekBar markerColorpickerAlpha = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerAlpha == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_alpha_icon;
            ImageView markerColorpickerAlphaIcon = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerAlphaIcon == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_bg;
            CardView markerColorpickerBg = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerBg == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_brightness_slider;
            BrightnessSlideBar markerColorpickerBrightnessSlider = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerBrightnessSlider == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_palette;
            ColorPickerView markerColorpickerPalette = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPalette == null) {
                break missingId;
            }

            // Worked example of the error path: if preset3 were absent, presets 0 to 2 would be
            // found and id would be set to R.id.marker_colorpicker_preset3. The null check would
            // then break out, and the message would name that entry; preset4 and later would never
            // be looked up.
            id = R.id.marker_colorpicker_preset0;
            View markerColorpickerPreset0 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset0 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_preset1;
            View markerColorpickerPreset1 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset1 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_preset2;
            View markerColorpickerPreset2 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset2 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_preset3;
            View markerColorpickerPreset3 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset3 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_preset4;
            View markerColorpickerPreset4 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset4 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_preset5;
            View markerColorpickerPreset5 = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerPreset5 == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_seekbar_bg;
            CardView markerColorpickerSeekbarBg = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerSeekbarBg == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_size;
            SeekBar markerColorpickerSize = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerSize == null) {
                break missingId;
            }

            id = R.id.marker_colorpicker_size_icon;
            ImageView markerColorpickerSizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (markerColorpickerSizeIcon == null) {
                break missingId;
            }

            id = R.id.marker_size_seekbar_bg;
            CardView markerSizeSeekbarBg = ViewBindings.findChildViewById(rootView, id);
            if (markerSizeSeekbarBg == null) {
                break missingId;
            }

            id = R.id.next_step;
            ImageView nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.prev_step;
            ImageView prevStep = ViewBindings.findChildViewById(rootView, id);
            if (prevStep == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.step_info;
            TextView stepInfo = ViewBindings.findChildViewById(rootView, id);
            if (stepInfo == null) {
                break missingId;
            }

            id = R.id.template_transparency;
            CheckableImageView templateTransparency = ViewBindings.findChildViewById(rootView, id);
            if (templateTransparency == null) {
                break missingId;
            }

            id = R.id.waiting_progress;
            HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
            if (waitingProgress == null) {
                break missingId;
            }

            // This is the last required lookup, and only after it passes does control reach the
            // return. Adding a view to this binding therefore takes a new lookup here, a new field
            // and constructor parameter, and a new argument in the matching position below.
            id = R.id.waiting_progress_image;
            SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
            if (waitingProgressImage == null) {
                break missingId;
            }

            // The root is cast here rather than looked up, and the locals are passed in
            // declaration order. The hintMessage slot receives the nested binding built above, not
            // the view found for its id.
            return new ActivityBrushBinding((ConstraintLayout) rootView, arcoreSurfaceView,
                    backButton, barrier, brushColor, brushColorContainer, brushColorpicker,
                    brushColorpickerContainer, brushEraser, brushLayers, brushPencil, brushRedo,
                    brushRedoContainer, brushSketchAlpha, brushSketchAlphaBg, brushUndo,
                    brushUndoContainer, brushesChooser, brushesChooserContainer,
                    brushesChooserContainerBg, brushesContainer, brushesLayersBg,
                    brushesLayersRecycler, cameraContainer, doneButton, frameLayout3, frameLayout4,
                    guideline05, guideline13, guidelineCenter, headerHorizontal,
                    headerHorizontalStatic, binding_hintMessage, hintMessageShadow, infoHideButton,
                    invisibleHeader, markerColorpickerAlpha, markerColorpickerAlphaIcon,
                    markerColorpickerBg, markerColorpickerBrightnessSlider, markerColorpickerPalette,
                    markerColorpickerPreset0, markerColorpickerPreset1, markerColorpickerPreset2,
                    markerColorpickerPreset3, markerColorpickerPreset4, markerColorpickerPreset5,
                    markerColorpickerSeekbarBg, markerColorpickerSize, markerColorpickerSizeIcon,
                    markerSizeSeekbarBg, nextStep, prevStep, shadow, stepInfo, templateTransparency,
                    waitingProgress, waitingProgressImage);
        }
        // Reached only through a break, so id holds the resource id of the absent view.
        // getResourceName turns it into the full resource name, of the form package:type/entry,
        // which tells more in the message than the raw integer would.
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is reported as a NullPointerException, which is unchecked, so callers of
        // inflate and bind need not declare or catch it. The message is the fixed prefix followed
        // by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
