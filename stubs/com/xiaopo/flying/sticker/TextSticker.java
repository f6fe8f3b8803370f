// Stand-in for the sticker library com.xiaopo.flying.sticker (not served by any registry here).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text in a fixed box of 200 x 100 dp, drawn with a StaticLayout and centred vertically.
 */
public class TextSticker extends Sticker {

    private final int width;
    private final int height;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (200 * density);
        height = (int) (100 * density);
        paint.setTextSize(height);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getTextAlign() {
        return alignment;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** Shrinks the text size from the box height until the wrapped text fits the box. */
    public void resizeText() {
        float size = height;
        paint.setTextSize(size);
        // The text starts at the box height and stops shrinking at 8 px. The library's text
        // sticker uses a settable maximum and minimum text size instead.
        while (size > 8 && createLayout().getHeight() > height) {
            paint.setTextSize(--size);
        }
    }

    private StaticLayout createLayout() {
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout layout = createLayout();
        canvas.save();
        canvas.concat(getDrawMatrix());
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
