package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received count to whether it is positive.
 */
public class MappedFlowCollector<T>(
  private val downstream: FlowCollector<Boolean>
) : FlowCollector<Int> {

  /**
   * A zero or negative count maps to false, and only a count of 1 or more maps to true.
   */
  override suspend fun emit(value: Int) {
    downstream.emit(value > 0)
  }
}
