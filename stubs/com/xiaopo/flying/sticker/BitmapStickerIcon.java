// Stand-in for the sticker library com.xiaopo.flying.sticker (not served by any registry here).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the selected sticker; a touch on it runs its event.
 * The gravity is the corner's index in Sticker.getMappedCorners().
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /**
     * In this stub the radius is half the drawable's intrinsic width; the library's icon has a
     * settable radius of its own.
     */
    int radius() {
        return drawable.getIntrinsicWidth() / 2;
    }

    void draw(Canvas canvas, float x, float y) {
        drawable.setBounds((int) x - radius(), (int) y - radius(), (int) x + radius(), (int) y + radius());
        drawable.draw(canvas);
    }
}
