/*
 * An image view that draws its bitmap through one Matrix: it fits and centers the image when
 * measured, then lets the user pinch-zoom between minScale and maxScale and drag the zoomed image.
 * onMeasure sets the fit scale, the centering offsets, the fitted content size and the pan limits,
 * using the bitmap size recorded by setImageBitmap. The touch listener passes each event to the
 * ScaleGestureDetector first, then pans by the finger's movement, clamped so the matrix
 * translation stays in [-maxTranslate, 0]. ScaleListener multiplies currentScale, which is
 * relative to the fitted size (1 means fit), updates the pan limits and re-clamps the translation
 * when the image shrinks.
 */
package com.melraro.evolve.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomableImageView extends AppCompatImageView {

    Context context;

    Matrix matrix = new Matrix();

    ScaleGestureDetector scaleDetector;

    // 0 = none, 1 = drag, 2 = zoom
    int touchMode = 0;
    /**
     * lastTouch is the last applied finger position, used for move deltas; startTouch is where the
     * finger went down, used to detect taps.
     */
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    float minScale = 1.0f;
    float maxScale = 4.0f;
    float currentScale = minScale;

    /**
     * Bitmap pixel size, set in setImageBitmap and read by onMeasure to compute the fit scale.
     */
    float imageWidth, imageHeight;

    float viewWidth, viewHeight;

    /**
     * Reused buffer for the matrix's nine values, read to get the current translation.
     */
    float[] matrixValues;

    /**
     * On-screen size of the fitted image at currentScale 1.
     */
    float contentWidth, contentHeight;

    /**
     * offsetX and offsetY are the centering margins from onMeasure; maxTranslateX and
     * maxTranslateY bound how far negative the translation may go before the image's far edge
     * would pass the view's edge.
     */
    float offsetX, offsetY, maxTranslateY, maxTranslateX;

    /**
     * Allow Zoom and Pinch function.
     * [Within the size of the screen]
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taps are reported through performClick in the ACTION_UP branch.
        super.setClickable(true);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // This translation is discarded once onMeasure calls setScale, which replaces the whole
        // matrix.
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // MATRIX makes the view draw with the matrix built here instead of fitting the image
        // itself.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees each event first, so onScale can change the matrix and
                // touchMode before the translation is read below.
                scaleDetector.onTouchEvent(event);

                matrix.getValues(matrixValues);
                float translateX = matrixValues[Matrix.MTRANS_X];
                float translateY = matrixValues[Matrix.MTRANS_Y];

                PointF perFingerCurrent = new PointF(event.getX(), event.getY());

                float deltaX = 0;
                float deltaY = 0;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 1; // drag
                        break;

                    // A second finger switches to zoom mode and restarts the delta from this
                    // point.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 2; // zoom
                        break;

                    // After one finger lifts, moves are ignored until touchMode is set to 1 or 2
                    // again.
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // A one-finger drag pans only when zoomed in; at fit scale it does
                        // nothing.
                        if (touchMode == 2 || (touchMode == 1 && currentScale > minScale)) {
                            deltaX = perFingerCurrent.x - lastTouch.x;
                            deltaY = perFingerCurrent.y - lastTouch.y;

                            // The rounded scaled content size decides which axes may pan.
                            float scaledImageWidth = Math.round(contentWidth * currentScale);
                            float scaledImageHeight = Math.round(contentHeight * currentScale);

                            // Image narrower than the view: horizontal panning is locked and only
                            // vertical movement is clamped to [-maxTranslateY, 0].
                            if (scaledImageWidth < viewWidth) {
                                deltaX = 0;
                                // For example translateY -50 with deltaY 80 would end at 30, so
                                // deltaY becomes 50 and the image stops at 0.
                                if (translateY + deltaY > 0) deltaY = -translateY;
                                else if (translateY + deltaY < -maxTranslateY)
                                    deltaY = -(maxTranslateY + translateY);
                            } else if (scaledImageHeight < viewHeight) {
                                // Image shorter than the view: vertical panning is locked and only
                                // horizontal movement is clamped.
                                deltaY = 0;
                                if (translateX + deltaX > 0) deltaX = -translateX;
                                else if (translateX + deltaX < -maxTranslateX)
                                    deltaX = -(maxTranslateX + translateX);
                            } else {
                                // Image larger than the view on both axes: each axis is clamped on
                                // its own.
                                if (translateX + deltaX > 0) deltaX = -translateX;
                                else if (translateX + deltaX < -maxTranslateX)
                                    deltaX = -(maxTranslateX + translateX);

                                if (translateY + deltaY > 0) deltaY = -translateY;
                                else if (translateY + deltaY < -maxTranslateY)
                                    deltaY = -(maxTranslateY + translateY);
                            }

                            // postTranslate applies after the current scale, so the deltas are in
                            // screen pixels.
                            matrix.postTranslate(deltaX, deltaY);
                            // lastTouch moves only when a pan was applied, so the next delta is
                            // measured from here.
                            lastTouch.set(perFingerCurrent.x, perFingerCurrent.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A tap is a release within 3 pixels of the down point on each axis; a
                        // drift of 2 by 1 pixels counts as a click.
                        int xDiff = (int) Math.abs(perFingerCurrent.x - startTouch.x);
                        int yDiff = (int) Math.abs(perFingerCurrent.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;
                }

                // The matrix is reapplied on every event because onScale may also have changed it.
                setImageMatrix(matrix);
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // Only bitmaps set through this method update the size onMeasure divides by.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    /**
     * Set Max Zoom In in the image view.
     * @param scale is the float value  used in image view .
     */
    public void setMaxZoom(float scale)
    {
        // Takes effect at the next onScale clamp; the current zoom is not reduced.
        maxScale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is used whatever its mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: view 1080x1920, bitmap 540x540 gives scaleX 2 and scaleY about 3.56, so scale 2
        // fits the width.
        float scaleX = viewWidth / imageWidth;
        float scaleY = viewHeight / imageHeight;
        float scale = Math.min(scaleX, scaleY);
        // Scale the image to fit the view
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // Every measure pass resets the zoom to fit, dropping any zoom or pan.
        currentScale = 1f;

        // Pan to the center
        offsetY = viewHeight - (scale * imageHeight);
        offsetX = viewWidth - (scale * imageWidth);
        offsetY /= 2f; offsetX /= 2f;

        matrix.postTranslate(offsetX, offsetY);

        // In the example the content is 1080x1080.
        contentWidth = viewWidth - (2 * offsetX);
        contentHeight = viewHeight - (2 * offsetY);
        // At scale 1 the limit is -2 * offset, so no panning is possible: in the example
        // maxTranslateX is 0 and maxTranslateY is -840.
        maxTranslateX = (viewWidth * currentScale) - viewWidth - (2 * offsetX) * currentScale;
        maxTranslateY = (viewHeight * currentScale) - viewHeight - (2 * offsetY) * currentScale;

        setImageMatrix(matrix);
    }

    /**
     * After configuring the ScaleGestureDetector object, use onTouchEvent on the target to call the detector.
     * In active touch events, this method ingests all touch events
     * so that the detector can recognize the scale gesture.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * onScaleBegin(ScaleGestureDetector) method invokes only while it detects the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Zoom mode makes the touch listener treat following moves as pans.
            touchMode = 2; // zoom
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, not to the fitted size.
            float scaleFactor = detector.getScaleFactor();
            float oldScale = currentScale;
            currentScale *= scaleFactor;
            // The factor is recomputed so the matrix lands exactly on the limit: oldScale 3.8
            // times 1.1 gives 4.18, clamped to 4 with factor about 1.053.
            if (currentScale > maxScale) {
                currentScale = maxScale;
                scaleFactor = maxScale / oldScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale / oldScale;
            }

            // Pan limits follow the new scale before any clamping below uses them.
            maxTranslateX = (viewWidth * currentScale) - viewWidth - (2 * offsetX) * currentScale;
            maxTranslateY = (viewHeight * currentScale) - viewHeight - (2 * offsetY) * currentScale;

            // While the content does not exceed the view on some axis, scaling is centered on the
            // view so the image stays centered on that axis.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
                if (scaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float translateX = matrixValues[Matrix.MTRANS_X];
                    float translateY = matrixValues[Matrix.MTRANS_Y];
                    if (scaleFactor < 1) {
                        float scaledImageWidth = Math.round(contentWidth * currentScale);
                        // When shrinking, only the axis that can still pan has its translation
                        // clamped back into range.
                        if (scaledImageWidth < viewWidth) {
                            if (translateY < -maxTranslateY)
                                matrix.postTranslate(0, -(translateY + maxTranslateY));
                            else if (translateY > 0)
                                matrix.postTranslate(0, -translateY);
                        } else {
                            if (translateX < -maxTranslateX)
                                matrix.postTranslate(-(translateX + maxTranslateX), 0);
                            else if (translateX > 0)
                                matrix.postTranslate(-translateX, 0);
                        }
                    }
                }
            } else {
                // Larger than the view on both axes: zoom around the fingers' focus point.
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);
                float translateX = matrixValues[Matrix.MTRANS_X];
                float translateY = matrixValues[Matrix.MTRANS_Y];

                // Shrinking can pull an edge inside the view, so both translations are clamped
                // back into [-maxTranslate, 0].
                if (scaleFactor < 1) {
                    if (translateX < -maxTranslateX)
                        matrix.postTranslate(-(translateX + maxTranslateX), 0);
                    else if (translateX > 0)
                        matrix.postTranslate(-translateX, 0);

                    if (translateY < -maxTranslateY)
                        matrix.postTranslate(0, -(translateY + maxTranslateY));
                    else if (translateY > 0)
                        matrix.postTranslate(0, -translateY);
                }
            }

            return true; // to indicate that the detector used the current event
        }
    }
}
