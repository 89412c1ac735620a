// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which no registry serves (its native library is built from source). It does the work in Java:
// the same Gaussian blur (sigma = 0.4 * radius + 0.6, two separable passes, edges clamped) over
// the bitmap's premultiplied bytes.
package com.google.android.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class Toolkit {
    private Toolkit() {
    }

    /** Blurs an ARGB_8888 or ALPHA_8 bitmap into a new bitmap of the same size; radius 1..25. */
    public static Bitmap blur(Bitmap inputBitmap, int radius) {
        int vectorSize = vectorSizeOf(inputBitmap);
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        byte[] pixels = readPixels(inputBitmap, vectorSize);
        byte[] blurred = blur(pixels, vectorSize, width, height, radius);
        Bitmap output = Bitmap.createBitmap(width, height, inputBitmap.getConfig());
        output.setPremultiplied(inputBitmap.isPremultiplied());
        writePixels(output, blurred, vectorSize);
        return output;
    }

    /** Blurs a packed array of sizeX * sizeY cells of vectorSize (1 or 4) bytes; radius 1..25. */
    public static byte[] blur(byte[] inputArray, int vectorSize, int sizeX, int sizeY, int radius) {
        if (vectorSize != 1 && vectorSize != 4) {
            throw new IllegalArgumentException("RenderScript Toolkit blur. The vectorSize should be 1 or 4. " + vectorSize + " provided.");
        }
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("RenderScript Toolkit blur. The radius should be between 1 and 25. " + radius + " provided.");
        }
        if (inputArray.length < sizeX * sizeY * vectorSize) {
            throw new IllegalArgumentException("RenderScript Toolkit blur. inputArray is too small for the given dimensions.");
        }
        float[] weights = gaussian(radius);
        float[] horizontal = new float[sizeX * sizeY * vectorSize];
        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                for (int c = 0; c < vectorSize; c++) {
                    float sum = 0;
                    for (int r = -radius; r <= radius; r++) {
                        int sx = Math.min(sizeX - 1, Math.max(0, x + r));
                        sum += weights[r + radius] * (inputArray[(y * sizeX + sx) * vectorSize + c] & 0xFF);
                    }
                    horizontal[(y * sizeX + x) * vectorSize + c] = sum;
                }
            }
        }
        byte[] out = new byte[sizeX * sizeY * vectorSize];
        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                for (int c = 0; c < vectorSize; c++) {
                    float sum = 0;
                    for (int r = -radius; r <= radius; r++) {
                        int sy = Math.min(sizeY - 1, Math.max(0, y + r));
                        sum += weights[r + radius] * horizontal[(sy * sizeX + x) * vectorSize + c];
                    }
                    out[(y * sizeX + x) * vectorSize + c] = (byte) Math.min(255, Math.max(0, Math.round(sum)));
                }
            }
        }
        return out;
    }

    private static float[] gaussian(int radius) {
        float sigma = 0.4f * radius + 0.6f;
        double coeff1 = 1.0 / (Math.sqrt(2.0 * Math.PI) * sigma);
        double coeff2 = -1.0 / (2.0 * sigma * sigma);
        float[] weights = new float[2 * radius + 1];
        float total = 0;
        for (int r = -radius; r <= radius; r++) {
            weights[r + radius] = (float) (coeff1 * Math.exp(r * r * coeff2));
            total += weights[r + radius];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= total;
        }
        return weights;
    }

    private static int vectorSizeOf(Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return 4;
        }
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        throw new IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported. " + bitmap.getConfig() + " provided.");
    }

    /** The pixel bytes, rows packed without the bitmap's row padding. */
    private static byte[] readPixels(Bitmap bitmap, int vectorSize) {
        int rowBytes = bitmap.getRowBytes();
        int packedRow = bitmap.getWidth() * vectorSize;
        ByteBuffer buffer = ByteBuffer.allocate(rowBytes * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] raw = buffer.array();
        if (rowBytes == packedRow) {
            return raw;
        }
        byte[] packed = new byte[packedRow * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            System.arraycopy(raw, y * rowBytes, packed, y * packedRow, packedRow);
        }
        return packed;
    }

    private static void writePixels(Bitmap bitmap, byte[] packed, int vectorSize) {
        int rowBytes = bitmap.getRowBytes();
        int packedRow = bitmap.getWidth() * vectorSize;
        byte[] raw = packed;
        if (rowBytes != packedRow) {
            raw = new byte[rowBytes * bitmap.getHeight()];
            for (int y = 0; y < bitmap.getHeight(); y++) {
                System.arraycopy(packed, y * packedRow, raw, y * rowBytes, packedRow);
            }
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(raw));
    }
}
