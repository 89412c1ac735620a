package com.belrorix.corekit.metrics;

import java.util.ArrayList;

/** Persists events. */
public interface EventStore<T> {

  /**
   * @return the list of previously persisted events.
   */
  ArrayList load();

  /** Persist events so that they can be processed after process death. */
  void save(ArrayList events);

  /**
   * Uploads the given event message to the connected backend/storage.
   *
   * @param events is a non empty list of T; Calling {@link java.util.List#get(int)} is safe.
   * @param callback for updating clients as to how the upload succeeded.
   */
  void upload(ArrayList events, UploadCallback callback);

  /** Notifies clients on how the upload executed. */
  interface UploadCallback {
    /** Notifies client that the upload succeeded. */
    void onSuccess();

    /** Notifies client that the upload failed, this may be retried. */
    void retry();

    /** Notifies client that the upload failed, events are retried only a limited number of times. */
    void fail();
  }
}
