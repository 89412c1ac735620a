/*
 * Wraps the settings_signup layout so its root RelativeLayout and ten child views can be reached
 * as typed fields instead of through repeated id lookups. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up every required view in a fixed order and builds
 * the binding only when each one is found. The first lookup that returns null stops the search and
 * raises a NullPointerException naming that view's resource id, so any binding that exists holds
 * every view.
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

@SuppressWarnings("ALL")
public final class SettingsSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once by the constructor from a view that bind found under the
   * matching id, and bind never builds an instance with a null one.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView fbButton;

  @NonNull
  public final EditText settingsEmail;

  @NonNull
  public final TextView settingsLoginButton;

  @NonNull
  public final EditText settingsName;

  @NonNull
  public final EditText settingsPass;

  @NonNull
  public final TextView settingsTologinButton;

  @NonNull
  public final TextView settingsTologinButton1;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView twitterButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private SettingsSignupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView fbButton, @NonNull EditText settingsEmail,
      @NonNull TextView settingsLoginButton, @NonNull EditText settingsName,
      @NonNull EditText settingsPass, @NonNull TextView settingsTologinButton,
      @NonNull TextView settingsTologinButton1, @NonNull RelativeLayout title,
      @NonNull TextView twitterButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fbButton = fbButton;
    this.settingsEmail = settingsEmail;
    this.settingsLoginButton = settingsLoginButton;
    this.settingsName = settingsName;
    this.settingsPass = settingsPass;
    this.settingsTologinButton = settingsTologinButton;
    this.settingsTologinButton1 = settingsTologinButton1;
    this.title = title;
    this.twitterButton = twitterButton;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast, which is the layout's top-level
   * view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, though a non-null parent still lets it build
    // matching layout params. When attachToParent is true the root is added by hand below, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.settings_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each successful lookup falls through to the return at the end of this block. A break skips
    // that return and lands on the exception code, with id still holding the lookup that failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in field order, so if both fb_button and settings_email are absent, the
      // message names only fb_button.
      id = R.id.fb_button;
      TextView fbButton = ViewBindings.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.settings_email;
      EditText settingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmail == null) {
        break missingId;
      }

      id = R.id.settings_login_button;
      TextView settingsLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsLoginButton == null) {
        break missingId;
      }

      id = R.id.settings_name;
      EditText settingsName = ViewBindings.findChildViewById(rootView, id);
      if (settingsName == null) {
        break missingId;
      }

      id = R.id.settings_pass;
      EditText settingsPass = ViewBindings.findChildViewById(rootView, id);
      if (settingsPass == null) {
        break missingId;
      }

      id = R.id.settings_tologin_button;
      TextView settingsTologinButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTologinButton == null) {
        break missingId;
      }

      id = R.id.settings_tologin_button1;
      TextView settingsTologinButton1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsTologinButton1 == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twitter_button;
      TextView twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other view type
      // throws ClassCastException here even when all children were found.
      return new SettingsSignupBinding((RelativeLayout) rootView, backButton, fbButton,
          settingsEmail, settingsLoginButton, settingsName, settingsPass, settingsTologinButton,
          settingsTologinButton1, title, twitterButton);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
