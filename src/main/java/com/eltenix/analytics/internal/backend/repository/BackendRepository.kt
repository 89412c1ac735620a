/*
 * Sends each backend request as a POST built the same way: an endpoint path joined to the computed
 * base URL, an appId query parameter, and a body that contentBuilder produces from the message's
 * data and identifiers. Each method then maps the network Response onto its own result type.
 * Successful bodies are parsed through jsonParser, and the failure cases become no-connection or
 * error markers. The base URL is recomputed on every access, so a change to the test proxy or the
 * custom suffix takes effect on the next request. Receipt verification differs because it parses
 * its JSON inline and catches exceptions.
 */
package com.eltenix.analytics.internal.backend.repository

import com.eltenix.analytics.external.anticheat.DTDReceiptStatus
import com.eltenix.analytics.external.anticheat.DTDVerifyResponse
import com.eltenix.analytics.internal.backend.BackendConfig
import com.eltenix.analytics.internal.backend.ConfigErr
import com.eltenix.analytics.internal.backend.ConfigNoConnection
import com.eltenix.analytics.internal.backend.repository.api.API
import com.eltenix.analytics.internal.backend.repository.contentbuilder.IContentBuilder
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.network.INetwork
import com.eltenix.analytics.internal.network.Response
import org.json.JSONObject

internal class BackendRepository(
  private val network: INetwork,
  private val contentBuilder: IContentBuilder,
  private val jsonParser: IJsonParser
) : IBackendRepository {

  /**
   * A lost connection, a read failure and an error status all map to ConfigNoConnection, and only
   * response kinds without a branch become ConfigErr.
   */
  override fun requestConfig(appId: String, message: BackendMessage): BackendConfig {
    val configRequest = network.post(configEndPoint)
    configRequest.setQueryParam("appId", appId)
    configRequest.setContent(
      contentBuilder.getContent(
        message.data,
        message.id
      )
    )
    // DoNotRetryIdentification has no branch of its own here, unlike in requestABTestConfig.
    return when (val res = configRequest.build().send()) {
      is Response.ResponseResult -> jsonParser.parseConfig(res.result)
      Response.ResponseConnectionNull -> ConfigNoConnection
      is Response.ResponseError -> {
        // The code and message are logged here because the returned marker does not carry them.
        Logger.error("${res.responseCode} ${res.responseMessage}", null)
        ConfigNoConnection
      }
      is Response.ResponseDataReadError -> ConfigNoConnection
      else -> ConfigErr
    }
  }

  /**
   * This method uses the same request shape as requestConfig but targets the experiments endpoint.
   * DoNotRetryIdentification is also treated as no connection, which leaves RemoteConfigErr for
   * any other response kind.
   */
  override fun requestABTestConfig(appId: String, message: BackendMessage): RemoteConfigSealedClass {
    val remoteConfig = network.post(abTestConfigPoint)
    remoteConfig.setQueryParam("appId", appId)
    remoteConfig.setContent(
      contentBuilder.getContent(
        message.data,
        message.id
      )
    )
    return when (val res = remoteConfig.build().send()) {
      is Response.ResponseResult -> jsonParser.parseRemoteConfig(res.result)
      Response.ResponseConnectionNull -> RemoteConfigNoConnection
      is Response.ResponseError -> {
        Logger.error("${res.responseCode} ${res.responseMessage}", null)
        RemoteConfigNoConnection
      }
      is Response.ResponseDataReadError -> RemoteConfigNoConnection
      Response.DoNotRetryIdentification -> RemoteConfigNoConnection
      else -> RemoteConfigErr
    }
  }

  /**
   * Offers follow the config mapping, with OfferErr as the fallback.
   */
  override fun requestABTestOffer(appId: String, message: BackendMessage): AbTestOffer {
    val remoteConfig = network.post(abTestOfferPoint)
    remoteConfig.setQueryParam("appId", appId)
    remoteConfig.setContent(contentBuilder.getContent(message.data, message.id))
    return when (val res = remoteConfig.build().send()) {
      is Response.ResponseResult -> jsonParser.parseAbTestOffer(res.result)
      Response.ResponseConnectionNull -> RemoteOfferNoConnection
      is Response.ResponseError -> {
        Logger.error("${res.responseCode} ${res.responseMessage}", null)
        RemoteOfferNoConnection
      }
      is Response.ResponseDataReadError -> RemoteOfferNoConnection
      else -> OfferErr
    }
  }

  /**
   * An error status is not logged here. It is returned with its code and message in
   * BackendUserDataErrorWithResponse. ResponseConnectionNull has no branch of its own in this
   * method.
   */
  override fun requestBackendUserData(
    appId: String,
    message: BackendMessage
  ): BackendUserData {
    val identification = network.post(identificationPoint)
    identification.setQueryParam("appId", appId)
    identification.setContent(
      contentBuilder.getContent(
        message.data,
        message.id
      )
    )
    return when (val res = identification.build().send()) {
      is Response.ResponseResult -> jsonParser.parseBackendUserData(res.result)
      is Response.ResponseDataReadError -> BackendUserDataNoConnection
      is Response.ResponseError -> BackendUserDataErrorWithResponse(
        res.responseCode,
        res.responseMessage
      )
      // This case stays distinct from the generic error so callers can tell the two apart.
      Response.DoNotRetryIdentification -> DoNotRetryBackendUserData
      else -> BackendUserDataError
    }
  }

  /**
   * Every outcome other than ResponseResult is reported as AnalyticsReport.Error, and the body of
   * a successful response is ignored.
   */
  override fun sendAnalytics(
    appId: String,
    message: BackendMessage,
    reportUuid: String
  ): AnalyticsReport {
    val analytics = network.post(analyticsEndPoint)
    analytics.setQueryParam("appId", appId)

    analytics.setContent(
      contentBuilder.getContent(
        message.data,
        message.id
      )
    )

    // reportUuid is both sent as the request identifier and quoted in the failure logs, which ties
    // a logged failure to its report.
    analytics.setRequestIdentifier(reportUuid)
    return when (val res = analytics.build().send()) {
      is Response.ResponseResult -> AnalyticsReport.Success
      Response.ResponseConnectionNull -> AnalyticsReport.Error
      is Response.ResponseDataReadError -> {
        Logger.error("Report [$reportUuid] submission failed: ${res.message}")
        AnalyticsReport.Error
      }
      is Response.ResponseError -> {
        Logger.error(
          "Failed to send Report [$reportUuid] with status code: ${res.responseCode} ${res.responseMessage}",
          null
        )
        AnalyticsReport.Error
      }
      else -> AnalyticsReport.Error
    }
  }

  /**
   * Exceptions thrown while sending or parsing are caught and reported as ReceiptInternalError.
   * The endpoint lookup, the query parameter, the content and build() run before the try block.
   */
  override fun sendVerifyReceipt(appId: String, message: BackendMessage): DTDVerifyResponse {
    val verifyPayment = network.post(verifyPaymentEndPoint)
    verifyPayment.setQueryParam("appId", appId)

    verifyPayment.setContent(
      contentBuilder.getContent(
        message.data,
        message.id
      )
    )
    val request = verifyPayment.build()
    return try {
      when (val res = request.send()) {
        is Response.ResponseResult -> {
          // A body that is not JSON, or a missing or non-numeric status, throws and reaches the
          // catch below. A missing or null verificationResult becomes an empty string.
          val json = JSONObject(res.result)
          val statusInt = json.getLong("status")
          val verificationResult =
            if (json.isNull("verificationResult")) "" else json.getString("verificationResult")
          val response = DTDVerifyResponse(getReceiptStatus(statusInt), verificationResult)
          Logger.info("[Backend Module] Receipt verification result: \n\t$response", null)
          response
        }
        else -> {
          // Only a ResponseError yields ReceiptServerError; a lost connection, a read error and
          // any other kind yield ReceiptInternalError.
          if (res is Response.ResponseError) {
            Logger.error("[Backend Module] Failed to send receipt, status code: ${res.responseCode}", null)
            DTDVerifyResponse(DTDReceiptStatus.ReceiptServerError, null)
          } else {
            Logger.error("[Backend Module] Failed to send receipt")
            DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
          }
        }
      }
    } catch (e: Exception) {
      Logger.error("[Backend Module] Can't build request for verification of receipt. Error:", e)
      DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
    }
  }

  /**
   * Like the endpoints below, this is a getter rather than a stored value, so UTL is read again on
   * each request.
   */
  private val verifyPaymentEndPoint get() = "$UTL/v2/verify/payment"

  /**
   * Maps the numeric status: 0 gives ReceiptValid and 1 gives ReceiptNotValid. Any other value,
   * such as 2 or 7, gives ReceiptServerError.
   */
  private fun getReceiptStatus(status: Long): DTDReceiptStatus =
    when (status) {
      0L -> DTDReceiptStatus.ReceiptValid
      1L -> DTDReceiptStatus.ReceiptNotValid
      2L -> DTDReceiptStatus.ReceiptServerError
      else -> DTDReceiptStatus.ReceiptServerError
    }

  private val abTestConfigPoint get() = "$UTL/v2/remoteconfig/experiments"
  private val abTestOfferPoint get() = "$UTL/v2/remoteconfig/offer"
  private val configEndPoint get() = "$UTL/v2/analytics/config"
  private val identificationPoint get() = "$UTL/v2/analytics/identification"
  private val analyticsEndPoint get() = "$UTL/v2/analytics/report"

  // Base URL: the test proxy if set, otherwise the default host, with the custom suffix appended when set.
  private val UTL: String
    get() = (API.TEST_PROXY_URL.takeIf { it.isNotEmpty() } ?: "https://statgw.eltenix.com").let { url ->
        API.TEST_CUSTOM_URL.takeIf { it.isNotEmpty() }?.let { custom -> "$url$custom" } ?: url
      }
}
