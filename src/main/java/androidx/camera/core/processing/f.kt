/*
 * Packs a deferred call into one Runnable. A constructor stores up to three untyped operands and a
 * branch number, and run() later casts the operands back to the types that branch expects and
 * performs its one action. Nothing is checked when the object is built, so a wrong operand type
 * fails only as a ClassCastException once run() executes, on whatever thread runs it. Some
 * branches choose between two Runnables by a flag, some pass the operands to a static helper, and
 * some build a dialog or broadcast through an activity. The fields never change after
 * construction, so the same instance can be run repeatedly.
 */
package androidx.camera.core.processing

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationSet
import android.widget.Toast
import java.io.File

import com.adapty.ui.internal.cache.SingleMediaHandler
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1uSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.facebook.FacebookRequestError
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.ActivityDrawGpuBinding
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.engine.brush.helper.GlTexturePool
import gartevo.sketchar.game.GameActivity
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker
import gartevo.sketchar.pictureedit.AiHelper
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.services.TaskCompleter

/**
 * Field a selects the branch in run(), and b, c and d are its operands. Most branches read them in
 * that order, but branch 11 reads d before c and branch 25 never reads c.
 */
class f : Runnable {
    @JvmField
    val a: Int
    @JvmField
    val b: Any?
    @JvmField
    val c: Any?
    @JvmField
    val d: Any?

    constructor(first: AFj1sSDK, third: AFi1aSDK, second: Runnable) {
        // This constructor fixes the branch to 11 and stores third in d and second in c. Branch 11
        // casts d to AFi1aSDK and c to Runnable, so this swap must stay paired with the cast order
        // in run().
        a = 11
        b = first
        d = third
        c = second
    }

    /**
     * kind is stored without any check. Values 0 through 26 select their own branch, and any other
     * value, for example 27 or -1, falls to the final else, which casts the operands for
     * processWithConfig.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        a = kind
        b = first
        c = second
        d = third
    }

    override fun run() {
        when (a) {
            0 -> {
                val gemsBellPack = b as m
                val tabSelectionDispatcher = c as Runnable
                val tabSelectionObserver = d as Runnable

                // Exactly one of the two Runnables runs. The choice depends on the first operand's
                // flag as read when run() executes, not when this object was built.
                if (gemsBellPack.j) {
                    tabSelectionDispatcher.run()
                } else {
                    tabSelectionObserver.run()
                }
            }
            1 -> (b as F).a(
                c as A,
                d as Map.Entry<*, *>
            )
            2 -> {
                val file = b as androidx.camera.core.processing.concurrent.f
                val time = c as Runnable
                val program = d as Runnable

                // This is the same two-way choice as branch 0, keyed on a flag of the first
                // operand.
                if (file.f) {
                    time.run()
                } else {
                    program.run()
                }
            }
            3 -> {
                val holder = b as androidx.media3.exoplayer.audio.k.a_2
                val audioCapabilities = c as androidx.media3.common.m
                val decoder = d as androidx.media3.exoplayer.i

                // Branches 3, 5, 15 and 18 each call a method on the holder's field b, passing the
                // other two operands in order.
                holder.b.t(audioCapabilities, decoder)
            }
            4 -> {
                val holder = b as androidx.media3.exoplayer.drm.g.a_2
                val decoderCounters = c as androidx.media3.exoplayer.drm.g
                val session = d as Exception

                // Branches 4 and 16 pass the holder's fields a and b, followed by the exception,
                // to a method on the second operand.
                decoderCounters.D(holder.a, holder.b, session)
            }
            5 -> {
                val holder = b as androidx.media3.exoplayer.video.z.a_2
                val audioTimestampPoller = c as androidx.media3.common.m
                val ext = d as androidx.media3.exoplayer.i

                holder.b.x(audioTimestampPoller, ext)
            }
            6 -> {
                val executor = b as androidx.room.E
                val query = c as String
                val linkedHashMap = d as List<*>
                val openHelper = executor.c
                // Both database branches call through the executor's field c. Branch 7 passes a
                // value computed from its second operand and the field a of its third.
                openHelper.a(query, linkedHashMap)
            }
            7 -> {
                val executor = b as androidx.room.E
                val openHelper = c as androidx.sqlite.db.j
                val interceptor = d as androidx.room.H
                val openHelper2 = executor.c
                openHelper2.a(openHelper.e(), interceptor.a)
            }
            8 -> SingleMediaHandler.a(
                b as SingleMediaHandler,
                c as Function1<*, *>,
                d as Function1<*, *>
            )
            9 -> AFa1tSDK.b(
                b as AFa1tSDK,
                c as Context,
                d as Intent
            )
            10 -> AFd1uSDK.a(
                b as AFd1uSDK,
                c as Throwable,
                d as String
            )
            // The arguments go in the order first, third, second, which matches how the first
            // constructor stored them.
            11 -> AFj1sSDK.d(
                b as AFj1sSDK,
                d as AFi1aSDK,
                c as Runnable
            )
            12 -> com.facebook.imagepipeline.cache.e.a(
                b as com.facebook.imagepipeline.cache.e,
                c as com.facebook.cache.common.c,
                d as com.facebook.imagepipeline.image.i
            )
            13 -> {
                val customTabHandler = b as CustomTabLoginMethodHandler
                val tabRequest = c as LoginClient.Request
                val tabParams = d as Bundle
                // If j throws the caught type, the success call to q is skipped. q is then called
                // instead with a null bundle and the exception.
                try {
                    customTabHandler.j(tabRequest, tabParams)
                    customTabHandler.q(tabRequest, tabParams, null)
                } catch (e: com.facebook.m) {
                    customTabHandler.q(tabRequest, null, e)
                }
            }
            14 -> {
                val nativeLoginHandler = b as NativeAppLoginMethodHandler
                val nativeRequest = c as LoginClient.Request
                val nativeParams = d as Bundle
                // r runs only when j returns normally. The two catches are tried in order: the
                // first passes fields of the request error to q, and the second passes only the
                // exception message.
                try {
                    nativeLoginHandler.j(nativeRequest, nativeParams)
                    nativeLoginHandler.r(nativeRequest, nativeParams)
                } catch (e: com.facebook.t) {
                    val error: FacebookRequestError = e.b
                    nativeLoginHandler.q(nativeRequest, error.d, error.a(), error.b.toString())
                } catch (e: com.facebook.m) {
                    nativeLoginHandler.q(nativeRequest, null, e.message, null)
                }
            }
            15 -> {
                val holder = b as com.google.android.exoplayer2.audio.k.a_2
                val audioTimestampPoller = c as com.google.android.exoplayer2.I
                val decoder = d as com.google.android.exoplayer2.decoder.i

                holder.b.y(audioTimestampPoller, decoder)
            }
            16 -> {
                val manager = b as com.google.android.exoplayer2.drm.g.a_2
                val ext = c as com.google.android.exoplayer2.drm.g
                val msg = d as Exception

                ext.O(manager.a, manager.b, msg)
            }
            17 -> {
                val callback = b as com.google.android.exoplayer2.source.y.a_2
                val player = c as com.google.android.exoplayer2.source.y
                val duration = d as com.google.android.exoplayer2.source.t

                player.w(callback.a, callback.b, duration)
            }
            18 -> {
                val holder = b as com.google.android.exoplayer2.video.n.a_2
                val audioTimestampPoller = c as com.google.android.exoplayer2.I
                val decoder = d as com.google.android.exoplayer2.decoder.i

                holder.b.s(audioTimestampPoller, decoder)
            }
            19 -> {
                val observer = b as BiConsumer<String, com.google.firebase.remoteconfig.internal.e>
                val action = c as String
                val patternSet = d as com.google.firebase.remoteconfig.internal.e

                // The cast to BiConsumer is unchecked in its type arguments, so only the operand
                // casts on the next lines verify the argument types.
                observer.accept(action, patternSet)
            }
            20 -> {
                val dialog = b as com.skydoves.powermenu.d
                val v = c as View
                val dispatch = d as com.adapty.ui.internal.cache.a_2

                // The popup is shown at the view only when the flag is set, but dispatch runs in
                // both cases.
                if (dialog.j_2) {
                    dialog.d.showAtLocation(v, 17, 0, 0)
                }
                dispatch.run()
            }
            21 -> {
                val activity = b as BaseBaseActivity
                val msg = c as String
                val dismissListener = d as DialogInterface.OnDismissListener

                val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                builder.setTitle(R.string.error)
                // The Ok button dismisses the dialog, and because the dialog is cancelable a
                // cancel also ends in dismissal. Either way, the caller's listener is reached
                // through the dismiss listener set here.
                builder.setMessage(msg).setCancelable(true)
                    .setPositiveButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }
                    .setOnDismissListener { dismissListener.onDismiss(it) }
                val dialog: Dialog = builder.create()
                // When the activity is finishing, neither the dialog nor the logging below
                // happens, so the caller's dismiss listener is never invoked.
                if (!activity.isFinishing) {
                    dialog.show()
                    // Records the call site where the error dialog was shown
                    try {
                        throw Exception()
                    } catch (e: Exception) {
                        TimberLogger.logError("ERRORIN3", e)
                        e.printStackTrace()
                    }
                }
            }
            22 -> {
                val activity = b as BaseBaseActivity
                val intentContent = c as Uri
                val onCompleteCallback = d as Function0<*>

                // The steps run in a fixed order: the toast, then a media-scanner broadcast for
                // the file at the Uri's path, then the completion callback. sendBroadcast returns
                // without waiting, so the callback does not wait for the scan.
                Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show()
                val path = intentContent.path
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                intent.data = Uri.fromFile(File(path))
                activity.sendBroadcast(intent)
                onCompleteCallback.invoke()
            }
            23 -> {
                val activity = b as DrawBaseActivity
                val binding = c as ActivityDrawGpuBinding
                val bluePixelsAnimation = d as AnimationSet
                DrawBaseActivity.startBlueCircleAnimation(
                    activity,
                    binding,
                    bluePixelsAnimation
                )
            }
            24 -> GlTexturePool.copyLayerOnGlThread(
                b as GlTexturePool,
                c as String,
                d as String
            )
            // This branch uses only the activity and the picker; the second operand is ignored.
            25 -> (b as GameActivity).onPairFound(d as BubblePicker)
            26 -> AiHelper.processBitmap(
                b as AiHelper,
                c as Bitmap,
                d as TaskCompleter
            )
            else -> PictureEditActivity.processWithConfig(
                b as PictureEditActivity,
                c as Bitmap.Config,
                d as TaskCompleter
            )
        }
    }
}
