package gartevo.sketchar.brush

// Continuation of RetryListCollector's emit; re-enters it on resume.
internal class BrushViewModelEmitContinuation(private val collector: RetryListCollector<Any>) {
    suspend operator fun invoke() {
        // Null is passed to emitList and its result is discarded.
        collector.emitList(null)
    }
}
