package androidx.activity.compose

/**
 * Identifies a back handler by the object that owns it and its composite key.
 */
private data class BackHandlerInfo(
    @JvmField val owner: Any,

    @JvmField val compositeKey: Long
) : androidx.navigationevent.g()
