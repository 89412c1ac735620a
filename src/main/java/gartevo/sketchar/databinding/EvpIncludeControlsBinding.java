/*
 * Binds the evp_include_controls layout, a RelativeLayout holding play/pause and restart
 * ImageButtons, retry and submit TextViews, position, duration and label TextViews, and a SeekBar.
 * inflate creates the tree and passes its root to bind. bind resolves every child by ID, in
 * declaration order, and throws on the first one missing, so a returned binding never holds null
 * views.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * The constructor is private, so instances come only from the static factories.
 */
public final class EvpIncludeControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRestart;

  /**
   * Typed as TextView, so callers get TextView methods on this and btnSubmit, not ImageButton
   * ones.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView labelBottom;

  @NonNull
  public final TextView labelCustom;

  @NonNull
  public final TextView position;

  /**
   * The SeekBar is the last required lookup; it is checked only after all eight earlier views were
   * found.
   */
  @NonNull
  public final SeekBar seeker;

  private EvpIncludeControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRestart,
      @NonNull TextView btnRetry, @NonNull TextView btnSubmit, @NonNull TextView duration,
      @NonNull TextView labelBottom, @NonNull TextView labelCustom, @NonNull TextView position,
      @NonNull SeekBar seeker) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnRestart = btnRestart;
    this.btnRetry = btnRetry;
    this.btnSubmit = btnSubmit;
    this.duration = duration;
    this.labelBottom = labelBottom;
    this.labelCustom = labelCustom;
    this.position = position;
    this.seeker = seeker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvpIncludeControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvpIncludeControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's RelativeLayout, then attaches it
    // manually if asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.evp_include_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvpIncludeControlsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id tracks the latest lookup, so a break from this block reports the exact view that was
    // absent.
    missingId: {
      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      ImageButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.labelBottom;
      TextView labelBottom = ViewBindings.findChildViewById(rootView, id);
      if (labelBottom == null) {
        break missingId;
      }

      id = R.id.labelCustom;
      TextView labelCustom = ViewBindings.findChildViewById(rootView, id);
      if (labelCustom == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.seeker;
      SeekBar seeker = ViewBindings.findChildViewById(rootView, id);
      if (seeker == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException even when every child exists.
      return new EvpIncludeControlsBinding((RelativeLayout) rootView, btnPlayPause, btnRestart,
          btnRetry, btnSubmit, duration, labelBottom, labelCustom, position, seeker);
    }
    // Example: if labelCustom is missing, id holds R.id.labelCustom, and its resource name appears
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
