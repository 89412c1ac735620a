/*
 * Binds the chosen_artwork_fragment_addmore layout: a ConstraintLayout root holding a container,
 * an image view and a text view. Both inflate overloads end in bind, which looks the three
 * children up in a fixed order and builds the binding only when all are found. The first child
 * that is not found stops the search, and its resource name is reported in a NullPointerException.
 * Callers then use the public final fields directly.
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

public final class ChosenArtworkFragmentAddmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chooseAddmoreContainer;

  @NonNull
  public final ImageView chooseAddmoreImage;

  @NonNull
  public final TextView chooseAddmoreText;

  @NonNull
  public static ChosenArtworkFragmentAddmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChosenArtworkFragmentAddmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed with attach false only supplies layout params. The view is added to it
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chosen_artwork_fragment_addmore, parent, false);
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

  private ChosenArtworkFragmentAddmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chooseAddmoreContainer, @NonNull ImageView chooseAddmoreImage,
      @NonNull TextView chooseAddmoreText) {
    this.rootView = rootView;
    this.chooseAddmoreContainer = chooseAddmoreContainer;
    this.chooseAddmoreImage = chooseAddmoreImage;
    this.chooseAddmoreText = chooseAddmoreText;
  }

  @NonNull
  public static ChosenArtworkFragmentAddmoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below it. The variable
    // id always holds the ID last tried. For example, if the image is absent, the container lookup
    // succeeds, id becomes choose_addmore_image, the break happens, and that name is the one
    // reported. The text lookup is never reached.
    missingId: {
      id = R.id.choose_addmore_container;
      ConstraintLayout chooseAddmoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseAddmoreContainer == null) {
        break missingId;
      }

      id = R.id.choose_addmore_image;
      ImageView chooseAddmoreImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseAddmoreImage == null) {
        break missingId;
      }

      id = R.id.choose_addmore_text;
      TextView chooseAddmoreText = ViewBindings.findChildViewById(rootView, id);
      if (chooseAddmoreText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root came from a layout whose top view is not a
      // ConstraintLayout.
      return new ChosenArtworkFragmentAddmoreBinding((ConstraintLayout) rootView,
          chooseAddmoreContainer, chooseAddmoreImage, chooseAddmoreText);
    }
    // getResourceName returns the full name in package:type/entry form, so the message shows which
    // layout ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
