package gartevo.sketchar.navigation.content

/** Opens the Pinterest page through the social link callback. */
internal class OpenPinterestAction(
    private val actions: SettingsMenuCallbacks,
) {
    operator fun invoke() {
        // Passes the page URL together with "com.pinterest"; onSocial decides how both are used.
        actions.onSocial.invoke("https://www.pinterest.com/exampleapp/", "com.pinterest")
    }
}
