/*
 * Keeps a crop rectangle over a picture drawn on screen, turns touch gestures into moves or corner
 * resizes of it, and cuts the matching region out of a bitmap. onTouch only records the gesture,
 * either as a drag translation or as edge offsets from the stored initial rect. drawCropOverlay
 * then rebuilds the current rect from those values, clamps it to the picture, applies a minimum
 * size and the ratio of the crop type, and draws the dimmed outside area, grid and handles. It
 * also refreshes the corner hit areas and freeze flags that the next onTouch reads, so it must run
 * between touch events for them to take effect. setCropType picks the ratio and resets the initial
 * rect, and cropBitmap maps the current rect from view to bitmap pixels by dividing by the scale
 * of a given matrix.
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
import gartevo.sketchar.base.TimberLogger;

public class CropTool {

    //offsets added to the crop rect edges while scaling
    private float mAddBottom;
    /**
     * Each is a pixel delta from the touch-down position, written by onTouch during a scale
     * gesture, added to the matching edge in drawCropOverlay, and zeroed when the gesture ends
     * with ACTION_UP; the copy constructor does not copy them, so a copy starts at zero.
     */
    private float mAddLeft;
    private float mAddRight;
    private float mAddTop;
    //init rect sets equal to picture rect and sets by crop type
    RectF mInitRect = new RectF();
    //current crop rect: init rect moved or scaled by touch
    RectF mResRect = new RectF();

    /**
     * Touch targets for the four corner handles: squares of side 2 * SCALE_CIRCLES_SIZE centred on
     * the corners of the rect as last drawn, so they trail the rect until the next
     * drawCropOverlay; until the first draw while cropping they are empty and contain no touch.
     */
    RectF mScaleRectTopLeft = null;
    RectF mScaleRectTopRight = null;
    RectF mScaleRectBottomLeft = null;
    RectF mScaleRectBottomRight = null;

    /**
     * Bounds of the picture in view coordinates; every clamp in drawCropOverlay and every size in
     * setCropType and setInitRectRatios is measured against it.
     */
    RectF mPictureRect = new RectF();

    /**
     * Scratch objects for the dimmed overlay: the region is reset to initRegionRect (the picture
     * bounds truncated to ints), the crop rect copied into addRegionRect is cut out of it, and
     * path receives the outline of what is left.
     */
    Region r;
    Rect initRegionRect;
    Rect addRegionRect = new Rect();
    Path path;
    /**
     * drawCropOverlay switches this paint's style and color several times per frame and leaves it
     * as a blue stroke.
     */
    Paint paint = new Paint();
    Matrix matrix = new Matrix();

    //Flags for freeze translate in boundary
    boolean mFreezeTranslateLeft = false;
    /**
     * Each is set by drawCropOverlay when the last drag pushed the rect past that picture edge and
     * snapped it back; onTouch then ignores drag motion toward that edge until a frame without
     * that clamp clears it.
     */
    boolean mFreezeTranslateRight = false;
    boolean mFreezeTranslateTop = false;
    boolean mFreezeTranslateBottom = false;
    //Move crop rect
    int mTranslationX = 0;
    /**
     * Drag offset in pixels added to mInitRect to get mResRect; drawCropOverlay rewrites it to the
     * clamped value, and it returns to zero when a scale gesture ends or the type changes between
     * two active types.
     */
    int mTranslationY = 0;

    float mScaleX = 1;
    float mScaleY = 1;
    int mScalePointX = 0;//x of the fixed corner while scaling
    int mScalePointY = 0;//y of the fixed corner while scaling
    /**
     * Touch position at ACTION_DOWN of a scale gesture; for a drag it is the down position minus
     * the current translation, so x - mSavedX continues from the existing offset instead of
     * jumping back to zero.
     */
    int mSavedX = 0;
    int mSavedY = 0;

    /**
     * Chosen on ACTION_DOWN and kept after ACTION_UP; drawCropOverlay clamps by sliding for
     * TOUCH_TYPE_DRAG and runs the edge, minimum size and ratio logic for any other value.
     */
    public int mTouchType = -1; //drag or scale now
    public static final int TOUCH_TYPE_DRAG = 0;
    public static final int TOUCH_TYPE_SCALE = 1;
    public static final int TOUCH_TYPE_NONE = -1;

    /**
     * drawCropOverlay draws and updates the rect only while this is true; setCropType keeps it
     * equal to type != TYPE_NONE.
     */
    public boolean isCropping;

    /**
     * Half the side of each square corner hit area, so a touch within 50 pixels of a corner on
     * both axes hits it; the drawn handles are circles of radius 20.
     */
    public static final int SCALE_CIRCLES_SIZE = 50;
    /**
     * A change between two non-none TYPE_ values rebuilds mInitRect, while a change from or to
     * TYPE_NONE only records the value.
     */
    private int mCurrentType;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FREE = 1;
    public static final int TYPE_43 = 2;
    public static final int TYPE_11 = 3;
    public static final int TYPE_34 = 4;
    public static final int TYPE_23 = 5;
    //if picture reversed, we have to cut image from reversed PictureRect
    boolean reverse = false;

/**
 * Starts idle: type TYPE_NONE, not cropping, both rects equal to the picture and empty corner hit
 * areas.
 */
public CropTool(RectF picture) {
        mPictureRect.set(picture);
        // Region operations take an integer Rect, so the picture bounds are truncated once here
        // and reused as the base of every overlay.
        initRegionRect = new Rect((int) mPictureRect.left,
                (int) mPictureRect.top,
                (int) mPictureRect.right,
                (int) mPictureRect.bottom);
        mInitRect.set(picture);
        mResRect.set(picture);
        r = new Region();
        matrix.reset();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        // With mCurrentType still at its default TYPE_NONE this call takes the branch that only
        // records the type and turns isCropping on; the next two lines undo both, so mInitRect
        // stays equal to the picture.
        setCropType(TYPE_FREE);
    isCropping = false;
        mCurrentType = TYPE_NONE;
        mScaleRectTopLeft = new RectF();
        mScaleRectTopRight = new RectF();
        mScaleRectBottomLeft = new RectF();
        mScaleRectBottomRight = new RectF();
}

/**
 * Rects are copied into new objects and most scalar state is copied field by field.
 */
public CropTool(CropTool other) {
        mCurrentType = other.mCurrentType;
        isCropping = other.isCropping;
        mInitRect = new RectF(other.mInitRect);
        mResRect = new RectF(other.mResRect);
        mScaleRectTopLeft = new RectF(other.mScaleRectTopLeft);
        mScaleRectTopRight = new RectF(other.mScaleRectTopRight);
        mScaleRectBottomLeft = new RectF(other.mScaleRectBottomLeft);
        mScaleRectBottomRight = new RectF(other.mScaleRectBottomRight);
        mPictureRect = new RectF(other.mPictureRect);
        // The region, path, paint and matrix are the same objects as in other, so drawing with
        // either tool rewrites the region and paint the other uses.
        r = other.r;
        initRegionRect = new Rect(other.initRegionRect);
        addRegionRect = new Rect(other.addRegionRect);
        path = other.path;
        paint = other.paint;
        matrix = other.matrix;
        mFreezeTranslateLeft = other.mFreezeTranslateLeft;
        mFreezeTranslateRight = other.mFreezeTranslateRight;
        mFreezeTranslateTop = other.mFreezeTranslateTop;
        mFreezeTranslateBottom = other.mFreezeTranslateBottom;
        mTranslationX = other.mTranslationX;
        mTranslationY = other.mTranslationY;
        mScaleX = other.mScaleX;
        mScaleY = other.mScaleY;
        mScalePointX = other.mScalePointX;
        mScalePointY = other.mScalePointY;
        mSavedX = other.mSavedX;
        mSavedY = other.mSavedY;
        mTouchType = other.mTouchType;
        reverse = other.reverse;
}

    /**
     * Rebuilds mResRect from scratch each call, as mInitRect plus the translation or the edge
     * offsets, so offsets count from the gesture start and are never accumulated frame by frame;
     * does nothing while not cropping.
     */
    public final void  drawCropOverlay(Canvas canvas) {
        if (isCropping) {
            //moving
            TimberLogger.logDebug("TranslX", String.valueOf(mTranslationX));
            mResRect.set(mInitRect);
            mResRect.offset(mTranslationX, mTranslationY);
            // A drag keeps the size and only slides the rect back inside the picture; flags are
            // cleared first so an edge stays frozen only while the rect still presses against it.
            if (mTouchType == TOUCH_TYPE_DRAG) {
                mFreezeTranslateLeft = false;
                mFreezeTranslateRight = false;
                mFreezeTranslateTop = false;
                mFreezeTranslateBottom = false;
                if (mResRect.left < mPictureRect.left) {
                    mResRect.offsetTo(mPictureRect.left, mResRect.top);
                    mFreezeTranslateLeft = true;
                    // The translation is rewritten to the clamped position so a finger that went
                    // past the edge need not travel back over the overshoot. Example:
                    // mInitRect.left 50, picture left 0, translation -80: the rect snaps to 0 and
                    // the translation becomes -50.
                    mTranslationX = (int) (mResRect.left - mInitRect.left);
                }
                if (mResRect.right > mPictureRect.right) {
                    mResRect.offset(mPictureRect.right - mResRect.right, 0);
                    mFreezeTranslateRight = true;
                    mTranslationX = (int) (mResRect.left - mInitRect.left);
                }
                if (mResRect.top < mPictureRect.top) {
                    mResRect.offsetTo(mResRect.left, mPictureRect.top);
                    mFreezeTranslateTop = true;
                    mTranslationY = (int) (mResRect.top - mInitRect.top);
                }
                if (mResRect.bottom > mPictureRect.bottom) {
                    mResRect.offset(0, mPictureRect.bottom - mResRect.bottom);
                    mFreezeTranslateBottom = true;
                    mTranslationY = (int) (mResRect.top - mInitRect.top);
                }
            } else {
                // Scaling, or no gesture; with the offsets zeroed this branch only reapplies the
                // clamps and the ratio to the committed rect.
                mResRect.bottom += mAddBottom;
                mResRect.top += mAddTop;
                mResRect.right += mAddRight;
                mResRect.left += mAddLeft;
                TimberLogger.logDebug("croprect", " addBottom: " + mAddBottom +
                        " addTop: " +
                        mAddTop +
                        " addRight: " +
                        mAddRight +
                        " addLeft: " +
                        mAddLeft);
                // Horizontal fences come first because the ratio step below derives the height
                // from this width.
                if (mResRect.left < mPictureRect.left) {
                    TimberLogger.logDebug("croprect", "leftFence");
                    mResRect.left = mPictureRect.left;
                }
                if (mResRect.right > mPictureRect.right) {
                    TimberLogger.logDebug("croprect", "rightFence");
                    mResRect.right = mPictureRect.right;
                }
                // The fixed corner decides which edge moves: if it is the right edge, the left
                // edge is kept at least 100 pixels left of it, otherwise the right edge at least
                // 100 pixels right of the left. After ACTION_UP mScalePointX is 0, which takes the
                // second branch unless mInitRect.right truncates to 0.
                if (mScalePointX == (int) mInitRect.right) {
                    //scale left
                    if (mResRect.left > mResRect.right - 100) {
                        mResRect.left = mResRect.right - 100;
                    }
                } else {
                    //scale right
                    if (mResRect.right < mResRect.left + 100) {
                        mResRect.right = mResRect.left + 100;
                    }
                }
                //Free crop type has no fix aspect ratio
                float aR;
                // aR is width over height for the fixed types; TYPE_FREE gets 1 only so the
                // variable is assigned, as the ratio step below skips it.
                switch (mCurrentType) {
                    case TYPE_23:
                        aR = 2/3f;
                        break;
                    case TYPE_34:
                        aR = 3/4f;
                        break;
                    case TYPE_FREE:
                        aR = 1;
                        break;
                    case TYPE_11:
                        aR = 1;
                        break;
                    case TYPE_43:
                        aR = 4/3f;
                        break;
                    default:
                            aR = 1;
                }
                // Height follows width: for TYPE_43 a width of 400 gives 400 / (4/3) = 300, for
                // TYPE_23 it gives 600; the edge opposite the fixed corner is the one moved.
                if (mCurrentType != TYPE_FREE) {
                    //aspect ratio is aR;
                    if (mScalePointY == (int) mInitRect.bottom) {
                        //bottom is fixed, top is moving
                        mResRect.top = mResRect.bottom - mResRect.width()/aR;
                    } else {
                        mResRect.bottom = mResRect.top + mResRect.width()/aR;
                    }
                    //down fence
                    if (mResRect.bottom > mPictureRect.bottom) {
                        // If the derived height overruns the picture, the height wins and the
                        // width is recomputed from it on the moving side, keeping the ratio.
                        // Example TYPE_43: height cut to 240 gives width 240 * 4/3 = 320.
                        mResRect.bottom = mPictureRect.bottom;
                        if (mScalePointX == (int) mInitRect.right) {
                            //scale left
                            mResRect.left = mResRect.right - mResRect.height()*aR;
                        } else {
                            //scale right
                            mResRect.right = mResRect.left + mResRect.height()*aR;
                        }
                        TimberLogger.logDebug("croprect", "bottomFence");
                    }
                    //top fence
                    if (mResRect.top < mPictureRect.top) {
                        // Same correction when a moving top edge passes the picture top.
                        mResRect.top = mPictureRect.top;
                        if (mScalePointX == (int) mInitRect.right) {
                            //scale left
                            mResRect.left = mResRect.right - mResRect.height()*aR;
                        } else {
                            //scale right
                            mResRect.right = mResRect.left + mResRect.height()*aR;
                        }
                        TimberLogger.logDebug("croprect", "bottomFence");
                    }

                } else {
                    //Free transform
                    if (mResRect.top < mPictureRect.top) {
                        TimberLogger.logDebug("croprect", "topFence");
                        mResRect.top = mPictureRect.top;
                    }
                    if (mResRect.bottom > mPictureRect.bottom) {
                        mResRect.bottom = mPictureRect.bottom;
                        TimberLogger.logDebug("croprect", "bottomFence");
                    }
                    // Free mode clamps top and bottom independently, then keeps the moving
                    // horizontal edge at least 100 pixels from the fixed one, matching the width
                    // rule above.
                    if (mScalePointY == (int) mInitRect.bottom) {
                        //scale top
                        if (mResRect.top > mResRect.bottom - 100) {
                            mResRect.top = mResRect.bottom - 100;
                        }
                    } else {
                        //scale bottom
                        if (mResRect.bottom < mResRect.top + 100) {
                            mResRect.bottom = mResRect.top + 100;
                        }
                    }
                }
            }

            // The overlay area is the picture minus the crop rect, both truncated to ints; filling
            // the boundary path of that region dims everything outside the crop.
            r.set(initRegionRect);
            addRegionRect.left=(int)mResRect.left;
            addRegionRect.top=(int)mResRect.top;
            addRegionRect.right=(int)mResRect.right;
            addRegionRect.bottom=(int)mResRect.bottom;
            r.op(addRegionRect, Region.Op.DIFFERENCE);
            path = r.getBoundaryPath();
            paint.setStyle(Paint.Style.FILL);
            // Alpha 100 of 255 lets the picture show through the dimmed part.
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawPath(path, paint);
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            //draw crop rect
            canvas.drawRect(mResRect, paint);
            paint.setStyle(Paint.Style.FILL);
            // Handles are drawn as filled circles of radius 20; touches are tested against the
            // larger square hit areas set below.
            canvas.drawCircle(mResRect.left, mResRect.top, 20, paint);
            canvas.drawCircle(mResRect.left, mResRect.bottom, 20, paint);
            canvas.drawCircle(mResRect.right, mResRect.top, 20, paint);
            canvas.drawCircle(mResRect.right, mResRect.bottom, 20, paint);
            paint.setStyle(Paint.Style.STROKE);
            int wahF = (int) (mResRect.width()/4f);
            int wahS = (int) (mResRect.height()/4f);
            canvas.drawLine(mResRect.left + wahF, mResRect.top, mResRect.left + wahF, mResRect.bottom, paint);//first vert
            canvas.drawLine(mResRect.left + 2*wahF, mResRect.top, mResRect.left + 2*wahF, mResRect.bottom, paint);//second vert
            canvas.drawLine(mResRect.left + 3*wahF, mResRect.top, mResRect.left + 3*wahF, mResRect.bottom, paint);//third vert
            canvas.drawLine(mResRect.left, mResRect.top + wahS, mResRect.right, mResRect.top + wahS, paint);//first hor
            canvas.drawLine(mResRect.left, mResRect.top + 2*wahS, mResRect.right, mResRect.top + 2*wahS, paint);//second hor
            canvas.drawLine(mResRect.left, mResRect.top + 3*wahS, mResRect.right, mResRect.top + 3*wahS, paint);//third hor
            // Hit areas are moved onto the rect as just drawn, in place when they already exist,
            // so onTouch tests the handles the user sees.
            if (mScaleRectTopLeft == null) {
                mScaleRectTopLeft = new RectF(mResRect.left - SCALE_CIRCLES_SIZE,
                        mResRect.top - SCALE_CIRCLES_SIZE,
                        mResRect.left + SCALE_CIRCLES_SIZE,
                        mResRect.top + SCALE_CIRCLES_SIZE);
            } else {
                mScaleRectTopLeft.left = mResRect.left - SCALE_CIRCLES_SIZE;
                mScaleRectTopLeft.top = mResRect.top - SCALE_CIRCLES_SIZE;
                mScaleRectTopLeft.right = mResRect.left + SCALE_CIRCLES_SIZE;
                mScaleRectTopLeft.bottom = mResRect.top + SCALE_CIRCLES_SIZE;
            }
            if (mScaleRectTopRight == null) {
                mScaleRectTopRight = new RectF(mResRect.right - SCALE_CIRCLES_SIZE,
                        mResRect.top - SCALE_CIRCLES_SIZE,
                        mResRect.right + SCALE_CIRCLES_SIZE,
                        mResRect.top + SCALE_CIRCLES_SIZE);
            } else {
                mScaleRectTopRight.left = mResRect.right - SCALE_CIRCLES_SIZE;
                mScaleRectTopRight.top = mResRect.top - SCALE_CIRCLES_SIZE;
                mScaleRectTopRight.right = mResRect.right + SCALE_CIRCLES_SIZE;
                mScaleRectTopRight.bottom = mResRect.top + SCALE_CIRCLES_SIZE;
            }
            if (mScaleRectBottomLeft == null) {
                mScaleRectBottomLeft = new RectF(mResRect.left - SCALE_CIRCLES_SIZE,
                        mResRect.bottom - SCALE_CIRCLES_SIZE,
                        mResRect.left + SCALE_CIRCLES_SIZE,
                        mResRect.bottom + SCALE_CIRCLES_SIZE);
            } else {
                mScaleRectBottomLeft.left = mResRect.left - SCALE_CIRCLES_SIZE;
                mScaleRectBottomLeft.top = mResRect.bottom - SCALE_CIRCLES_SIZE;
                mScaleRectBottomLeft.right = mResRect.left + SCALE_CIRCLES_SIZE;
                mScaleRectBottomLeft.bottom = mResRect.bottom + SCALE_CIRCLES_SIZE;
            }
            if (mScaleRectBottomRight == null) {
                mScaleRectBottomRight = new RectF(mResRect.right - SCALE_CIRCLES_SIZE,
                        mResRect.bottom - SCALE_CIRCLES_SIZE,
                        mResRect.right + SCALE_CIRCLES_SIZE,
                        mResRect.bottom + SCALE_CIRCLES_SIZE);
            } else {
                mScaleRectBottomRight.left = mResRect.right - SCALE_CIRCLES_SIZE;
                mScaleRectBottomRight.top = mResRect.bottom - SCALE_CIRCLES_SIZE;
                mScaleRectBottomRight.right = mResRect.right + SCALE_CIRCLES_SIZE;
                mScaleRectBottomRight.bottom = mResRect.bottom + SCALE_CIRCLES_SIZE;
            }
        }
    }

    /**
     * Crop rect shifted so the picture's top-left corner is the origin; still in view pixels, not
     * bitmap pixels.
     */
    public final RectF getRelativeCropRect() {
        return new RectF(mResRect.left - mPictureRect.left, mResRect.top - mPictureRect.top, mResRect.right - mPictureRect.left, mResRect.bottom - mPictureRect.top);
    }

    /**
     * Returns the bitmap pixels under the crop rect, or null when the rect has no area or maps
     * outside the bitmap. Only the x scale entry of matrixFromCenter is read and used for both
     * axes, so the matrix is expected to scale both axes equally with no rotation or skew.
     */
    public final Bitmap cropBitmap(Bitmap bmp, Matrix matrixFromCenter) {
        RectF fCrop = getRelativeCropRect();
        if ((fCrop.width() <= 0) || (fCrop.height() <= 0)) {
            return null;
        } else {
            float[] values = new float[9];
            matrixFromCenter.getValues(values);
            // values[0] is Matrix.MSCALE_X. Example: scale 2 with crop left 100 and width 300
            // gives bitmap x 50 and width 150.
            float scaleFactor = values[0];
            if (reverse) {
                //mirror the bitmap horizontally before cropping
                Matrix m = new Matrix();
                m.setScale(-1, 1);
                // The mirrored copy has the same size, so the bounds check below applies
                // unchanged; the crop rect is then read against the flipped pixels.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
            // Each mapped edge is truncated to int before comparing, so a right edge mapping to
            // 400.7 on a 400-wide bitmap still passes; the truncated left plus truncated width
            // never exceeds the truncated right, so the cut stays inside the bitmap.
            if (fCrop.width() == 0 || fCrop.height() == 0
                    || bmp == null
                    || (int) (fCrop.left / scaleFactor) < 0
                    || (int) (fCrop.top / scaleFactor) < 0
                    || bmp.isRecycled()
                    || (int) (fCrop.right / scaleFactor) > bmp.getWidth()
                    || (int) (fCrop.bottom / scaleFactor) > bmp.getHeight()
                    ) {
                return null;
            }
                return Bitmap.createBitmap(bmp, (int) (fCrop.left / scaleFactor), (int) (fCrop.top / scaleFactor), (int) (fCrop.width() / scaleFactor), (int) (fCrop.height() / scaleFactor));
        }
    }

    /**
     * Places the initial rect at fractions of the picture size from its top-left corner and makes
     * it the current rect too; mind the parameter order left, right, bottom, top. Example: picture
     * 0..1000 wide with ratios 0.1 and 0.9 gives left 100 and right 900. Left is not truncated
     * while the other three edges are. The translation is kept, so the next draw still shifts this
     * rect by it.
     */
    public final void setInitRectRatios(float leftRatio, float rightRatio, float bottomRatio, float topRatio) {
        mInitRect.left = mPictureRect.width() * leftRatio + mPictureRect.left;
        mInitRect.top = (int) (mPictureRect.height() * topRatio) + mPictureRect.top;
        mInitRect.right = (int) (mPictureRect.width() * rightRatio) + mPictureRect.left;
        mInitRect.bottom = (int) (mPictureRect.height() * bottomRatio) + mPictureRect.top;
        mResRect.set(mInitRect);
    }

    /**
     * Switching between two active types resets the translation and replaces mInitRect with the
     * largest rect of the new ratio that fits the picture, centred on it; mResRect is rebuilt from
     * it on the next draw.
     */
    public final void setCropType(int type) {
        TimberLogger.logDebug("settype", String.valueOf(type));
        if (type != mCurrentType) {
            if (mCurrentType != TYPE_NONE &&
                    type != TYPE_NONE) {
                //previous type set, new type set - simple переключение между типами
                mCurrentType = type;
                mTranslationX = 0;
                mTranslationY = 0;
                // Sizes are truncated to int and the ratio math below uses integer division, so a
                // rect can fall a pixel short of the exact ratio.
                int picWidth = (int) mPictureRect.width();
                int picHeight = (int) mPictureRect.height();
                int smallest;
                switch (mCurrentType) {
                    case TYPE_FREE:
                        mInitRect = new RectF(mPictureRect);
                        break;
                    case TYPE_43:
                        // Wider than 4:3 means full height with the width taken from it, otherwise
                        // full width. Example 1000 by 500: 750 > 500, so the width is 500*4/3 =
                        // 666 and the centring below shifts it right by 167.
                        if (picWidth*3/4 > picHeight) {
                            mInitRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    picHeight*4/3 + mPictureRect.left,
                                    mPictureRect.bottom);
                        } else {
                            mInitRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    mPictureRect.right,
                                    picWidth*3/4 + mPictureRect.top);
                        }
                        break;
                    case TYPE_11:
                        // A square on the shorter side; 1000 by 500 gives 500 by 500.
                        smallest = picHeight > picWidth ? picWidth : picHeight;
                        mInitRect = new RectF(mPictureRect.left,
                                mPictureRect.top,
                                mPictureRect.left + smallest,
                                mPictureRect.top + smallest);
                        break;
                    case TYPE_34:
                        // Narrower than 3:4 means full width with the height taken from it,
                        // otherwise full height. Example 600 by 1000: 600 < 750, so the height is
                        // 600*4/3 = 800, centred 100 down.
                        if (picWidth < picHeight*3/4) { //thin pictures
                            RectF newRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    mPictureRect.right,
                                    mPictureRect.top + picWidth*4/3);
                            mInitRect = newRect;
                        } else { //wide pictures
                            mInitRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    mPictureRect.left + picHeight*3/4,
                                    mPictureRect.bottom);
                        }
                        break;
                    case TYPE_23:
                        // Same rule for 2:3: 600 by 1000 gives 600 < 666, so the height is 900;
                        // 800 by 1000 gives a width of 1000*2/3 = 666.
                        if (picWidth < picHeight*2/3) { //thin pictures
                            RectF newRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    mPictureRect.right,
                                    mPictureRect.top + picWidth*3/2);
                            mInitRect = newRect;
                        } else { //wide pictures
                            mInitRect = new RectF(mPictureRect.left,
                                    mPictureRect.top,
                                    mPictureRect.left + picHeight*2/3,
                                    mPictureRect.bottom);
                        }
                        break;
                    default: mInitRect = new RectF(mPictureRect);
                }
                // Every branch builds the rect at the picture's top-left corner; this moves it by
                // half the leftover space on each axis to centre it.
                mInitRect.offset((mPictureRect.width() - mInitRect.width())/2, (mPictureRect.height() - mInitRect.height())/2);
            } else {
                // From or to TYPE_NONE, mInitRect and the translation stay as they were, so
                // re-entering crop mode brings back the last rect.
                mCurrentType = type;
            }
        }
        // Cropping is on for any type but TYPE_NONE, whichever branch ran above.
        if (isCropping != (type != TYPE_NONE)) {
            isCropping = type != TYPE_NONE;
        }
    }

    /**
     * Handles dragging and scaling of the crop rect.
     *
     * On ACTION_DOWN a touch on one of the corner rects starts scaling with the
     * opposite corner fixed, a touch inside the crop rect starts dragging.
     *
     * While scaling:
     *    In case of free transform the moved x and y become the edge offsets;
     *    In case of fixed transform the mean of |vx| and |vy|, signed by vx,
     *    moves the left or right edge, the other side follows the aspect ratio;
     *    On ACTION_UP the current rect is fixed and the offsets are reset.
     **/
    public final void onTouch(int x, int y, MotionEvent event) {
            // ACTION_DOWN picks the gesture: corner hit areas are tested before the rect itself,
            // so a touch inside the rect but within a handle's square scales rather than drags,
            // and each corner fixes the opposite corner of mInitRect.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mScaleRectTopLeft.contains(x, y)) {
                    // The fixed corner is later compared with the truncated mInitRect edges to
                    // tell which edges move; the top-left handle fixes the right and bottom edges.
                    mScalePointX = (int) mInitRect.right;
                    mScalePointY = (int) mInitRect.bottom;
                    mSavedX = x;
                    mSavedY = y;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;
                } else if (mScaleRectTopRight.contains(x, y)) {
                    mScalePointX = (int) mInitRect.left;
                    mScalePointY = (int) mInitRect.bottom;
                    mSavedX = x;
                    mSavedY = y;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;

                } else if (mScaleRectBottomLeft.contains(x, y)) {
                    mScalePointX = (int) mInitRect.right;
                    mScalePointY = (int) mInitRect.top;
                    mSavedX = x;
                    mSavedY = y;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;

                } else if (mScaleRectBottomRight.contains(x, y)) {
                    mScalePointX = (int) mInitRect.left;
                    mScalePointY = (int) mInitRect.top;
                    mSavedX = x;
                    mSavedY = y;
                    mTouchType = TOUCH_TYPE_SCALE;
                    return;

                } else if (mResRect.contains(x, y)){
                    mTouchType = TOUCH_TYPE_DRAG;
                    mSavedX = x - mTranslationX;
                    mSavedY = y - mTranslationY;
                    return;
                }
                // A touch outside the rect and the handles starts nothing, and later events of
                // that gesture are ignored.
                mTouchType = TOUCH_TYPE_NONE;
                return;
            }
            // Every event other than ACTION_DOWN, ACTION_UP included, is handled as motion; the
            // drag translation stays after the finger lifts while mInitRect is unchanged.
            if (mTouchType == TOUCH_TYPE_DRAG) {
                // move rectangle
                int newOffsetX = x - mSavedX;
                // A move toward a frozen edge is dropped and one away from it is accepted, so the
                // rect can leave a fence it is pressed against; the flags come from the last
                // drawCropOverlay.
                if (newOffsetX > mTranslationX) {
                    if (!mFreezeTranslateRight) {
                        mTranslationX = newOffsetX;
                    }
                } else {
                    if (!mFreezeTranslateLeft) {
                        mTranslationX = newOffsetX;
                    }
                }
                int newOffsetY = y - mSavedY;
                if (newOffsetY > mTranslationY) {
                    if (!mFreezeTranslateBottom) {
                        mTranslationY = newOffsetY;
                    }
                } else {
                    if (!mFreezeTranslateTop) {
                        mTranslationY = newOffsetY;
                    }
                }
            }
            else if (mTouchType == TOUCH_TYPE_SCALE) {
                // scale relatively CropRect
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //fix rect changes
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
                    // mResRect already contains the translation and the edge offsets, which is why
                    // all of them are zeroed above; the next draw rebuilds the same rect from this
                    // new base instead of applying them twice.
                    mInitRect = new RectF(mResRect);
                    return;
                }
                // Free mode: the finger's x and y deltas from the down position become the offsets
                // of the moving vertical and horizontal edges, each chosen by which side the fixed
                // corner is on.
                if (mCurrentType == TYPE_FREE) {
                    if (mScalePointX == (int) mInitRect.right) {
                        mAddLeft = x - mSavedX;
                    } else {
                        mAddRight = x - mSavedX;
                    }
                    if (mScalePointY == (int) mInitRect.bottom) {
                        mAddTop = y - mSavedY;
                    } else {
                        mAddBottom = y - mSavedY;
                    }
                } else {
                    // With a fixed ratio only a horizontal offset is set and the height follows in
                    // drawCropOverlay; its size is the mean of |dx| and |dy| in integer division,
                    // signed by dx. Example dx -30, dy 50: (30 + 50) / 2 = 40, so mAddLeft becomes
                    // -40 and the left edge moves out 40 pixels.
                    int width = Math.abs(x - mSavedX) + Math.abs(y - mSavedY);
                    width /= 2;
                    if (mScalePointX == (int) mInitRect.right) {
                        // Math.signum(0) is 0, so purely vertical motion is applied as an outward
                        // offset instead of being lost.
                        if (x == mSavedX) {
                            mAddLeft = -width;
                        } else {
                            mAddLeft = Math.signum(x - mSavedX) * width;
                        }
                    } else {
                        if (x == mSavedX) {
                            mAddRight = width;
                        } else {
                            mAddRight = Math.signum(x - mSavedX) * width;
                        }
                    }
                }
            }
    }
}
