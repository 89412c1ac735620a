package gartevo.sketchar.collab.createroom

/**
 * SUCCESS is never reset here; only ERROR returns to NONE.
 */
enum class CreateStatus {
    NONE,     // Initial state or after an error was shown
    LOADING,  // In progress
    SUCCESS,  // Room created successfully
    ERROR     // Failure occurred
}
