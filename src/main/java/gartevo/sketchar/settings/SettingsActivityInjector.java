package gartevo.sketchar.settings;

/**
 * The activity component is cast to this in Hilt_SettingsActivity.injectActivity().
 */
public interface SettingsActivityInjector {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
