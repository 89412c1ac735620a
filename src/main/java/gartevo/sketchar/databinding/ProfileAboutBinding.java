/*
 * Binds the profile_about layout, which has a RelativeLayout root with bio, wallet and website
 * text views, a title for each, and an icon. Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks seven required children in order and either builds the holder or
 * throws, naming the first missing id.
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

public final class ProfileAboutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts it to RelativeLayout only after all
   * children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userBio;

  @NonNull
  public final TextView userBioTitle;

  @NonNull
  public final TextView userWallet;

  @NonNull
  public final TextView userWalletTitle;

  @NonNull
  public final ImageView userWebIcon;

  @NonNull
  public final TextView userWebsite;

  @NonNull
  public final TextView userWebsiteTitle;

  /**
   * Private; bind is the only caller, so none of these views can be null.
   */
  private ProfileAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView userBio,
      @NonNull TextView userBioTitle, @NonNull TextView userWallet,
      @NonNull TextView userWalletTitle, @NonNull ImageView userWebIcon,
      @NonNull TextView userWebsite, @NonNull TextView userWebsiteTitle) {
    this.rootView = rootView;
    this.userBio = userBio;
    this.userBioTitle = userBioTitle;
    this.userWallet = userWallet;
    this.userWalletTitle = userWalletTitle;
    this.userWebIcon = userWebIcon;
    this.userWebsite = userWebsite;
    this.userWebsiteTitle = userWebsiteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout params from the XML are not applied and the caller
   * attaches getRoot() itself.
   */
  @NonNull
  public static ProfileAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; parent, if any, still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.profile_about, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the first view not found;
    // lookups stop there.
    missingId: {
      id = R.id.user_bio;
      TextView userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.user_bio_title;
      TextView userBioTitle = ViewBindings.findChildViewById(rootView, id);
      if (userBioTitle == null) {
        break missingId;
      }

      id = R.id.user_wallet;
      TextView userWallet = ViewBindings.findChildViewById(rootView, id);
      if (userWallet == null) {
        break missingId;
      }

      id = R.id.user_wallet_title;
      TextView userWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWalletTitle == null) {
        break missingId;
      }

      id = R.id.user_web_icon;
      ImageView userWebIcon = ViewBindings.findChildViewById(rootView, id);
      if (userWebIcon == null) {
        break missingId;
      }

      id = R.id.user_website;
      TextView userWebsite = ViewBindings.findChildViewById(rootView, id);
      if (userWebsite == null) {
        break missingId;
      }

      id = R.id.user_website_title;
      TextView userWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWebsiteTitle == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new ProfileAboutBinding((RelativeLayout) rootView, userBio, userBioTitle, userWallet,
          userWalletTitle, userWebIcon, userWebsite, userWebsiteTitle);
    }
    // Example: if user_bio and user_bio_title exist but user_wallet does not, id equals
    // R.id.user_wallet and the message ends in that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
