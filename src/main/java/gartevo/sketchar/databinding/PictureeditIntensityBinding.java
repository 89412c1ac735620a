/*
 * Holds typed references to the views of the pictureedit_intensity layout. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id and either builds an
 * instance holding all of them or throws, naming the first id it could not find. The two seek
 * bars, the checkbox and the cancel and done buttons are exposed as final fields, and the
 * RelativeLayout at the top of the tree is returned by getRoot and also exposed as
 * bottomSheetIntensity.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;

/**
 * Instances come only from bind through the private constructor, so every field points at a view
 * that was found when bind ran.
 */
public final class PictureeditIntensityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomSheetCancelButton;

  @NonNull
  public final ImageView bottomSheetDoneButton;

  /**
   * Same object as the root returned by getRoot; bind gets it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout bottomSheetIntensity;

  @NonNull
  public final RelativeLayout bottomSheetIntensityTitle;

  @NonNull
  public final SeekBar fillSeekbar;

  @NonNull
  public final CheckableImageView filterCheckbox;

  @NonNull
  public final SeekBar linesSeekbar;

  @NonNull
  public final RelativeLayout linesSeekbarContainer;

  private PictureeditIntensityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomSheetCancelButton, @NonNull ImageView bottomSheetDoneButton,
      @NonNull RelativeLayout bottomSheetIntensity,
      @NonNull RelativeLayout bottomSheetIntensityTitle, @NonNull SeekBar fillSeekbar,
      @NonNull CheckableImageView filterCheckbox, @NonNull SeekBar linesSeekbar,
      @NonNull RelativeLayout linesSeekbarContainer) {
    this.rootView = rootView;
    this.bottomSheetCancelButton = bottomSheetCancelButton;
    this.bottomSheetDoneButton = bottomSheetDoneButton;
    this.bottomSheetIntensity = bottomSheetIntensity;
    this.bottomSheetIntensityTitle = bottomSheetIntensityTitle;
    this.fillSeekbar = fillSeekbar;
    this.filterCheckbox = filterCheckbox;
    this.linesSeekbar = linesSeekbar;
    this.linesSeekbarContainer = linesSeekbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureeditIntensityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureeditIntensityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the new root itself rather than
    // parent, so bind always gets the layout root; parent, when given, still supplies layout
    // params. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.pictureedit_intensity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureeditIntensityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this block leaves id holding the child that was not found and falls through
    // to the throw below; only a run in which every lookup succeeds returns.
    missingId: {
      id = R.id.bottom_sheet_cancel_button;
      ImageView bottomSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_done_button;
      ImageView bottomSheetDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDoneButton == null) {
        break missingId;
      }

      // The root itself is used here, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-id error.
      RelativeLayout bottomSheetIntensity = (RelativeLayout) rootView;

      id = R.id.bottom_sheet_intensity_title;
      RelativeLayout bottomSheetIntensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIntensityTitle == null) {
        break missingId;
      }

      id = R.id.fill_seekbar;
      SeekBar fillSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fillSeekbar == null) {
        break missingId;
      }

      id = R.id.filter_checkbox;
      CheckableImageView filterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterCheckbox == null) {
        break missingId;
      }

      id = R.id.lines_seekbar;
      SeekBar linesSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (linesSeekbar == null) {
        break missingId;
      }

      id = R.id.lines_seekbar_container;
      RelativeLayout linesSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesSeekbarContainer == null) {
        break missingId;
      }

      return new PictureeditIntensityBinding((RelativeLayout) rootView, bottomSheetCancelButton,
          bottomSheetDoneButton, bottomSheetIntensity, bottomSheetIntensityTitle, fillSeekbar,
          filterCheckbox, linesSeekbar, linesSeekbarContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
