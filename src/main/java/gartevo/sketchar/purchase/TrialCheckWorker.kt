/*
 * Background job that sends each purchase analytics event at most once, using Hawk keys as the
 * record shared between runs. The companion's checkTrial enqueues one unique job only while
 * purchase_success_sended is stored as false. doWork reads the purchase details from its input
 * Data and asks the server. On the Play build it then records trial activation or reports success,
 * and afterwards reports either the payment or a purchase error. Once purchase_success_sended is
 * set to true, no further jobs are scheduled and no further success events are sent.
 */
package gartevo.sketchar.purchase

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.query.GooglePayment
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Asks the server whether the purchased trial is active and reports the matching purchase events.
 */
class TrialCheckWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Both fields are filled by appComponent.inject in init, so they are ready before doWork runs.
     */
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    init {
        BaseApplication.appComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        TimberLogger.logDebug("TrialCheckWorker", "start")
        return try {
            // Missing input keys fall back to defaults (from 0, sketchId -1). The companion's
            // checkTrial always puts all four keys.
            val token = inputData.getString("trial_purchase_token") ?: ""
            val sku = inputData.getString("trial_purchased_sku") ?: ""
            val from = inputData.getInt("trial_purchased_from", 0)
            val sketchId = inputData.getInt("trial_purchased_sketch_id", -1)
            val payment = GooglePayment(sku, token)
            val trialIsActive = sketchARApiKotlin.checkTrial(payment)
            if (BaseActivity.isPlayVersion) {
                TimberLogger.logDebug("TrialCheckWorker", "trialIsActive $trialIsActive")
                // If value is neither true nor false, neither branch runs, and only the payment
                // report below follows.
                when {
                    trialIsActive.value == true -> {
                        // Activation is reported once, because the key's presence blocks repeats.
                        // The sketch id and source are saved so that a later success event can be
                        // attributed to them.
                        if(!Hawk.contains("purchase_trial_activated")) {
                            analyticsHelper.trackPromoBanner(sketchId, from, "purchase_trial_activated", sku)
                            Hawk.put("purchase_trial_activated", true)
                            Hawk.put("purchase_trial_activated_sketchid", sketchId)
                            Hawk.put("purchase_trial_activated_from", from)
                        }
                    }
                    trialIsActive.value == false -> {
                        // A success event goes out only when the flag is stored as false; a
                        // missing key or a stored true falls through to the log line.
                        if(Hawk.contains("purchase_success_sended") && Hawk.get("purchase_success_sended", true) == false) {
                            // When an activation was recorded, the success event uses the saved
                            // values instead of this job's input, and those keys are removed.
                            // Example: a saved sketchid of 12 and a saved from of 3 are reported
                            // even if the input holds sketchId -1; a missing saved value reads as
                            // -1.
                            if(Hawk.contains("purchase_trial_activated")) {
                                Hawk.delete("purchase_trial_activated")
                                val sketchId = Hawk.get<Int>("purchase_trial_activated_sketchid", -1)
                                val from = Hawk.get<Int>("purchase_trial_activated_from", -1)
                                Hawk.delete("purchase_trial_activated_sketchid")
                                Hawk.delete("purchase_trial_activated_from")
                                TimberLogger.logDebug("TrialCheckWorker", "EV_PUR_success 1")
                                analyticsHelper.trackPromoBanner(sketchId, from, "purchase_success", sku)
                                // Setting the flag to true makes later runs log instead of
                                // resending, and it stops the companion from scheduling again.
                                Hawk.put("purchase_success_sended", true)
                            }
                            else {
                                // Without a recorded activation, the success event uses this job's
                                // own input values.
                                TimberLogger.logDebug("TrialCheckWorker", "EV_PUR_success 2")
                                analyticsHelper.trackPromoBanner(sketchId, from, "purchase_success", sku)
                                Hawk.put("purchase_success_sended", true)
                            }

                        } else {
                            TimberLogger.logDebug("TrialCheckWorker", "already sended")
                        }
                    }
                }
                // This step runs on every Play run, whatever the trial state. A known product plus
                // a non-blank stored order id is reported through DTDAnalytics; otherwise a
                // purchase_error event is sent, with absent values written as the text null.
                val orderid = Hawk.get<String>("trial_purchased_order_id")
                val product = Products.PRODUCTS.getProduct(sku)
                if(product != null && orderid != null && orderid.isNotBlank()) {
                    DTDAnalytics.subscriptionPayment(orderid, product.price, sku,product.currencyCode)
                } else {
                    analyticsHelper.trackPromoBanner(sketchId, from, "purchase_error", sku)
                    val trialOrderId = orderid?:"null"
                    val productText = product?.toString()?:"null"
                    analyticsHelper.trackEventArgs(
                        "purchase_error",
                        "sku",sku,
                    "trialOrderId",trialOrderId,
                    "product",productText)
                }
            } else if(BaseActivity.isSamsungVersion) {
                // The Samsung build reports success and marks it sent without looking at the
                // server's answer.
                analyticsHelper.trackPromoBanner(sketchId, from, "purchase_success", sku)
                Hawk.put("purchase_success_sended", true)
            }
            // A build that is neither Play nor Samsung only queries the server and still succeeds.
            Result.success()
        } catch (e: Exception) {
            TimberLogger.logDebug("TrialCheckWorker", "error $e")
            e.printStackTrace()
            // Any exception, such as one thrown by the server call, makes WorkManager run the job
            // again later under the same network constraint.
            Result.retry()
        }
    }

    companion object {
        // Schedules the check only while the purchase success event is still unsent.
        fun checkTrial(applicationContext: Context) {
            TimberLogger.logDebug("TrialCheckWorker", "checkTrial start")
           val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            if (Hawk.contains("purchase_success_sended") && Hawk.get("purchase_success_sended", true) == false) {
                val token: String = Hawk.get<String>("trial_purchase_token")
                val sku = Hawk.get<String>("trial_purchased_sku") ?: ""
                val from = Hawk.get<Int>("trial_purchased_from", 0)
                val sketchId = Hawk.get<Int>("trial_purchased_sketch_id", -1)
                val data = Data.Builder()
                    .putString("trial_purchase_token", token)
                    .putString("trial_purchased_sku", sku)
                    .putInt("trial_purchased_from", from)
                    .putInt("trial_purchased_sketch_id", sketchId)
                    .build()
                TimberLogger.logDebug("TrialCheckWorker", "PURCHASE_SUCCESS_SENDED deleted")
                val request = OneTimeWorkRequest.Builder(TrialCheckWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(data)
                    .addTag("sending payment onsuccess")
                    .build()
                // The unique name payment_success with the KEEP policy drops this request while an
                // earlier job under that name is still pending or running, so repeated calls do
                // not stack copies.
                WorkManager
                    .getInstance(applicationContext)
                    .enqueueUniqueWork(
                        "payment_success",
                        ExistingWorkPolicy.KEEP,
                        request
                    )
            }
        }
    }
}
