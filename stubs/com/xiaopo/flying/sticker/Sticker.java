// Stand-in for the sticker library com.xiaopo.flying.sticker (not served by any registry here).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A picture placed on a StickerView. Its matrix maps the sticker's own box (0, 0, width, height)
 * into the view.
 */
public abstract class Sticker {

    public interface Position {
        int CENTER = 1;
    }

    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    /**
     * Here the flip lives only in this flag and getDrawMatrix, so getMatrix, the mapped corners
     * and contains all ignore it. The library's flip also pre-scales the sticker's own matrix.
     */
    void flip() {
        flippedHorizontally = !flippedHorizontally;
    }

    /** The matrix with the flip about the sticker's centre, for drawing. */
    Matrix getDrawMatrix() {
        Matrix drawMatrix = new Matrix(matrix);
        if (flippedHorizontally) {
            drawMatrix.preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        return drawMatrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** Corners in view coordinates: left top, right top, left bottom, right bottom. */
    float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
