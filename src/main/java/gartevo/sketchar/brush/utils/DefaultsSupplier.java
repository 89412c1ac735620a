/*
 * Each get() returns a new object chosen by kind. Kinds 0, 3 and 4, and any value not listed, give
 * the boxed Integer -1. Kinds 1 and 5 give an empty HashMap, and kinds 2 and 6 give a one-element
 * int array. Maps and arrays are created on every call, so each caller gets its own mutable
 * instance.
 */
package gartevo.sketchar.brush.utils;

import java.util.HashMap;
import java.util.function.Supplier;

import gartevo.sketchar.engine.brush.utils.GlBrushRenderer;
import gartevo.sketchar.engine.brush.utils.ShaderUtils;

// Supplies a fresh default value; kind selects which one.
public final class DefaultsSupplier implements Supplier {
    public final int kind;

    public DefaultsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ShaderProgramCache shaderProgramCache = ShaderProgramCache.INSTANCE;
                return -1;
            case 1:
                ShaderProgramCache shaderProgramCache2 = ShaderProgramCache.INSTANCE;
                return new HashMap();
            case 2:
                ShaderProgramCache shaderProgramCache3 = ShaderProgramCache.INSTANCE;
                // A one-element array starts as {0} and serves as a single mutable slot.
                return new int[1];
            case 3:
                int i = GlLayerMerger.TEX_BG;
                return -1;
            case 4:
                ShaderUtils shaderUtils = ShaderUtils.INSTANCE;
                return -1;
            case 5:
                ShaderUtils shaderUtils2 = ShaderUtils.INSTANCE;
                return new HashMap();
            case 6:
                ShaderUtils shaderUtils3 = ShaderUtils.INSTANCE;
                return new int[1];
            default:
                int i2 = GlBrushRenderer.TEX_BG;
                return -1;
        }
    }
}
