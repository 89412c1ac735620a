package gartevo.sketchar.navigation

/**
 * Reordering these constants changes each one's ordinal value.
 */
enum class SocialType {
    INSTAGRAM, TIKTOK
}

/** The name the hub's NavAction and its screens use. */
typealias SocialPlatform = SocialType
