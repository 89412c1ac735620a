/*
 * Checks a purchase receipt through the core anti-cheat SDK and reports the outcome as a
 * DTDReceiptStatus. verifyPayment hands the receipt, signature and public key to ElteNixCheat
 * along with a listener, and the result arrives only through completionHandler, not as a return
 * value.
 */
package com.eltenix.dtdwrapper

import com.eltenix.analytics.external.anticheat.DTDReceiptStatus

object DTDWrapperAntiCheat {
    fun verifyPayment(
        receipt: String,
        signature: String,
        publicKey: String,
        completionHandler: (DTDReceiptStatus) -> Unit
    ) {
        com.eltenix.cheat.ElteNixCheat.verifyPayment(receipt,
            signature,
            publicKey,
            object : com.eltenix.cheat.listener.OnVerifyListener {
                override fun onVerify(status: com.eltenix.cheat.consts.VerifyStatus) {
                    // VALID and NOT_VALID map directly to the valid and not-valid statuses,
                    // ERROR_NETWORK becomes ReceiptServerError, and ERROR_VALIDATE becomes
                    // ReceiptInternalError.
                    when (status) {
                        com.eltenix.cheat.consts.VerifyStatus.VALID -> completionHandler(
                            DTDReceiptStatus.ReceiptValid
                        )
                        com.eltenix.cheat.consts.VerifyStatus.NOT_VALID -> completionHandler(
                            DTDReceiptStatus.ReceiptNotValid
                        )
                        com.eltenix.cheat.consts.VerifyStatus.ERROR_NETWORK -> completionHandler(
                            DTDReceiptStatus.ReceiptServerError
                        )
                        com.eltenix.cheat.consts.VerifyStatus.ERROR_VALIDATE -> completionHandler(
                            DTDReceiptStatus.ReceiptInternalError
                        )
                    }
                }

            })
    }
}
