/*
 * Click handler that passes a fixed social page link and app package to the settings social
 * action.
 */
package gartevo.sketchar.navigation.content

class OpenVkPageAction(
    private val actions: SettingsActions
) : () -> Unit {

    override fun invoke() {
        actions.onSocial(
            "https://vk.com/example_studio",
            "com.vkontakte.android"
        )
    }
}
