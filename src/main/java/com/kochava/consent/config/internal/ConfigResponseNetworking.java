/*
 * Holds the request pacing value read from "seconds_per_request", defaulting to 0 when built
 * without arguments.
 */
package com.kochava.consent.config.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.util.internal.TimeUtil;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class ConfigResponseNetworking
		implements ConfigResponseNetworkingApi
{
	@JsonSerialize(key = "seconds_per_request")
	private final double secondsPerRequest;

	private ConfigResponseNetworking()
	{
		secondsPerRequest = 0.0;
	}

	private ConfigResponseNetworking(final double secondsPerRequest)
	{
		this.secondsPerRequest = secondsPerRequest;
	}

	@NonNull
	@Contract(pure = true, value = "-> new")
	public static ConfigResponseNetworkingApi build()
	{
		return new ConfigResponseNetworking();
	}

	@NonNull
	@Contract(pure = true, value = "_ -> new")
	public static ConfigResponseNetworkingApi build(final double secondsPerRequest)
	{
		return new ConfigResponseNetworking(secondsPerRequest);
	}

	@Override
	@Contract(pure = true)
	public final long getMillisPerRequest()
	{
		// Any negative value maps to -1 before conversion, so -5.0 and -0.5 both return -1. Zero
		// and positive values go through TimeUtil.secondsDecimalToMillis.
		return (secondsPerRequest < 0.0) ? -1L : TimeUtil.secondsDecimalToMillis(secondsPerRequest);
	}

	@Override
	@Contract(pure = true)
	public final double getSecondsPerRequest()
	{
		// Same clamp in seconds: -5.0 returns -1.0, while 0.0 and positive values are returned
		// unchanged.
		return (secondsPerRequest < 0.0) ? -1.0 : secondsPerRequest;
	}
}
