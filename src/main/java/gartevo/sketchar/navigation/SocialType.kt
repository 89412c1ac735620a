package gartevo.sketchar.navigation

/**
 * Reordering these constants changes each one's ordinal value.
 */
enum class SocialType {
    INSTAGRAM, TIKTOK
}
