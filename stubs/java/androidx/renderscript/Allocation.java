// Stand-in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no
// registry serves: it does the work in Java on the CPU.
// Memory for a script: here a packed byte array of the bitmap's premultiplied pixels (RGBA for
// ARGB_8888, one byte for ALPHA_8).
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Allocation {
    private final RenderScript rs;
    private final Type type;
    final byte[] data;

    private Allocation(RenderScript rs, Type type) {
        this.rs = rs;
        this.type = type;
        this.data = new byte[type.getX() * type.getY() * type.getElement().getBytesSize()];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        Allocation allocation = new Allocation(rs, new Type(elementOf(rs, bitmap), bitmap.getWidth(), bitmap.getHeight()));
        allocation.copyFrom(bitmap);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        rs.validate();
        return new Allocation(rs, type);
    }

    public Type getType() {
        return type;
    }

    public void copyFrom(Bitmap bitmap) {
        checkShape(bitmap);
        int packedRow = type.getX() * type.getElement().getBytesSize();
        int rowBytes = bitmap.getRowBytes();
        ByteBuffer buffer = ByteBuffer.allocate(rowBytes * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        for (int y = 0; y < type.getY(); y++) {
            System.arraycopy(buffer.array(), y * rowBytes, data, y * packedRow, packedRow);
        }
    }

    public void copyTo(Bitmap bitmap) {
        checkShape(bitmap);
        int packedRow = type.getX() * type.getElement().getBytesSize();
        int rowBytes = bitmap.getRowBytes();
        byte[] raw = new byte[rowBytes * bitmap.getHeight()];
        for (int y = 0; y < type.getY(); y++) {
            System.arraycopy(data, y * packedRow, raw, y * rowBytes, packedRow);
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(raw));
    }

    /**
     * This stub's body is empty, so nothing is freed, unlike the library's, which releases the
     * allocation's memory.
     */
    public void destroy() {
    }

    private void checkShape(Bitmap bitmap) {
        rs.validate();
        if (bitmap.getWidth() != type.getX() || bitmap.getHeight() != type.getY()
                || elementOf(rs, bitmap).getBytesSize() != type.getElement().getBytesSize()) {
            throw new IllegalArgumentException("Bitmap does not match the allocation's type");
        }
    }

    private static Element elementOf(RenderScript rs, Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return Element.U8_4(rs);
        }
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return Element.U8(rs);
        }
        // This stub rejects RGB_565 and ARGB_4444 bitmaps, which the library accepts.
        throw new IllegalArgumentException("Only ARGB_8888 and ALPHA_8 bitmaps are supported, not " + bitmap.getConfig());
    }
}
