/*
 * Wires a hand-choice settings page to its layout. After the base binding runs, it looks up two
 * buttons and two checkboxes and stores them in the page's fields.
 */
package gartevo.sketchar.settings.page;

import android.view.View;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SettingsHandPage_ViewBinding extends BaseFragment_ViewBinding {
  private SettingsHandPage target;

  public SettingsHandPage_ViewBinding(SettingsHandPage target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws rather than returning null, so these four fields are never null once
    // the constructor finishes.
    target.rightButton = butterknife.internal.Utils.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.leftButton = butterknife.internal.Utils.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.rightCheckbox = butterknife.internal.Utils.findRequiredView(source, R.id.right_checkbox, "field 'rightCheckbox'");
    target.leftCheckbox = butterknife.internal.Utils.findRequiredView(source, R.id.left_checkbox, "field 'leftCheckbox'");
  }
}
