/*
 * A callback that opens a fixed social profile link and passes the matching app package to
 * onSocial.
 */
package gartevo.sketchar.navigation.content

internal class TwitterShareAction(
    private val actions: SettingsMenuCallbacks
) : () -> Unit {
    override fun invoke() {
        actions.onSocial("https://twitter.com/example_app", "com.twitter.android")
    }
}
