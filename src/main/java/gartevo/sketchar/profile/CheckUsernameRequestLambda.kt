/*
 * Wraps a username availability check against the API so that failures never escape to the caller:
 * any exception is logged as a warning and turned into a response instead.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.UserNameResponse
import gartevo.sketchar.server.query.UserName

class CheckUsernameRequestLambda(
    private val model: EditProfileViewModel,
    private val username: String
) {
    suspend operator fun invoke(): UserNameResponse {
        return try {
            model.sketchARApiKotlin.checkUsername(UserName(username))
        } catch (e: Exception) {
            TimberLogger.logWarning(
                "EditProfileViewModel",
                "checkUsername: ${e.message ?: e.toString()}"
            )
            // Callers get a response holding null rather than an exception, so they must treat
            // null as a failed check.
            UserNameResponse(null)
        }
    }
}
