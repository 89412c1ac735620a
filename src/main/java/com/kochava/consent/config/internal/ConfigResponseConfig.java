/*
 * Holds the minimum and maximum refresh intervals for the config. They are stored as decimal
 * seconds under "refresh_minimum" and "refresh_maximum". The getters return them either in seconds
 * or in milliseconds via TimeUtil.secondsDecimalToMillis.
 */
package com.kochava.consent.config.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.util.internal.TimeUtil;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class ConfigResponseConfig
		implements ConfigResponseConfigApi
{
	@JsonSerialize(key = "refresh_minimum")
	private final double refreshMinimumSeconds;

	@JsonSerialize(key = "refresh_maximum")
	private final double refreshMaximumSeconds;

	private ConfigResponseConfig()
	{
		// Defaults used when the object is built without values: a 600-second minimum and a
		// 3600-second maximum.
		refreshMinimumSeconds = 600.0; // 10 minutes
		refreshMaximumSeconds = 3600.0; // 1 hour
	}

	private ConfigResponseConfig(final double refreshMinimumSeconds, final double refreshMaximumSeconds)
	{
		this.refreshMinimumSeconds = refreshMinimumSeconds;
		this.refreshMaximumSeconds = refreshMaximumSeconds;
	}

	@NonNull
	@Contract(pure = true, value = " -> new")
	public static ConfigResponseConfigApi build()
	{
		return new ConfigResponseConfig();
	}

	@NonNull
	@Contract(pure = true, value = "_, _ -> new")
	public static ConfigResponseConfigApi build(final double refreshMinimumSeconds, final double refreshMaximumSeconds)
	{
		return new ConfigResponseConfig(refreshMinimumSeconds, refreshMaximumSeconds);
	}

	@Override
	@Contract(pure = true)
	public final long getRefreshMaximumMillis()
	{
		// Converted on each call. JobConfig adds this to the receive time; until that sum is
		// reached, a config this job fetched is not fetched again.
		return TimeUtil.secondsDecimalToMillis(refreshMaximumSeconds);
	}

	@Override
	@Contract(pure = true)
	public final double getRefreshMaximumSeconds()
	{
		return refreshMaximumSeconds;
	}

	@Override
	@Contract(pure = true)
	public final long getRefreshMinimumMillis()
	{
		// Same conversion as the maximum. JobConfig treats a receive time plus this value that is
		// still later than now as too soon to fetch again.
		return TimeUtil.secondsDecimalToMillis(refreshMinimumSeconds);
	}

	@Override
	@Contract(pure = true)
	public final double getRefreshMinimumSeconds()
	{
		return refreshMinimumSeconds;
	}
}
