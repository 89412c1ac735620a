/*
 * Sends a follow or unfollow request for the displayed user, chosen by isFollowed, and returns
 * quietly when the user has no id.
 */
package gartevo.sketchar.profile

suspend fun followToggleAction(model: ProfileViewModel) {
    val user = model.displayedUser.value
    val id = user.id ?: return
    if (model.isFollowed.value) {
        model.sketchARApiKotlin.followUser(id.toLong())
    } else {
        model.sketchARApiKotlin.unfollowUser(id.toLong())
    }
}
