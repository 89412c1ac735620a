/*
 * Gives typed access to the views of the edit-profile layout so callers do not repeat id lookups.
 * The `inflate` methods inflate `R.layout.activity_edit_profile` and pass the resulting root to
 * `bind`, or a caller can call `bind` directly on a root it already has. `bind` looks up each
 * required child by id in a fixed order and stops at the first one it cannot find, throwing a
 * `NullPointerException` that names that id's resource. When every lookup succeeds, all the found
 * views go to the private constructor, which only stores them in final fields.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableEditView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Holds references only: the fields are final and set once in the constructor, but the views they
 * point to stay mutable and belong to the inflated hierarchy.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`; it is typed as `CardView` because `bind` casts the
   * root it is given to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final ProgressBar circularProgressBarLong;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout parallaxContainer;

  @NonNull
  public final ConstraintLayout relativeLayout6;

  @NonNull
  public final EditText userBio;

  @NonNull
  public final TextView userBioTitle;

  @NonNull
  public final SimpleDraweeView userImage;

  @NonNull
  public final SimpleDraweeView userImageBackground;

  @NonNull
  public final CardView userImageContainer;

  /**
   * A lookup under this id yields whatever view the layout declares, and the generic lookup casts
   * it to `CheckableEditView` at the assignment in `bind`, so a view of another class there fails
   * with a `ClassCastException`.
   */
  @NonNull
  public final CheckableEditView userName;

  @NonNull
  public final TextView userNameError;

  @NonNull
  public final TextView userNameTitle;

  @NonNull
  public final CheckableEditView userUsername;

  @NonNull
  public final TextView userUsernameError;

  @NonNull
  public final TextView userUsernameTitle;

  @NonNull
  public final CheckableEditView userWallet;

  @NonNull
  public final TextView userWalletError;

  @NonNull
  public final TextView userWalletTitle;

  @NonNull
  public final CheckableEditView userWebsite;

  @NonNull
  public final TextView userWebsiteError;

  @NonNull
  public final TextView userWebsiteTitle;

  @NonNull
  public final View view2;

  /**
   * Like every other field, this one is required; `bind` refuses to build the binding if the
   * layout lacks this id.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Private so that instances come only from `bind`, which has already checked every argument for
   * null before calling it.
   */
  private ActivityEditProfileBinding(@NonNull CardView rootView, @NonNull TextView chooserTitle,
      @NonNull ProgressBar circularProgressBarLong, @NonNull ImageView closeButton,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView doneButton,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout parallaxContainer, @NonNull ConstraintLayout relativeLayout6,
      @NonNull EditText userBio, @NonNull TextView userBioTitle,
      @NonNull SimpleDraweeView userImage, @NonNull SimpleDraweeView userImageBackground,
      @NonNull CardView userImageContainer, @NonNull CheckableEditView userName,
      @NonNull TextView userNameError, @NonNull TextView userNameTitle,
      @NonNull CheckableEditView userUsername, @NonNull TextView userUsernameError,
      @NonNull TextView userUsernameTitle, @NonNull CheckableEditView userWallet,
      @NonNull TextView userWalletError, @NonNull TextView userWalletTitle,
      @NonNull CheckableEditView userWebsite, @NonNull TextView userWebsiteError,
      @NonNull TextView userWebsiteTitle, @NonNull View view2,
      @NonNull HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.chooserTitle = chooserTitle;
    this.circularProgressBarLong = circularProgressBarLong;
    this.closeButton = closeButton;
    this.coordinatorLayout = coordinatorLayout;
    this.doneButton = doneButton;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.parallaxContainer = parallaxContainer;
    this.relativeLayout6 = relativeLayout6;
    this.userBio = userBio;
    this.userBioTitle = userBioTitle;
    this.userImage = userImage;
    this.userImageBackground = userImageBackground;
    this.userImageContainer = userImageContainer;
    this.userName = userName;
    this.userNameError = userNameError;
    this.userNameTitle = userNameTitle;
    this.userUsername = userUsername;
    this.userUsernameError = userUsernameError;
    this.userUsernameTitle = userUsernameTitle;
    this.userWallet = userWallet;
    this.userWalletError = userWalletError;
    this.userWalletTitle = userWalletTitle;
    this.userWebsite = userWebsite;
    this.userWebsiteError = userWebsiteError;
    this.userWebsiteTitle = userWebsiteTitle;
    this.view2 = view2;
    this.waitingProgressLong = waitingProgressLong;
  }

  /**
   * Returns the same root object that was passed to `bind`; it satisfies the `ViewBinding`
   * contract so generic code can reach the top view.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached, and its layout parameters are not
   * generated against any container.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` may be null only when `attachToParent` is false; with `attachToParent` true and a
   * null parent, the `addView` call below throws.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here because, when told to attach, `LayoutInflater.inflate`
    // returns the parent rather than the inflated root, and `bind` needs the root itself.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // Adding the root to the parent explicitly keeps `root` pointing at the inflated view while
    // still honouring the caller's request to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a `CardView`, since it is cast below; the cast happens only after every child
   * lookup succeeds, so a missing child is reported before a wrong root type is.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Each failed lookup uses `break` to leave this labelled block and fall through to the error
    // path, where `id` still holds the id of the view that was not found.
    missingId: {
      // Only the first missing id in this order is reported: if both `user_name` and `view2` were
      // absent, the message would name `user_name` and never reach the `view2` lookup.
      id = R.id.chooser_title;
      // `findChildViewById` searches the root's descendants for the id, and its generic return
      // type is bound by the declared variable type, so the cast to `TextView` occurs here.
      TextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.parallax_container;
      ConstraintLayout parallaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (parallaxContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout6;
      ConstraintLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      // `userBio` is looked up as a plain `EditText`, unlike the four fields typed
      // `CheckableEditView`, so only the `EditText` type is required of the view under this id.
      id = R.id.user_bio;
      EditText userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.user_bio_title;
      TextView userBioTitle = ViewBindings.findChildViewById(rootView, id);
      if (userBioTitle == null) {
        break missingId;
      }

      id = R.id.user_image;
      // Both image lookups expect `SimpleDraweeView`, so the layout must declare that class under
      // these ids or the assignment's cast fails.
      SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_background;
      SimpleDraweeView userImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (userImageBackground == null) {
        break missingId;
      }

      id = R.id.user_image_container;
      CardView userImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userImageContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      CheckableEditView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_error;
      TextView userNameError = ViewBindings.findChildViewById(rootView, id);
      if (userNameError == null) {
        break missingId;
      }

      id = R.id.user_name_title;
      TextView userNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNameTitle == null) {
        break missingId;
      }

      id = R.id.user_username;
      CheckableEditView userUsername = ViewBindings.findChildViewById(rootView, id);
      if (userUsername == null) {
        break missingId;
      }

      id = R.id.user_username_error;
      TextView userUsernameError = ViewBindings.findChildViewById(rootView, id);
      if (userUsernameError == null) {
        break missingId;
      }

      id = R.id.user_username_title;
      TextView userUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (userUsernameTitle == null) {
        break missingId;
      }

      id = R.id.user_wallet;
      CheckableEditView userWallet = ViewBindings.findChildViewById(rootView, id);
      if (userWallet == null) {
        break missingId;
      }

      id = R.id.user_wallet_error;
      TextView userWalletError = ViewBindings.findChildViewById(rootView, id);
      if (userWalletError == null) {
        break missingId;
      }

      id = R.id.user_wallet_title;
      TextView userWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWalletTitle == null) {
        break missingId;
      }

      id = R.id.user_website;
      CheckableEditView userWebsite = ViewBindings.findChildViewById(rootView, id);
      if (userWebsite == null) {
        break missingId;
      }

      id = R.id.user_website_error;
      TextView userWebsiteError = ViewBindings.findChildViewById(rootView, id);
      if (userWebsiteError == null) {
        break missingId;
      }

      id = R.id.user_website_title;
      TextView userWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWebsiteTitle == null) {
        break missingId;
      }

      // This lookup is typed as plain `View`, so any view class under this id is accepted and only
      // its absence makes the binding fail.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This is the last lookup; reaching past it means every required id was found under the
      // root.
      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root is cast to `CardView` only here, after all children are known to exist, and a
      // root of another class throws `ClassCastException` at this point.
      return new ActivityEditProfileBinding((CardView) rootView, chooserTitle,
          circularProgressBarLong, closeButton, coordinatorLayout, doneButton, imageView2,
          imageView3, imageView4, parallaxContainer, relativeLayout6, userBio, userBioTitle,
          userImage, userImageBackground, userImageContainer, userName, userNameError,
          userNameTitle, userUsername, userUsernameError, userUsernameTitle, userWallet,
          userWalletError, userWalletTitle, userWebsite, userWebsiteError, userWebsiteTitle, view2,
          waitingProgressLong);
    }
    // `getResourceName` turns the numeric id into its full resource name, in the
    // package:type/entry form, so the message shows which layout id was missing rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A `NullPointerException` is thrown rather than returning null, so callers of `bind` or
    // `inflate` always receive a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
