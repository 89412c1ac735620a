/*
 * Fills a six-slot table, indexed by IndexMapper.index of a session state, with the case numbers 1
 * to 5 that AuthInterceptor switches on; slots never assigned stay 0.
 */
package com.belrorix.corekit.networking;

import com.belrorix.corekit.internal.IndexMapper;

/**
 * Maps session states to the switch cases used by {@link AuthInterceptor}.
 */
abstract class ErrorCodeMapping {

    public static final int[] errorCodeIndexes;

    static {
        int[] array = new int[6];
        System.arraycopy(IndexMapper.indexes, 0, array, 0, 6);
        errorCodeIndexes = new int[6];
        try {
            // A NoSuchFieldError from a lookup is swallowed and leaves its slot at 0, which
            // matches no case in AuthInterceptor, so that state never triggers a logout.
            errorCodeIndexes[IndexMapper.index(5)] = 1;
        } catch (NoSuchFieldError nsf) {
        }
        try {
            errorCodeIndexes[IndexMapper.index(1)] = 2;
        } catch (NoSuchFieldError nsf2) {
        }
        try {
            errorCodeIndexes[IndexMapper.index(2)] = 3;
        } catch (NoSuchFieldError nsf3) {
        }
        try {
            errorCodeIndexes[IndexMapper.index(3)] = 4;
        } catch (NoSuchFieldError nsf4) {
        }
        try {
            errorCodeIndexes[IndexMapper.index(4)] = 5;
        } catch (NoSuchFieldError nsf5) {
        }

    }

}
