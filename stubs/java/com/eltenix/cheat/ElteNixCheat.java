// Stand-in for the anti-cheat part of the renamed analytics SDK (com.eltenix.cheat), which no registry
// serves. Payments are verified by the SDK's server, which is not here: every verification answers
// ERROR_NETWORK on the main thread, so no receipt is ever reported valid.
package com.eltenix.cheat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltenix.cheat.consts.VerifyStatus;
import com.eltenix.cheat.listener.OnVerifyListener;

public final class ElteNixCheat {
    private ElteNixCheat() {
    }

    public static void verifyPayment(String receipt, String signature, String publicKey, OnVerifyListener listener) {
        Log.d("ElteNix", "verifyPayment: the verification server is not reachable");
        new Handler(Looper.getMainLooper()).post(() -> listener.onVerify(VerifyStatus.ERROR_NETWORK));
    }
}
