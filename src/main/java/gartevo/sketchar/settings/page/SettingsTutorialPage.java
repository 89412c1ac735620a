/*
 * Settings page that differs from its base class only by returning the tutorial layout resource
 * id.
 */
package gartevo.sketchar.settings.page;

import gartevo.sketchar.R;

public class SettingsTutorialPage extends SettingsBasePage {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_tutorial;
    }

}
