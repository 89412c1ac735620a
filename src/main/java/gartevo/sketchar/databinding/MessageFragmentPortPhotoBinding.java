/*
 * Binds the message_fragment_port_photo layout to eight typed child fields plus its RelativeLayout
 * root. Callers either inflate, which builds the tree and optionally attaches it, or bind an
 * existing tree; both paths end in bind, which looks the children up in declaration order and
 * builds the binding only when all eight exist, otherwise throwing with the resource name of the
 * first gap.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class MessageFragmentPortPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final TextView messageGotitbuton;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageNobutton;

  @NonNull
  public final ImageView messagePhotobutton;

  @NonNull
  public final TextView messageSubtitle;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageYesbuton;

  private MessageFragmentPortPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messageContainer, @NonNull TextView messageGotitbuton,
      @NonNull ImageView messageImage, @NonNull TextView messageNobutton,
      @NonNull ImageView messagePhotobutton, @NonNull TextView messageSubtitle,
      @NonNull TextView messageTitle, @NonNull TextView messageYesbuton) {
    // Plain assignment; bind has already ensured each argument is non-null.
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageGotitbuton = messageGotitbuton;
    this.messageImage = messageImage;
    this.messageNobutton = messageNobutton;
    this.messagePhotobutton = messagePhotobutton;
    this.messageSubtitle = messageSubtitle;
    this.messageTitle = messageTitle;
    this.messageYesbuton = messageYesbuton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentPortPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentPortPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent-specific layout params
    // apply; a true attachToParent then calls addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.message_fragment_port_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentPortPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each step sets id before its lookup, so after any break it names exactly the missing child;
    // a tree lacking message_image exits after two successful lookups with id equal to
    // R.id.message_image.
    missingId: {
      id = R.id.message_container;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_gotitbuton;
      TextView messageGotitbuton = ViewBindings.findChildViewById(rootView, id);
      if (messageGotitbuton == null) {
        break missingId;
      }

      id = R.id.message_image;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.message_nobutton;
      TextView messageNobutton = ViewBindings.findChildViewById(rootView, id);
      if (messageNobutton == null) {
        break missingId;
      }

      id = R.id.message_photobutton;
      ImageView messagePhotobutton = ViewBindings.findChildViewById(rootView, id);
      if (messagePhotobutton == null) {
        break missingId;
      }

      id = R.id.message_subtitle;
      TextView messageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSubtitle == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // Final lookup; unlike message_fragment_port, no separate yes-button text view is required
      // here.
      id = R.id.message_yesbuton;
      TextView messageYesbuton = ViewBindings.findChildViewById(rootView, id);
      if (messageYesbuton == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only after every child is found, so a wrongly
      // typed root yields ClassCastException instead of the missing-view message.
      return new MessageFragmentPortPhotoBinding((RelativeLayout) rootView, messageContainer,
          messageGotitbuton, messageImage, messageNobutton, messagePhotobutton, messageSubtitle,
          messageTitle, messageYesbuton);
    }
    // getResourceName returns the full package:type/entry name, giving a readable message rather
    // than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
