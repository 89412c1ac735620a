/*
 * Runs the login binding, which itself runs the main settings binding, then adds the sign-up
 * page's name field, so every inherited view is bound first.
 */
package gartevo.sketchar.settings.page;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class SettingsSignUpPage_ViewBinding extends SettingsLoginPage_ViewBinding {
  private SettingsSignUpPage target;

  public SettingsSignUpPage_ViewBinding(SettingsSignUpPage target, View source) {
    super(target, source);

    this.target = target;

    target.name = Utils.d(source, R.id.name, "field 'name'", EditText.class);
  }
}
