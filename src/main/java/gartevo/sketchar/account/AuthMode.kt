package gartevo.sketchar.account

/**
 * Two values only, so a when over AuthMode needs no else branch.
 */
internal enum class AuthMode {
  SIGNUP, LOGIN
}
