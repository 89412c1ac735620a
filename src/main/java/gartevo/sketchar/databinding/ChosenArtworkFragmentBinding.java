/*
 * Binds the chosen_artwork_fragment layout. It exposes a SimpleDraweeView image with its container
 * and a delete icon, plus a StyledPlayerView video with its own container, all under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind runs five lookups in
 * field order and constructs the binding only if every one returns a view. The first absent child
 * aborts the search with a NullPointerException that names that resource. The constructor is
 * private, so bind is the only way to obtain an instance.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;

public final class ChosenArtworkFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView chooseMainImage;

  @NonNull
  public final ConstraintLayout chooseMainImageContainer;

  @NonNull
  public final ImageView chooseMainImageDelete;

  /**
   * bind requires the image views and the video views together, so removing either group from the
   * layout means changing bind, the constructor and these fields as one unit.
   */
  @NonNull
  public final StyledPlayerView chooseMainVideo;

  @NonNull
  public final ConstraintLayout chooseMainVideoContainer;

  @NonNull
  public static ChosenArtworkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChosenArtworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned root as the layout's own ConstraintLayout. The
    // parent, when given, only lends layout params, and attaching afterwards needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.chosen_artwork_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ChosenArtworkFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView chooseMainImage,
      @NonNull ConstraintLayout chooseMainImageContainer, @NonNull ImageView chooseMainImageDelete,
      @NonNull StyledPlayerView chooseMainVideo,
      @NonNull ConstraintLayout chooseMainVideoContainer) {
    this.rootView = rootView;
    this.chooseMainImage = chooseMainImage;
    this.chooseMainImageContainer = chooseMainImageContainer;
    this.chooseMainImageDelete = chooseMainImageDelete;
    this.chooseMainVideo = chooseMainVideo;
    this.chooseMainVideoContainer = chooseMainVideoContainer;
  }

  @NonNull
  public static ChosenArtworkFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed. If both choose_main_video and choose_main_video_container
    // are missing, the break at the video lookup leaves id set to choose_main_video, so only that
    // name is reported. After the first missing one is restored, the next bind call reports the
    // container.
    missingId: {
      id = R.id.choose_main_image;
      SimpleDraweeView chooseMainImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImage == null) {
        break missingId;
      }

      id = R.id.choose_main_image_container;
      ConstraintLayout chooseMainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageContainer == null) {
        break missingId;
      }

      id = R.id.choose_main_image_delete;
      ImageView chooseMainImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageDelete == null) {
        break missingId;
      }

      id = R.id.choose_main_video;
      StyledPlayerView chooseMainVideo = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainVideo == null) {
        break missingId;
      }

      id = R.id.choose_main_video_container;
      ConstraintLayout chooseMainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainVideoContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ChosenArtworkFragmentBinding((ConstraintLayout) rootView, chooseMainImage,
          chooseMainImageContainer, chooseMainImageDelete, chooseMainVideo,
          chooseMainVideoContainer);
    }
    // The exception message carries the full package:type/entry resource name of the first child
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
