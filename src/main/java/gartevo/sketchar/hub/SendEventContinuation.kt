package gartevo.sketchar.hub

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of [HubViewModel]'s sendEvent: emits [event] into the view model's event flow.
 */
internal class SendEventContinuation(
  private val viewModel: HubViewModel,
  private val event: HubEvent
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope parameter is unused; the event goes only to the view model's flow.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.eventFlow.emit(event)
  }
}
