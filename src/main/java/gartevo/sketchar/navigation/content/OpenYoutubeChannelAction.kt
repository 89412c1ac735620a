/*
 * Asks SettingsActions.onSocial to open a fixed channel address, passing the YouTube app's package
 * name alongside it.
 */
package gartevo.sketchar.navigation.content

private class OpenYoutubeChannelAction(
    private val actions: SettingsActions,
) : () -> Unit {
    override fun invoke() {
        actions.onSocial(
            "https://www.youtube.com/c/examplechannel",
            "com.google.android.youtube",
        )
    }
}
