package gartevo.sketchar.brush

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf

/**
 * Отслеживает начало/конец снапшот-загрузки в состоянии мультиплеера.
 * Пока идёт Started/Rendering/Ended — чистим локальные pencilsState и показываем
 * loading-оверлей. После окончания оверлей скрывается.
 */
internal class SnapshotLoadingCollector<T>(
    private val wasLoading: Ref.BooleanRef,
    private val brushViewModel: BrushViewModel,
    private val snapshotLoadingId: Ref.IntRef
) : FlowCollector<MultiplayerState> {
    override suspend fun emit(value: MultiplayerState) {
        val role = value.loadingOf()
        // Started, Rendering and Ended all count as loading; any other stage or role ends it.
        val loading = role is PreviewState.LoadingPreview && (
            role.snapshot == RenderStage.Started ||
                role.snapshot == RenderStage.Ended ||
                role.snapshot == RenderStage.Rendering
        )
        // Acts only on edges, so repeated loading states neither clear pencils again nor open a
        // second loader.
        if (loading && !wasLoading.element) {
            logDebug("SnapshotTracker", "snapshot started — clearing pencils, showing loader")
            brushViewModel.pencilsState().value = emptyList()
            // The id stays in the shared ref so the matching decrementLoading closes this same
            // loader.
            snapshotLoadingId.element = brushViewModel.startLoading()
        } else if (!loading && wasLoading.element) {
            logDebug("SnapshotTracker", "snapshot ended — hiding loader, pencils can show again")
            brushViewModel.decrementLoading(snapshotLoadingId.element)
        }
        wasLoading.element = loading
    }
}
