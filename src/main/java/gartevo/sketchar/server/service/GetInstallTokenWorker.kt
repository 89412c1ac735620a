/*
 * Runs as a WorkManager job that obtains an install token once and stores it in the default shared
 * preferences under "extra_uuid_token_via_tracker". doWork returns early when a token is already
 * stored. Otherwise it picks the stage or release id pair, sends it with the installation UUID,
 * saves the returned token and then resets both API clients. Every failure path returns retry, so
 * WorkManager runs the job again using the linear backoff set in startTokenWorker.
 */
package gartevo.sketchar.server.service

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger

class GetInstallTokenWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Both lateinit fields are filled by the inject call in init, before WorkManager can call
     * doWork; reading one before injection would throw.
     */
    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    init {
        BaseApplication.appComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        TimberLogger.logDebug("INSTALL_TOKEN", "Start worker ${Thread.currentThread().name}")

        val existingToken = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getString("extra_uuid_token_via_tracker", null)
        // The early exit keeps repeated enqueues from asking for a second token once one has been
        // saved.
        if (!existingToken.isNullOrBlank()) {
            TimberLogger.logDebug("INSTALL_TOKEN", "Token already exists, skipping")
            return Result.success()
        }

        try {
            // Both ids are chosen by the same flag, so an app id is always paired with the secret
            // from the same environment.
            val appId: String = if (BaseApplication.useStageServer) {
                BaseApplication.DEV_APP_ID
            } else {
                BaseApplication.RELEASE_APP_ID
            }
            val secretId: String = if (BaseApplication.useStageServer) {
                BaseApplication.DEV_SECRET_ID
            } else {
                BaseApplication.RELEASE_SECRET_ID
            }
            // Blank ids are reported as a retry rather than a failure, so the job stays scheduled.
            if (appId.isBlank() || secretId.isBlank()) {
                TimberLogger.logWarning("INSTALL_TOKEN", "AppId or SecretId is blank!")
                return Result.retry()
            }

            val uuid = ZeroActivity.getOrCreateInstallationUUID(applicationContext)
            val response = sketchARApiKotlin.getInstallToken(appId, secretId, uuid)
            // A response with no data or a blank token is treated as a failure and falls through
            // to the retry at the end of the try block.
            if (!response.data?.token.isNullOrBlank()) {
                PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                    .putString(
                        "extra_uuid_token_via_tracker",
                        response.data?.token
                    )
                    .apply()
                // The resets run only after the new token has been written to preferences.
                sketchARApi.resetTokens()
                sketchARApiKotlin.reset()
                TimberLogger.logDebug("INSTALL_TOKEN", "Success")
                return Result.success()
            }
            TimberLogger.logWarning("INSTALL_TOKEN", "ERROR:$response $appId")
            return Result.retry()
        } catch (e: Exception) {
            TimberLogger.logWarning("INSTALL_TOKEN", "Token request failed: ${e.message}")
        }
        return Result.retry()
    }

    companion object {
        private const val TAG = "GetInstallTokenWorker"
        /**
         * With LINEAR backoff, WorkManager waits this delay multiplied by the attempt count: 15 s
         * before the first retry, 30 s before the second and 45 s before the third.
         */
        private const val RETRY_TIME: Long = 15000 //15sec

        /**
         * Returns the string that serves as both the unique work name and the tag, so callers can
         * use it to look up or cancel this job.
         */
        @JvmStatic
        fun getTag(): String = TAG

        /**
         * Queues one token request for when the network is up; WorkManager retries it every
         * RETRY_TIME while doWork asks for a retry. A request already queued is kept.
         */
        @JvmStatic
        fun startTokenWorker(context: Context) {
            val request = OneTimeWorkRequest.Builder(GetInstallTokenWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, RETRY_TIME, TimeUnit.MILLISECONDS)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
        }
    }
}
