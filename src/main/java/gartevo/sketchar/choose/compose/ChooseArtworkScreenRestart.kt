/*
 * Stores every argument of ChooseArtworkScreen, so the screen can be composed again with exactly
 * the values it was first given. Nothing here changes or checks those values. Because invoke is
 * composable, it can only be called from inside a composition.
 */
package gartevo.sketchar.choose.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import gartevo.sketchar.choose.ArtworkSources.ArtworkSource as Tab

/**
 * Re-runs [ChooseArtworkScreen] with the same arguments when its scope restarts.
 */
private class ChooseArtworkScreenRestart(
    private val model: ChooseArtworkViewModel,
    private val singleSelect: Boolean,
    @param:StringRes private val actionTitle: Int,
    private val onClose: () -> Unit,
    private val onAction: () -> Unit,
    private val onRemove: (String) -> Unit,
    private val onVideoFailed: (String) -> Unit,
    private val popup: Boolean,
    private val tabPage: @Composable (Tab) -> Unit
) {

    /**
     * Passes each stored field to the parameter of the same name, so the screen sees no difference
     * from its first call.
     */
    @Composable
    operator fun invoke() =
        ChooseArtworkScreen(
            model = model,
            singleSelect = singleSelect,
            actionTitle = actionTitle,
            onClose = onClose,
            onAction = onAction,
            onRemove = onRemove,
            onVideoFailed = onVideoFailed,
            popup = popup,
            tabPage = tabPage
        )
}
