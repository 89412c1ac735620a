/*
 * Bundles many unrelated callbacks into one class, where each instance keeps only a kind tag in a
 * and a target object in b. Each override casts b, and usually its argument, to the types that
 * callback needs. Overrides shared by several kinds branch on a. An instance therefore works only
 * through the override matching the kind it was built with, since any other call fails at a cast.
 * The only state is the two final fields, and locking is done on the targets' own objects where
 * needed.
 */
package androidx.activity.compose

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Range
import android.view.Display
import android.view.View

import androidx.camera.core.G0
import androidx.camera.core.impl.D0
import androidx.camera.core.impl.Q
import androidx.camera.core.impl.W
import androidx.camera.core.impl.x0
import androidx.compose.runtime.F0
import androidx.compose.ui.platform.i1
import androidx.compose.ui.platform.l1
import androidx.media3.common.J
import androidx.media3.common.util.M

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.exoplayer2.f0
import com.google.android.exoplayer2.util.U
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

import org.json.JSONObject

// Shared callback object: [a] selects which of the implemented callbacks an instance serves,
// [b] is the object that callback works on.
@Suppress("UNCHECKED_CAST")
class d : androidx.activity.result.a_2, androidx.arch.core.util.a_2,
  androidx.concurrent.futures.b_2.c, x0.a_2, i1.c.a_2, androidx.media3.common.util.s.a_2,
  androidx.media3.extractor.e.d, androidx.sqlite.db.h.c, PurchasesResponseListener,
  com.facebook.appevents.internal.h.a_2, com.facebook.common.internal.k,
  com.google.android.datatransport.runtime.synchronization.b_2.a_2, com.google.android.exoplayer2.util.u.a_2,
  com.google.android.exoplayer2.extractor.a_2.d, com.google.common.base.g, com.google.android.material.shape.i.d,
  com.google.firebase.inject.a_2.a_3, Continuation<Any?, Any?> {
  /**
   * Kind tag checked by the overrides that serve several callbacks; the values tested here include
   * 1, 2, 6 to 10, 15 to 17, 19 to 21 and 27, and untested values fall to each else branch.
   */
  @JvmField
  val a: Int

  /**
   * Target of the callback, cast at each use, so a target of the wrong type throws
   * ClassCastException only when the callback fires.
   */
  @JvmField
  val b: Any?

  constructor(target: Any?, kind: Int) {
    a = kind
    b = target
  }

  /**
   * The first argument is not stored; only target and kind are kept.
   */
  constructor(first: Any?, target: Any?, kind: Int) {
    a = kind
    b = target
  }

  /**
   * Of these parameters only target and kind are kept; the rest are dropped.
   */
  constructor(first: Any?, second: Any?, target: Any?, error: IOException?, flag: Boolean, kind: Int) {
    a = kind
    b = target
  }

  /**
   * The result is whatever the cache key's b returns for the held Uri.
   */
  override fun apply_2(key: Any?): Boolean =
    (b as Uri).let { (key as com.facebook.cache.common.c).b(it) }

  /**
   * Kind 1 works with a frame-rate Range; any other kind casts b and then returns the input
   * unchanged.
   */
  override fun apply_3(input: Any?): Any? = when (a) {
    1 -> {
      val fpsRange = b as Range<Float>
      val camera = input as G0
      androidx.camera.core.internal.h.e(
        camera.d(),
        fpsRange.upper,
        fpsRange.lower,
        androidx.camera.core.impl.d.C(camera.d(), fpsRange.lower, fpsRange.upper),
      )
    }

    else -> {
      val mdhdBox = b as com.google.android.exoplayer2.extractor.mp4.f
      val trackSampleTable = input as com.google.android.exoplayer2.extractor.mp4.l
      trackSampleTable
    }
  }

  /**
   * Scales timeUs by field e over one million and passes it with bounds 0 and j minus 1; for
   * example timeUs 2,000,000 with e 48,000 gives 96,000. Multiplying before dividing keeps
   * sub-second precision.
   */
  override fun a(timeUs: Long): Long = when (a) {
    // Kind 10 uses media3 types; every other kind runs the same arithmetic on exoplayer2 types.
    10 -> {
      val mdhdBox = b as androidx.media3.extractor.v
      M.j(timeUs * mdhdBox.e / 1000000L, 0L, mdhdBox.j - 1L)
    }

    else -> {
      val sampleTable = b as com.google.android.exoplayer2.extractor.q
      U.k(timeUs * sampleTable.e / 1000000L, 0L, sampleTable.j - 1L)
    }
  }

  /**
   * Runs under the lock on the target's a field, so queuing cannot interleave with other code that
   * holds the same lock.
   */
  override fun b(reader: x0) = (b as androidx.camera.extensions.internal.compat.workaround.a_2).let { variableBitrateCameraBlocker ->
    synchronized(variableBitrateCameraBlocker.a) {
      // While flag d is set, nothing is taken from the reader.
      if (!variableBitrateCameraBlocker.d) {
        // When the reader yields no image, nothing is queued.
        val image = reader.g()?.Z0()
        if (image != null) {
          // When g is set, h replaces the image timestamp before queuing, unless h is -1, which is
          // skipped.
          if (variableBitrateCameraBlocker.g) {
            val sensorTimestamp = variableBitrateCameraBlocker.h
            if (sensorTimestamp != -1L) {
              image.setTimestamp(sensorTimestamp)
            }
          }
          variableBitrateCameraBlocker.b.queueInputImage(image)
        }
      }
    }
  }

  /**
   * Reads named float arrays from the file, renames them through a lookup map and builds a feature
   * object from them. Then, for each entry of the list in b, it stores the result of i under the
   * key "<a>_<d>_rule".
   */
  override fun c(file: File) {
    val event = b as ArrayList<*>
    var clicks: HashMap<String, com.facebook.appevents.ml.a_2>? = null
    // Parsing runs only when a_2.b returns false for class e; otherwise clicks stays null and the
    // rest of the method does nothing.
    if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.ml.e::class.java)) {
      try {
        try {
          val fileInputStream = FileInputStream(file)
          val dataInputStream = DataInputStream(fileInputStream)
          // The whole file is read into one array sized by available(), and the stream is closed
          // even if readFully throws.
          val buffer = try {
            ByteArray(fileInputStream.available()).also { dataInputStream.readFully(it) }
          } finally {
            dataInputStream.close()
          }
          val available = buffer.size
          // Layout is a 4-byte little-endian length, a UTF-8 JSON header of that length, then
          // float data; a length of 16 puts the JSON at bytes 4 to 19 and data from byte 20.
          if (available >= 4) {
            val ruleLength = with(ByteBuffer.wrap(buffer, 0, 4)) {
              order(ByteOrder.LITTLE_ENDIAN)
              int
            }
            if (available >= ruleLength + 4) {
              val rulePayload = String(buffer, 4, ruleLength, Charsets.UTF_8)
              val ruleJson = JSONObject(rulePayload)
              // JSON key order is not fixed, so the names are sorted and the float blocks are read
              // in ascending name order. An empty object makes names() return null, which throws
              // and is swallowed here.
              val ruleNameJsonArray = ruleJson.names()
              val ruleCount = ruleNameJsonArray.length()
              val ruleNames = arrayOfNulls<String>(ruleCount)
              for (i in 0 until ruleCount) {
                ruleNames[i] = ruleNameJsonArray.getString(i)
              }
              if (ruleCount > 1) {
                Arrays.sort(ruleNames)
              }
              var ruleOffset = ruleLength + 4
              val rules = HashMap<String, com.facebook.appevents.ml.a_2>()
              // The parsed tensors are only used when every one of them fits into the file.
              var complete = true
              for (ruleName in ruleNames) {
                if (ruleName == null) {
                  continue
                }
                val ruleDims = ruleJson.getJSONArray(ruleName)
                val ruleDimCount = ruleDims.length()
                val ruleDimensionSize = IntArray(ruleDimCount)
                // The element count is the product of the dimensions, at 4 bytes each; dims [2, 3]
                // give 6 floats, or 24 bytes.
                var ruleDataTypeSize = 1
                for (i in 0 until ruleDimCount) {
                  ruleDimensionSize[i] = ruleDims.getInt(i)
                  ruleDataTypeSize *= ruleDimensionSize[i]
                }
                val ruleNumByte = ruleDataTypeSize * 4
                val newRuleOffset = ruleOffset + ruleNumByte
                // If any block would run past the end of the file, the whole map is discarded, not
                // just that block.
                if (newRuleOffset > available) {
                  complete = false
                  break
                }
                val ruleDataBuffer = ByteBuffer.wrap(buffer, ruleOffset, ruleNumByte)
                ruleDataBuffer.order(ByteOrder.LITTLE_ENDIAN)

                val rule = com.facebook.appevents.ml.a_2(ruleDimensionSize)
                ruleDataBuffer.asFloatBuffer().get(rule.c, 0, ruleDataTypeSize)
                rules[ruleName] = rule
                ruleOffset = newRuleOffset
              }
              if (complete) {
                clicks = rules
              }
            }
          }
        } catch (e: Exception) {
          // ignore
        }
      } catch (e: Throwable) {
        // Throwables that are not Exceptions get past the inner catch and are handed to a_2.a.
        com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.ml.e::class.java, e)
      }
    }
    var events: HashMap<String, com.facebook.appevents.ml.a_2>? = null
    if (clicks != null) {
      events = HashMap()
      var inputObserved = true
      // The rename map comes from b_2.n unless the same a_2.b check blocks it or reading it
      // throws.
      val dict = if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.ml.b_2::class.java)) {
        try {
          com.facebook.appevents.ml.b_2.n as Map<String, String?>?
        } catch (e: Throwable) {
          com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.ml.b_2::class.java, e)
          null
        }
      } else {
        null
      }
      for ((k, v) in clicks!!) {
        var newK: String = k
        // Keys missing from the map keep their name, and a key mapped to null discards every
        // renamed entry.
        if (dict!!.containsKey(k)) {
          val mappedK = dict[k]
          if (mappedK == null) {
            inputObserved = false
            break
          }
          newK = mappedK
        }
        events!![newK] = v
      }
      if (!inputObserved) {
        events = null
      }
    }
    var textFeature: com.facebook.appevents.ml.b_2? = null
    if (events != null) {
      try {
        // If construction throws, textFeature stays null and no list entry is processed.
        textFeature = com.facebook.appevents.ml.b_2(events, null)
      } catch (e: Exception) {
        // ignore
      }
    }
    if (textFeature != null) {
      for (r in event) {
        val stat = r as com.facebook.appevents.ml.c.b_2
        // For example, a of "x" and d of 3 give "x_3_rule".
        val ruleKey = "${stat.a}_" + "${stat.d}_rule"
        val stringOutput = stat.c_3
        val pred_ = androidx.camera.camera2.interop.i(stat, textFeature, 6)
        com.facebook.appevents.ml.c.b_2.a_2.b(stringOutput, ruleKey, pred_)
      }
    }
  }

  /**
   * Copies fields b and c from the given configuration, sets d and e to true, and builds the
   * helper through framework.f.
   */
  override fun d(configuration: androidx.sqlite.db.h.b_2): androidx.sqlite.db.h = (b as Context).let { context ->
    val builder = androidx.sqlite.db.h.b_2.b_3.a(context)
    builder.b = configuration.b
    builder.c = configuration.c
    builder.d = true
    builder.e = true
    androidx.sqlite.db.framework.f().d(builder.a())
  }

  /**
   * Kind 2 stores the completer under the repository lock so later code can complete it. The
   * returned strings are labels for the future.
   */
  override fun e(completer: androidx.concurrent.futures.b_2.a_2): Any? = when (a) {
    2 -> (b as W).let { defaultCameraRepository ->
      synchronized(defaultCameraRepository.a) {
        defaultCameraRepository.e = completer
        "CameraRepository-deinit"
      }
    }

    else -> (b as D0).let {
      // Q runs on the executor from b_2.d, and the label embeds the current uptime, such as
      // "[fetch@123456]".
      androidx.camera.core.impl.utils.executor.b_2.d().execute(Q(it, completer, 6))
      "$it [fetch@${SystemClock.uptimeMillis()}]"
    }
  }

  /**
   * Kinds 15 and 16 return their call's result, while 17 and the default return null after their
   * side effects.
   */
  override fun execute(): Any? = when (a) {
    15 -> (b as com.google.android.datatransport.runtime.scheduling.persistence.c).l()
    16 -> (b as com.google.android.datatransport.runtime.scheduling.persistence.d).b()
    17 -> {
      (b as com.google.android.datatransport.runtime.scheduling.jobscheduling.j).i.e()
      null
    }

    else -> (b as com.google.android.datatransport.runtime.scheduling.jobscheduling.l).let { runnable ->
      val iterable = runnable.b.y() as Iterable<com.google.android.datatransport.runtime.q>
      // Each item from y() is passed to c.a with 1.
      for (e in iterable) {
        runnable.c.a(e, 1)
      }
      null
    }
  }

  /**
   * Scales the value by 0.11 and truncates, so 50f gives 5. It only updates S and redraws when the
   * integer changes, so repeated values cause no invalidation.
   */
  override fun f(value: Float) = (b as MaterialButton).let {
    val icon = (value * 0.11f).toInt()
    if (it.S != icon) {
      it.S = icon
      it.j()
      it.invalidate()
    }
  }

  /**
   * Calls l1.a only when view1 has a forward-focus id; 0 and View.NO_ID (-1) count as unset and
   * give null.
   */
  override fun g(view: View, view1: View): View? = (b as i1).let {
    val currentNextId = view1.nextFocusForwardId
    if (currentNextId != 0 && currentNextId != -1) {
      l1.a(view1, view, 2)
    } else {
      null
    }
  }

  /**
   * Kind 27 stores the provider's value in the target's b. Other kinds register the target with
   * the provided object through its a.
   */
  override fun h(provider: com.google.firebase.inject.b_2) {
    when (a) {
      27 -> (b as com.google.firebase.crashlytics.internal.b_2).let {
        com.google.firebase.crashlytics.internal.e.b.b(
          "Crashlytics native component now available.",
          null
        )
        it.b.set(provider.get() as com.google.firebase.crashlytics.internal.a_2)
      }

      else -> (b as com.google.firebase.crashlytics.internal.c).let {
        val crashlytics = provider.get() as com.google.firebase.remoteconfig.interop.a_2
        crashlytics.a(it)
        com.google.firebase.crashlytics.internal.e.b.b(
          "Registering RemoteConfig Rollouts subscriber",
          null
        )
      }
    }
  }

  /**
   * Derives the frame period from the refresh rate: 60 Hz gives 16,666,666 ns, and l is 80 percent
   * of that, 13,333,332 ns. A null display sets both fields to the same fixed value.
   */
  fun i(
    display: Display?,
  ) = (b as com.google.android.exoplayer2.video.k).let {
    if (display != null) {
      val defaultDisplayVsyncTimeNs = (1_000_000_000.0 / display.refreshRate).toLong()
      it.k_3 = defaultDisplayVsyncTimeNs
      it.l = (defaultDisplayVsyncTimeNs * 80) / 100
    } else {
      com.google.android.exoplayer2.util.v.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
      it.k_3 = -9223372036854775807L
      it.l = -9223372036854775807L
    }

    Unit
  }

  /**
   * Passes the held object to the listener method for its kind: 6 to 9 use media3 types, 19 to 21
   * use exoplayer2 types, and any other kind uses the exoplayer2 source type.
   */
  override fun invoke(listener: Any?) {
    when (a) {
      6 -> (b as androidx.media3.exoplayer.source.u).let { mediaPeriod ->
        (listener as androidx.media3.exoplayer.analytics.b_2).a(mediaPeriod)
      }

      7 -> (b as androidx.media3.common.v).let { error ->
        (listener as androidx.media3.exoplayer.analytics.b_2).onPlayerError(error)
      }

      8 -> (b as J).let { size ->
        val analyticsListener = listener as androidx.media3.exoplayer.analytics.b_2
        analyticsListener.onVideoSizeChanged(size)
        val videoX = size.a
      }

      9 -> (b as androidx.media3.exoplayer.h).let { audio ->
        (listener as androidx.media3.exoplayer.analytics.b_2).n(audio)
      }

      19 -> (b as com.google.android.exoplayer2.decoder.e).let {
        (listener as com.google.android.exoplayer2.analytics.b_2).n(it)
      }

      20 -> (b as f0).let {
        (listener as com.google.android.exoplayer2.analytics.b_2).v(it)
      }

      21 -> (b as com.google.android.exoplayer2.video.o).let {
        (listener as com.google.android.exoplayer2.analytics.b_2).m(it)
        val videoX = it.a
      }

      else -> (b as com.google.android.exoplayer2.source.t).let {
        (listener as com.google.android.exoplayer2.analytics.b_2).a(it)
      }
    }
  }

  /**
   * Reads b's value at delivery time, so the function current at that moment receives the result.
   */
  override fun onActivityResult(result: Any?) = ((b as F0<(Any?) -> Unit>).value)(result)

  override fun onQueryPurchasesResponse(
    billingResult: BillingResult,
    list: MutableList<Purchase>,
  ) {
    // Passes the held function, the billing result and the list unchanged to n.a.
    com.eltenix.googlepurchases.internal.googlebilling.n.a(
      b as Function2<BillingResult, List<*>, Unit>,
      billingResult,
      list
    )
  }

  /**
   * Runs b when the task continues, ignores the task and returns an already completed task holding
   * null.
   */
  override fun then(task: Task<Any?>): Any? =
    (b as Runnable).run().let { Tasks.forResult(null) }
}
