// Stand-in for the sticker library com.xiaopo.flying.sticker (not served by any registry here).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers and draws them, the selected one with a border and its icons at its corners.
 * A touch on the selected sticker's icon runs the icon's event; a touch on a sticker selects it,
 * drags it, or counts as a tap; a touch on neither is left to the views below.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerTouchedDown(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX;
    private float downY;
    private float[] downCenter;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, Sticker.Position.CENTER);
    }

    /** Centres the sticker (Position.CENTER, the one position there is), shrunk to fit the view. */
    public void addSticker(Sticker sticker, int position) {
        // This stub only shrinks, to fit the whole view, and it adds at once even before layout,
        // when a zero size gives a zero scale. The library uses half the fit-to-view scale, so it
        // can also enlarge, and it posts the add until the view is laid out.
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        // The listener is called with no null check here, so adding a sticker before
        // setOnStickerOperationListener throws. The library skips every listener call when none is
        // set, and the same gap applies to the other listener calls below.
        onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the selected one's place, centred where it was, scaled and turned alike. */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null) {
            return false;
        }
        Sticker old = handlingSticker;
        sticker.getMatrix().set(old.getMatrix());
        sticker.getMatrix().preTranslate((old.getWidth() - sticker.getWidth()) / 2f, (old.getHeight() - sticker.getHeight()) / 2f);
        stickers.set(stickers.indexOf(old), sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    /** Draws the stickers into a bitmap of the view's size; the selection is cleared first. */
    public Bitmap createBitmap() {
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        // The border and icons are drawn even when the view is locked; the library leaves them out
        // for a locked view.
        float[] c = handlingSticker.getMappedCorners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, c[icon.gravity * 2], c[icon.gravity * 2 + 1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Only the first pointer is followed in this stub; the library also zooms and turns the
        // sticker with a two-finger pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    handlingSticker = findSticker(x, y);
                    if (handlingSticker == null) {
                        invalidate();
                        return false;
                    }
                    onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                }
                downMatrix.set(handlingSticker.getMatrix());
                downCenter = handlingSticker.getMappedCenter();
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (handlingSticker != null && moved) {
                    drag(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (handlingSticker != null && moved) {
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                } else if (handlingSticker != null) {
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                    if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                    }
                    lastClickTime = event.getEventTime();
                }
                currentIcon = null;
                break;
        }
        invalidate();
        return true;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        float[] c = handlingSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - c[icon.gravity * 2], y - c[icon.gravity * 2 + 1]) <= icon.radius()) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Moves the selected sticker by (dx, dy) from where the touch began; constrained, its centre stays in the view. */
    private void drag(float dx, float dy) {
        Matrix matrix = handlingSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        if (constrained) {
            float[] center = handlingSticker.getMappedCenter();
            matrix.postTranslate(Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                    Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
        }
    }

    void removeCurrentSticker() {
        stickers.remove(handlingSticker);
        onStickerOperationListener.onStickerDeleted(handlingSticker);
        handlingSticker = null;
    }

    void flipCurrentSticker() {
        handlingSticker.flip();
        onStickerOperationListener.onStickerFlipped(handlingSticker);
    }

    /** Scales and turns the selected sticker about its centre as the touch moves from where it began. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float cx = downCenter[0];
        float cy = downCenter[1];
        float scale = (float) (Math.hypot(event.getX() - cx, event.getY() - cy) / Math.hypot(downX - cx, downY - cy));
        double degrees = Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx) - Math.atan2(downY - cy, downX - cx));
        Matrix matrix = handlingSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, cx, cy);
        matrix.postRotate((float) degrees, cx, cy);
    }

    void zoomFinished() {
        onStickerOperationListener.onStickerZoomFinished(handlingSticker);
    }
}
