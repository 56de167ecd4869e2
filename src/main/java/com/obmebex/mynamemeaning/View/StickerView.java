/*
 * Holds one bitmap and one Matrix that maps bitmap coordinates to view coordinates. Drawing, the
 * on-sticker test and the control positions are all derived from that single matrix. A down event
 * picks a mode, each move applies it relative to the previous point, and up or cancel clears it.
 * The view only reports to its listener; whether its border and controls show is set from outside
 * through setInEdit.
 */
package com.obmebex.mynamemeaning.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker that is dragged, resized and turned over the picture. It is added MATCH_PARENT to the
 * sticker frame, so it draws its bitmap through its own matrix and takes only the touches that
 * land on the sticker or, in edit, on its controls: the delete control on the top-left corner and
 * the resize and turn handle on the bottom-right one. Other touches pass through to the views
 * below.
 */
public class StickerView extends ImageView {

    /**
     * The listener is called without a null check, so it must be set before any touch can land on
     * the sticker.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture modes: set on down and cleared on up or cancel.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int TURN = 2;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius of both drawn control dots and of their hit circles.
     */
    private final float controlRadius;
    private boolean isInEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // 12 dp in pixels; a density of 2 gives 24.
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    @Override
    public void setImageResource(int resId) {
        // ImageView never receives this drawable; onDraw paints mBitmap through mMatrix instead.
        // The bitmap must be set before the first size change or draw, since both read it.
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sticker starts in the middle of the frame.
        if (oldw == 0 && oldh == 0) {
            mMatrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    /**
     * The sticker's corners on screen: top-left, top-right, bottom-right, bottom-left, as x, y.
     */
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        // mapPoints transforms the array in place. After a turn, index 0/1 is still the bitmap's
        // top-left and 4/5 its bottom-right, wherever they now lie on screen.
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps from the last corner back to the first, so four lines close
                // the outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], controlRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], controlRadius, handlePaint);
        }
    }

    private boolean isNear(float pointX, float pointY, float x, float y) {
        // A touch hits a control when it is within controlRadius of its centre, the same circle
        // that is drawn.
        return Math.hypot(x - pointX, y - pointY) <= controlRadius;
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        // The inverse matrix maps the touch back into bitmap space, so the bounds test follows any
        // turn and scale.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The corners are taken before the move is applied, so TURN pivots on the sticker's centre
        // as it was at the previous event.
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked before the handle, so where the two circles overlap on a small
                // sticker, delete wins. Its early return also skips recording lastX and lastY.
                if (isInEdit && isNear(c[0], c[1], x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                // The handle counts only in edit. Outside edit, a down on that corner falls
                // through to the on-sticker test.
                if (isInEdit && isNear(c[4], c[5], x, y)) {
                    mode = TURN;
                } else if (isOnSticker(x, y)) {
                    mode = DRAG;
                    // onEdit and onTop are sent only for a touch on the body, not for a grab of
                    // the handle.
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                } else {
                    // Not on this sticker: the touch goes on to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // lastX and lastY hold the previous event, so each move adds only the step
                    // since then.
                    mMatrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // The handle is scaled and turned about the sticker's centre, and the sticker
                    // stays at least as large as a control.
                    float centerX = (c[0] + c[4]) / 2;
                    float centerY = (c[1] + c[5]) / 2;
                    double distance = Math.hypot(x - centerX, y - centerY);
                    // Returning early also skips recording the point, so the next move is still
                    // measured from the last point taken.
                    if (distance <= controlRadius) {
                        return true;
                    }
                    // The scale is the new distance from the centre over the old one, so going
                    // from 45 to 90 doubles the sticker. The turn is the change in angle: moving
                    // from (cx+32, cy+32) to (cx-32, cy+32) goes from 45° to 135°, a 90° turn.
                    float scale = (float) (distance / Math.hypot(lastX - centerX, lastY - centerY));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                            - Math.atan2(lastY - centerY, lastX - centerX));
                    // A uniform scale and a rotation about the same pivot commute, so their order
                    // here does not change the result.
                    mMatrix.postScale(scale, scale, centerX, centerY);
                    mMatrix.postRotate(degrees, centerX, centerY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Every handled event, the down included, stores the point that the next move measures
        // from.
        lastX = x;
        lastY = y;
        return true;
    }
}
