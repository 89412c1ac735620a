/*
 * Gives typed access to the views of the message_fragment_rateus layout: an image, a title, a
 * subtitle and three text buttons under a HoldAllClicksRelativeLayout root. Both inflate overloads
 * lead into bind. bind resolves every required child by id and then either builds the holder or
 * throws an exception that names the first id it could not find. The constructor is private and
 * only bind calls it, so every field refers to a view that was found.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class MessageFragmentRateusBinding implements ViewBinding {
  /**
   * The root of the inflated hierarchy, returned by getRoot; bind passes the same object as
   * messageContainer.
   */
  @NonNull
  private final HoldAllClicksRelativeLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so this and getRoot() are one object.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout messageContainer;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageMiddleButton;

  @NonNull
  public final TextView messageNoButton;

  @NonNull
  public final TextView messageSubtitle;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageYesButton;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private MessageFragmentRateusBinding(@NonNull HoldAllClicksRelativeLayout rootView,
      @NonNull HoldAllClicksRelativeLayout messageContainer, @NonNull ImageView messageImage,
      @NonNull TextView messageMiddleButton, @NonNull TextView messageNoButton,
      @NonNull TextView messageSubtitle, @NonNull TextView messageTitle,
      @NonNull TextView messageYesButton) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageImage = messageImage;
    this.messageMiddleButton = messageMiddleButton;
    this.messageNoButton = messageNoButton;
    this.messageSubtitle = messageSubtitle;
    this.messageTitle = messageTitle;
    this.messageYesButton = messageYesButton;
  }

  @Override
  @NonNull
  public HoldAllClicksRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the root element of the XML are not resolved
   * against any container; the caller must still add getRoot() to a hierarchy.
   */
  @NonNull
  public static MessageFragmentRateusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, and
    // bind needs that root; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.message_fragment_rateus, parent, false);
    // parent must be non-null whenever attachToParent is true, or this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentRateusBinding bind(@NonNull View rootView) {
    // Runs before any lookup, so a view that is not a HoldAllClicksRelativeLayout fails with
    // ClassCastException even when children are also missing.
    HoldAllClicksRelativeLayout messageContainer = (HoldAllClicksRelativeLayout) rootView;

    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view; this order decides which name is reported when several are absent.
    missingId: {
      id = R.id.message_image;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.message_middle_button;
      TextView messageMiddleButton = ViewBindings.findChildViewById(rootView, id);
      if (messageMiddleButton == null) {
        break missingId;
      }

      id = R.id.message_no_button;
      TextView messageNoButton = ViewBindings.findChildViewById(rootView, id);
      if (messageNoButton == null) {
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

      id = R.id.message_yes_button;
      TextView messageYesButton = ViewBindings.findChildViewById(rootView, id);
      if (messageYesButton == null) {
        break missingId;
      }

      return new MessageFragmentRateusBinding((HoldAllClicksRelativeLayout) rootView,
          messageContainer, messageImage, messageMiddleButton, messageNoButton, messageSubtitle,
          messageTitle, messageYesButton);
    }
    // Example: if message_image is present but message_middle_button is absent, the block exits
    // with id equal to R.id.message_middle_button, and the message ends in that resource's
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
