/*
 * Photo editor screen for the image in Constants.bitmap, shown in imgImage under a movable frame
 * overlay (imgFrame) and a StickerView, all inside main_view. Four bottom tabs show one panel
 * each: frame, sticker, text or filter. Most text-formatting controls write shared static state in
 * Constants (defaultText, defaultFont, defaultAlignment, defaultColor), then rebuild the text
 * sticker from all of it through changeTextSticker. Done shows a spinner, whitens main_view and
 * runs saveImage, which captures main_view, writes it under DCIM and opens EditPhotoActivity.
 * onResume turns the background transparent again. onCreate must call findView before any tab or
 * setup method, because those use the views it binds.
 */
package com.example.selfiewithsocialmedia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.selfiewithsocialmedia.R;
import com.example.selfiewithsocialmedia.adapter.ColorAdapter;
import com.example.selfiewithsocialmedia.adapter.FilterAdapter;
import com.example.selfiewithsocialmedia.adapter.FontAdapter;
import com.example.selfiewithsocialmedia.adapter.FrameAdapter;
import com.example.selfiewithsocialmedia.adapter.StickerAdapter;
import com.example.selfiewithsocialmedia.listener.OnClickCallback;
import com.example.selfiewithsocialmedia.network.AdsClass;
import com.example.selfiewithsocialmedia.network.ConnectivityReceiver;
import com.example.selfiewithsocialmedia.utils.Constants;
import com.example.selfiewithsocialmedia.utils.ImageUtils;
import com.example.selfiewithsocialmedia.view.MultiTouchListener;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements View.OnClickListener because findView registers the activity itself on every button,
 * so all taps arrive in one onClick switch keyed by view id.
 */
public class ImageEditor extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "ImageEditor";
    /**
     * Intent extra key under which saveImage passes the written file path to EditPhotoActivity.
     */
    private static final String INPUT_URL = "inputUrl";
    private ImageView btn_back, btn_done, btnFrame, btnSticker, btnText, btnFilter, btnUpDownn, btnFontTab, btnColorTab, btnTextEditTab, imgImage, imgFrame;
    private TextView txtTitle;
    private FrameLayout main_view;
    private LinearLayout layoutFrame, layoutSticker, layoutText, layoutFilter;
    private RecyclerView frameRecyclerview, stickerRecyclerview, filterRecyclerview, fontRecyclerview, colorRecyclerview;
    private FrameAdapter frameAdapter;
    private StickerAdapter stickerAdapter;
    private FilterAdapter filterAdapter;
    /**
     * Created fresh on each saveFile call and dismissed by saveImage, either after the file is
     * written or in onPostExecute on failure.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayout linearLayout3;
    private LinearLayout layoutTextFont, layoutTextColor, layoutTextEdit;
    /**
     * Holds every sticker and text sticker. It is also handed to FontAdapter and ColorAdapter when
     * they are built.
     */
    public StickerView stickerView;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    /**
     * Capitalisation toggle: 0 means the next press upper-cases defaultText, 1 means it
     * lower-cases it. It starts at the int default 0.
     */
    private int capitalFlage;
    private ImageView btnLeftText, btnCenterText, btnRightText, btnCapitalText, btnBoldText, btnItalicText, btnUnderLineText;
    /**
     * Set from display metrics in onCreate; the setupFrame click callback overwrites both with the
     * picked frame bitmap's pixel size.
     */
    float screenWidth;
    float screenHeight;
    /**
     * Local mirrors of the bold, italic and underline toggles. They are never read back from
     * Constants, so they only reflect presses made on this screen.
     */
    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isUnderLine = false;
    /**
     * Last TextSticker built. setupStickerView, addTextSticker and changeTextSticker each assign a
     * new instance here.
     */
    public TextSticker sticker;
    // Frame list mode: 1 = horizontal strip, 2 = expanded grid
    private int orientation = 1;
    /**
     * Index into Constants.imgFrame of the frame last picked from the strip or the grid; 0 at start.
     */
    private int runningPosition = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flags are set before super.onCreate and setContentView, so the window is
        // fullscreen before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photoeditor);

        // Offline, no ad work happens. Online, it calls showInterstitial on the shared
        // MainActivity.adsClass if one exists; otherwise it creates one and starts loading ads.
        if (ConnectivityReceiver.isConnected()) {
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.showInterstitial();
            } else {
                MainActivity.adsClass = new AdsClass(this);
                MainActivity.adsClass.loadGoogleAds();
            }
        }

        // Display size in pixels, kept in screenWidth and screenHeight.
        DisplayMetrics dimension = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dimension);
        screenWidth = dimension.widthPixels;
        screenHeight = dimension.heightPixels;

        setMyFontNormal(findViewById(R.id.main));
        // Must run first: every later call here reads view fields that findView assigns.
        findView();
        tab1();
        // Without a shared bitmap, imgImage keeps whatever the layout gives it.
        if (Constants.bitmap != null) {
            imgImage.setImageBitmap(Constants.bitmap);
        }
        layoutFrame.setVisibility(View.VISIBLE);
        // orientation is still 1 here, so this builds the horizontal frame strip and shows
        // Constants.imgFrame[0].
        setFrame();
        setupSticker();
        setupStickerView();
        setupFontList();
        setupColorList();
        setupFilterList();
        layoutFrame.setVisibility(View.VISIBLE);
        // Each listener replaces itself with a MultiTouchListener on the first touch, so gesture
        // handling is attached lazily.
        imgFrame.setOnTouchListener(imgFrameTouch);
        imgImage.setOnTouchListener(imgImageTouch);
    }

    /**
     * Binds every view used later and registers this activity as click listener on each button and
     * on the four panel layouts. The switch in onClick has no case for the panel layouts, so taps
     * on them do nothing.
     */
    private void findView() {
        btn_back = findViewById(R.id.btn_back);
        btn_done = findViewById(R.id.btn_done);
        txtTitle = findViewById(R.id.txtTitle);
        linearLayout3 = findViewById(R.id.linearLayout3);
        main_view = findViewById(R.id.main_view);
        btnFrame = findViewById(R.id.btnFrame);
        btnSticker = findViewById(R.id.btnSticker);
        btnText = findViewById(R.id.btnText);
        btnFilter = findViewById(R.id.btnFilter);
        imgImage = findViewById(R.id.imgImage);
        imgFrame = findViewById(R.id.imgFrame);
        btnUpDownn = findViewById(R.id.btnUpDownn);
        btnFontTab = findViewById(R.id.btnFontTab);
        btnColorTab = findViewById(R.id.btnColorTab);
        btnTextEditTab = findViewById(R.id.btnTextEditTab);
        stickerView = findViewById(R.id.sticker_view);
        layoutFrame = findViewById(R.id.layoutFrame);
        layoutSticker = findViewById(R.id.layoutSticker);
        layoutText = findViewById(R.id.layoutText);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutTextFont = findViewById(R.id.layoutTextFont);
        layoutTextColor = findViewById(R.id.layoutTextColor);
        layoutTextEdit = findViewById(R.id.layoutTextEdit);
        frameRecyclerview = findViewById(R.id.frameRecyclerview);
        stickerRecyclerview = findViewById(R.id.stickerRecyclerview);
        filterRecyclerview = findViewById(R.id.filterRecyclerview);
        fontRecyclerview = findViewById(R.id.fontRecyclerview);
        colorRecyclerview = findViewById(R.id.colorRecyclerview);
        btnLeftText = findViewById(R.id.btnLeftText);
        btnCenterText = findViewById(R.id.btnCenterText);
        btnRightText = findViewById(R.id.btnRightText);
        btnCapitalText = findViewById(R.id.btnCapitalText);
        btnBoldText = findViewById(R.id.btnBoldText);
        btnItalicText = findViewById(R.id.btnItalicText);
        btnUnderLineText = findViewById(R.id.btnUnderLineText);
        btn_done.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnUpDownn.setOnClickListener(this);
        layoutFrame.setOnClickListener(this);
        layoutSticker.setOnClickListener(this);
        layoutText.setOnClickListener(this);
        layoutFilter.setOnClickListener(this);
        btnFontTab.setOnClickListener(this);
        btnColorTab.setOnClickListener(this);
        btnTextEditTab.setOnClickListener(this);
        btnLeftText.setOnClickListener(this);
        btnCenterText.setOnClickListener(this);
        btnRightText.setOnClickListener(this);
        btnCapitalText.setOnClickListener(this);
        btnBoldText.setOnClickListener(this);
        btnItalicText.setOnClickListener(this);
        btnUnderLineText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_done:
                saveFile(v);
                break;
            // Toggles the frame list between strip (1) and grid (2). The grid hides the done
            // button and shows the up arrow. setFrame then rebuilds the adapter and layout manager
            // for the new mode.
            case R.id.btnUpDownn:
                if (orientation == 1) {
                    orientation = 2;
                    btnUpDownn.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                    btn_done.setVisibility(View.GONE);
                } else {
                    orientation = 1;
                    btnUpDownn.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                    btn_done.setVisibility(View.VISIBLE);
                }
                setFrame();
                break;
            case R.id.btnFontTab:
                textTab1();
                break;
            case R.id.btnColorTab:
                textTab2();
                break;
            case R.id.btnTextEditTab:
                textTab3();
                break;
            case R.id.btnLeftText:
                // Alignment is stored in Constants so every later rebuild keeps it;
                // changeTextSticker builds a new sticker from all current defaults.
                Constants.defaultAlignment = Layout.Alignment.ALIGN_NORMAL;
                changeTextSticker(this, stickerView);

                break;
            case R.id.btnCenterText:
                Constants.defaultAlignment = Layout.Alignment.ALIGN_CENTER;
                changeTextSticker(this, stickerView);
                break;
            case R.id.btnRightText:
                Constants.defaultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                changeTextSticker(this, stickerView);
                break;
            // Changes the case of the whole stored text, so the original mixed case is lost.
            // Example: "Hello" becomes "HELLO" on the first press and "hello" on the second.
            case R.id.btnCapitalText:
                if (capitalFlage == 0) {
                    capitalFlage = 1;
                    Constants.defaultText = Constants.defaultText.toUpperCase();
                    changeTextSticker(this, stickerView);
                } else {
                    capitalFlage = 0;
                    Constants.defaultText = Constants.defaultText.toLowerCase();
                    changeTextSticker(this, stickerView);
                }
                break;
            // Replaces defaultFont outright with DEFAULT or DEFAULT_BOLD, so any typeface picked
            // earlier is discarded. isItalic is left as it is.
            case R.id.btnBoldText:
                if (isBold) {
                    isBold = false;
                    Constants.defaultFont = Typeface.DEFAULT;
                } else {
                    isBold = true;
                    Constants.defaultFont = Typeface.DEFAULT_BOLD;
                }
                changeTextSticker(this, stickerView);
                break;
            // The throwaway TextView is used only to derive a styled Typeface from its default one
            // and is never shown. Italic combines with the bold flag: bold on plus italic on gives
            // BOLD_ITALIC, and italic off gives BOLD or NORMAL.
            case R.id.btnItalicText:
                if (isItalic) {
                    isItalic = false;
                    TextView textView = new TextView(this);
                    textView.setText(Constants.defaultText);
                    if (isBold) {
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    } else {
                        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                    }
                    Constants.defaultFont = textView.getTypeface();

                } else {
                    isItalic = true;
                    TextView textView = new TextView(this);
                    textView.setText(Constants.defaultText);
                    if (isBold) {
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                    } else {
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                    }
                    Constants.defaultFont = textView.getTypeface();

                }

                changeTextSticker(this, stickerView);
                break;
            // Underline lives in the text itself as <u>…</u> markup, which Html.fromHtml turns
            // into an underline span when the sticker is rebuilt. Turning it off strips every such
            // tag from the string.
            case R.id.btnUnderLineText:
                if (isUnderLine) {
                    isUnderLine = false;
                    Constants.defaultText = Constants.defaultText.replace("<u>", "").replace("</u>", "");
                } else {
                    isUnderLine = true;
                    Constants.defaultText = "<u>" + Constants.defaultText + "</u>";
                }
                changeTextSticker(this, stickerView);
                break;
            case R.id.btnFrame:
                tab1();
                break;
            case R.id.btnSticker:
                tab2();
                break;
            case R.id.btnText:
                tab3();
                break;
            case R.id.btnFilter:
                tab4();
                break;


        }
    }

    /**
     * Each tabN method marks its own icon as selected, resets the other three, and shows only its
     * own panel.
     */
    private void tab1() {
        btnFrame.setImageDrawable(getResources().getDrawable(R.drawable.frame_ic_selected));
        btnSticker.setImageDrawable(getResources().getDrawable(R.drawable.stricker_ic_normal));
        btnText.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_normal));
        btnFilter.setImageDrawable(getResources().getDrawable(R.drawable.filter_ic_normal));
        layoutSticker.setVisibility(View.GONE);
        layoutText.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
        layoutFrame.setVisibility(View.VISIBLE);
    }

    private void tab2() {
        btnFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_normal));
        btnSticker.setImageDrawable(getResources().getDrawable(R.drawable.stricker_ic_selected));
        btnText.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_normal));
        btnFilter.setImageDrawable(getResources().getDrawable(R.drawable.filter_ic_normal));
        layoutFrame.setVisibility(View.GONE);
        layoutText.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
        layoutSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Every time the text tab is selected, a new text sticker built from the current Constants
     * defaults is added, so repeated presses stack several text stickers.
     */
    private void tab3() {
        btnFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_normal));
        btnSticker.setImageDrawable(getResources().getDrawable(R.drawable.stricker_ic_normal));
        btnText.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_selected));
        btnFilter.setImageDrawable(getResources().getDrawable(R.drawable.filter_ic_normal));
        layoutFrame.setVisibility(View.GONE);
        layoutSticker.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
        layoutText.setVisibility(View.VISIBLE);
        addTextSticker(this, stickerView);
    }

    private void tab4() {
        btnFrame.setImageDrawable(getResources().getDrawable(R.drawable.ic_frame_normal));
        btnSticker.setImageDrawable(getResources().getDrawable(R.drawable.stricker_ic_normal));
        btnText.setImageDrawable(getResources().getDrawable(R.drawable.text_ic_normal));
        btnFilter.setImageDrawable(getResources().getDrawable(R.drawable.filter_ic_selected));
        layoutFrame.setVisibility(View.GONE);
        layoutSticker.setVisibility(View.GONE);
        layoutText.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.VISIBLE);
    }

    /**
     * textTab1 to textTab3 follow the same pattern for the font, colour and edit sub-panels inside
     * the text panel.
     */
    private void textTab1() {
        btnFontTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_selected));
        btnColorTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_normal));
        btnTextEditTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_normal));
        layoutTextColor.setVisibility(View.GONE);
        layoutTextEdit.setVisibility(View.GONE);
        layoutTextFont.setVisibility(View.VISIBLE);
    }

    private void textTab2() {
        btnFontTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_normal));
        btnColorTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_selected));
        btnTextEditTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_normal));
        layoutTextEdit.setVisibility(View.GONE);
        layoutTextFont.setVisibility(View.GONE);
        layoutTextColor.setVisibility(View.VISIBLE);
    }

    private void textTab3() {
        btnFontTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_normal));
        btnColorTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_normal));
        btnTextEditTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_selected));
        layoutTextEdit.setVisibility(View.VISIBLE);
        layoutTextColor.setVisibility(View.GONE);
        layoutTextFont.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled, so the user waits until saveImage finishes.
     */
    private void saveFile(View view) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        ProgressBar progressBar = new ProgressBar(this);
        // mutate() gives this drawable its own state, so the accent tint does not spread to other
        // progress bars that share it.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        mProgressDialog.setIndeterminateDrawable(drawable);
        mProgressDialog.show();
        // A white background goes into the captured bitmap behind the photo; onResume sets it back
        // to transparent.
        main_view.setBackgroundColor(Color.WHITE);
        new saveImage(view).execute("");
    }

    /**
     * Rebuilds the frame adapter on every call. Mode 1 is a horizontal strip of small items; mode
     * 2 is a two-column grid. The preview is then reset to Constants.imgFrame[runningPosition], the
     * frame picked last in either mode.
     */
    public void setFrame() {
        // The list shows Constants.imgFrameDemo, but a click index is used on Constants.imgFrame,
        // so the two arrays must match item for item.
        frameAdapter = new FrameAdapter(this, Constants.imgFrameDemo);
        if (orientation == 1) {
            frameRecyclerview.setHasFixedSize(true);
            frameRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            frameRecyclerview.setAdapter(frameAdapter);
            frameAdapter.smallView(true);
        } else {
            // The grid branch sizes the items first via orientationBasedUI, which also installs a
            // two-column GridLayoutManager; the next line installs another one.
            orientationBasedUI(getResources().getConfiguration().orientation);
            frameRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            frameRecyclerview.setHasFixedSize(true);
            frameRecyclerview.setAdapter(frameAdapter);
            frameAdapter.smallView(false);
        }


        // Reapplied on every rebuild, so switching modes keeps the last picked frame on screen.
        imgFrame.setImageResource(Constants.imgFrame[runningPosition]);
        frameAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> strings, Integer integer, String s, Activity activity) {
                imgFrame.setImageResource(Constants.imgFrame[integer]);
                runningPosition = integer;
                // Picking from the expanded grid collapses back to the strip and brings back the
                // done button, which grid mode hides.
                if (orientation == 2) {
                    orientation = 1;
                    btn_done.setVisibility(View.VISIBLE);
                    setFrame();
                }
            }
        });


    }

    /**
     * The parameter shadows the list-mode field: here it is a Configuration orientation constant.
     * Both branches give half the display width per item, e.g. 1080 px wide gives 540 px items.
     * Widths are only pushed when an adapter exists.
     */
    public void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (frameAdapter != null) {
            final int widthPixels = metrics.widthPixels;
            int itemWidth;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemWidth = widthPixels / 2;
            } else {
                itemWidth = widthPixels / 2;
            }
            frameAdapter.setLayoutParams(itemWidth);
        }
        frameRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
    }
    /**
     * Recomputes item widths from the new display width when the configuration changes while the
     * grid is shown; the strip stays a strip.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientation == 2) {
            orientationBasedUI(newConfig.orientation);
        }
    }
    /**
     * Strip-only frame setup that always starts at frame 0 and does not track runningPosition. A
     * click decodes the chosen frame resource to get its pixel size and stores it in screenWidth
     * and screenHeight. It then shows Constants.bitmap center-cropped by ImageUtils, passing
     * height then width, and overlays that frame.
     */
    public void setupFrame() {
        frameRecyclerview.setHasFixedSize(true);
        frameAdapter = new FrameAdapter(this, Constants.imgFrameDemo);
        frameRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecyclerview.setAdapter(frameAdapter);
        imgFrame.setImageResource(Constants.imgFrame[0]);
        frameAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> strings, Integer integer, String s, Activity activity) {
                final Bitmap decodeImage = BitmapFactory.decodeResource(getResources(), Constants.imgFrame[integer]);
                screenWidth = decodeImage.getWidth();
                screenHeight = decodeImage.getHeight();
                imgImage.setImageBitmap(ImageUtils.scaleCenterCrop(Constants.bitmap, (int) screenHeight, (int) screenWidth));
                imgFrame.setImageResource(Constants.imgFrame[integer]);
                Log.e(TAG, "onClickCallBack: ");

            }
        });


    }

    /**
     * Each click decodes the chosen sticker resource and adds a new DrawableSticker at the centre,
     * so tapping the same item twice adds two stickers.
     */
    public void setupSticker() {
        stickerRecyclerview.setHasFixedSize(true);
        stickerAdapter = new StickerAdapter(this, Constants.imgSticker);
        stickerRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerRecyclerview.setAdapter(stickerAdapter);
        stickerAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> strings, Integer integer, String s, Activity activity) {
                final Bitmap decodeImage = BitmapFactory.decodeResource(getResources(), Constants.imgSticker[integer]);
                Drawable drawable = new BitmapDrawable(getResources(), decodeImage);
                stickerView.addSticker(new DrawableSticker(drawable), Sticker.Position.CENTER);

            }
        });
    }

    /**
     * Font and colour lists get stickerView directly and no item callback is set here.
     */
    public void setupFontList() {
        fontRecyclerview.setHasFixedSize(true);
        fontAdapter = new FontAdapter(this, Constants.fontName, stickerView);
        fontRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontRecyclerview.setAdapter(fontAdapter);
    }

    public void setupColorList() {
        colorRecyclerview.setHasFixedSize(true);
        colorAdapter = new ColorAdapter(this, Constants.colorList, stickerView);
        colorRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerview.setAdapter(colorAdapter);
    }

    /**
     * The clicked index picks a Constants.filterList entry. setColorFilter replaces any earlier
     * filter on imgImage instead of stacking it.
     */
    public void setupFilterList() {
        filterRecyclerview.setHasFixedSize(true);
        filterAdapter = new FilterAdapter(this, Constants.filterList);
        filterRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerview.setAdapter(filterAdapter);
        filterAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> strings, Integer integer, String s, Activity activity) {
                imgImage.setColorFilter(Constants.filterList[integer]);
            }
        });
    }

    /**
     * From the next event on, the MultiTouchListener handles touches on the frame. Returning false
     * leaves this first event unconsumed.
     */
    View.OnTouchListener imgFrameTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            imgFrame.setOnTouchListener(new MultiTouchListener());
            return false;
        }
    };
    View.OnTouchListener imgImageTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same lazy swap for the photo, using the three-argument MultiTouchListener
            // constructor.
            imgImage.setOnTouchListener(new MultiTouchListener(false, true, true));
            return false;
        }
    };

    /**
     * Puts delete on the top-left corner of each sticker, zoom on the bottom-right and horizontal
     * flip on the top-right. It also unlocks the view and turns on its constrained mode.
     */
    private void setupStickerView() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        stickerView.setBackgroundColor(Color.TRANSPARENT);

        stickerView.setLocked(false);

        stickerView.setConstrained(true);


        // This default sticker (white, centred, from defaultText) is only kept in the sticker
        // field and is not added to stickerView here.
        sticker = new TextSticker(this);
        sticker.setText(Constants.defaultText);
        sticker.setTextColor(Color.WHITE);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Tapping a text sticker recolours it with the current Constants.defaultColor, so
                // a colour picked earlier applies to whichever text sticker is tapped next. Other
                // sticker kinds are not changed.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Constants.defaultColor);
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                // Only text stickers open the edit dialog on double tap.
                if (sticker instanceof TextSticker) {
                    addTextDialog();
                }
            }
        });

    }

    /**
     * Edit dialog for Constants.defaultText. It is prefilled with the raw stored string, which can
     * include <u> tags, in the current colour, with the cursor at the end. It cannot be cancelled
     * by tapping outside, so only Add or Cancel closes it.
     */
    @SuppressLint("WrongConstant")
    public void addTextDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.add_text_dialog);
        dialog.setCancelable(false);
        final TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        final EditText etAddText = dialog.findViewById(R.id.etAddText);
        etAddText.setText(Constants.defaultText);
        etAddText.setTextColor(Constants.defaultColor);
        etAddText.setSelection(etAddText.getText().length());
        final Button cancel, add;
        cancel = dialog.findViewById(R.id.btnCancel);
        add = dialog.findViewById(R.id.btnAdd);
        ViewGroup viewGroup = dialog.findViewById(R.id.main);
        setMyFontNormal(viewGroup);
        txtTitle.setTypeface(setBoldFont());
        etAddText.setTypeface(setBoldFont());
        // Overwrites the bold font set just above, so the field previews the current sticker
        // typeface.
        etAddText.setTypeface(Constants.defaultFont);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast. Non-empty input replaces
                // defaultText and rebuilds the sticker.
                if (etAddText.getText().toString().length() > 0) {
                    Constants.defaultText = etAddText.getText().toString();
                    changeTextSticker(ImageEditor.this, stickerView);
                    dialog.dismiss();
                } else {
                    Toast.makeText(ImageEditor.this, "Enter Text Here..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Builds a sticker from the current Constants defaults and adds it as a new sticker.
     * Html.fromHtml applies markup such as the underline tags. Any exception is logged and
     * swallowed, so a failure adds nothing.
     */
    public void addTextSticker(Activity activity, StickerView mstickerView) {
        try {
            sticker = new TextSticker(activity);
            sticker.setText(Html.fromHtml(Constants.defaultText));
            sticker.setTextColor(Constants.defaultColor);
            sticker.setTextAlign(Constants.defaultAlignment);
            sticker.resizeText();
            sticker.setTypeface(Constants.defaultFont);
            mstickerView.addSticker(sticker);
        } catch (Exception e) {
            Log.e(TAG, "addTextSticker: " + e);
            e.printStackTrace();
        }

    }

    /**
     * Same build as addTextSticker, but the result goes to replace instead of addSticker, so
     * stickerView gets no additional sticker.
     */
    public void changeTextSticker(Activity context, StickerView mstickerView) {
        try {
            sticker = new TextSticker(context);
            sticker.setText(Html.fromHtml(Constants.defaultText));
            sticker.setTextColor(Constants.defaultColor);
            sticker.setTextAlign(Constants.defaultAlignment);
            sticker.resizeText();
            sticker.setTypeface(Constants.defaultFont);
            mstickerView.replace(sticker);
        } catch (Exception e) {
            Log.e(TAG, "addTextSticker: " + e);
            e.printStackTrace();
        }

    }

    /**
     * Captures main_view (photo, frame and stickers) into one trimmed bitmap, writes it to a fixed
     * file under DCIM and opens EditPhotoActivity with that path under the INPUT_URL key. If the
     * file cannot be written the result is false, and onPostExecute closes the dialog and says so.
     */
    private class saveImage extends AsyncTask<String, Void, Boolean> {
        /**
         * Kept from saveFile's argument; doInBackground does not read it.
         */
        View view;

        public saveImage(View view) {
            this.view = view;

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Called on stickerView before main_view is captured.
                stickerView.createBitmap();
                // Result is kept in Constants.savebitmap as well as written to disk.
                Constants.savebitmap = ImageUtils.trimBitmap(ImageUtils.viewToBitmap(main_view));
                try {
                    // Fixed path DCIM/temp1.jpg, deleted first so each save overwrites the last.
                    // The data is PNG despite the .jpg name, and PNG ignores the quality value
                    // 100.
                    File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/temp1.jpg");
                    imageFile.delete();
                    FileOutputStream outputStream = new FileOutputStream(imageFile.getPath());
                    Constants.savebitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    mProgressDialog.dismiss();

                    Intent intent = new Intent(ImageEditor.this, EditPhotoActivity.class);
                    intent.putExtra(INPUT_URL, imageFile.getPath());
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failure while writing the file returns false. An exception from the
                    // capture step is caught by the outer handler and the task still returns true.
                    return false;
                }

            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e);
            }

            return true;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Success needs no work here because the dialog was dismissed and the next screen
            // started in doInBackground.
            if (!aBoolean) {
                mProgressDialog.dismiss();
                Toast.makeText(ImageEditor.this, "Could not save the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the white background that saveFile set for capture, for example when returning
        // from EditPhotoActivity.
        if (main_view != null) {
            main_view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
