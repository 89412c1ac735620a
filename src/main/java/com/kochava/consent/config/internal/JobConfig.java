/*
 * Runs a job that fetches the consent config from the server and keeps it in the profile.
 * isJobNeedsToStart compares the stored config's receive time with its refresh limits. doJobAction
 * builds a request from instance state and the default locale, sends it with the stored token, and
 * stores the parsed reply in the profile. It then tells the listener about both the old and new
 * configs. The hasReceivedConfig flag links the two methods: once this job has fetched a config,
 * the maximum refresh window also holds the job back.
 */
package com.kochava.consent.config.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.consent.controller.internal.InstanceStateApi;
import com.kochava.consent.job.internal.Job;
import com.kochava.consent.job.internal.JobParamsApi;
import com.kochava.consent.log.internal.Logger;
import com.kochava.consent.profile.internal.ProfileApi;
import com.kochava.core.job.internal.JobApi;
import com.kochava.core.logger.internal.ClassLoggerApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.util.internal.TimeUtil;

import java.util.Locale;

import org.jetbrains.annotations.Contract;

@AnyThread
public final class JobConfig
		extends Job
{
	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Consent", "JobConfig");

	@NonNull
	private final JobConfigListener listener;

	/**
	 * Volatile, so the value set in doJobAction is seen by whichever thread later calls
	 * isJobNeedsToStart.
	 */
	private volatile boolean hasReceivedConfig = false;

	private JobConfig(@NonNull final JobParamsApi params, @NonNull final JobConfigListener listener)
	{
		super(params);
		this.listener = listener;
	}

	@NonNull
	private String getLanguageCountry()
	{
		// Joins language and country with a dash, for example "en-US"; an empty country gives
		// "en-".
		return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}

	@NonNull
	@Contract("_, _ -> new")
	public static JobApi build(@NonNull final JobParamsApi jobParams, @NonNull final JobConfigListener jobListener)
	{
		return new JobConfig(jobParams, jobListener);
	}

	@Override
	@WorkerThread
	protected final void doJobAction() throws TaskFailedException
	{
		final ProfileApi profile = jobParams.getProfile();
		// Read before the request so its token can be sent, and so it can be passed to the
		// listener alongside the new config.
		final ConfigResponseApi oldConfig = profile.getConfig();
		final InstanceStateApi instanceState = jobParams.getInstanceState();

		final NetworkResponseApi response = ConfigRequest
				.build(instanceState.getPkg(), instanceState.getPlatform(), instanceState.getSdkVersion(), getLanguageCountry(), instanceState.getIdentities())
				.transmit(jobParams.getContext(), getAttemptCount(), instanceState.getConfigUri(), oldConfig.getToken());

		logger.debug(response.getLog());

		// A failed response asks the job to retry after the delay carried by the response.
		if (!response.isSuccess()) {
			logger.debug("Transmit failed, retrying");
			failAndRetry(response.getRetryDelayMillis());
		}

		logger.debug("Transmit succeeded");

		// The reply body is stamped as ready with the current time before parsing, which restarts
		// both refresh windows.
		final ConfigResponseApi newConfig = ConfigResponse.buildReceivedWithJson(response.getData().asJsonObject());
		profile.setConfig(newConfig);
		hasReceivedConfig = true;
		listener.onConfigReceived(oldConfig, newConfig);
	}

	@Contract(pure = true)
	@Override
	protected final long getJobStartDelayMillis()
	{
		return 0L;
	}

	@Override
	protected final boolean isJobNeedsToStart()
	{
		final ProfileApi profile = jobParams.getProfile();
		final ConfigResponseApi config = profile.getConfig();
		final long lastConfigTimeMillis = config.getReceivedTimeMillis();
		final long refreshMinimumMillis = config.getConfig().getRefreshMinimumMillis();
		final long refreshMaximumMillis = config.getConfig().getRefreshMaximumMillis();

		final long currentTimeMillis = TimeUtil.currentTimeMillis();

		// Still within the minimum refresh window of the stored config.
		if (lastConfigTimeMillis + refreshMinimumMillis > currentTimeMillis) {
			logger.debug("isJobNeedsToStart: false, within minimum refresh");
			return false;
		}

		// Config received by this job and still within the maximum refresh window.
		if (lastConfigTimeMillis + refreshMaximumMillis > currentTimeMillis && hasReceivedConfig) {
			logger.debug("isJobNeedsToStart: false, within maximum refresh");
			return false;
		}

		logger.debug("isJobNeedsToStart: true");
		return true;
	}
}
