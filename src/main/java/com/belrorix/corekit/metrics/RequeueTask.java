/*
 * Moves the batch from sent back to pending, leaving retry counts unchanged; the persisted union
 * is unchanged, so nothing is saved here.
 */
package com.belrorix.corekit.metrics;

final class RequeueTask implements Runnable {
  public final UploadCallbackImpl callback;

  public RequeueTask(UploadCallbackImpl callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    UploadCallbackImpl uploadCallback = callback;
    uploadCallback.client.sentEvents.removeAll(uploadCallback.batch);
    uploadCallback.client.pendingEvents.addAll(uploadCallback.batch);
  }
}
