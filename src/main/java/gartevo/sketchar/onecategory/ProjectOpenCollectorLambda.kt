/*
 * Collects openProjectHelper's result flow, sending each value to one ProjectOpenCollector, and
 * suspends until the flow ends or the calling coroutine is cancelled.
 */
package gartevo.sketchar.onecategory

suspend fun CategoryActivity.collectProjectOpens() {
    openProjectHelper.resultFlow.collect(ProjectOpenCollector(this))
}
