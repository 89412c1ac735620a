/*
 * Binds the notification_item layout, which has a ConstraintLayout root holding text views for a
 * contest name, title, top title and learn-more label, a SimpleDraweeView in a CardView, an
 * ImageView and a FrameLayout. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id in a fixed order and builds the holder. If a child
 * is absent, it throws NullPointerException naming the first missing id. The holder only keeps
 * references and sets no content itself.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class NotificationItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind passes the same object as notificationChooseItem.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout5;

  /**
   * Not looked up by id: bind assigns the root itself here, so it is the same ConstraintLayout
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout notificationChooseItem;

  @NonNull
  public final TextView notificationContestName;

  @NonNull
  public final TextView notificationLearnmore;

  @NonNull
  public final SimpleDraweeView notificationSmallImage;

  @NonNull
  public final CardView notificationSmallImageContainer;

  @NonNull
  public final ImageView notificationSmallImageRedStroke;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView notificationToptitle;

  /**
   * Private, so instances come only from bind, after all eight child lookups have returned
   * non-null views.
   */
  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout5, @NonNull ConstraintLayout notificationChooseItem,
      @NonNull TextView notificationContestName, @NonNull TextView notificationLearnmore,
      @NonNull SimpleDraweeView notificationSmallImage,
      @NonNull CardView notificationSmallImageContainer,
      @NonNull ImageView notificationSmallImageRedStroke, @NonNull TextView notificationTitle,
      @NonNull TextView notificationToptitle) {
    this.rootView = rootView;
    this.frameLayout5 = frameLayout5;
    this.notificationChooseItem = notificationChooseItem;
    this.notificationContestName = notificationContestName;
    this.notificationLearnmore = notificationLearnmore;
    this.notificationSmallImage = notificationSmallImage;
    this.notificationSmallImageContainer = notificationSmallImageContainer;
    this.notificationSmallImageRedStroke = notificationSmallImageRedStroke;
    this.notificationTitle = notificationTitle;
    this.notificationToptitle = notificationToptitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout params are not resolved against a container, and
   * nothing is attached.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind requires;
    // passing parent here still lets the root get matching layout params.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null when attachToParent is true
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so breaking out leaves id set to the first
    // view that was not found.
    missingId: {
      id = R.id.frameLayout5;
      FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout5 == null) {
        break missingId;
      }

      // The cast runs only after frameLayout5 is found. If frameLayout5 is missing, the
      // NullPointerException below is thrown first. Otherwise, a root that is not a
      // ConstraintLayout raises ClassCastException here.
      ConstraintLayout notificationChooseItem = (ConstraintLayout) rootView;

      id = R.id.notification_contest_name;
      TextView notificationContestName = ViewBindings.findChildViewById(rootView, id);
      if (notificationContestName == null) {
        break missingId;
      }

      id = R.id.notification_learnmore;
      TextView notificationLearnmore = ViewBindings.findChildViewById(rootView, id);
      if (notificationLearnmore == null) {
        break missingId;
      }

      id = R.id.notification_small_image;
      SimpleDraweeView notificationSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationSmallImage == null) {
        break missingId;
      }

      id = R.id.notification_small_image_container;
      CardView notificationSmallImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSmallImageContainer == null) {
        break missingId;
      }

      id = R.id.notification_small_image_red_stroke;
      ImageView notificationSmallImageRedStroke = ViewBindings.findChildViewById(rootView, id);
      if (notificationSmallImageRedStroke == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notification_toptitle;
      TextView notificationToptitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationToptitle == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as notificationChooseItem.
      return new NotificationItemBinding((ConstraintLayout) rootView, frameLayout5,
          notificationChooseItem, notificationContestName, notificationLearnmore,
          notificationSmallImage, notificationSmallImageContainer, notificationSmallImageRedStroke,
          notificationTitle, notificationToptitle);
    }
    // Example: with frameLayout5 and notification_contest_name present but notification_learnmore
    // absent, id equals R.id.notification_learnmore and the message ends in that resource's
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
