/*
 * Suspending extension on ContentResolver that forwards the provider unchanged to handleEvent.
 */
package gartevo.sketchar.navigation

internal suspend fun ContentResolver.ResolveCoroutine17(
    provider: ContextProvider
) {
    handleEvent(provider)
}
