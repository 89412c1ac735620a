/*
 * Maintains an interactive crop rectangle drawn over a picture's on-screen bounds and turns it
 * into a cropped Bitmap. touch() turns pointer events into a drag translation or per-edge growth
 * offsets. draw() rebuilds the shown rectangle from the base rectangle plus those offsets, clamps
 * it to the picture, shades the area outside it and refreshes the corner hit areas that the next
 * ACTION_DOWN tests. When a corner drag is released, the clamped result becomes the new base
 * rectangle. The shown rectangle is updated by draw() and setPaddings(), so getCropRect() and the
 * bitmap methods reflect the last of those calls.
 */
package gartevo.sketchar.pictureedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import gartevo.sketchar.base.L;

public class CropRectObject {

    /**
     * Half the side of the square hit area around each corner, so a corner can be grabbed within
     * 50 px of it, well beyond the 20 px dot that draw() paints.
     */
    public static final int SCALE_CIRCLES_SIZE = 50;

    /**
     * Gesture currently handled by touch(): none, moving the whole rectangle, or resizing from a
     * corner.
     */
    public static final int TOUCH_TYPE_NONE = -1;
    public static final int TOUCH_TYPE_DRAG = 0;
    public static final int TOUCH_TYPE_SCALE = 1;
    /**
     * TYPE_NONE means cropping is off; setType() derives isCropping from whether the type differs
     * from it.
     */
    public static final int TYPE_NONE = 0;

    /**
     * Base rectangle in screen coordinates that draw() starts from each frame; it is replaced by
     * the clamped result when a corner drag ends.
     */
    RectF mInitRect = new RectF();
    /**
     * Rectangle actually shown and cropped: mInitRect shifted by the translation or grown by the
     * mAdd offsets, then clamped to the picture.
     */
    RectF mResRect = new RectF();
    /**
     * Hit areas around the four corners of mResRect, refreshed by updateScaleRects() after every
     * draw and tested on ACTION_DOWN.
     */
    RectF mScaleRectTopLeft = null;
    RectF mScaleRectTopRight = null;
    RectF mScaleRectBottomLeft = null;
    RectF mScaleRectBottomRight = null;
    /**
     * On-screen bounds of the picture; every clamp keeps mResRect inside it, and crop rectangles
     * are returned relative to its top-left.
     */
    RectF mPictureRect = new RectF();
    /**
     * Integer copy of mResRect that is cut out of the picture region to find the shaded area.
     */
    Rect addRegionRect = new Rect();
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    /**
     * TYPE_FREE allows any shape; the others fix a width:height ratio of 4:3, 1:1, 3:4 or 2:3,
     * applied in initRect() and checkScale().
     */
    public static final int TYPE_FREE = 1;
    public static final int TYPE_43 = 2;
    public static final int TYPE_11 = 3;
    public static final int TYPE_34 = 4;
    public static final int TYPE_23 = 5;
    /**
     * Set by checkTranslate() when a drag pushed the rectangle past that picture edge; touch()
     * then ignores further movement toward that edge until a frame no longer needs clamping there.
     */
    boolean mFreezeTranslateLeft = false;
    boolean mFreezeTranslateRight = false;
    boolean mFreezeTranslateTop = false;
    boolean mFreezeTranslateBottom = false;
    private int mCurrentType;

    /**
     * Drag offset added to mInitRect in draw(); reset to zero when a scale gesture ends or the
     * type changes between two cropping types.
     */
    int mTranslationX = 0;
    int mTranslationY = 0;
    float mScaleX = 1;
    float mScaleY = 1;
    /**
     * Corner of mInitRect that stays fixed while resizing, opposite the grabbed one; checkScale()
     * and touch() compare it with mInitRect.right and mInitRect.bottom to decide which edges move.
     */
    int mScalePointX = 0;
    int mScalePointY = 0;
    /**
     * Pointer position at ACTION_DOWN for a resize, or pointer minus current translation for a
     * drag so the offset continues from where it was.
     */
    int mSavedX = 0;
    int mSavedY = 0;
    public int mTouchType = TOUCH_TYPE_NONE;
    /**
     * When true the source bitmap is mirrored left-right before cutting.
     */
    boolean reverse = false;

    public boolean isCropping;

    /**
     * Distance each edge of mInitRect moves during a resize, measured from the ACTION_DOWN point;
     * cleared when the gesture ends.
     */
    private float mAddBottom;
    private float mAddTop;
    private float mAddLeft;
    private float mAddRight;
    /**
     * Scratch region, its starting picture bounds, and the boundary path of the area outside the
     * crop, rebuilt in every draw.
     */
    Region r;
    Rect initRegionRect;
    Path path;

    /**
     * Both rectangles start as the full picture. The setType(TYPE_FREE) call only flips
     * isCropping, and the next two lines set the object back to not cropping with TYPE_NONE, so a
     * later setType() with any cropping type keeps this full-picture rectangle and skips
     * initRect().
     */
    public CropRectObject(RectF pictureRect) {
        mPictureRect.set(pictureRect);
        initRegionRect = new Rect((int) mPictureRect.left, (int) mPictureRect.top, (int) mPictureRect.right, (int) mPictureRect.bottom);
        mInitRect.set(pictureRect);
        mResRect.set(pictureRect);
        r = new Region();
        matrix.reset();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        setType(TYPE_FREE);
        isCropping = false;
        mCurrentType = TYPE_NONE;

        mScaleRectTopLeft = new RectF();
        mScaleRectTopRight = new RectF();
        mScaleRectBottomLeft = new RectF();
        mScaleRectBottomRight = new RectF();

    }


    /**
     * Copies geometry and gesture state; the Region, Path, Paint and Matrix instances are shared
     * with the source rather than duplicated, so both objects mutate the same ones.
     */
    public CropRectObject(CropRectObject objtoCopy) {
        this.mCurrentType = objtoCopy.mCurrentType;
        this.isCropping = objtoCopy.isCropping;

        this.mInitRect = new RectF(objtoCopy.mInitRect);
        this.mResRect = new RectF(objtoCopy.mResRect);
        this.mScaleRectTopLeft = new RectF(objtoCopy.mScaleRectTopLeft);
        this.mScaleRectTopRight = new RectF(objtoCopy.mScaleRectTopRight);
        this.mScaleRectBottomLeft = new RectF(objtoCopy.mScaleRectBottomLeft);
        this.mScaleRectBottomRight = new RectF(objtoCopy.mScaleRectBottomRight);
        this.mPictureRect = new RectF(objtoCopy.mPictureRect);
        this.r = objtoCopy.r;
        this.initRegionRect = new Rect(objtoCopy.initRegionRect);
        this.addRegionRect = new Rect(objtoCopy.addRegionRect);
        this.path = objtoCopy.path;
        this.paint = objtoCopy.paint;
        this.matrix = objtoCopy.matrix;
        this.mFreezeTranslateLeft = objtoCopy.mFreezeTranslateLeft;
        this.mFreezeTranslateRight = objtoCopy.mFreezeTranslateRight;
        this.mFreezeTranslateTop = objtoCopy.mFreezeTranslateTop;
        this.mFreezeTranslateBottom = objtoCopy.mFreezeTranslateBottom;
        this.mTranslationX = objtoCopy.mTranslationX;
        this.mTranslationY = objtoCopy.mTranslationY;
        this.mScaleX = objtoCopy.mScaleX;
        this.mScaleY = objtoCopy.mScaleY;
        this.mScalePointX = objtoCopy.mScalePointX;
        this.mScalePointY = objtoCopy.mScalePointY;
        this.mSavedX = objtoCopy.mSavedX;
        this.mSavedY = objtoCopy.mSavedY;
        this.mTouchType = objtoCopy.mTouchType;
        this.reverse = objtoCopy.reverse;
    }


    /**
     * Returns the stored integer picture bounds themselves, not a copy, so a caller that changes
     * them also changes the area draw() shades.
     */
    public Rect getInitRegionRect() {
        return initRegionRect;
    }

    /**
     * Switching between two cropping types resets the drag offset and recomputes mInitRect;
     * switching to or from TYPE_NONE keeps the current rectangle. Returns true only when the call
     * turns cropping on or off: TYPE_NONE to TYPE_43 returns true, TYPE_43 to TYPE_11 returns
     * false.
     */
    public boolean setType(int type) {
        L.d("settype", String.valueOf(type));
        if (type != mCurrentType) {
            if (mCurrentType == TYPE_NONE || type == TYPE_NONE) {
                mCurrentType = type;
            } else {
                mCurrentType = type;
                mTranslationX = 0;
                mTranslationY = 0;
                initRect();
            }
        }
        if (isCropping == (type != TYPE_NONE)) return false;
        isCropping = type != TYPE_NONE;
        return true;
    }

    /**
     * Fits the largest rectangle of the current type inside the picture, anchored at its top-left,
     * then centres it. Integer division truncates: for 4:3 on an 800x400 picture, 800*3/4 = 600 >
     * 400, so the height stays 400, the width becomes 400*4/3 = 533, and the offset (800-533)/2 =
     * 133.5 centres it.
     */
    public void initRect() {
        int w = (int) mPictureRect.width();
        int h = (int) mPictureRect.height();

        switch (mCurrentType) {
            case TYPE_FREE:
                mInitRect = new RectF(mPictureRect);
                break;
            case TYPE_43:
                // Picture wider than 4:3 uses its full height; otherwise the full width with
                // height w*3/4.
                if (w * 3 / 4 > h) {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.left + h * 4 / 3, mPictureRect.bottom);
                } else {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.right, mPictureRect.top + w * 3 / 4);
                }
                break;
            case TYPE_11:
                // The shorter side sets the square's edge.
                float max = h > w ? w : h;
                mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.left + max, mPictureRect.top + max);
                break;
            case TYPE_34:
                // Picture narrower than 3:4 uses its full width and height w*4/3; otherwise the
                // full height and width h*3/4.
                if (w < h * 3 / 4) {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.right, mPictureRect.top + w * 4 / 3);
                } else {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.left + h * 3 / 4, mPictureRect.bottom);
                }
                break;
            case TYPE_23:
                // For 2:3 on a 300x900 picture, 300 < 600, so the rectangle is 300 wide and 450
                // high.
                if (w < h * 2 / 3) {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.right, mPictureRect.top + w * 3 / 2);
                } else {
                    mInitRect = new RectF(mPictureRect.left, mPictureRect.top, mPictureRect.left + h * 2 / 3, mPictureRect.bottom);
                }
                break;
            default:
                mInitRect = new RectF(mPictureRect);
                break;
        }
        // Shifts by half the leftover space on each axis; an axis that already spans the picture
        // gets zero.
        mInitRect.offset((mPictureRect.width() - mInitRect.width()) / 2, (mPictureRect.height() - mInitRect.height()) / 2);
    }

    /**
     * Rebuilds mResRect from mInitRect every frame, so the offsets set by touch() never
     * accumulate. A drag is clamped by shifting only; any other touch type applies the edge
     * offsets and checkScale(). It then paints the translucent veil outside the crop, the outline,
     * the corner dots and a 4x4 grid, and moves the corner hit areas so touch() tests against the
     * rectangle last drawn.
     */
    public void draw(Canvas canvas) {
        if (isCropping) {
            L.d("TranslX", String.valueOf(mTranslationX));
            mResRect.set(mInitRect);
            mResRect.offset(mTranslationX, mTranslationY);

            if (mTouchType == TOUCH_TYPE_DRAG) {
                checkTranslate();
            } else {
                mResRect.bottom += mAddBottom;
                mResRect.top += mAddTop;
                mResRect.right += mAddRight;
                mResRect.left += mAddLeft;
                L.d("croprect", " addBottom: " + mAddBottom + " addTop: " + mAddTop + " addRight: " + mAddRight + " addLeft: " + mAddLeft);
                checkScale();
            }

            // Picture area minus crop area gives the veil; the crop edges are truncated to int for
            // the Region.
            r.set(initRegionRect);
            addRegionRect.left = (int) mResRect.left;
            addRegionRect.top = (int) mResRect.top;
            addRegionRect.right = (int) mResRect.right;
            addRegionRect.bottom = (int) mResRect.bottom;
            r.op(addRegionRect, Region.Op.DIFFERENCE);
            path = r.getBoundaryPath();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawPath(path, paint);
            paint.setColor(Color.BLUE);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);

            canvas.drawRect(mResRect, paint);
            //draw scale dots
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mResRect.left, mResRect.top, 20f, paint);
            canvas.drawCircle(mResRect.left, mResRect.bottom, 20f, paint);
            canvas.drawCircle(mResRect.right, mResRect.top, 20f, paint);
            canvas.drawCircle(mResRect.right, mResRect.bottom, 20f, paint);

            //draw grid

            paint.setStyle(Paint.Style.STROKE);
            // Quarter sizes are truncated: for a crop 403 px wide, lines fall 100, 200 and 300 px
            // from the left, and the last column is 103 px.
            int quarterW = (int) (mResRect.width() / 4f);
            int quarterH = (int) (mResRect.height() / 4f);
            canvas.drawLine(mResRect.left + quarterW, mResRect.top, mResRect.left + quarterW, mResRect.bottom, paint);
            canvas.drawLine(mResRect.left + quarterW * 2, mResRect.top, mResRect.left + quarterW * 2, mResRect.bottom, paint);
            canvas.drawLine(mResRect.left + quarterW * 3, mResRect.top, mResRect.left + quarterW * 3, mResRect.bottom, paint);

            canvas.drawLine(mResRect.left, mResRect.top + quarterH, mResRect.right, mResRect.top + quarterH, paint);
            canvas.drawLine(mResRect.left, mResRect.top + quarterH * 2, mResRect.right, mResRect.top + quarterH * 2, paint);
            canvas.drawLine(mResRect.left, mResRect.top + quarterH * 3, mResRect.right, mResRect.top + quarterH * 3, paint);

            updateScaleRects();
        }
    }

    /**
     * Clamps a resized mResRect to the picture and a minimum size of 100 px, moving only edges on
     * the grabbed side. For ratio types the height is derived from the width (width/height =
     * constRatio); if that crosses the top or bottom, the edge is clamped and the width rederived
     * from the height. A 4:3 crop 600 wide becomes 450 high, and if only 400 fits vertically the
     * width drops to 533.3.
     */
    private void checkScale() {
        if (mResRect.left < mPictureRect.left) {
            L.d("croprect", "leftFence");
            mResRect.left = mPictureRect.left;
        }
        if (mResRect.right > mPictureRect.right) {
            L.d("croprect", "rightFence");
            mResRect.right = mPictureRect.right;
        }
        // An anchor on the right means the left handle moves, so the left edge is held at least
        // 100 px from the right one.
        if (mScalePointX == (int) mInitRect.right) {
            if (mResRect.left > mResRect.right - 100) {
                mResRect.left = mResRect.right - 100;
            }
        } else {
            if (mResRect.right < mResRect.left + 100) {
                mResRect.right = mResRect.left + 100;
            }
        }
        // Width-to-height ratio; it stays 1 for types not listed, such as TYPE_FREE, which does
        // not use it.
        float constRatio = 1;
        switch (mCurrentType) {
            case TYPE_43:
                constRatio = 4f / 3f;
                break;
            case TYPE_34:
                constRatio = 3f / 4f;
                break;
            case TYPE_23:
                constRatio = 2f / 3f;
                break;
            case TYPE_11:
                constRatio = 1f;
                break;
        }
        if (mCurrentType == TYPE_FREE) {
            if (mResRect.top < mPictureRect.top) {
                L.d("croprect", "topFence");
                mResRect.top = mPictureRect.top;
            }
            if (mResRect.bottom > mPictureRect.bottom) {
                mResRect.bottom = mPictureRect.bottom;
                L.d("croprect", "bottomFence");
            }

            if (mScalePointY == (int) mInitRect.bottom) {
                if (mResRect.top > mResRect.bottom - 100) {
                    mResRect.top = mResRect.bottom - 100;
                }
            } else {
                if (mResRect.bottom < mResRect.top + 100) {
                    mResRect.bottom = mResRect.top + 100;
                }
            }
        } else {
            // The height follows the width, growing away from the fixed top or bottom edge.
            if (mScalePointY == (int) mInitRect.bottom) {
                mResRect.top = mResRect.bottom - mResRect.width() / constRatio;
            } else {
                mResRect.bottom = mResRect.width() / constRatio + mResRect.top;
            }

            // After a vertical clamp, the width is recomputed from the moving side to keep the
            // ratio.
            if (mResRect.bottom > mPictureRect.bottom) {
                mResRect.bottom = mPictureRect.bottom;
                if (mScalePointX == (int) mInitRect.right) {
                    mResRect.left = mResRect.right - mResRect.height() * constRatio;
                } else {
                    mResRect.right = mResRect.left + mResRect.height() * constRatio;
                }
                L.d("croprect", "bottomFence");
            }
            if (mResRect.top < mPictureRect.top) {
                mResRect.top = mPictureRect.top;
                if (mScalePointX == (int) mInitRect.right) {
                    mResRect.left = mResRect.right - mResRect.height() * constRatio;
                } else {
                    mResRect.right = mResRect.left + mResRect.height() * constRatio;
                }
                L.d("croprect", "bottomFence");
            }
        }

    }

    /**
     * Converts mResRect to coordinates relative to the picture's top-left, still in screen units.
     */
    public RectF getCropRect() {
        return new RectF(mResRect.left - mPictureRect.left, mResRect.top - mPictureRect.top, mResRect.right - mPictureRect.left, mResRect.bottom - mPictureRect.top);
    }

    /**
     * Computes the same picture-relative rectangle as getCropRect().
     */
    public RectF getCropRectReversed() {
        return new RectF(mResRect.left - mPictureRect.left, mResRect.top - mPictureRect.top, mResRect.right - mPictureRect.left, mResRect.bottom - mPictureRect.top);
    }

    /**
     * Same conversion, applied to the base rectangle mInitRect.
     */
    public RectF getCropInitRect() {
        return new RectF(mInitRect.left - mPictureRect.left, mInitRect.top - mPictureRect.top, mInitRect.right - mPictureRect.left, mInitRect.bottom - mPictureRect.top);
    }

    /**
     * Maps the screen-space crop into bitmap pixels by dividing by values[0], the MSCALE_X entry
     * of modelMatrix, using that factor for both axes. With scale 0.5, a crop left of 100 becomes
     * pixel column 200. Returns null for an empty crop, a null or recycled source, or a region
     * outside the bitmap.
     */
    public Bitmap getCroppedBitmap(Bitmap source, Matrix modelMatrix) {
        RectF ccrop = getCropRect();
        if (ccrop.width() <= 0 || ccrop.height() <= 0) {
            return null;
        }

        float[] values = new float[9];
        modelMatrix.getValues(values);
        float x = values[0];


        // Mirrors the whole bitmap left-right, with filtering, before cutting.
        if (reverse) {
            Matrix m = new Matrix();
            m.setScale(-1, 1);
            source = Bitmap.createBitmap(
                    source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        }
        // Bounds are checked on the truncated pixel values, so Bitmap.createBitmap is only asked
        // for a region inside the source.
        if ((ccrop.width() != 0 && ccrop.height() != 0) && source != null && (int) (ccrop.left / x) >= 0 && (int) (ccrop.top / x) >= 0 && !source.isRecycled() && (int) (ccrop.right / x) <= source.getWidth() && (int) (ccrop.bottom / x) <= source.getHeight()) {
            return Bitmap.createBitmap(source, (int) (ccrop.left / x), (int) (ccrop.top / x), (int) (ccrop.width() / x), (int) (ccrop.height() / x));
        }
        return null;

    }

    /**
     * Crops without the mirror step by clearing reverse for the call; the finally block restores
     * it even if cropping throws.
     */
    public Bitmap getCroppedBitmapIgnoreReverse(Bitmap source, Matrix modelMatrix) {
        boolean savedReverse = reverse;
        reverse = false;
        try {
            return getCroppedBitmap(source, modelMatrix);
        } finally {
            reverse = savedReverse;
        }
    }


    /**
     * Crops the base rectangle mInitRect with the same scale conversion as getCroppedBitmap() and
     * no mirroring. It checks only for a non-empty rectangle, a usable source, and non-negative
     * left and top.
     */
    public Bitmap getCroppedInitBitmap(Bitmap source, Matrix modelMatrix) {
        RectF ccrop = getCropInitRect();
        float[] values = new float[9];
        modelMatrix.getValues(values);
        float x = values[0];

        if ((ccrop.width() != 0 && ccrop.height() != 0) && source != null && (int) (ccrop.left / x) >= 0 && (int) (ccrop.top / x) >= 0 && !source.isRecycled()) {
            return Bitmap.createBitmap(source, (int) (ccrop.left / x), (int) (ccrop.top / x), (int) (ccrop.width() / x), (int) (ccrop.height() / x));
        }
        return null;
    }

    /**
     * Called from draw() during a drag. It shifts mResRect back inside the picture on each side it
     * crossed, without resizing it, and records that side in a freeze flag. The flags are cleared
     * first, so a side stays frozen only while the rectangle is still being pushed past it.
     */
    public void checkTranslate() {

        mFreezeTranslateLeft = false;
        mFreezeTranslateRight = false;
        mFreezeTranslateTop = false;
        mFreezeTranslateBottom = false;
        if (mResRect.left < mPictureRect.left) {
            mResRect.offsetTo(mPictureRect.left, mResRect.top);
            mFreezeTranslateLeft = true;
        }
        if (mResRect.right > mPictureRect.right) {
            mResRect.offset(mPictureRect.right - mResRect.right, 0);
            mFreezeTranslateRight = true;
        }
        if (mResRect.top < mPictureRect.top) {
            mResRect.offsetTo(mResRect.left, mPictureRect.top);
            mFreezeTranslateTop = true;
        }
        if (mResRect.bottom > mPictureRect.bottom) {
            mResRect.offset(0, mPictureRect.bottom - mResRect.bottom);
            mFreezeTranslateBottom = true;
        }

    }

    /**
     * Places a 100x100 square centred on each corner of mResRect; existing rectangles are updated
     * in place instead of reallocated every frame.
     */
    private void updateScaleRects() {
        if (mScaleRectTopLeft == null) {
            mScaleRectTopLeft = new RectF(
                    mResRect.left - SCALE_CIRCLES_SIZE,
                    mResRect.top - SCALE_CIRCLES_SIZE,
                    mResRect.left + SCALE_CIRCLES_SIZE,
                    mResRect.top + SCALE_CIRCLES_SIZE
            );
        } else {
            mScaleRectTopLeft.left = mResRect.left - SCALE_CIRCLES_SIZE;
            mScaleRectTopLeft.top = mResRect.top - SCALE_CIRCLES_SIZE;
            mScaleRectTopLeft.right = mResRect.left + SCALE_CIRCLES_SIZE;
            mScaleRectTopLeft.bottom = mResRect.top + SCALE_CIRCLES_SIZE;
        }

        if (mScaleRectTopRight == null) {
            mScaleRectTopRight = new RectF(
                    mResRect.right - SCALE_CIRCLES_SIZE,
                    mResRect.top - SCALE_CIRCLES_SIZE,
                    mResRect.right + SCALE_CIRCLES_SIZE,
                    mResRect.top + SCALE_CIRCLES_SIZE
            );
        } else {
            mScaleRectTopRight.left = mResRect.right - SCALE_CIRCLES_SIZE;
            mScaleRectTopRight.top = mResRect.top - SCALE_CIRCLES_SIZE;
            mScaleRectTopRight.right = mResRect.right + SCALE_CIRCLES_SIZE;
            mScaleRectTopRight.bottom = mResRect.top + SCALE_CIRCLES_SIZE;
        }

        if (mScaleRectBottomLeft == null) {
            mScaleRectBottomLeft = new RectF(
                    mResRect.left - SCALE_CIRCLES_SIZE,
                    mResRect.bottom - SCALE_CIRCLES_SIZE,
                    mResRect.left + SCALE_CIRCLES_SIZE,
                    mResRect.bottom + SCALE_CIRCLES_SIZE
            );
        } else {
            mScaleRectBottomLeft.left = mResRect.left - SCALE_CIRCLES_SIZE;
            mScaleRectBottomLeft.top = mResRect.bottom - SCALE_CIRCLES_SIZE;
            mScaleRectBottomLeft.right = mResRect.left + SCALE_CIRCLES_SIZE;
            mScaleRectBottomLeft.bottom = mResRect.bottom + SCALE_CIRCLES_SIZE;
        }

        if (mScaleRectBottomRight == null) {
            mScaleRectBottomRight = new RectF(
                    mResRect.right - SCALE_CIRCLES_SIZE,
                    mResRect.bottom - SCALE_CIRCLES_SIZE,
                    mResRect.right + SCALE_CIRCLES_SIZE,
                    mResRect.bottom + SCALE_CIRCLES_SIZE
            );
        } else {
            mScaleRectBottomRight.left = mResRect.right - SCALE_CIRCLES_SIZE;
            mScaleRectBottomRight.top = mResRect.bottom - SCALE_CIRCLES_SIZE;
            mScaleRectBottomRight.right = mResRect.right + SCALE_CIRCLES_SIZE;
            mScaleRectBottomRight.bottom = mResRect.bottom + SCALE_CIRCLES_SIZE;
        }
    }

    /**
     * ACTION_DOWN picks the gesture, and every other action continues it, so ACTION_MOVE and
     * ACTION_UP share the default branch. Corner squares are tested before the rectangle body, in
     * the order top-left, top-right, bottom-left, bottom-right, so where they overlap on a small
     * crop the earlier corner wins. Only state is stored; the rectangle changes when draw() next
     * runs.
     */
    public void touch(int eventX, int eventY, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Grabbing a corner fixes the opposite corner of mInitRect as the anchor.
                if (mScaleRectTopLeft.contains(eventX, eventY)) {
                    mScalePointX = (int) mInitRect.right;
                    mScalePointY = (int) mInitRect.bottom;
                    mSavedX = eventX;
                    mSavedY = eventY;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;
                } else if (mScaleRectTopRight.contains(eventX, eventY)) {
                    mScalePointX = (int) mInitRect.left;
                    mScalePointY = (int) mInitRect.bottom;
                    mSavedX = eventX;
                    mSavedY = eventY;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;
                } else if (mScaleRectBottomLeft.contains(eventX, eventY)) {
                    mScalePointX = (int) mInitRect.right;
                    mScalePointY = (int) mInitRect.top;
                    mSavedX = eventX;
                    mSavedY = eventY;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;
                } else if (mScaleRectBottomRight.contains(eventX, eventY)) {
                    mScalePointX = (int) mInitRect.left;
                    mScalePointY = (int) mInitRect.top;
                    mSavedX = eventX;
                    mSavedY = eventY;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;
                }
                if (mResRect.contains(eventX, eventY)) {
                    mTouchType = TOUCH_TYPE_DRAG;
                    // Storing pointer minus translation lets the move branch continue from the
                    // current offset: with translation 40 and a press at x=300, mSavedX is 260,
                    // and a move to 310 gives translation 50.
                    mSavedX = eventX - mTranslationX;
                    mSavedY = eventY - mTranslationY;
                    return;
                }

                mTouchType = TOUCH_TYPE_NONE;

                break;
            }


            default:
                if (mTouchType == TOUCH_TYPE_DRAG) {
                    // A move to the right is ignored while the right edge is frozen, and likewise
                    // for each other direction, so the rectangle cannot be dragged further past an
                    // edge it already touches.
                    if (eventX - mSavedX > mTranslationX) {
                        if (!mFreezeTranslateRight) {
                            mTranslationX = eventX - mSavedX;
                        }
                    } else {
                        if (!mFreezeTranslateLeft) {
                            mTranslationX = eventX - mSavedX;
                        }
                    }
                    if (eventY - mSavedY > mTranslationY) {
                        if (!mFreezeTranslateBottom) {
                            mTranslationY = eventY - mSavedY;
                        }
                    } else {
                        if (!mFreezeTranslateTop) {
                            mTranslationY = eventY - mSavedY;
                        }
                    }
                } else if (mTouchType == TOUCH_TYPE_SCALE) {
                    // Releasing a corner bakes the clamped mResRect into mInitRect and clears all
                    // offsets, so the next gesture starts from the new rectangle.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mScaleX = 1;
                        mScaleY = 1;
                        mScalePointX = 0;
                        mScalePointY = 0;
                        mTranslationX = 0;
                        mTranslationY = 0;
                        mAddLeft = 0;
                        mAddRight = 0;
                        mAddBottom = 0;
                        mAddTop = 0;
                        mInitRect = new RectF(mResRect);

                    } else {
                        // Free resizing moves the grabbed side's horizontal and vertical edges by
                        // the pointer's distance from the start.
                        if (mCurrentType == TYPE_FREE) {
                            if (mScalePointX == (int) mInitRect.right) {
                                mAddLeft = eventX - mSavedX;
                            } else {
                                mAddRight = eventX - mSavedX;
                            }
                            if (mScalePointY == (int) mInitRect.bottom) {
                                mAddTop = eventY - mSavedY;
                            } else {
                                mAddBottom = eventY - mSavedY;
                            }
                        } else {
                            // Ratio types move only the horizontal edge, by the integer average of
                            // |dx| and |dy| with the sign of dx (positive when dx is 0);
                            // checkScale() then derives the height. With dx = -30 and dy = 10 the
                            // average is 20, so mAddLeft = -20; with dx = -3 and dy = 0 integer
                            // division gives 1.
                            float formult = (Math.abs(eventX - mSavedX) + Math.abs(eventY - mSavedY)) / 2;


                            if (mScalePointX == (int) mInitRect.right) {
                                if (eventX == mSavedX) {
                                    mAddLeft = formult;
                                } else {
                                    mAddLeft = formult * (Math.signum(eventX - mSavedX));
                                }
                            } else {
                                if (eventX == mSavedX) {
                                    mAddRight = formult;
                                } else {
                                    mAddRight = formult * (Math.signum(eventX - mSavedX));
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Mirrors the drag offset within the picture when the flip state changes, using new =
     * pictureWidth - old - baseWidth. With a 1000 px picture, a 400 px base and offset 100 (span
     * 100 to 500), the offset becomes 500 (span 500 to 900); this is exact when mInitRect starts
     * at the picture's left edge. Passing the current value does nothing.
     */
    public void setReverse(boolean reverse) {
        if (this.reverse == reverse) {
            return;
        }
        this.reverse = reverse;
        L.d("flipTest", "setReverse: " + this.reverse);
        mTranslationX = (int) (mPictureRect.width() - mTranslationX - mInitRect.width());
        L.d("flipTest", "mTranslationX: " + mTranslationX);
    }

    /**
     * Sets both rectangles from fractions of the picture size measured from its top-left. Right
     * and bottom are edge positions, not insets: left 0.1 and right 0.9 on an 800 px picture give
     * edges 80 and 720 px from its left. All edges but the left are truncated to whole pixels, and
     * mResRect is set too, so getCropRect() is valid before the next draw().
     */
    public void setPaddings(float left, float right, float bottom, float top) {
        mInitRect.left = mPictureRect.width() * left + mPictureRect.left;
        mInitRect.top = (int) (mPictureRect.height() * top) + mPictureRect.top;
        mInitRect.right = (int) (mPictureRect.width() * right) + mPictureRect.left;
        mInitRect.bottom = (int) (mPictureRect.height() * bottom) + mPictureRect.top;
        mResRect.set(mInitRect);
    }
}
