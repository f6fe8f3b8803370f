/*
 * Robolectric tests that build ImageEditor as the system would, drive it through clicks, list taps
 * and synthetic touch events, and check screen state, the shared Constants, logged callbacks,
 * dialogs, toasts and started intents. setUp resets static state that earlier tests change, and
 * the helpers drain the main looper after each action so posted work has finished before anything
 * is asserted. The touch helpers build one- and two-finger MotionEvents, and at and matrixValue
 * turn sticker-relative positions and matrix entries into numbers to compare.
 */
package com.example.selfiewithsocialmedia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.selfiewithsocialmedia.activity.EditPhotoActivity;
import com.example.selfiewithsocialmedia.activity.ImageEditor;
import com.example.selfiewithsocialmedia.activity.MainActivity;
import com.example.selfiewithsocialmedia.utils.Constants;
import com.example.selfiewithsocialmedia.view.MultiTouchListener;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's jobs, run through ImageEditor as the manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    private ActivityController<ImageEditor> controller;
    private ImageEditor activity;

    @Before
    public void setUp() {
        // Static fields outlive a test's activity, so they are reset before each build; otherwise
        // an ad object or a changed default from one test would leak into the next.
        MainActivity.adsClass = null;
        Constants.bitmap = null;
        Constants.defaultText = "Hello";
        Constants.defaultColor = Color.WHITE;
        Constants.defaultAlignment = Layout.Alignment.ALIGN_CENTER;
        Constants.defaultFont = Typeface.DEFAULT;
        controller = Robolectric.buildActivity(ImageEditor.class).setup();
        activity = controller.get();
        // Drains any work posted during creation before the first assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void clickItem(int recyclerId, int position) {
        RecyclerView list = view(recyclerId);
        // Holders exist only for laid-out items, so the position must be on screen after idle or
        // this throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private boolean shows(int id, int drawable) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
        // Compares pixels against a freshly decoded resource, since an ImageView offers no way to
        // read back its drawable id.
        return shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    private int stickerCentre() {
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), Constants.imgSticker[0]);
        // The centre pixel of the first sticker image, used to find that sticker in rendered
        // output.
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    private static boolean logged(String tag, String message) {
        // Prefix match, so messages with extra detail after the expected text still count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    private static MotionEvent touch(int action, float x, float y, long time) {
        // Single-pointer event at the given event time; the times let the sticker view tell a
        // single tap from a double tap.
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    private static MotionEvent touch(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The pointer ids must differ for the event to describe two separate fingers.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // Two pointers at (x0, y0) and (x1, y1), with down time and event time both 0.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void tap(View view, float x, float y, long time) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y, time));
        // The up follows the down by 10 ms with no move between them.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y, time + 10));
    }

    /** A point of the sticker's own box, in the sticker view. */
    private static float[] at(Sticker sticker, float x, float y) {
        // Takes fractions of the sticker's width and height, so (0, 0) and (1, 1) are opposite
        // corners before the sticker's matrix places them.
        float[] point = {x * sticker.getWidth(), y * sticker.getHeight()};
        sticker.getMatrix().mapPoints(point);
        return point;
    }

    private static float matrixValue(Sticker sticker, int index) {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        // The index comes from the Matrix constants, such as MTRANS_X for horizontal offset or
        // MSCALE_X for horizontal scale.
        return values[index];
    }

    @Test
    public void opensFullScreenOnFrameTabWithListsAndAds() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(shows(R.id.btnFrame, R.drawable.frame_ic_selected));
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[0]));
        assertEquals(View.VISIBLE, view(R.id.layoutFrame).getVisibility());
        int[] lists = {R.id.frameRecyclerview, R.id.stickerRecyclerview, R.id.fontRecyclerview, R.id.colorRecyclerview, R.id.filterRecyclerview};
        int[] sizes = {Constants.imgFrameDemo.length, Constants.imgSticker.length, Constants.fontName.length, Constants.colorList.length, Constants.filterList.length};
        // Each list's item count must equal its source array's length, in the order the two arrays
        // pair them.
        for (int i = 0; i < lists.length; i++) {
            assertEquals(sizes[i], ((RecyclerView) view(lists[i])).getAdapter().getItemCount());
        }

        // The first build only creates the ad; a second editor build reuses the static object and
        // only then is a show logged, so first visits load and later visits show.
        assertNotNull(MainActivity.adsClass);
        assertFalse(logged("InterstitialAd", "interstitial shown"));
        Robolectric.buildActivity(ImageEditor.class).setup();
        assertTrue(logged("InterstitialAd", "interstitial shown"));
    }

    @Test
    public void offlineNoAdIsCreated() {
        // Cleared again because setUp's build ran online and may already have filled it.
        MainActivity.adsClass = null;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityReceiver.isConnected return false, so the new
        // editor must skip creating an ad.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ImageEditor.class).setup();
        assertNull(MainActivity.adsClass);
    }

    @Test
    public void frameStripTapShowsFrame() {
        // Position 1 of the thumbnail strip must show imgFrame[1], relying on the shared order of
        // the two frame arrays.
        clickItem(R.id.frameRecyclerview, 1);
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[1]));
    }

    @Test
    public void frameGridOpensPicksAndClosesKeepingLastPick() {
        RecyclerView list = view(R.id.frameRecyclerview);
        clickItem(R.id.frameRecyclerview, 1);
        // Opening the grid must keep the frame already picked in the strip.
        click(R.id.btnUpDownn);
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[1]));
        // The open grid has two columns, an up arrow, and a hidden done button.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(shows(R.id.btnUpDownn, R.drawable.ic_up));
        assertEquals(View.GONE, view(R.id.btn_done).getVisibility());
        // Items are half the display width with integer division, so a 720-pixel screen gives
        // 360-pixel items.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, list.getChildAt(0).getWidth());
        click(R.id.btnUpDownn);
        // Closing restores a non-grid layout manager and shows the done button again.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, view(R.id.btn_done).getVisibility());
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[1]));

        click(R.id.btnUpDownn);
        // A pick in the open grid both shows the frame and closes the grid.
        clickItem(R.id.frameRecyclerview, 2);
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[2]));
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, view(R.id.btn_done).getVisibility());
    }

    @Test
    public void rotationRecomputesGridAndLeavesStrip() {
        RecyclerView list = view(R.id.frameRecyclerview);
        // Rotating while the strip is shown must leave it a strip.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        click(R.id.btnUpDownn);
        // Rotating with the grid open must keep the grid and size its items from the new display
        // width.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, list.getChildAt(0).getWidth());
    }

    @Test
    public void stickerTapAddsStickerAtCentre() {
        click(R.id.btnSticker);
        // Two taps on the same item add two copies rather than replacing one.
        clickItem(R.id.stickerRecyclerview, 0);
        clickItem(R.id.stickerRecyclerview, 0);
        StickerView stickerView = view(R.id.sticker_view);
        assertEquals(2, stickerView.getStickerCount());
        Bitmap drawn = stickerView.createBitmap();
        // The middle of the rendered sticker layer must match the sticker image's centre pixel, so
        // new stickers land in the middle of the view.
        assertEquals(stickerCentre(), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    @Test
    public void textTabAddsTextAndFontAndColourRestyleIt() {
        StickerView stickerView = view(R.id.sticker_view);
        click(R.id.btnText);
        assertEquals(1, stickerView.getStickerCount());
        // A new text sticker starts with Constants.defaultText as reset in setUp.
        assertEquals("Hello", activity.sticker.getText().toString());

        // Font and colour picks restyle the existing sticker; the count staying at 1 shows that no
        // new sticker is added.
        clickItem(R.id.fontRecyclerview, 1);
        assertEquals(Typeface.create(Constants.fontName[1], Typeface.NORMAL), activity.sticker.getTypeface());
        click(R.id.btnColorTab);
        assertEquals(View.VISIBLE, view(R.id.layoutTextColor).getVisibility());
        clickItem(R.id.colorRecyclerview, 2);
        assertEquals(Constants.colorList[2], activity.sticker.getTextColor());
        assertEquals(1, stickerView.getStickerCount());
    }

    @Test
    public void editButtonsAlignAndStyleInPlace() {
        click(R.id.btnText);
        // Opens the edit tab before using its buttons.
        click(R.id.btnTextEditTab);
        click(R.id.btnLeftText);
        // Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, the Layout names for
        // left-to-right text.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, activity.sticker.getTextAlign());
        click(R.id.btnRightText);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, activity.sticker.getTextAlign());
        click(R.id.btnCenterText);
        assertEquals(Layout.Alignment.ALIGN_CENTER, activity.sticker.getTextAlign());
        click(R.id.btnBoldText);
        // Bold and italic are read from the typeface flags, and neither may add a second sticker.
        assertTrue(activity.sticker.getTypeface().isBold());
        click(R.id.btnItalicText);
        assertTrue(activity.sticker.getTypeface().isItalic());
        assertEquals(1, ((StickerView) view(R.id.sticker_view)).getStickerCount());
    }

    @Test
    public void capitalsAndUnderlineToggle() {
        click(R.id.btnText);
        click(R.id.btnCapitalText);
        // The capitals button toggles: the first press upper-cases and the second lower-cases the
        // whole text instead of restoring the original mixed case.
        assertEquals("HELLO", activity.sticker.getText().toString());
        click(R.id.btnCapitalText);
        assertEquals("hello", activity.sticker.getText().toString());
        click(R.id.btnUnderLineText);
        Spanned text = (Spanned) activity.sticker.getText();
        // Underline adds exactly one span over the text.
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        click(R.id.btnText);
        // A text sticker added after these changes starts from the lower-cased text, so the edit
        // has become the default.
        assertEquals("hello", activity.sticker.getText().toString());
        click(R.id.btnUnderLineText);
        // The second underline press works on the new sticker and leaves the stored default as
        // plain text.
        assertEquals("hello", Constants.defaultText);
    }

    @Test
    public void stickerTouchesSelectDragTapDoubleTapZoomFlipAndDelete() {
        StickerView stickerView = view(R.id.sticker_view);
        click(R.id.btnText);
        TextSticker sticker = activity.sticker;

        // Off every sticker: the touch reaches the frame and the photo below.
        view(R.id.main_view).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertTrue(shadowOf((View) view(R.id.imgFrame)).getOnTouchListener() instanceof MultiTouchListener);
        assertTrue(shadowOf((View) view(R.id.imgImage)).getOnTouchListener() instanceof MultiTouchListener);

        // A 30-pixel drag from the sticker's centre must shift its horizontal matrix offset by 30,
        // within half a pixel, and log the touch-down and drag-finished callbacks.
        float[] centre = at(sticker, 0.5f, 0.5f);
        float x = matrixValue(sticker, Matrix.MTRANS_X);
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, centre[0] + 30, centre[1], 5));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, centre[0] + 30, centre[1], 10));
        assertTrue(logged("ImageEditor", "onStickerTouchedDown"));
        assertTrue(logged("ImageEditor", "onStickerDragFinished"));
        assertEquals(x + 30, matrixValue(sticker, Matrix.MTRANS_X), 0.5f);

        // A single tap applies the current default colour, so changing Constants.defaultColor
        // first makes the effect visible.
        Constants.defaultColor = Color.RED;
        centre = at(sticker, 0.5f, 0.5f);
        tap(stickerView, centre[0], centre[1], 1000);
        assertEquals(Color.RED, sticker.getTextColor());
        assertNull(ShadowDialog.getLatestDialog());
        // A second tap 100 ms after the first counts as a double tap and opens the text dialog,
        // which is dismissed so later checks start clear.
        tap(stickerView, centre[0], centre[1], 1100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Dragging the bottom-right corner to its mirror through the centre doubles its distance
        // from the centre, so the scale must double: with centre (100, 100) and corner (150, 150)
        // the finger ends at (200, 200).
        float[] corner = at(sticker, 1, 1);
        float scale = matrixValue(sticker, Matrix.MSCALE_X);
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, corner[0], corner[1], 2000));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2 * corner[0] - centre[0], 2 * corner[1] - centre[1], 2005));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2 * corner[0] - centre[0], 2 * corner[1] - centre[1], 2010));
        assertTrue(logged("ImageEditor", "onStickerZoomFinished"));
        assertEquals(2 * scale, matrixValue(sticker, Matrix.MSCALE_X), 0.01f);

        corner = at(sticker, 1, 0);
        // A tap on the top-right corner flips the sticker horizontally.
        tap(stickerView, corner[0], corner[1], 3000);
        assertTrue(logged("ImageEditor", "onStickerFlipped"));
        assertTrue(sticker.isFlippedHorizontally());

        corner = at(sticker, 0, 0);
        // A tap on the top-left corner deletes the sticker, leaving none.
        tap(stickerView, corner[0], corner[1], 4000);
        assertTrue(logged("ImageEditor", "onStickerDeleted"));
        assertEquals(0, stickerView.getStickerCount());
    }

    @Test
    public void addTextDialogAddsRejectsEmptyAndCancels() {
        click(R.id.btnText);
        // The dialog opens with the current sticker's text, drawn in the default colour.
        activity.addTextDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etAddText);
        assertEquals("Hello", field.getText().toString());
        assertEquals(Constants.defaultColor, field.getCurrentTextColor());

        field.setText("");
        // An empty entry is refused with a toast while the dialog stays open.
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Text Here..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        field.setText("Hi there");
        // Valid text replaces the sticker's text and closes the dialog.
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Hi there", activity.sticker.getText().toString());
        assertFalse(dialog.isShowing());

        activity.addTextDialog();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without any check.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterTintsPhotoAndNextReplacesIt() {
        click(R.id.btnFilter);
        ImageView photo = view(R.id.imgImage);
        // Each filter pick sets a SRC_ATOP colour filter on the photo, and the next pick replaces
        // the previous tint rather than stacking on it.
        clickItem(R.id.filterRecyclerview, 0);
        assertEquals(new PorterDuffColorFilter(Constants.filterList[0], PorterDuff.Mode.SRC_ATOP), photo.getColorFilter());
        clickItem(R.id.filterRecyclerview, 1);
        assertEquals(new PorterDuffColorFilter(Constants.filterList[1], PorterDuff.Mode.SRC_ATOP), photo.getColorFilter());
    }

    @Test
    public void photoAndFrameMoveAndScaleByTouch() {
        ImageView photo = view(R.id.imgImage);
        // Downs only set the baseline, so the repeated one changes nothing; the move then adds (30
        // - 10, 20 - 10) = (20, 10) to the translation.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 20, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 20, 0));
        assertEquals(20, photo.getTranslationX(), 0.01f);
        assertEquals(10, photo.getTranslationY(), 0.01f);

        ImageView frame = view(R.id.imgFrame);
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger lands 20 pixels right of the first (span 20, angle 0), and the move
        // puts it 40 pixels below (span 40, angle 90), so the scale doubles and the frame turns 90
        // degrees.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 120, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 140));
        assertEquals(2, frame.getScaleX(), 0.01f);
        assertEquals(90, frame.getRotation(), 0.01f);

        // The photo gets the same gesture and must double in scale while its rotation stays 0, so
        // its listener is expected to have rotation switched off.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 120, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 140));
        assertEquals(2, photo.getScaleX(), 0.01f);
        assertEquals(0, photo.getRotation(), 0.01f);
    }

    @Test
    public void saveWritesCaptureAndOpensEditPhoto() throws Exception {
        click(R.id.btnSticker);
        clickItem(R.id.stickerRecyclerview, 0);
        // The delete icon's position is recorded before saving, so a pixel beside that spot can
        // later be checked in the capture.
        float[] deleteIcon = at(((StickerView) view(R.id.sticker_view)).getCurrentSticker(), 0, 0);
        View mainView = view(R.id.main_view);
        click(R.id.btn_done);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent started = null;
        // Saving shows a progress dialog and completes later, so the loop sleeps and drains the
        // looper up to 200 times, about 10 seconds, until a started activity appears.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(EditPhotoActivity.class.getName(), started.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("inputUrl"));
        // The capture keeps the main view's width, and the pixel at its horizontal middle and the
        // main view's vertical middle must be the sticker's centre colour.
        assertEquals(mainView.getWidth(), saved.getWidth());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stickerCentre(), saved.getPixel(saved.getWidth() / 2, mainView.getHeight() / 2));
        assertFalse(saved.getPixel((int) deleteIcon[0] - 12, (int) deleteIcon[1]) == 0xFFE53935);
        // After pause and resume the main view's background must be transparent.
        controller.pause().resume();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) mainView.getBackground()).getColor());

        // EditPhotoActivity launched with the same intent must show a bitmap equal to the saved
        // file.
        EditPhotoActivity editPhoto = Robolectric.buildActivity(EditPhotoActivity.class, started).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) editPhoto.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(saved.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));

        // Replacing the saved file with a non-empty directory makes the next save to that path
        // fail, which must produce the error toast and close the progress dialog.
        File target = new File(started.getStringExtra("inputUrl"));
        target.delete();
        new File(target, "x").mkdirs();
        click(R.id.btn_done);
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesEditor() {
        // The back button finishes the editor.
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupFramePickCropsPhotoToFrameSize() {
        // A 100x50 photo is set before setupFrame so that the frame pick below crops it.
        Constants.bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        activity.setupFrame();
        idle();
        clickItem(R.id.frameRecyclerview, 1);
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), Constants.imgFrame[1]);
        Bitmap photo = ((BitmapDrawable) ((ImageView) view(R.id.imgImage)).getDrawable()).getBitmap();
        // The photo shown must then have exactly the picked frame's size, as a centre crop
        // produces.
        assertEquals(frame.getWidth(), photo.getWidth());
        assertEquals(frame.getHeight(), photo.getHeight());
        assertTrue(shows(R.id.imgFrame, Constants.imgFrame[1]));
    }
}
