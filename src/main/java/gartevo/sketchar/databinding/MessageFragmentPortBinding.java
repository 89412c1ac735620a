/*
 * Binds the message_fragment_port layout, a RelativeLayout holding title, subtitle, image and
 * several button views. inflate builds the tree without attaching it unless asked, then bind
 * resolves nine children by id, casts the root to RelativeLayout, and returns them as one object
 * or throws naming the first child that could not be found. The fields are final and set once, so
 * a binding reflects the tree it was built from.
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

public final class MessageFragmentPortBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; messageContainer is looked up separately as a
   * child.
   */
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

  @NonNull
  public final TextView messageYesbutonText;

  private MessageFragmentPortBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messageContainer, @NonNull TextView messageGotitbuton,
      @NonNull ImageView messageImage, @NonNull TextView messageNobutton,
      @NonNull ImageView messagePhotobutton, @NonNull TextView messageSubtitle,
      @NonNull TextView messageTitle, @NonNull TextView messageYesbuton,
      @NonNull TextView messageYesbutonText) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageGotitbuton = messageGotitbuton;
    this.messageImage = messageImage;
    this.messageNobutton = messageNobutton;
    this.messagePhotobutton = messagePhotobutton;
    this.messageSubtitle = messageSubtitle;
    this.messageTitle = messageTitle;
    this.messageYesbuton = messageYesbuton;
    this.messageYesbutonText = messageYesbutonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent, so the root gets no layout params from a container and comes
   * back detached.
   */
  @NonNull
  public static MessageFragmentPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching while a non-null parent still lends its layout
    // params; attachment, if requested, follows with addView, which needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.message_fragment_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentPortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Nine lookups run in declaration order; a null at message_subtitle, for instance, skips the
    // remaining three lookups and the constructor call, and the throw below reports
    // message_subtitle.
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

      id = R.id.message_yesbuton;
      TextView messageYesbuton = ViewBindings.findChildViewById(rootView, id);
      if (messageYesbuton == null) {
        break missingId;
      }

      // The last required child; the constructor is reached only after all nine lookups are
      // non-null.
      id = R.id.message_yesbuton_text;
      TextView messageYesbutonText = ViewBindings.findChildViewById(rootView, id);
      if (messageYesbutonText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException and only when every child was found.
      return new MessageFragmentPortBinding((RelativeLayout) rootView, messageContainer,
          messageGotitbuton, messageImage, messageNobutton, messagePhotobutton, messageSubtitle,
          messageTitle, messageYesbuton, messageYesbutonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
