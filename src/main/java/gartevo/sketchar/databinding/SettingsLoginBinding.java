/*
 * Binds the settings_login layout, whose RelativeLayout root holds two EditText fields, five
 * TextView buttons, a back image and a title layout. The inflate overloads create the tree and
 * send it to bind. bind resolves the eight children in a fixed order, casts them, and stores them
 * with the root in one object whose fields never change. A missing id stops binding with a
 * NullPointerException naming that id, so the layout must supply every id with a matching view
 * class.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class SettingsLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView fbButton;

  /**
   * Typed as EditText so callers can read what was typed; the view with this id must be an
   * EditText or a subclass.
   */
  @NonNull
  public final EditText settingsEmail;

  @NonNull
  public final TextView settingsLoginButton;

  @NonNull
  public final EditText settingsPass;

  @NonNull
  public final TextView settingsTosignupButton;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView twitterButton;

  private SettingsLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView fbButton, @NonNull EditText settingsEmail,
      @NonNull TextView settingsLoginButton, @NonNull EditText settingsPass,
      @NonNull TextView settingsTosignupButton, @NonNull RelativeLayout title,
      @NonNull TextView twitterButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fbButton = fbButton;
    this.settingsEmail = settingsEmail;
    this.settingsLoginButton = settingsLoginButton;
    this.settingsPass = settingsPass;
    this.settingsTosignupButton = settingsTosignupButton;
    this.title = title;
    this.twitterButton = twitterButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the form's own root; addView runs only when the
    // caller asks for it, and it needs a parent that is not null.
    View root = inflater.inflate(R.layout.settings_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.back_button;
      // R.id.back_button and R.id.title are also used by ActivityViewphotoBinding; the ids do not
      // clash, because each lookup searches only under the rootView given to it.
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fb_button;
      TextView fbButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.settings_email;
      // An id that resolves to a view which is not an EditText fails here with ClassCastException.
      EditText settingsEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (settingsEmail == null) {
        break missingId;
      }

      id = R.id.settings_login_button;
      TextView settingsLoginButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLoginButton == null) {
        break missingId;
      }

      id = R.id.settings_pass;
      EditText settingsPass = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (settingsPass == null) {
        break missingId;
      }

      id = R.id.settings_tosignup_button;
      TextView settingsTosignupButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsTosignupButton == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twitter_button;
      TextView twitterButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout as the layout's top element.
      return new SettingsLoginBinding((RelativeLayout) rootView, backButton, fbButton,
          settingsEmail, settingsLoginButton, settingsPass, settingsTosignupButton, title,
          twitterButton);
    }
    // id holds the resource that came back null; for example, if settings_pass is absent the
    // message names it, and settings_tosignup_button, title and twitter_button are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
