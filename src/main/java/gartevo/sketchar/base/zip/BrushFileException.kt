/*
 * Unchecked exception carrying a BrushFileError. Its message is the error name, followed by ": "
 * and the detail text when one is given.
 */
package gartevo.sketchar.base.zip

class BrushFileException(
    val error: BrushFileError,
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(
    buildString {
        append(error.name)
        if (message != null) {
            append(": ")
            append(message)
        }
    },
    cause
)
