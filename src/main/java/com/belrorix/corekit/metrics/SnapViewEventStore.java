/*
 * Stores SnapKitStorySnapView events for a batching client: pending events are serialized into a
 * single shared-preferences string. Uploads wrap a batch in a SnapKitStorySnapViews message with
 * the client id and a snapshot of the device environment. The call goes through the MetricsClient,
 * and its outcome is passed back through SnapViewUploadCallback.
 */
package com.belrorix.corekit.metrics;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;

import com.belrorix.corekit.internal.ProtoSerializer;
import com.belrorix.corekit.models.DeviceEnvironmentInfo;
import com.belrorix.corekit.models.OsType;
import com.belrorix.corekit.models.SnapKitStorySnapView;
import com.belrorix.corekit.models.SnapKitStorySnapViews;
import com.belrorix.corekit.models.Types;
import com.squareup.wire.ProtoAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * An {@link EventStore} for {@link SnapKitStorySnapView} events.
 */
public final class SnapViewEventStore implements EventStore<SnapKitStorySnapView> {
  /**
   * Copied into every upload payload.
   */
  public final String clientId;
  public final MetricsClient client;
  public final ProtoSerializer serializer;
  public final SharedPreferences preferences;

  public SnapViewEventStore(
      SharedPreferences sharedPreferences,
      MetricsClient client,
      ProtoSerializer serializer,
      String clientId) {
    this.preferences = sharedPreferences;
    this.client = client;
    this.serializer = serializer;
    this.clientId = clientId;
  }

  @Override
  public void save(ArrayList events) {
    // Each save overwrites the whole stored string with the given list, so callers must pass every
    // event they still need; apply writes asynchronously.
    preferences
        .edit()
        .putString("unsent_snap_view_events", serializer.serialize(events))
        .apply();
  }

  @Override
  public void upload(ArrayList events, EventStore.UploadCallback callback) {
    String osVersion = Build.VERSION.RELEASE;
    Locale locale = Locale.getDefault();
    // A null OS release or locale becomes an empty string; the debugger state is read at upload
    // time, while the test, simulator and prerelease flags are always sent as NONE.
    SnapKitStorySnapViews payload = new SnapKitStorySnapViews.Builder()
        .views(events)
        .device_environment_info(new DeviceEnvironmentInfo.Builder()
            .os_type(OsType.Enum.ANDROID)
            .os_version(osVersion == null ? "" : osVersion)
            .model(Build.MODEL)
            .target_architecture(System.getProperty("os.arch"))
            .locale(locale != null ? locale.toString() : "")
            .running_with_debugger_attached(Debug.isDebuggerConnected() ? Types.Trilean.TRUE : Types.Trilean.FALSE)
            .running_in_tests(Types.Trilean.NONE)
            .running_in_simulator(Types.Trilean.NONE)
            .is_app_prerelease(Types.Trilean.NONE)
            .build()
        )
        .client_id(clientId)
        .build();
    // enqueue runs the call asynchronously, so this method returns before the upload outcome is
    // known.
    client
        .postViewEvents(payload)
        .enqueue(new SnapViewUploadCallback(callback));
  }

  @Override
  public ArrayList load() {
    ProtoAdapter<SnapKitStorySnapView> adapter = SnapKitStorySnapView.ADAPTER;
    // Decodes the string written by save using the view adapter; when nothing was saved, null is
    // passed to the serializer.
    return serializer.deserialize(
        adapter,
        preferences.getString("unsent_snap_view_events", null)
    );
  }
}
