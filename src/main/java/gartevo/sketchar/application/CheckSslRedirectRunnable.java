/*
 * Opens HubActivityV2 from the activity held by an SslCheckTask, carrying over that activity's
 * intent extras and data URI.
 */
package gartevo.sketchar.application;

import android.content.Intent;

import gartevo.sketchar.navigation.HubActivityV2;

class CheckSslRedirectRunnable implements Runnable {
    final CheckSslActivity.SslCheckTask task;

    public CheckSslRedirectRunnable(CheckSslActivity.SslCheckTask sslCheckTask) {
        this.task = sslCheckTask;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.task.activity, HubActivityV2.class);
        intent.putExtras(this.task.activity.getIntent());
        intent.setData(this.task.activity.getIntent().getData());
        // startActivity alone leaves the calling activity running; nothing here finishes it.
        this.task.activity.startActivity(intent);
    }
}
