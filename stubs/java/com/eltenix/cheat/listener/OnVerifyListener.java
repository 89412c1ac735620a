// Stand-in for the anti-cheat part of the renamed analytics SDK (com.eltenix.cheat), which no registry
// serves: receives the outcome of a payment verification.
package com.eltenix.cheat.listener;

import com.eltenix.cheat.consts.VerifyStatus;

public interface OnVerifyListener {
    void onVerify(VerifyStatus status);
}
