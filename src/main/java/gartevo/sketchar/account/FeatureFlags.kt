package gartevo.sketchar.account

/**
 * Feature switches read by the account sync. Like remote config's switches (FBConfig), a flag is
 * on until something turns it off.
 */
object FeatureFlags {
    /** Brush projects and media take part in the sync. */
    val brushEnabled = Flag(true)

    class Flag(var isEnabled: Boolean)
}
