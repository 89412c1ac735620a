/*
 * Packs four no-argument callbacks into one Function0, with kind a choosing the body and b and c
 * holding the captured flag and object. Two kinds run their captured action only when the flag is
 * set, one passes the negated flag to a Function1, and the last reports a Boolean built from the
 * flag and a pull-refresh value.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.text.input.internal.H;
import androidx.compose.runtime.K1;
import androidx.compose.ui.window.c0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class u implements Function0 {
    public final int a;
    public final boolean b;
    public final Object c;

    public u(int kind, boolean flag, Object captured) {
        this.a = kind;
        this.b = flag;
        this.c = captured;
    }

    /**
     * Shortcut for kind 2, where invoke hands !flag to function, so a true flag is delivered as
     * false.
     */
    public u(Function1 function, boolean flag) {
        this.a = 2;
        this.c = function;
        this.b = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean enabled = true;
        boolean flag = this.b;
        Object capturedObj = this.c;
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            case 0:
                c0 windowValue = y.a;
                if (flag) {
                    ((Function0) capturedObj).invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (flag) {
                    ((H) capturedObj).i();
                }
                return Unit.INSTANCE;
            case 2:
                float materialValue = androidx.compose.material.o.a;
                ((Function1) capturedObj).invoke(Boolean.valueOf(!flag));
                return Unit.INSTANCE;
            default:
                float pullRefreshValue = androidx.compose.material.pullrefresh.g.a;
                androidx.compose.material.pullrefresh.o refreshState = (androidx.compose.material.pullrefresh.o) capturedObj;
                // Yields Boolean true when flag is set or the K1 value read from e is strictly
                // above 0.5f. With flag false, 0.6f gives true and 0.5f gives false.
                if (flag || ((K1) refreshState.e).a() > 0.5f) {
                    return enabled;
                }
                enabled = false;
                return enabled;
        }
    }
}
