/*
 * Gives typed access to the views of one i_onboarding2_6bubbles2_item row, either by inflating
 * that layout or by binding an existing tree. bind checks the children in a fixed order and throws
 * a NullPointerException naming the first id it cannot find. The ConstraintLayout root is also
 * exposed as frameLayout2, so those two references point at one view. The other fields hold two
 * CheckableImageView children, a CardView, a SimpleDraweeView, a plain View and a
 * CheckableTextView.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;

public final class IOnboarding26bubbles2ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView bg;

  @NonNull
  public final CheckableImageView border;

  /**
   * This is not a separate child: bind assigns the root itself here, so frameLayout2 and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final View shadow;

  @NonNull
  public final CheckableTextView text;

  private IOnboarding26bubbles2ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView bg, @NonNull CheckableImageView border,
      @NonNull ConstraintLayout frameLayout2, @NonNull SimpleDraweeView image,
      @NonNull CardView imageContainer, @NonNull View shadow, @NonNull CheckableTextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.border = border;
    this.frameLayout2 = frameLayout2;
    this.image = image;
    this.imageContainer = imageContainer;
    this.shadow = shadow;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding26bubbles2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding26bubbles2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for layout params but not attached yet; addView
    // attaches it only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.i_onboarding2_6bubbles2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding26bubbles2ItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // The ids are searched in this order: bg, border, image, image_container, shadow, text. If
    // only shadow is absent, id holds R.id.shadow when the block is left, and text is never
    // searched.
    missingId: {
      id = R.id.bg;
      CheckableImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.border;
      CheckableImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // The cast sits between the lookups, before image is searched. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even when later children are
      // also missing. No id is recorded for this field because nothing is searched for it.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.text;
      CheckableTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IOnboarding26bubbles2ItemBinding((ConstraintLayout) rootView, bg, border,
          frameLayout2, image, imageContainer, shadow, text);
    }
    // The resource name of the recorded id, such as the entry for shadow, becomes the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
