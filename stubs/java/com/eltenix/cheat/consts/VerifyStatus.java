// Stand-in for the anti-cheat part of the renamed analytics SDK (com.eltenix.cheat), which no registry
// serves: the outcome of a payment verification.
package com.eltenix.cheat.consts;

public enum VerifyStatus {
    VALID, NOT_VALID, ERROR_NETWORK, ERROR_VALIDATE
}
