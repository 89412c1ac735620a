/*
 * Extends the main settings binding for a login page. The parent constructor binds every main-page
 * view first, then this adds the email and password fields and the login button.
 */
package gartevo.sketchar.settings.page;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class SettingsLoginPage_ViewBinding extends SettingsMainPage_ViewBinding {
  private SettingsLoginPage target;

  public SettingsLoginPage_ViewBinding(SettingsLoginPage target, View source) {
    super(target, source);

    this.target = target;

    target.email = Utils.d(source, R.id.email, "field 'email'", EditText.class);
    target.pass = Utils.d(source, R.id.pass, "field 'pass'", EditText.class);
    target.loginButton = butterknife.internal.Utils.findRequiredView(source, R.id.login_button, "field 'loginButton'");
  }
}
