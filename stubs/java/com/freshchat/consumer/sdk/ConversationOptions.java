// Stand-in for the Freshchat SDK (com.github.freshdesk:freshchat-android), which no registry serves:
// the options of the support screen; the app sets none.
package com.freshchat.consumer.sdk;

public class ConversationOptions {
}
