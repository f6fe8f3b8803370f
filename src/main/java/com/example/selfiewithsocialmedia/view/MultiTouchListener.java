/*
 * Moves, scales and rotates the view it is attached to by comparing each event with the previous
 * one. onTouch maps all pointers into parent coordinates, derives their centre and, for two or
 * more fingers, the span and angle, applies the differences only on a move whose pointer count
 * matches the last event, then keeps the new values as the baseline. Each constructor flag
 * switches off one of the three transforms.
 */
package com.example.selfiewithsocialmedia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers scale and rotate it. Touch points are mapped through
 * the view's own matrix, so they stay in the parent's coordinates while the view moves.
 * A move that comes with no known start (a first event that is not ACTION_DOWN, or another
 * finger count) only marks where the gesture starts.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final boolean isRotateEnabled;
    private final boolean isTranslateEnabled;
    private final boolean isScaleEnabled;
    private int lastCount;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public MultiTouchListener() {
        this(true, true, true);
    }

    public MultiTouchListener(boolean isRotateEnabled, boolean isTranslateEnabled, boolean isScaleEnabled) {
        this.isRotateEnabled = isRotateEnabled;
        this.isTranslateEnabled = isTranslateEnabled;
        this.isScaleEnabled = isScaleEnabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // Mapping through the view's own matrix undoes the shift into local coordinates that its
        // translation, scale and rotation cause, so moving the view does not distort the measured
        // points.
        view.getMatrix().mapPoints(points);
        // The centre between the first and the last finger.
        float x = (points[0] + points[count * 2 - 2]) / 2;
        float y = (points[1] + points[count * 2 - 1]) / 2;
        float span = 0, angle = 0;
        if (count > 1) {
            // Span and angle use only the first two pointers, while the centre uses the first and
            // the last.
            span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        }
        int action = event.getActionMasked();
        // A count change, such as a second finger landing, skips one step so the jump between the
        // one-finger and two-finger centres is never applied.
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (isTranslateEnabled) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
            // The lastSpan check avoids dividing by zero after a one-finger event, where span was
            // stored as 0.
            if (count > 1 && isScaleEnabled && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                // A span growing from 20 to 40 doubles both scales.
                view.setScaleY(view.getScaleY() * span / lastSpan);
            }
            if (count > 1 && isRotateEnabled) {
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL;
        // An up or cancel resets the count to 0, which no real event has, so the next move only
        // sets a fresh baseline.
        lastCount = ending ? 0 : count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
