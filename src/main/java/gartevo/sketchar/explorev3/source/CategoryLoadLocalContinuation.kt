package gartevo.sketchar.explorev3.source

internal class CategoryLoadLocalContinuation(
    private var source: CategoryListSource
) {
    suspend fun invokeSuspend(): Any {
        // Returns the loadFromCache map typed only as Any.
        return source.loadFromCache()
    }
}
