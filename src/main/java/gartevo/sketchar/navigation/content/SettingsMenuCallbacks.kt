/*
 * Groups the settings menu's click handlers into one holder so they can be passed around together;
 * only onSocial takes arguments, two strings, and every other handler takes none.
 */
package gartevo.sketchar.navigation.content

internal class SettingsMenuCallbacks(
    val onHands: () -> Unit,
    val onTimelapse: () -> Unit,
    val onSubscribe: () -> Unit,
    val onRestore: () -> Unit,
    val onSchool: () -> Unit,
    val onAbout: () -> Unit,
    val onPrivacy: () -> Unit,
    val onTerms: () -> Unit,
    val onRateUs: () -> Unit,
    val onContactUs: () -> Unit,
    val onSendBug: () -> Unit,
    val onUpdate: () -> Unit,
    val onManageSubscription: () -> Unit,
    val onCancelSubscription: () -> Unit,
    val onDeleteAccount: () -> Unit,
    val onSocial: (String, String) -> Unit,
    val onClose: () -> Unit
)
