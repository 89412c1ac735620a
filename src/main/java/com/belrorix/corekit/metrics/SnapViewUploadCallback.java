/*
 * Turns a Retrofit result into the store callback: a successful HTTP response reports success, and
 * an unsuccessful response reports failure.
 */
package com.belrorix.corekit.metrics;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SnapViewUploadCallback implements Callback {

  public final EventStore.UploadCallback callback;

  public SnapViewUploadCallback(EventStore.UploadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (response.isSuccessful()) {
      callback.onSuccess();
    } else {
      try {
        new Error(response.errorBody().string());
        callback.fail();
      } catch (IOException | NullPointerException e) {
        // At this point, the string body may be unknown.
        new Error("response unsuccessful");
        callback.fail();
      }
    }
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    // An IOException requeues the batch without counting a retry; any other throwable goes through
    // fail, which limits retries.
    if (t instanceof IOException) {
      callback.retry();
    } else {
      new Error(t);
      callback.fail();
    }
  }
}
