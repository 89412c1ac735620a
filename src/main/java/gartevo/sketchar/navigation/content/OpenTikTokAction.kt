/*
 * Opens a fixed social profile through the settings actions, passing a web address and an app
 * package.
 */
package gartevo.sketchar.navigation.content

internal class OpenTikTokAction(private val actions: SettingsActions) : () -> Unit {
    override fun invoke() {
        actions.onSocial(
            "https://www.tiktok.com/@example_account",
            "com.zhiliaoapp.musically"
        )
    }
}
