/*
 * Holds one shared provider, which is cleared only by a caller that passes that same instance.
 */
package gartevo.sketchar.contestentry.swipe

object SwipeProviderHolder {
    @Volatile
    var provider: SwipeItemProvider? = null

    fun clearProvider(provider: SwipeItemProvider?) {
        if (provider != null && this.provider === provider) this.provider = null
    }
}
