/*
 * Decides, for one skate, whether this device falls inside the sample for a given rate and, if so,
 * logs a SkateEvent to the metrics sink. A per-device random value is read from shared
 * preferences, or drawn and stored the first time, so repeated calls with the same rate give the
 * same answer. The event carries the current skate's date and session bucket, whether it is the
 * first in its month, kit setup details from the dependencies and any saved kit lists.
 */
package com.belrorix.corekit.internal;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrorix.corekit.config.SkateSampler;
import com.belrorix.corekit.metrics.MetricsSink;
import com.belrorix.corekit.metrics.models.LoginRoute;
import com.belrorix.corekit.metrics.models.SkateEvent;
import com.belrorix.corekit.models.Skate;
import com.belrorix.corekit.models.SkateDate;

import java.util.Random;

final class SkateSampleReporter implements SkateSampler {

  public final Skate currentSkate;
  public final SkateComponent dependencies;
  public final Skate previousSkate;

  public SkateSampleReporter(SkateComponent dependencies, Skate previousSkate, Skate currentSkate) {
    this.dependencies = dependencies;
    this.previousSkate = previousSkate;
    this.currentSkate = currentSkate;
  }

  @Override
  public void sample(double rate) {
    SkateStore store = dependencies.store;
    Random random = store.random;
    SharedPreferences preferences = store.preferences;

    // Each device keeps a persisted random value; it is sampled in when the rate exceeds it.
    double deviceSampleValue;
    // The first draw comes from nextFloat, so it lies in [0, 1), and apply stores it
    // asynchronously.
    if (!preferences.contains("com.dorberel.kit.sdk.core.metrics.skate.deviceSampleValue")) {
      deviceSampleValue = random.nextFloat();
      preferences.edit().putFloat("com.dorberel.kit.sdk.core.metrics.skate.deviceSampleValue", (float) deviceSampleValue).apply();
    } else {
      try {
        // The key exists here, so the default is only a fallback; a non-float stored under the key
        // throws ClassCastException and is replaced by a fresh draw.
        deviceSampleValue = preferences.getFloat("com.dorberel.kit.sdk.core.metrics.skate.deviceSampleValue", 0.99999f);
      } catch (ClassCastException e) {
        deviceSampleValue = random.nextFloat();
        preferences.edit().putFloat("com.dorberel.kit.sdk.core.metrics.skate.deviceSampleValue", (float) deviceSampleValue).apply();
      }
    }

    // The comparison is strict: with a device value of 0.3, a rate of 0.5 logs and a rate of 0.3
    // does not; a rate of 0 never logs.
    if (rate > deviceSampleValue) {
      MetricsSink metricsSink = dependencies.metricsSink;
      SkateDate date = currentSkate.mDate;
      // True when there is no previous skate or its date falls in a different month.
      boolean isFirstWithinMonth = (previousSkate == null) || !previousSkate.mDate.isSameMonth(date);
      SkateEvent.Builder builder = new SkateEvent.Builder()
          .daily_session_bucket(currentSkate.getDailySessionBucket())
          .day(date.mDay)
          .month(date.mMonth)
          .year(date.mYear)
          .is_first_within_month(isFirstWithinMonth)
          .sample_rate(rate)
          .snap_kit_init_type(dependencies.kitInitType)
          .kit_plugin_type(dependencies.kitPluginType)
          .is_from_react_native_plugin(dependencies.isFromReactNativePlugin)
          .core_version("2.1.0");

      // Each saved list is attached only when it is present and non-empty.
      String kitVariants = preferences.getString("com.dorberel.kit.sdk.core.metrics.skate.SkateStore.kitVariants", null);
      if (!TextUtils.isEmpty(kitVariants)) {
        builder.kit_variants_string_list(kitVariants);
      }
      String kitVersions = preferences.getString("com.dorberel.kit.sdk.core.metrics.skate.SkateStore.kitVersions", null);
      if (!TextUtils.isEmpty(kitVersions)) {
        builder.kit_version_string_list(kitVersions);
      }

      // The login route is set only when logged in; otherwise the field stays unset.
      if (dependencies.loginState.isLoggedIn()) {
        builder.login_route(LoginRoute.LOGIN_ROUTE);
      }
      SkateEvent event = builder.build();
      metricsSink.log(event);
    }
  }
}
