/*
 * Binds the chooser screen's layout, R.layout.activity_chooser. inflate builds the tree and passes
 * it to bind. bind finds the back button, done button, title, gallery container and list, header,
 * view2 and the waiting-progress view by id. It takes relativeLayout2 from the root itself rather
 * than from a lookup. These are stored with the ConstraintLayout root in one binding, and bind
 * throws if any looked-up id is missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chooserDoneButton;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final FrameLayout galleryContainer;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final View header;

  /**
   * Refers to the same object as rootView, since bind fills it from the root cast rather than a
   * search.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final View view2;

  /**
   * Typed as the app's HoldAllClicksRelativeLayout; the waiting_progress view in the layout must
   * be of that class.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  /**
   * Private, so bind is the only way to get an instance, and every looked-up argument has passed
   * its null check.
   */
  private ActivityChooserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView chooserDoneButton, @NonNull TextView chooserTitle,
      @NonNull FrameLayout galleryContainer, @NonNull RecyclerView galleryRecycler,
      @NonNull View header, @NonNull ConstraintLayout relativeLayout2, @NonNull View view2,
      @NonNull HoldAllClicksRelativeLayout waitingProgress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chooserDoneButton = chooserDoneButton;
    this.chooserTitle = chooserTitle;
    this.galleryContainer = galleryContainer;
    this.galleryRecycler = galleryRecycler;
    this.header = header;
    this.relativeLayout2 = relativeLayout2;
    this.view2 = view2;
    this.waitingProgress = waitingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, because attachToRoot is false here.
    View root = inflater.inflate(R.layout.activity_chooser, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a missing id throws with the root possibly already
    // in the parent.
    return bind(root);
  }

  /**
   * Looks ids up in the order the fields are declared, skipping relativeLayout2, and stops at the
   * first null. With gallery_recycler and view2 both absent, the message names gallery_recycler.
   */
  @NonNull
  public static ActivityChooserBinding bind(@NonNull View rootView) {
    // Any view not found breaks out of the block; the last id tried is reported as missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chooser_done_button;
      TextView chooserDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (chooserDoneButton == null) {
        break missingId;
      }

      id = R.id.chooser_title;
      TextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.gallery_container;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root layout itself carries the relativeLayout2 id.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      // Like header, view2 is typed as plain View, so any view class under that id is accepted.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      // The root is cast twice, once for relativeLayout2 and once here, so a non-ConstraintLayout
      // root fails at the first cast, before view2 is looked up.
      return new ActivityChooserBinding((ConstraintLayout) rootView, backButton, chooserDoneButton,
          chooserTitle, galleryContainer, galleryRecycler, header, relativeLayout2, view2,
          waitingProgress);
    }
    // The id still holds the last one tried, which is the missing one; its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
