/*
 * A callback that opens a fixed social profile link and passes the matching app package to
 * onSocial.
 */
package gartevo.sketchar.navigation.content

internal class FacebookShareAction(
    private val actions: SettingsMenuCallbacks
) : () -> Unit {
    override fun invoke() {
        actions.onSocial("https://www.facebook.com/example.app", "com.facebook.katana")
    }
}
