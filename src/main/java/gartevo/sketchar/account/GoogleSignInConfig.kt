package gartevo.sketchar.account

/**
 * Holds only a log tag. The tag is private, so nothing outside reads it.
 */
class GoogleSignInConfig {

    companion object {
        private const val TAG = "GoogleSignIn"
    }
}
