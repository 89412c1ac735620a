/*
 * Binds the i_autotimelapse_popup layout: a ConstraintLayout root holding a nested container,
 * title and subtitle texts, a checkable button, a close image, another image and an
 * EasyVideoPlayer. Either inflate method creates the tree, optionally attaches it to a parent, and
 * passes it to bind, which resolves each child by id in a fixed order. The result is either a
 * binding whose fields are all non-null or a NullPointerException naming the first id not found.
 * No partial binding is ever returned.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.view.CheckableTextView;

public final class IAutotimelapsePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableTextView autotimelapseButton;

  @NonNull
  public final ImageView autotimelapseClose;

  /**
   * Found by id among the root's descendants, so it is a separate object from rootView and
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout autotimelapseContainer;

  @NonNull
  public final TextView autotimelapseSubtitle;

  @NonNull
  public final TextView autotimelapseTitle;

  /**
   * Typed as EasyVideoPlayer, so the view carrying this id must be that class or a subclass, or
   * bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final EasyVideoPlayer autotimelapseVideo;

  @NonNull
  public final ImageView imageView7;

  /**
   * Stores the references without any checks. Only bind calls it, after every lookup has
   * succeeded.
   */
  private IAutotimelapsePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableTextView autotimelapseButton, @NonNull ImageView autotimelapseClose,
      @NonNull ConstraintLayout autotimelapseContainer, @NonNull TextView autotimelapseSubtitle,
      @NonNull TextView autotimelapseTitle, @NonNull EasyVideoPlayer autotimelapseVideo,
      @NonNull ImageView imageView7) {
    this.rootView = rootView;
    this.autotimelapseButton = autotimelapseButton;
    this.autotimelapseClose = autotimelapseClose;
    this.autotimelapseContainer = autotimelapseContainer;
    this.autotimelapseSubtitle = autotimelapseSubtitle;
    this.autotimelapseTitle = autotimelapseTitle;
    this.autotimelapseVideo = autotimelapseVideo;
    this.imageView7 = imageView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IAutotimelapsePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is handed to the inflater only to resolve the root's layout params, and attach is
   * always false there. When attachToParent is true, addView is called on parent, so parent must
   * then be non-null.
   */
  @NonNull
  public static IAutotimelapsePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_autotimelapse_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static IAutotimelapsePopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id always holds the id of the lookup in progress. For example, if autotimelapse_video is
    // absent, the five earlier lookups succeed, id is left at the video id, imageView7 is never
    // searched for, and the exception names the video id.
    missingId: {
      id = R.id.autotimelapse_button;
      CheckableTextView autotimelapseButton = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseButton == null) {
        break missingId;
      }

      id = R.id.autotimelapse_close;
      ImageView autotimelapseClose = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseClose == null) {
        break missingId;
      }

      id = R.id.autotimelapse_container;
      ConstraintLayout autotimelapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseContainer == null) {
        break missingId;
      }

      id = R.id.autotimelapse_subtitle;
      TextView autotimelapseSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseSubtitle == null) {
        break missingId;
      }

      id = R.id.autotimelapse_title;
      TextView autotimelapseTitle = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseTitle == null) {
        break missingId;
      }

      id = R.id.autotimelapse_video;
      EasyVideoPlayer autotimelapseVideo = ViewBindings.findChildViewById(rootView, id);
      if (autotimelapseVideo == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new IAutotimelapsePopupBinding((ConstraintLayout) rootView, autotimelapseButton,
          autotimelapseClose, autotimelapseContainer, autotimelapseSubtitle, autotimelapseTitle,
          autotimelapseVideo, imageView7);
    }
    // getResourceName gives the package:type/name form of the failing id, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
