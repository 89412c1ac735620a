/*
 * Holds the arguments of one composable call so it can be replayed as a Function2 that takes a
 * Composer and an unused Integer. Each constructor fixes kind a and stores its arguments in the
 * shared fields b, c, d, f, g, h and e. invoke casts them back to the types that kind expects and
 * calls y.c, Y1.d, K2.b or z.b. The same field carries different roles per kind, so a constructor
 * and its invoke branch must be changed together.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.material3.K2;
import androidx.compose.material3.O2;
import androidx.compose.material3.Y1;
import androidx.compose.material3.i2;
import androidx.compose.material3.internal.z;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.F0;
import androidx.compose.runtime.g1;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.b0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.H;

public final class v implements Function2 {
    /**
     * Modifier for kinds 0 to 2, but the kotlinx.coroutines H scope for kind 3.
     */
    public final Object b;
    public final int a;
    public final Object f;
    public final boolean c;
    public final Object g;
    /**
     * Content lambda in kinds 0 and 1, the O2 state in kind 2, and the F0 value in kind 3.
     */
    public final Object d;
    /**
     * Last lambda argument of each call (second content, action or content), typed loosely as
     * kotlin.Function so one field fits every kind.
     */
    public final kotlin.Function h;
    /**
     * Changed flags from the original call; invoke always passes e | 1 through g1.a, so the lowest
     * bit is set before g1.a sees it.
     */
    public final int e;

    public v(Modifier modifier, i2 style, boolean enabled, androidx.compose.foundation.interaction.q interactionSource, Function3 firstContent, Function3 secondContent, int changed) {
        this.a = 1;
        this.b = modifier;
        this.f = style;
        this.c = enabled;
        this.g = interactionSource;
        this.d = firstContent;
        this.h = secondContent;
        this.e = changed;
    }

    public v(String label, boolean enabled, h colors, Modifier modifier, Function3 content, Function0 action, int changed) {
        this.a = 0;
        this.f = label;
        this.c = enabled;
        this.g = colors;
        this.b = modifier;
        this.d = content;
        this.h = action;
        this.e = changed;
    }

    public v(b0 provider, androidx.compose.runtime.internal.f tooltip, O2 state, Modifier modifier, boolean enabled, Function2 content, int changed) {
        this.a = 2;
        this.f = provider;
        this.g = tooltip;
        this.d = state;
        this.b = modifier;
        this.c = enabled;
        this.h = content;
        this.e = changed;
    }

    public v(b0 provider, O2 state, H scope, boolean enabled, F0 value, androidx.compose.runtime.internal.f content, int changed) {
        this.a = 3;
        this.f = provider;
        this.g = state;
        this.b = scope;
        this.c = enabled;
        this.d = value;
        this.h = content;
        this.e = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            case 0:
                ((Integer) p2).getClass();
                y.c((String) this.f, this.c, (h) this.g, (Modifier) this.b, (Function3) this.d, (Function0) this.h, (Composer) p1, g1.a(this.e | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) p2).getClass();
                Y1.d((Modifier) this.b, (i2) this.f, this.c, (androidx.compose.foundation.interaction.q) this.g, (Function3) this.d, (Function3) this.h, (Composer) p1, g1.a(this.e | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) p2).getClass();
                K2.b((b0) this.f, (androidx.compose.runtime.internal.f) this.g, (O2) this.d, (Modifier) this.b, this.c, (Function2) this.h, (Composer) p1, g1.a(this.e | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) p2).getClass();
                b0 provider = (b0) this.f;
                O2 state = (O2) this.g;
                H scope = (H) this.b;
                F0 value = (F0) this.d;
                androidx.compose.runtime.internal.f content = (androidx.compose.runtime.internal.f) this.h;
                z.b(provider, state, scope, this.c, value, content, (Composer) p1, g1.a(this.e | 1));
                return Unit.INSTANCE;
        }
    }
}
