/*
 * Callback that asks the settings menu's onSocial to open a fixed Instagram profile, together with
 * the Instagram app package.
 */
package gartevo.sketchar.navigation.content

internal class InstagramOpener(private val actions: SettingsMenuCallbacks) : () -> Unit {
    override fun invoke() {
        this.actions.onSocial("https://www.instagram.com/example.app", "com.instagram.android")
    }
}
