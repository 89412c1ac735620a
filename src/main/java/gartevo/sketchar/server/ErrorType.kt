package gartevo.sketchar.server

/**
 * The kind of a failed server call, as mapException reads it from the HTTP error. The server's
 * localized message of the last mapped error is kept on the constant.
 */
enum class ErrorType {
    NO_INTERNET, DUPLICATE, DUPLICATE_ARTWORK, DUPLICATE_EMAIL, INVALID_INPUT, UNKNOWN, UNAUTHORISED, UNAUTHORISED_BANNED, UNAUTHORISED_DELETED, SERVER_ERROR, NOT_FOUND,

    URL_INVALID, WALLET_INVALID, EMAIL_INVALID, PASSWORD_INVALID, NAME_INVALID,
    INVALID_JSON_IN_THE_REQUEST, INVALID_ID_IN_THE_URL, INCORRECT_PASSWORD_OR_EMAIL,
    INTERNAL_SERVER_ERROR, RECORD_NOT_FOUND,
    FILE_UPLOAD_ERROR, UNABLE_TO_LIKE_THE_CONTENT, INCORRECT_MEDIA_TYPE;

    var message: String = ""
        private set

    fun setLocalizedMessage(message: String) {
        this.message = message
    }

    fun message(): String = message
}
