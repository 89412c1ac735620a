// Stand-in for HUAWEI AR Engine (com.huawei.hms:arenginesdk), which no registry serves.
package com.huawei.hiar;

public abstract class ARPointCloud {
    public abstract void release();
}
