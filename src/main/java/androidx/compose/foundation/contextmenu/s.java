/*
 * Groups several unrelated three-argument callbacks into one Function3. The constructor fixes kind
 * a, which picks the body that runs, and b and c_3 hold the two values that body captured. Kind 0
 * emits a context menu, kind 1 sets a resolved Typeface span on a Spannable, kind 2 renders a
 * navigation entry for a key, and any other kind forwards to kotlinx.coroutines.internal.y.a.
 * Every body returns Unit.INSTANCE.
 */
package androidx.compose.foundation.contextmenu;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.O0;
import androidx.compose.runtime.z;
import androidx.compose.ui.text.N;
import androidx.compose.ui.text.font.D;
import androidx.compose.ui.text.font.E;
import androidx.compose.ui.text.font.H;
import androidx.compose.ui.window.c0;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class s implements Function3 {
    public final int a;
    public final Object b;
    public final Object c_3;

    public s(Object captured0, Object captured1, int kind) {
        this.a = kind;
        this.b = captured0;
        this.c_3 = captured1;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int fontStyle = 0;
        Object captured1 = this.c_3;
        Object captured0 = this.b;
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            case 0:
                ColumnScope columnScope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                c0 windowValue = y.a;
                // When p returns false, F is called instead, and no menu is built or emitted.
                if (composer.p(changed & 1, (changed & 17) != 16)) {
                    O0 runtimeValue = z.a;
                    // The p scope is remembered. The first run finds the Composer.a_2.b marker,
                    // creates a p over c.b and stores it with q, and later runs reuse that same
                    // instance.
                    Object remembered = composer.y();
                    Composer.a.getClass();
                    if (remembered == Composer.a_2.b) {
                        c.a.getClass();
                        androidx.compose.runtime.internal.f content = c.b;
                        remembered = new p(content);
                        composer.q(remembered);
                    }
                    p menuScope = (p) remembered;
                    // Because the scope is reused, b is cleared before captured0 receives the
                    // scope; then a draws it with the h held in captured1.
                    menuScope.b.clear();
                    ((Function1) captured0).invoke(menuScope);
                    menuScope.a((h) captured1, composer, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            case 1:
                Spannable spannable = (Spannable) captured0;
                androidx.compose.ui.text.platform.d resolver = (androidx.compose.ui.text.platform.d) captured1;
                N spanStyle = (N) p1;
                int start = ((Integer) p2).intValue();
                int end = ((Integer) p3).intValue();
                // Null fields get defaults: weight becomes H.g, style stays 0 and synthesis
                // becomes E.e. So an all-null span style makes resolver receive (fontFamily, H.g,
                // D.a(0), E.a(E.e)), and fontFamily is passed unchanged even when null.
                androidx.compose.ui.text.font.r fontFamily = spanStyle.f;
                H fontWeight = spanStyle.c;
                if (fontWeight == null) {
                    H.b.getClass();
                    fontWeight = H.g;
                }
                D style = spanStyle.d;
                if (style != null) {
                    fontStyle = style.a;
                } else {
                    D.b.getClass();
                }
                D boxedStyle = D.a(fontStyle);
                E synthesis = spanStyle.e;
                int synthesisValue;
                if (synthesis != null) {
                    synthesisValue = synthesis.a;
                } else {
                    E.b.getClass();
                    synthesisValue = E.e;
                }
                Typeface typeface = (Typeface) resolver.invoke(fontFamily, fontWeight, boxedStyle, E.a(synthesisValue));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at start or end
                // does not take the span.
                spannable.setSpan(new androidx.compose.ui.text.android.style.m(typeface), start, end, 33);
                return Unit.INSTANCE;
            case 2:
                androidx.navigation3.runtime.g entry = (androidx.navigation3.runtime.g) captured0;
                androidx.navigation3.runtime.f key = (androidx.navigation3.runtime.f) captured1;
                Composer composer2 = (Composer) p2;
                int changed2 = ((Integer) p3).intValue();
                // p1 is never read in this kind; entry.b gets the key, the composer and 0.
                if (composer2.p(changed2 & 1, (changed2 & 17) != 16)) {
                    O0 runtimeValue2 = z.a;
                    entry.b.invoke(key, composer2, 0);
                } else {
                    composer2.F();
                }
                return Unit.INSTANCE;
            default:
                // Only p3 is used, as a CoroutineContext; p1 and p2 are ignored.
                AtomicLongFieldUpdater atomicLongFieldUpdater = kotlinx.coroutines.channels.b_2.c_3;
                kotlinx.coroutines.internal.y.a((Function1) captured0, captured1, (CoroutineContext) p3);
                return Unit.INSTANCE;
        }
    }
}
