/*
 * Adapts many unrelated callback interfaces through one class that keeps two untyped references,
 * owner and payload, plus an integer kind. Each callback casts owner and payload to the types it
 * needs and forwards to them. Where one interface serves several uses, the method switches on
 * kind, and any kind with no explicit branch falls into the else branch. A mismatched kind, owner
 * or payload therefore shows up only as a ClassCastException when the callback fires, not when the
 * object is built. Instances share no state beyond these references, so whoever constructs one
 * must pair kind with objects of the matching types.
 */
package androidx.camera.camera2.interop

import android.app.Activity
import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import android.widget.Toast
import androidx.camera.core.impl.e0
import androidx.compose.ui.text.o
import androidx.fragment.app.V
import androidx.media3.common.l
import androidx.media3.common.util.s
import androidx.media3.common.x
import androidx.transition.Transition
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.facebook.r
import com.google.android.exoplayer2.i0
import com.google.android.exoplayer2.source.t
import com.google.android.exoplayer2.util.n
import com.google.android.exoplayer2.util.u
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.internal.m
import com.google.firebase.remoteconfig.internal.p
import com.google.firebase.sessions.k
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.learn.article.InlineSpan
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.service.ProgressResponseBody
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.services.AppUpdateHelper
import gartevo.sketchar.services.TokenSentCallback

/**
 * Shared callback holder; [kind] selects which callback body runs for
 * the interfaces that have more than one use.
 */
class i(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : e0.b_2, s.b_2<Any?>, s.a_2<Any?>, androidx.core.os.e.a_2, com.facebook.appevents.internal.h.a_2,
    com.google.android.datatransport.runtime.synchronization.b_2.a_2<Any?>, u.b_2<Any?>, u.a_2<Any?>,
    SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, com.google.firebase.components.e<Any?>, o,
    ResultCallback<Any?>, ProgressResponseBody.ProgressListener2, OnCompleteListener<Any?> {

    /**
     * Fixes kind at 19 for the paywall result path; onResult never reads kind, so only the paywall
     * id and the finished function matter there.
     */
    constructor(paywallId: String, finished: Function1<*, *>) : this(paywallId, finished, 19)

    /**
     * Ignores the incoming result, stores a completed task holding payload into owner's field c,
     * and returns another completed task with the same payload so the chain continues with that
     * container.
     */
    override fun then(result: Any?): Task<Any?> {
        val configCache = owner as com.google.firebase.remoteconfig.internal.d
        val container = payload as com.google.firebase.remoteconfig.internal.e
        // Holding the cache object's monitor orders this write with any other code that
        // synchronizes on the same instance.
        synchronized(configCache) { configCache.c = Tasks.forResult(container) }
        return Tasks.forResult(container)
    }

    /**
     * Kinds 14 and 15 run fetch steps; every other kind runs the realtime connection attempt,
     * which returns a completed null task whatever the outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            14 -> {
                val fetchHandler = owner as com.google.firebase.remoteconfig.internal.g
                @Suppress("UNCHECKED_CAST")
                val customHeaders = payload as HashMap<String, String>
                // The value returned by fetchHandler.b, called with a zero second argument,
                // becomes this continuation's result unchanged.
                return fetchHandler.b(task, 0L, customHeaders)
            }
            15 -> {
                val fetchHandler = owner as com.google.firebase.remoteconfig.internal.g
                val fetchTime = payload as Date
                // On success, status -1 and the millisecond time of the fetch Date go out in a
                // single edit; on failure only the status changes and the stored time is kept.
                if (task.isSuccessful) {
                    val metadata = fetchHandler.h
                    // Edits are made while holding metadata.b, so writers that use the same lock
                    // cannot interleave, and apply() commits them to memory before the disk write
                    // finishes.
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    // A failed task with a null exception writes nothing, so the earlier status
                    // stays in place.
                    val exception = task.exception
                    if (exception != null) {
                        // Exceptions of type com.google.firebase.remoteconfig.h record status 2,
                        // and any other exception records 1.
                        if (exception is com.google.firebase.remoteconfig.h) {
                            val metadata = fetchHandler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetchHandler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // Returning the original task passes its success or failure through unchanged to
                // later continuations.
                return task
            }
            else -> {
                val client = owner as m
                val connectionTask = payload as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // Turning a failed connection task into an IOException sends it to the catch
                    // below while responseCode stays null, so the finally block takes the retry
                    // path.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    // client.b is true for the duration of the attempt and is cleared in finally
                    // whatever the outcome.
                    synchronized(client) { client.b = true }
                    connection = connectionTask.result as HttpURLConnection
                    val code = connection.responseCode
                    responseCode = code
                    // Only a 200 response sets client.c to 8, calls client.o.d and calls c on the
                    // result of client.j(connection); every other code goes straight to finally.
                    if (code == 200) {
                        synchronized(client) { client.c = 8 }
                        client.o.d(0, com.google.firebase.remoteconfig.internal.i.f)
                        client.j(connection).c()
                    }
                } catch (e: IOException) {
                    // IOException is logged and swallowed; other exceptions propagate, but only
                    // after the finally block has run.
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    // m.b receives the connection even when it is still null, as happens when the
                    // connection task failed.
                    m.b(connection)
                    synchronized(client) { client.b = false }
                    val code = responseCode
                    // A missing response code counts as retryable
                    val retryable = code == null || m.d(code)
                    // Example: a null code, or a code for which m.d returns true, calls client.k
                    // with the current time from client.n and then reaches client.h(), because the
                    // error branch needs a non-retryable code.
                    if (retryable) {
                        client.k(Date(client.n.currentTimeMillis()))
                    }
                    // A null code always counts as retryable, so code is non-null here. Example: a
                    // 403 rejected by m.d takes its message from the connection's error stream via
                    // m.f, while a 500 rejected by m.d uses the formatted text.
                    if (!retryable && code!! != 200) {
                        val format = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code
                        )
                        // connection is non-null here because a response code can only be set
                        // after the connection has been assigned.
                        val message = if (code == 403) m.f(connection!!.errorStream) else format
                        // client.g receives the code, the message and the
                        // CONFIG_UPDATE_STREAM_ERROR category; every other outcome, including a
                        // 200, ends in client.h().
                        client.g(
                            com.google.firebase.remoteconfig.i(
                                code,
                                message,
                                com.google.firebase.remoteconfig.g.a_2.CONFIG_UPDATE_STREAM_ERROR
                            )
                        )
                    } else {
                        client.h()
                    }
                }
                // The returned task carries no information; outcomes are reported only through
                // client.g, client.h and client.k.
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Wraps flags together with analyticsCollector.e into a b_3 and passes it, with the player, to
     * the Media3 listener's c.
     */
    override fun a(listener: Any?, flags: l) {
        val analyticsCollector = owner as androidx.media3.exoplayer.analytics.i
        val player = payload as x
        (listener as androidx.media3.exoplayer.analytics.b_2).c(
            player,
            androidx.media3.exoplayer.analytics.b_2.b_3(flags, analyticsCollector.e)
        )
    }

    /**
     * Builds the component through component.f.b inside a trace section named by owner.
     */
    override fun b(container: com.google.firebase.components.b_2): Any? {
        val name = owner as String
        val component = payload as com.google.firebase.components.a_2<*>
        try {
            Trace.beginSection(name)
            return component.f.b(container)
        } finally {
            // Ending the section in finally keeps begin and end balanced even when the factory
            // throws.
            Trace.endSection()
        }
    }

    /**
     * The model and file are stored on slave before slave.h runs; when h is null the values are
     * still stored and nothing runs.
     */
    override fun c(file: File) {
        val slave = owner as com.facebook.appevents.ml.c.b_2
        val model = payload as com.facebook.appevents.ml.b_2
        slave.g = model
        slave.f = file
        val runnable = slave.h ?: return
        runnable.run()
    }

    /**
     * Example: 512 of 2048 bytes gives 512 * 1.0 / 2048 * 100 = 25.0. Multiplying by 1.0 forces
     * double division, so a partial count is not truncated to 0. The file path identifies the
     * download to the listener.
     */
    override fun onProgress(bytesRead: Long, contentLength: Long) {
        val onProgressListener = owner as SketchARApi.OnProgressListener
        val file = payload as File
        onProgressListener.onProgress(file.path, bytesRead * 1.0 / contentLength * 100)
    }

    /**
     * Copies one option from config into builder.a, using config.h(option) and config.a(option).
     * Kind 0 uses the j.a_2 builder; every other kind uses the extensions builder, with payload
     * cast to j.
     */
    override fun e(option: e0.a_2<*>) {
        when (kind) {
            0 -> {
                val builder = owner as j.a_2
                val config = payload as e0
                builder.a.e0(option, config.h(option), config.a(option))
            }
            else -> {
                val builder = owner as androidx.camera.extensions.internal.f.b_2
                val config: e0 = payload as j
                builder.a.e0(option, config.h(option), config.a(option))
            }
        }
    }

    /**
     * Kind 9 passes the events to uploader.c_3.n; every other kind treats payload as a map whose
     * keys are String and whose values are Int.
     */
    override fun execute(): Any? {
        when (kind) {
            9 -> {
                val uploader = owner as com.google.android.datatransport.runtime.scheduling.jobscheduling.j
                val events = payload as Iterable<*>
                uploader.c_3.n(events)
                return null
            }
            else -> {
                val uploader = owner as com.google.android.datatransport.runtime.scheduling.jobscheduling.j
                // Each entry calls uploader.i.o once with the value, INVALID_PAYLOD and the key.
                // An empty map makes no calls, and an entry of the wrong type throws partway
                // through, after earlier entries have already been recorded.
                for ((key, value) in payload as HashMap<*, *>) {
                    uploader.i.o(
                        value as Int,
                        com.google.android.datatransport.runtime.firebase.transport.c.b_2.INVALID_PAYLOD,
                        key as String
                    )
                }
                return null
            }
        }
    }

    /**
     * Mirrors the Media3 forwarding above for ExoPlayer 2 types, using analyticsCollector.e_3 and
     * the listener's b.
     */
    override fun f(listener: Any?, flags: n) {
        val analyticsCollector = owner as com.google.android.exoplayer2.analytics.e
        val player = payload as i0
        (listener as com.google.android.exoplayer2.analytics.b_2).b(
            player,
            com.google.android.exoplayer2.analytics.b_2.b_3(flags, analyticsCollector.e_3)
        )
    }

    /**
     * Not an interface override and ignores kind; it returns at once when a_2.b reports true for
     * the codeless class, and every throwable inside is handed to a_2.a instead of propagating.
     */
    fun enableCodelessEvents() {
        val fetchedSettings = owner as com.facebook.internal.o?
        val appId = payload as String?
        if (com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.b_2::class.java)) {
            return
        }
        try {
            // A null fetchedSettings counts as disabled; both its h flag and r.d() must be true
            // before anything is submitted.
            val codelessEnabled = fetchedSettings != null && fetchedSettings.h
            val sdkEnabled = r.d()
            if (codelessEnabled && sdkEnabled) {
                val codelessManager = com.facebook.appevents.codeless.b_2.a
                if (!com.facebook.internal.instrument.crashshield.a_2.b(codelessManager)) {
                    try {
                        // The static flag is set before submitting com.facebook.appevents.s(appId,
                        // 1) to r.e(), so once it is true later calls skip the submission.
                        if (!com.facebook.appevents.codeless.b_2.h) {
                            com.facebook.appevents.codeless.b_2.h = true
                            r.e().execute(com.facebook.appevents.s(appId, 1))
                        }
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(codelessManager, e)
                    }
                }
            }
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.codeless.b_2::class.java, e)
        }
    }

    /**
     * A null owner throws NullPointerException, and a null stream from w() throws
     * IllegalStateException, before diskCache.c.a writes anything.
     */
    @Throws(IOException::class)
    fun writeImageTo(outputStream: com.facebook.common.internal.c) {
        val encodedImage = owner as com.facebook.imagepipeline.image.i?
        val diskCache = payload as com.facebook.imagepipeline.cache.e
        val inputStream: InputStream = encodedImage!!.w()
            ?: throw IllegalStateException("Required value was null.")
        diskCache.c.a(inputStream, outputStream)
    }

    /**
     * Kind 3 forwards a Media3 load event to the listener's b; every other kind forwards an
     * ExoPlayer 2 load event to d.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> {
                val eventTime = owner as androidx.media3.exoplayer.analytics.b_2.a_2
                val loadInfo = payload as androidx.media3.exoplayer.source.u
                (listener as androidx.media3.exoplayer.analytics.b_2).b(eventTime, loadInfo)
            }
            else -> {
                val eventTime = owner as com.google.android.exoplayer2.analytics.b_2.a_2
                val loadInfo = payload as t
                (listener as com.google.android.exoplayer2.analytics.b_2).d(eventTime, loadInfo)
            }
        }
    }

    /**
     * onCancelled runs only after transition.cancel() has returned.
     */
    override fun onCancel() {
        val transition = owner as Transition
        val onCancelled = payload as V
        transition.cancel()
        onCancelled.run()
    }

    /**
     * The clicked link argument is ignored; the link stored on payload's InlineSpan is what
     * reaches onLink.
     */
    override fun onClick(link: androidx.compose.ui.text.n) {
        @Suppress("UNCHECKED_CAST")
        val onLink = owner as Function1<Any?, Unit>
        val span = payload as InlineSpan
        onLink.invoke(span.link)
    }

    /**
     * Kind 21 handles config activation, 22 the review flow and 23 the push token; any other kind
     * hands the task to AppUpdateHelper.handleTaskResult with owner as the Activity.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            21 -> {
                val remoteConfig = owner as com.google.firebase.remoteconfig.e
                val onEndListener = payload as Function0<*>
                // Both branches end by calling onEndListener, but on the success path an exception
                // thrown earlier, such as from the boolean conversion, leaves before that call.
                if (task.isSuccessful) {
                    TimberLogger.debug("ServicesHelper", "Config params updated: " + (task.result as Boolean?))
                    val getHandler = remoteConfig.g_3
                    val activatedCache = getHandler.c
                    // The activated cache is checked first, giving source 2; a value found only in
                    // getHandler.d gives source 1; if neither has it, the result is an empty
                    // string with source 0.
                    val activatedValue = com.google.firebase.remoteconfig.internal.h.b(
                        activatedCache,
                        "vr_connection_feature_enabled"
                    )
                    val configValue: p
                    if (activatedValue != null) {
                        // getHandler.a is called with activatedCache.c() and the key only when the
                        // activated value is the one used.
                        getHandler.a(activatedCache.c(), "vr_connection_feature_enabled")
                        configValue = p(activatedValue, 2)
                    } else {
                        val defaultValue = com.google.firebase.remoteconfig.internal.h.b(
                            getHandler.d,
                            "vr_connection_feature_enabled"
                        )
                        if (defaultValue != null) {
                            configValue = p(defaultValue, 1)
                        } else {
                            com.google.firebase.remoteconfig.internal.h.c(
                                "vr_connection_feature_enabled",
                                "FirebaseRemoteConfigValue"
                            )
                            configValue = p("", 0)
                        }
                    }
                    // Source 0 leaves enabled false with no conversion. Otherwise the trimmed text
                    // must match pattern e to become true, or pattern f to stay false, and
                    // anything else throws.
                    val source = configValue.b
                    var enabled = false
                    var stringValue = ""
                    if (source != 0) {
                        if (source != 0) {
                            stringValue = configValue.a
                                ?: throw IllegalArgumentException("Value is null, and cannot be converted to the desired type.")
                        }
                        // The predicate strips spaces and every control character at both ends,
                        // for example "\t1\n" becomes "1".
                        val trimmed = stringValue.trim { it <= ' ' }
                        if (com.google.firebase.remoteconfig.internal.h.e.matcher(trimmed).matches()) {
                            enabled = true
                        } else if (!com.google.firebase.remoteconfig.internal.h.f.matcher(trimmed).matches()) {
                            throw IllegalArgumentException(
                                android.support.v4.media.a_2.l(
                                    "[Value: ",
                                    trimmed,
                                    "] cannot be converted to a boolean."
                                )
                            )
                        }
                    }
                    // enabled feeds only this log line, alongside the last fetch status and time
                    // read from remoteConfig.c().
                    TimberLogger.debug(
                        "VRDebug",
                        "vr_connection_feature_enabled=" + enabled + " source=" + source +
                            " lastFetchStatus=" + remoteConfig.c().b + " lastFetchTime=" + remoteConfig.c().a
                    )
                    // FBConfig is initialized from com.google.firebase.remoteconfig.e.d() only
                    // after a successful task, and then both offer keys, read with e(...), are
                    // copied into Hawk under the same names.
                    val config = com.google.firebase.remoteconfig.e.d()
                    FBConfig.initialize(config)
                    TimberLogger.debug(
                        "VRDebug",
                        "FBConfig.VRButtonEnabled.value after init=" + FBConfig.VRButtonEnabled.value
                    )
                    Hawk.put(
                        "show_offer_every_session",
                        com.google.firebase.remoteconfig.e.d().e("show_offer_every_session")
                    )
                    Hawk.put(
                        "stop_offer_shown_after_session",
                        com.google.firebase.remoteconfig.e.d().e("stop_offer_shown_after_session")
                    )
                    onEndListener.invoke()
                } else {
                    TimberLogger.error(
                        "VRDebug",
                        "fetchAndActivate task not successful: " + task.exception
                    )
                    onEndListener.invoke()
                }
            }
            22 -> {
                val manager = owner as com.google.android.play.core.review.c
                val activity = payload as Activity
                if (task.isSuccessful) {
                    // On success the review flow is launched with the ReviewInfo result and its
                    // completion goes to k(10); on failure a short toast shows R.string.error.
                    val reviewFlow = manager.a(activity, task.result as ReviewInfo)
                    reviewFlow.addOnCompleteListener(k(10))
                } else {
                    Toast.makeText(activity, R.string.error, 0).show()
                }
            }
            23 -> {
                val sketchARApi = owner as SketchARApi
                val preferences = payload as SharedPreferences
                // A failed token task only logs a warning; on success the token is sent along with
                // a TokenSentCallback that holds the token and the preferences.
                if (!task.isSuccessful) {
                    TimberLogger.warning("FCM", "getInstanceId failed")
                } else {
                    val result = task.result as String
                    TimberLogger.debug("FCM", "FCM token got")
                    sketchARApi.sendPushToken(result, TokenSentCallback(result, preferences))
                }
            }
            else -> {
                AppUpdateHelper.handleTaskResult(
                    owner as Activity,
                    payload as AppUpdateHelper,
                    task
                )
            }
        }
    }

    /**
     * On success the value goes into PaywallFragment's cache under paywallId before finished is
     * called; any other result is only logged, so finished is never called for it.
     */
    override fun onResult(result: Any?) {
        val paywallId = owner as String
        @Suppress("UNCHECKED_CAST")
        val finished = payload as Function1<Any?, Unit>
        val adaptyResult = result as AdaptyResult<*>
        if (adaptyResult is AdaptyResult.Success<*>) {
            val paywalls = PaywallFragment.paywallCache()
            paywalls[paywallId] = adaptyResult.value
            finished.invoke(adaptyResult.value)
            return
        }
        TimberLogger.error("adapty", adaptyResult.toString())
    }
}
