// Stand-in for the sticker library com.xiaopo.flying.sticker (not served by any registry here).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a touch on a BitmapStickerIcon does to the selected sticker. */
public interface StickerIconEvent {

    /**
     * Here it is empty by default; the library declares it abstract, next to an onActionDown this
     * stub lacks.
     */
    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
