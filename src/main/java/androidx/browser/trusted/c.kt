/*
 * Orders pairs of values for sorting, using one of fifteen rules picked by the kind passed to the
 * constructor. Each compare call switches on that kind, casts both arguments to the type its
 * branch expects and returns a negative, zero or positive result in the Comparator sense, so a
 * negative value puts o1 first. An instance must only see elements of its branch's type, or the
 * cast throws ClassCastException. Kinds 0 to 13 have their own branches, and every other kind,
 * negative ones included, falls through to the file-name prefix rule.
 */
package androidx.browser.trusted

import androidx.camera.core.impl.e0
import androidx.compose.ui.node.P
import androidx.media3.datasource.cache.h
import com.google.firebase.crashlytics.internal.model.F
import java.io.File

class c(kind: Int) : Comparator<Any?> {
    /**
     * Selects the rule; it is fixed at construction and read on every compare call.
     */
    @JvmField
    val a: Int = kind

    override fun compare(o1: Any?, o2: Any?): Int {
        when (a) {
            0 -> { // byte arrays: signed element order, then length
                // A null array sorts before any non-null one, and the same reference, including
                // two nulls, compares equal.
                val a = o1 as ByteArray?
                val b = o2 as ByteArray?
                if (a === b) {
                    return 0
                }
                if (a == null) {
                    return -1
                }
                if (b == null) {
                    return 1
                }
                for (i in 0 until minOf(a.size, b.size)) {
                    // Bytes are subtracted as signed values, so 127 sorts after -128 (diff 255);
                    // the first differing element decides.
                    val diff = a[i] - b[i]
                    if (diff != 0) {
                        return diff
                    }
                }
                // Reached only when one array is a prefix of the other, so the shorter sorts
                // first: [1, 2] against [1, 2, 3] gives -1.
                return a.size - b.size
            }
            1 -> {
                val ah = o1 as e0.a_2
                val bh = o2 as e0.a_2
                return ah.c().compareTo(bh.c())
            }
            2 -> { // by the float key, ties broken by M()
                val a = o1 as P
                val b = o2 as P
                val aDepth = a.d0_2.p.a0
                val bDepth = b.d0_2.p.a0
                // Two elements tie only when both the key read through d0_2.p.a0 and M() are
                // equal.
                return if (aDepth == bDepth) {
                    a.M().compareTo(b.M())
                } else {
                    aDepth.compareTo(bDepth)
                }
            }
            3 -> { // by the distance from first to second
                val a = o1 as Pair<Int, Int>
                val b = o2 as Pair<Int, Int>
                // Compares second minus first of each pair: (2, 7) spans 5 and (0, 3) spans 3,
                // giving 2, so the wider pair sorts later.
                return (a.second as Number).toInt() - (a.first as Number).toInt() - ((b.second as Number).toInt() - (b.first as Number).toInt())
            }
            4 -> { // by f, ties broken by natural order
                val a = o1 as h
                val b = o2 as h
                // diff serves only the tie test; the sign comes from comparing f directly, so the
                // result is -1, 1, or the natural order on ties. With f of 5 and 9 the result is
                // -1.
                val diff = a.f - b.f
                return if (diff == 0L) {
                    a.compareTo(b)
                } else if (a.f < b.f) -1 else 1
            }
            5 -> {
                val a = o1 as androidx.media3.exoplayer.hls.playlist.e.b_2
                val b = o2 as androidx.media3.exoplayer.hls.playlist.e.b_2
                return a.a.compareTo(b.a)
            }
            6 -> { // null values first, then descending; guarded by the crash shield
                val a = o1 as com.facebook.internal.instrument.c?
                val b = o2 as com.facebook.internal.instrument.c?
                val anrReport = com.facebook.internal.instrument.anrreport.c.a
                // The comparison runs only when the shield's b(...) returns false for the report
                // class; otherwise every pair compares as 0.
                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.internal.instrument.anrreport.c::class.java)) {
                    return try {
                        val other = b!!
                        // An element whose g is null sorts first; g is checked on a before b, so
                        // two nulls give -1.
                        val aValue = a!!.g ?: return -1
                        val bValue = other.g ?: return 1
                        // Arguments are swapped so larger g values come first.
                        bValue.compareTo(aValue)
                    } catch (e: Throwable) {
                        // Any throwable raised inside the comparison, including from the !! checks
                        // on null elements, is handed to the shield's a(...) and the pair is
                        // reported as equal.
                        com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.internal.instrument.anrreport.c::class.java, e)
                        0
                    }
                }
                return 0
            }
            7 -> { // null values first, then descending
                val a = o1 as com.facebook.internal.instrument.c
                val b = o2 as com.facebook.internal.instrument.c
                // Same ordering as kind 6, but with no shield, and the elements themselves must be
                // non-null.
                val aValue = a.g ?: return -1
                val bValue = b.g ?: return 1
                return bValue.compareTo(aValue)
            }
            8 -> { // null values first, then descending
                val a = o1 as com.facebook.internal.instrument.errorreport.a_2
                val b = o2 as com.facebook.internal.instrument.errorreport.a_2
                val anrErr = com.facebook.internal.instrument.errorreport.b_2.a
                // Ordered by c descending with null c first; as above, a null on a wins before b
                // is looked at.
                val aValue = a.c ?: return -1
                val bValue = b.c ?: return 1
                return bValue.compareTo(aValue)
            }
            9 -> {
                val a = o1 as com.google.android.exoplayer2.source.dash.manifest.b_2
                val b = o2 as com.google.android.exoplayer2.source.dash.manifest.b_2
                // Orders by c, then by b when c is equal.
                val cmp = a.c.compareTo(b.c)
                return if (cmp == 0) a.b.compareTo(b.b) else cmp
            }
            10 -> { // by f, ties broken by natural order
                val a = o1 as com.google.android.exoplayer2.upstream.cache.h
                val b = o2 as com.google.android.exoplayer2.upstream.cache.h
                // Same rule as kind 4, applied to the other h class.
                val diff = a.f - b.f
                return if (diff == 0L) {
                    a.compareTo(b)
                } else if (a.f < b.f) -1 else 1
            }
            11 -> { // most recently modified first
                val a = o1 as File
                val b = o2 as File
                // Arguments are swapped so newer timestamps come first; lastModified returns 0 for
                // a missing file, so such files sort last.
                return b.lastModified().compareTo(a.lastModified())
            }
            12 -> {
                val a = o1 as F.c
                val b = o2 as F.c
                return a.b().compareTo(b.b())
            }
            13 -> { // by name, descending
                val a = o1 as File
                val b = o2 as File
                val charset = com.google.firebase.crashlytics.internal.persistence.a_2.e_3
                // Plain String order on the whole name, reversed by swapping the arguments: "b"
                // sorts before "a".
                return b.name.compareTo(a.name)
            }
            else -> { // by the name prefix of fixed length
                val a = o1 as File
                val b = o2 as File
                val charset = com.google.firebase.crashlytics.internal.persistence.a_2.e_3
                val len = com.google.firebase.crashlytics.internal.persistence.a_2.f
                // Only the first f characters of each name count, so names sharing that prefix
                // compare equal; each name must be at least f characters long for substring to
                // succeed.
                val aName = a.name.substring(0, len)
                val bName = b.name.substring(0, len)
                return aName.compareTo(bName)
            }
        }
    }
}
