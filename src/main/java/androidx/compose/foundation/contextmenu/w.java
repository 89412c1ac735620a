/*
 * Replays one stored composable call as a Function2 of a Composer and an unused Integer. Kind a
 * picks the target among y.e, text.contextmenu.provider f.a, k.d, z.c, a composable lambda's own
 * f, lifecycle j.c and navigation3 d.a. The general six-argument constructor takes the kind from
 * its caller and serves kinds 0 and 3 to 6, while the two typed constructors fix kinds 1 and 2 and
 * fill the same fields. b, d_3, e and f_3 change meaning per kind, so each constructor must match
 * the casts in its invoke branch.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.foundation.text.selection.R0;
import androidx.compose.material3.O2;
import androidx.compose.material3.internal.z;
import androidx.compose.material3.k;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.F0;
import androidx.compose.runtime.c1;
import androidx.compose.runtime.g1;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.S;
import androidx.compose.ui.window.b0;
import androidx.lifecycle.G;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class w implements Function2 {
    public final int a;
    /**
     * First captured value, depending on kind: b0 provider, c1 value, S properties, O2 state, the
     * lambda being invoked, or the ArrayList.
     */
    public final Object d_3;
    public final Object e;
    public final Object f_3;
    public final int c;
    /**
     * Modifier for kinds 0 to 3, a plain argument in kind 4, a G in kind 5 and a Set in the
     * default kind.
     */
    public final Object b;

    public w(Modifier modifier, c1 value, kotlin.jvm.functions.o function, androidx.compose.runtime.internal.f content, int changed) {
        this.a = 1;
        this.b = modifier;
        this.d_3 = value;
        this.e = function;
        this.f_3 = content;
        this.c = changed;
    }

    /**
     * Any kind outside 0 to 5 reaches the default branch, which treats d_3 as an ArrayList and e
     * as a List.
     */
    public w(Object captured0, Object captured1, Object modifier, Object captured2, int changedFlags, int kind) {
        this.a = kind;
        this.d_3 = captured0;
        this.e = captured1;
        this.b = modifier;
        this.f_3 = captured2;
        this.c = changedFlags;
    }

    public w(Function0 function0, Modifier modifier, S properties, androidx.compose.runtime.internal.f content, int changed) {
        this.a = 2;
        this.e = function0;
        this.b = modifier;
        this.d_3 = properties;
        this.f_3 = content;
        this.c = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                y.e((b0) this.d_3, (Function0) this.e, (Modifier) this.b, (R0) this.f_3, composer, g1.a(this.c | 1));
                return Unit.INSTANCE;
            case 1:
                Modifier modifier = (Modifier) this.b;
                c1 value = (c1) this.d_3;
                kotlin.jvm.functions.o function = (kotlin.jvm.functions.o) this.e;
                androidx.compose.runtime.internal.f content = (androidx.compose.runtime.internal.f) this.f_3;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                androidx.compose.foundation.text.contextmenu.provider.f.a(modifier, value, function, content, composer2, g1.a(this.c | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                k.d((Function0) this.e, (Modifier) this.b, (S) this.d_3, (androidx.compose.runtime.internal.f) this.f_3, composer3, g1.a(this.c | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).getClass();
                z.c((O2) this.d_3, (F0) this.e, (Modifier) this.b, (androidx.compose.runtime.internal.f) this.f_3, composer4, g1.a(this.c | 1));
                return Unit.INSTANCE;
            case 4:
                // Unlike the other kinds, this one invokes the captured lambda itself: d_3
                // receives e, b and f_3 as its three arguments, together with the composer.
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                // the flags are updated first and only then marked with bit 1
                ((androidx.compose.runtime.internal.f) this.d_3).f(this.e, this.b, this.f_3, composer5, g1.a(this.c) | 1);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) p1;
                ((Integer) p2).getClass();
                androidx.lifecycle.compose.j.c(this.d_3, this.e, (G) this.b, (Function1) this.f_3, composer6, g1.a(this.c | 1));
                return Unit.INSTANCE;
            default:
                Composer composer7 = (Composer) p1;
                ((Integer) p2).getClass();
                androidx.navigation3.runtime.d.a((ArrayList) this.d_3, (List) this.e, (Set) this.b, (Set) this.f_3, composer7, g1.a(this.c | 1));
                return Unit.INSTANCE;
        }
    }
}
