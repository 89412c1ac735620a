// Stand-in for the renamed messaging part of the analytics SDK (com.eltenix.push), which no registry
// serves: its push messages come from its own server, which is not here, so a Firebase message that
// reaches the app is not one of them and is left to the app.
package com.eltenix.push.external

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.RemoteMessage

object DTDMessaging {
    fun processPushNotification(context: Context, message: RemoteMessage) {
        Log.d("ElteNix", "push ${message.messageId} from ${message.from}: not an ElteNix message, not handled")
    }
}
