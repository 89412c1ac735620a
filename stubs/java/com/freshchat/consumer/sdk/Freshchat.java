// Stand-in for the Freshchat SDK (com.github.freshdesk:freshchat-android), which no registry serves.
// The support chat lives on Freshchat's servers, which are not here: showConversations opens
// nothing and logs that the chat is not available.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

public final class Freshchat {
    private static final String TAG = "Freshchat";

    private Freshchat() {
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Log.w(TAG, "support chat is not available in this build");
    }
}
