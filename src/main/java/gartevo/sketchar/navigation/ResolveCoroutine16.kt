/*
 * Suspending extension that passes a ContextProvider straight to the receiver's handleEvent.
 */
package gartevo.sketchar.navigation

internal suspend fun ContentResolver.ResolveCoroutine16(
    provider: ContextProvider
) {
    handleEvent(provider)
}
