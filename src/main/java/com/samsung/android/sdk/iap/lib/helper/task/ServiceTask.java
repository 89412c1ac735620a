/*
 * Runs a check off the main thread and reports its outcome to a BaseService through a shared
 * ErrorVo. doInBackground returns runCheck's result. onPostExecute then runs on the main thread,
 * fills in an error message if that result is false, and calls service.onTaskFinished.
 */
package com.samsung.android.sdk.iap.lib.helper.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.iap.IapConnector;
import com.samsung.android.sdk.iap.lib.R;
import com.samsung.android.sdk.iap.lib.service.BaseService;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public class ServiceTask extends AsyncTask<String, Void, Boolean> {

    public String packageName = "";
    public final IapConnector connector;
    public final ErrorVo result;
    public final BaseService service;
    public final Context context;
    public final int requestCode;

    public ServiceTask(
            BaseService service,
            IapConnector connector,
            Context context,
            boolean isAnimation,
            int requestId
    ) {
        this.result = new ErrorVo();
        this.service = service;
        this.connector = connector;
        this.context = context;
        if (context != null) {
            // packageName stays the empty string when no context is given.
            this.packageName = context.getPackageName();
        }
        this.requestCode = requestId;
        result.isAnimation = isAnimation;
        // Sharing this ErrorVo means whatever the task writes into result is what the service sees
        // in onTaskFinished.
        service.errorVo = result;
    }

    public Boolean runCheck() {
        return Boolean.TRUE;
    }

    @Override
    public Boolean doInBackground(String... params) {
        return runCheck();
    }

    @Override
    public final void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancellation, so onTaskFinished is
        // not reached on this path.
        Log.e("a", "onCancelled: task cancelled");
    }

    @Override
    public final void onPostExecute(Boolean isConnected) {
        if (!isConnected) {
            // the error code is kept, only the message is replaced
            int errorCode = result.errorCode;
            String errorString = context.getString(R.string.mids_sapps_pop_unknown_error_occurred);
            result.errorCode = errorCode;
            result.errorString = errorString;
        }
        service.onTaskFinished();
    }
}
