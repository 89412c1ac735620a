// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: the answer
// to a purchase receipt verification.
package com.eltenix.analytics.external.anticheat

enum class DTDReceiptStatus { ReceiptValid, ReceiptNotValid, ReceiptServerError, ReceiptInternalError }
