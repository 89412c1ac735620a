package gartevo.sketchar.base

// Top-level log calls. The two-string forms log under a tag; the String receiver forms log the receiver
// joined to the text with a colon (also as infix: "tag" logDebug "text"), as TimberLogger does ("net".logWarning("ok") logs "net:ok").

fun logDebug(tag: String?, msg: String?) = L.d(tag, msg)

fun logInfo(tag: String?, msg: String?) = L.i(tag, msg)

fun logWarning(tag: String?, msg: String?) = L.w(tag, msg)

fun logError(tag: String?, msg: String?) = L.e(tag, msg)

fun logError(msg: String?, tr: Throwable?) = L.e(null, msg, tr)

fun logException(msg: String?, tr: Throwable?) = L.e(null, msg, tr)

@JvmName("logWarningOf")
infix fun String.logWarning(text: String?) = L.w(null, "$this:$text")

@JvmName("logErrorOf")
infix fun String.logError(text: String?) = L.e(null, "$this:$text")

@JvmName("logExceptionOf")
fun String.logException(tr: Throwable?) = L.e(null, this, tr)

@JvmName("logDebugOf")
infix fun String.logDebug(text: String?) = L.d(null, "$this:$text")

@JvmName("logInfoOf")
infix fun String.logInfo(text: String?) = L.i(null, "$this:$text")
