/*
 * Holds the sender id, project id, app id and key from which push setup builds FirebaseOptions.
 */
package com.eltenix.push.internal.logic

data class FirebaseData(
    val senderId: String,
    val projectId: String,
    val mobilesdkIdApp: String,
    val currentKey: String,
)
