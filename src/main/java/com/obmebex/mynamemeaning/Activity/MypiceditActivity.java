/*
 * Builds an editable picture of a name: each letter of the name is paired with one word of its
 * meaning as two TextViews inside ll_main, arranged by vertical_linear, horizontal_linear or
 * portrait_linear, while stickers are layered in fl_Sticker. Each layout rebuild refills
 * textViewIds, which the text color picker walks to recolor every TextView, and the shared color
 * field carries the last picked color into the next rebuild. The background comes from a bundled
 * drawable, a picked color or a gallery picture. Done captures rel_main, trims its transparent
 * border, writes a JPEG to external storage and then opens ImagesaveActivity, asking for the
 * storage permission first on API 23 and later.
 */
package com.obmebex.mynamemeaning.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obmebex.mynamemeaning.Adapter.ColorPicker;
import com.obmebex.mynamemeaning.Adapter.OnTouch;
import com.obmebex.mynamemeaning.Adapter.StickerAdapter;
import com.obmebex.mynamemeaning.Adapter.Utility;
import com.obmebex.mynamemeaning.Methods.Constant;
import com.obmebex.mynamemeaning.R;
import com.obmebex.mynamemeaning.View.HorizontalListView;
import com.obmebex.mynamemeaning.View.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MypiceditActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on this value.
     */
    private static final int MY_REQUEST_CODE = 5;
    /**
     * Request code for the gallery pick started by iv_gallery; onActivityResult forwards only this
     * code, and only with RESULT_OK, to onSelectFromGalleryResult.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Holds the trimmed capture from the last save.
     */
    public static Bitmap finalEditedBitmapImage;
    public static String urlForShareImage;
    private static int columnWidth = 80;
    /**
     * Frame that holds every added StickerView; mStickers keeps the same views in stacking order.
     */
    private FrameLayout fl_Sticker;
    private HorizontalListView grid_Sticker;
    private GridView gvcolorlist;
    private LinearLayout backgroundPanel;
    private InterstitialAd interstitialAd;
    /**
     * Words of the meaning, split on runs of whitespace. Word i is shown beside letter i, so
     * meaning must have at least as many words as name has letters.
     */
    String[] items;
    ImageView iv0;
    ImageView iv1;
    ImageView iv10;
    ImageView iv11;
    ImageView iv12;
    ImageView iv13;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    ImageView iv6;
    ImageView iv7;
    ImageView iv8;
    ImageView iv9;
    public ImageView iv_edit_back;
    private ImageView iv_gallery;
    private ImageView iv_sticker;
    private ImageView iv_text;
    private LinearLayout linear;
    LinearLayout linear_popup;
    /**
     * One row container per letter, filled by horizontal_linear; its length is the name length
     * fixed in onCreate.
     */
    LinearLayout[] linearlayout;
    LinearLayout ll_main;
    private LinearLayout llsticker;
    /**
     * Filled by portrait_linear with one entry per letter.
     */
    TextView[] letterViews;
    TextView[] meaningViews;
    private AdView mAdView;
    private Context mContext;
    /**
     * The sticker now in edit mode, or null before any sticker is added. setCurrentEdit and onEdit
     * switch it, turning the previous one off first.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in stacking order. onTop moves one to the end, and onDeleteClick drops it.
     */
    private ArrayList<View> mStickers;
    String meaning;
    public MediaStore.Images.Media media;
    String name;
    private RelativeLayout rel_main;
    private StickerAdapter stickerAdapter;
    private int stickerId;
    ArrayList<Integer> stickerList;
    TextView textView;

    TextView textViewMeaning;
    /**
     * The starting text color.
     */
    int color = Color.BLACK;
    Context context = this;
    /**
     * Set by saveImage only after the JPEG is written. From then on, Done skips saving.
     */
    private boolean isAlreadySave = false;
    int letterCount = 0;
    private int mPickedColor = Color.BLACK;

    /**
     * Ids of the TextViews in the current layout, read by the iv_text color loop.
     */
    ArrayList<Integer> textViewIds = new ArrayList<Integer>();
    /**
     * Clears the edit state of the current sticker. Done calls it before capturing, so the
     * selected sticker leaves edit mode before rel_main is drawn into the bitmap.
     */
    OnTouch onTouch = new OnTouch() {
        public void removeBorder() {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit);
        loadAds();
        mAdView = (AdView) findViewById(R.id.adView);
        mStickers = new ArrayList<>();
        iv_text = (ImageView) findViewById(R.id.iv_text);
        iv_text.setOnClickListener(this);
        // findViewIds must run before ll_main is used below, because it assigns ll_main and fills
        // the sticker strip.
        findViewIds();

        // linear and ll_main are looked up by the same id, so they are one view; background
        // changes through either name land on the same layout.
        linear = (LinearLayout) findViewById(R.id.linear);
        linear.setOnClickListener(this);
        // ll_main starts with drawable b1, the same one the first two background thumbnails give.
        ll_main.setBackgroundResource(R.drawable.b1);
        fl_Sticker = (FrameLayout) findViewById(R.id.fl_Sticker);
        linear_popup =(LinearLayout) findViewById(R.id.linear_popup);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry the "name" and "meaning" extras. letterCount,
        // linearlayout and items are sized from them once here and reused by horizontal_linear and
        // portrait_linear.
        name = bundle.getString("name");
        meaning = bundle.getString("meaning");
        letterCount = name.length();
        linearlayout = new LinearLayout[letterCount];
        items = meaning.split("\\s+");
        // The vertical arrangement is the one shown first.
        vertical_linear();
    }

    /**
     * Loads a banner into adView when Constant.isAdShow is set; otherwise the banner is set to
     * GONE, so it takes no space in the layout.
     */
    private void loadAds() {
        if (Constant.isAdShow) {
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            // Only one permission is requested under MY_REQUEST_CODE, so grantResults[0] is its
            // result; an interrupted request gives no results. On denial nothing is saved, and
            // Done asks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                create_Save_Image();
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the sticker border whenever the screen comes back, for example from the
        // gallery or from ImagesaveActivity.
        onTouch.removeBorder();
    }


    public void vertical_linear() {
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setGravity(Gravity.LEFT);
        ll_main.setVisibility(View.VISIBLE);
        // Every layout rebuild clears ll_main and textViewIds together, so the list names
        // only views now on screen. The iv_text color loop relies on each listed id being found.
        ll_main.removeAllViews();
        textViewIds.clear();
        // count and items are recomputed here from name and meaning. The local linearlayout array
        // hides the field of the same name, so this method leaves the field untouched.
        final int count = name.length();
        LinearLayout[] linearlayout = new LinearLayout[count];
        final String[] items = meaning.split("\\s+");

        // Each row holds a letter and then its word. Row i's left padding grows with i, so the
        // rows step to the right going down.
        for (int i = 0; i < count; ++i) {
            LinearLayout container = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            container.setLayoutParams(params);
            container.setOrientation(LinearLayout.HORIZONTAL);

            textView = new TextView(this);
            Random random = new Random();
            // Negates a negative id. Integer.MIN_VALUE stays negative, because negating it
            // overflows.
            int text_id = random.nextInt();
            if (text_id < 0) {
                text_id = -text_id;
            }

            textView.setId(text_id);
            // The letter id is added here and again with the pair below, so the color loop in
            // onClick sets it twice. Every TextView built in a layout must be listed in
            // textViewIds, or it keeps its old color when a new one is picked.
            textViewIds.add(text_id);
            textView.setText(String.valueOf(name.charAt(i)).toUpperCase());
            // The font asset is loaded again for every row.
            Typeface face = Typeface.createFromAsset(getAssets(), "font/alsscrp.ttf");

            textView.setTypeface(face);
            textView.setTextSize(30);
            textView.setTextColor(color);

            textViewMeaning = new TextView(this);
            Random random2 = new Random();
            int id = random2.nextInt();
            if (id < 0) {
                id = -id;
            }

            textViewMeaning.setId(id);
            // The meaning view is tagged with the id of its letter.
            textViewMeaning.setTag(textView.getId());
            textViewMeaning.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textViewMeaning.setTypeface(Typeface.DEFAULT);
            textViewMeaning.setSingleLine(true);
            textViewMeaning.setMaxLines(2);
            textViewMeaning.setTextSize(20);
            textViewMeaning.setTypeface(face);
            textViewMeaning.setText(items[i]);

            // Meanings take the text color, as in the other layouts.
            textViewMeaning.setTextColor(color);
            int idmeaning = textViewMeaning.getId();
            int idletter = textView.getId();

            textViewIds.add(idmeaning);
            textViewIds.add(idletter);
            // Left padding per row is 15, 50, 80, 130, 180, 230, 280 and 330 for rows 0 to 7. Row
            // 8 is set to 0, and rows from 9 on keep the default. In each branch the second
            // setPadding on textView replaces the first, so the letter ends with 5 left and 5
            // bottom.
            if (i == 0) {
                container.setGravity(Gravity.LEFT);
                container.setPadding(15, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);

            } else if (i == 1) {
                container.setPadding(50, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            } else if (i == 2) {
                container.setPadding(80, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            }
            else if (i == 3) {
                container.setPadding(130, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            }
            else if (i == 4) {
                container.setPadding(180, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            }
            else if (i == 5) {
                container.setPadding(230, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            }
            else if (i == 6) {
                container.setPadding(280, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            }
            else if (i == 7) {
                container.setPadding(330, 0, 0, 0);
                textView.setPadding(10, 0, 0, 0);
                textView.setPadding(5, 0, 0, 5);
            } else if (i == 8) {
                container.setPadding(0, 0, 0, 0);
            }
            // The letter is added before the meaning, so it sits on the left of its row.
            container.addView(textView);
            container.addView(textViewMeaning);
            linearlayout[i] = container;
            ll_main.addView(linearlayout[i]);
        }
    }
    /**
     * The bitmap is captured and written before ImagesaveActivity starts, which it does only
     * when the JPEG was written. finalEditedBitmapImage and urlForShareImage are public static,
     * so they stay set after this activity goes away.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        finalEditedBitmapImage = getMainFrameBitmap();
        saveImage(finalEditedBitmapImage);
        if (isAlreadySave) {
            startActivity(new Intent(this, ImagesaveActivity.class));
        }
    }

    private Bitmap getMainFrameBitmap() {
        // Captures rel_main through its drawing cache, then scans every pixel to crop away the
        // fully transparent border.
        this.rel_main.setDrawingCacheEnabled(true);
        Bitmap croppedBitmap = Bitmap.createBitmap(this.rel_main.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            croppedBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.rel_main.setDrawingCacheEnabled(false);
        // trimLeft and trimTop end as the first opaque column and row. trimRight and trimBottom
        // count the columns and rows after the last opaque ones, as width - 1 - x and
        // height - 1 - y. All four start at the full size, so any opaque pixel lowers them.
        int trimTop = croppedBitmap.getHeight();
        int trimLeft = croppedBitmap.getWidth();
        int trimRight = croppedBitmap.getWidth();
        int trimBottom = croppedBitmap.getHeight();

        // Find the bounds of the non-transparent content
        for (int x = 0; x < croppedBitmap.getWidth(); x++) {
            for (int y = 0; y < croppedBitmap.getHeight(); y++) {
                final int pixel = croppedBitmap.getPixel(x, y);
                if (pixel != Color.TRANSPARENT) {
                    if (x < trimLeft) {
                        trimLeft = x;
                    }
                    if (croppedBitmap.getWidth() - 1 - x < trimRight) {
                        trimRight = croppedBitmap.getWidth() - 1 - x;
                    }
                    if (y < trimTop) {
                        trimTop = y;
                    }
                    if (croppedBitmap.getHeight() - 1 - y < trimBottom) {
                        trimBottom = croppedBitmap.getHeight() - 1 - y;
                    }
                }
            }
        }

        // At least one pixel must be non-transparent. Otherwise all four trims stay at full size,
        // the width passed below becomes width minus twice width, which is negative, and
        // createBitmap throws.
        Log.d("Trimed bitmap","left:" + trimLeft + " right:" + trimRight + " top:" + trimTop + " bottom:" + trimBottom);
        // For example, width 100 with opaque pixels from x = 10 to x = 89 gives trimLeft 10 and
        // trimRight 100 - 1 - 89 = 10. The crop then starts at x = 10 and is 100 - 10 - 10 = 80
        // pixels wide.
        return Bitmap.createBitmap(croppedBitmap, trimLeft, trimTop,
                croppedBitmap.getWidth() - trimLeft - trimRight,
                croppedBitmap.getHeight() - trimTop - trimBottom);
    }

    /**
     * Returns the default display's width and height in pixels in a new Point.
     */
    private Point getScreenSize() {
        Display display = ((WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        // With no result intent, or when the picture can't be read, the background is left
        // unchanged.
        if (data != null) {
            try {
                // getBitmap decodes the whole picture at its stored size. The result becomes the
                // background of R.id.linear, the same view as ll_main, replacing any drawable or
                // color chosen before.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                LinearLayout llmain = (LinearLayout) findViewById(R.id.linear);
                llmain.setBackground(new BitmapDrawable(getResources(), bm));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed To Set Pic", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    private void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The folder is created under the external storage root, and a folder that already exists
        // is left as it is.
        File myDir = Environment.getExternalStorageDirectory();

        File file = new File(myDir.getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        file.mkdirs();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String strDate = simpleDateFormat.format(date);
        // The name has one-second resolution, so two saves within the same second target the same
        // file, and FileOutputStream replaces its contents.
        final String fileName = strDate + ".jpg";
        final File fileLocation = new File(file, fileName);
        // cacheURI is only logged. urlForShareImage holds the plain path and is set before the
        // write, so it is already set even when writing fails.
        String cacheURI = "file://" + myDir.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + fileName;
        urlForShareImage = myDir.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + fileName;
        Log.d("cache uri=", cacheURI);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileLocation);
            // Quality 100 is the highest JPEG setting. JPEG keeps no alpha channel, so the crop is
            // stored without transparency.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Only a written JPEG counts as saved. Later Done taps then only reopen
            // ImagesaveActivity.
            isAlreadySave = true;

            // The media scanner broadcast asks the system to index the new file, so gallery apps
            // can list it.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(fileLocation));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed To Save Pic", Toast.LENGTH_LONG).show();
        } finally {
            // Closing again after the close in the try block does nothing. This close still runs
            // when compress or flush threw first.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order here fixes each sticker's position in the strip, because StickerClickListener
     * looks up the tapped position in this same list.
     */
    private void setArraylistForSticker() {
        stickerList = new ArrayList<Integer>();
        stickerList.add(R.drawable.s13);
        stickerList.add(R.drawable.sticker_1);
        stickerList.add(R.drawable.sticker_2);
        stickerList.add(R.drawable.sticker_4);
        stickerList.add(R.drawable.sticker_3);
        stickerList.add(R.drawable.sticker_5);
        stickerList.add(R.drawable.sticker_6);
        stickerList.add(R.drawable.sticker_7);
        stickerList.add(R.drawable.sticker_8);
        stickerList.add(R.drawable.sticker_9);
        stickerList.add(R.drawable.sticker_10);
        stickerList.add(R.drawable.sticker_11);
        stickerList.add(R.drawable.sticker_12);
        stickerList.add(R.drawable.sticker_13);

        stickerList.add(R.drawable.sticker_14);
        stickerList.add(R.drawable.sticker_15);
        stickerList.add(R.drawable.sticker_16);
        stickerList.add(R.drawable.sticker_17);
        stickerList.add(R.drawable.sticker_18);
        stickerList.add(R.drawable.sticker_19);
        stickerList.add(R.drawable.sticker_20);
        stickerList.add(R.drawable.sticker_21);
        stickerList.add(R.drawable.sticker_22);
        stickerList.add(R.drawable.sticker_23);
        stickerList.add(R.drawable.sticker_24);
        stickerList.add(R.drawable.sticker_25);
        stickerList.add(R.drawable.sticker_26);
        stickerList.add(R.drawable.sticker_27);
        stickerList.add(R.drawable.sticker_28);
        stickerList.add(R.drawable.sticker_29);
        stickerList.add(R.drawable.sticker_30);
        stickerList.add(R.drawable.sticker_31);
        stickerList.add(R.drawable.sticker_32);
        stickerList.add(R.drawable.sticker_33);
        stickerList.add(R.drawable.sticker_34);
        stickerList.add(R.drawable.sticker_35);
        stickerList.add(R.drawable.sticker_36);
        stickerList.add(R.drawable.sticker_37);
        stickerList.add(R.drawable.sticker_38);
        stickerList.add(R.drawable.sticker_39);
        stickerList.add(R.drawable.sticker_40);
        stickerList.add(R.drawable.sticker_41);
        stickerList.add(R.drawable.sticker_42);
        stickerList.add(R.drawable.sticker_43);
        stickerList.add(R.drawable.sticker_44);
        stickerList.add(R.drawable.sticker_45);
        stickerList.add(R.drawable.sticker_46);
        stickerList.add(R.drawable.sticker_47);
        stickerList.add(R.drawable.sticker_48);
        stickerList.add(R.drawable.sticker_49);
        stickerList.add(R.drawable.sticker_50);
        stickerList.add(R.drawable.sticker_51);
        stickerList.add(R.drawable.sticker_52);
        stickerList.add(R.drawable.sticker_53);
        stickerList.add(R.drawable.sticker_54);
        stickerList.add(R.drawable.sticker_55);
        stickerList.add(R.drawable.sticker_56);
        stickerList.add(R.drawable.sticker_57);
        stickerList.add(R.drawable.sticker_58);
        stickerList.add(R.drawable.sticker_59);
        stickerList.add(R.drawable.sticker_60);
        stickerList.add(R.drawable.sticker_61);
        stickerList.add(R.drawable.sticker_62);
        stickerList.add(R.drawable.sticker_63);
        stickerList.add(R.drawable.sticker_64);
        stickerList.add(R.drawable.sticker_65);
        stickerList.add(R.drawable.sticker_66);

    }

    /**
     * Turns off the previous sticker's edit state before marking the new one, so only the newest
     * selection is in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Must run after setArraylistForSticker has filled stickerList, since the adapter is built
     * from it.
     */
    private void setStickerList() {
        setArraylistForSticker();
        grid_Sticker = (HorizontalListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(this, stickerList);
        grid_Sticker.setAdapter(stickerAdapter);
        grid_Sticker.setOnItemClickListener(new StickerClickListener());
    }


    public void findViewIds() {

        iv0 = (ImageView) findViewById(R.id.iv0);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv8 = (ImageView) findViewById(R.id.iv8);
        iv9 = (ImageView) findViewById(R.id.iv9);
        iv10 = (ImageView) findViewById(R.id.iv10);
        iv11 = (ImageView) findViewById(R.id.iv11);
        iv12 = (ImageView) findViewById(R.id.iv12);
        ll_main = (LinearLayout) findViewById(R.id.linear);
        // Touches on the canvas or on the sticker area turn off the current sticker's border. The
        // handler returns false, so the touch is not consumed and the view still handles it
        // itself.
        ll_main.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();
                return false;
            }
        });
        llsticker = (LinearLayout) findViewById(R.id.llsticker);
        llsticker.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();
                return false;
            }
        });

        // rel_main is the view that getMainFrameBitmap captures.
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        backgroundPanel = (LinearLayout) findViewById(R.id.hv);

        iv_edit_back = (ImageView) findViewById(R.id.imgback);

        ImageView tv_horizontal = (ImageView) findViewById(R.id.tv_horizontal);
        ImageView tv_portrait = (ImageView) findViewById(R.id.tv_portrait);
        ImageView tv_vertical = (ImageView) findViewById(R.id.tv_vertical);
        iv_sticker = (ImageView) findViewById(R.id.iv_sticker);
        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        ImageView iv_done = (ImageView) findViewById(R.id.iv_edit_done);
        ImageView iv_background = (ImageView) findViewById(R.id.iv_background);

        ImageView iv_style = (ImageView) findViewById(R.id.iv_style);
        iv_edit_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        iv_background.setOnClickListener(this);
        iv_style.setOnClickListener(this);
        tv_horizontal.setOnClickListener(this);
        tv_portrait.setOnClickListener(this);
        tv_vertical.setOnClickListener(this);
        iv_sticker.setOnClickListener(this);
        iv_gallery.setOnClickListener(this);
        // Fills the sticker strip and attaches its click listener.
        setStickerList();
    }

    /**
     * Handles the background thumbnails. iv0 to iv12 set a drawable on ll_main, with iv0 and iv1
     * both giving b1, and iv13 opens the color grid and paints linear with the picked color.
     */
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.iv0:
                ll_main.setBackgroundResource(R.drawable.b1);
                break;
            case R.id.iv1:
                ll_main.setBackgroundResource(R.drawable.b1);
                break;
            case R.id.iv2:
                ll_main.setBackgroundResource(R.drawable.b2);
                break;
            case R.id.iv3:
                ll_main.setBackgroundResource(R.drawable.b3);
                break;
            case R.id.iv4:
                ll_main.setBackgroundResource(R.drawable.b4);
                break;
            case R.id.iv5:
                ll_main.setBackgroundResource(R.drawable.b5);
                break;
            case R.id.iv6:
                ll_main.setBackgroundResource(R.drawable.b6);
                break;
            case R.id.iv7:
                ll_main.setBackgroundResource(R.drawable.b7);
                break;
            case R.id.iv8:
                ll_main.setBackgroundResource(R.drawable.b8);
                break;
            case R.id.iv9:
                ll_main.setBackgroundResource(R.drawable.b9);
                break;
            case R.id.iv10:
                ll_main.setBackgroundResource(R.drawable.b10);
                break;

            case R.id.iv11:
                ll_main.setBackgroundResource(R.drawable.bg11);
                break;
            case R.id.iv12:
                ll_main.setBackgroundResource(R.drawable.n12);
                break;
            case R.id.iv13: {
                // The grid's items are color ints; the click listener casts each item to int.
                GridView gridView = (GridView) ColorPicker.getColorPicker(this);
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setView(gridView);
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // mPickedColor is shared with the text color picker.
                        mPickedColor = (int) parent.getItemAtPosition(position);
                        linear.setBackgroundColor(mPickedColor);
                        dialog.dismiss();
                    }
                });
            }
            break;
        }
    }


    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Mirrors vertical_linear against the right edge. It uses the letterCount, items and
     * linearlayout fields set in onCreate, puts the word before the letter in each row, and grows
     * the right padding with the row index.
     */
    public void horizontal_linear() {
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setVisibility(View.VISIBLE);
        ll_main.removeAllViews();
        ll_main.setGravity(Gravity.RIGHT);
        textViewIds.clear();

        for (int i = 0; i < letterCount; ++i) {
            LinearLayout container = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.weight = 1.0f;
            container.setLayoutParams(params);

            container.setOrientation(LinearLayout.HORIZONTAL);
            // Here textView holds the word and textViewLetter holds the letter, the reverse of the
            // roles in vertical_linear.
            final TextView textView = new TextView(this);
            Random random = new Random();
            int text_id = random.nextInt();
            if (text_id < 0) {
                text_id = -text_id;
            }
            textView.setId(text_id);
            textView.setGravity(Gravity.CENTER);
            textView.setText(items[i]);
            Typeface face = Typeface.createFromAsset(getAssets(),"font/alsscrp.ttf");
            textView.setTypeface(face);
            textView.setTextSize(25);
            textView.setTextColor(color);

            final TextView textViewLetter = new TextView(this);
            Random random2 = new Random();
            int text_Id2 = random2.nextInt();
            if (text_Id2 < 0) {
                text_Id2 = -text_Id2;
            }
            textViewLetter.setId(text_Id2);
            // The letter is tagged with its own id.
            textViewLetter.setTag(textViewLetter.getId());
            textViewLetter.setGravity(Gravity.CENTER);
            textViewLetter.setTypeface(Typeface.DEFAULT);
            textViewLetter.setSingleLine(true);
            textViewLetter.setTextSize(30);
            textViewLetter.setMaxLines(1);
            textViewLetter.setTypeface(face);
            textViewLetter.setText(String.valueOf(name.charAt(i)).toUpperCase());
            textViewLetter.setTextColor(color);
            int idletter = textViewLetter.getId();
            int idmeaning = textView.getId();
            textViewIds.add(idletter);
            textViewIds.add(idmeaning);
            // Right padding per row is 20, 50, 80, 130, 180, 230, 280, 330 and 360 for rows 0 to
            // 8, and rows from 9 on keep the default. From row 1 on, both views also switch to
            // START gravity.
            if (i == 0) {
                container.setGravity(Gravity.RIGHT);
                container.setPadding(0, 0, 20, 0);
                textView.setPadding(0, 0, 10, 0);
                textViewLetter.setPadding(5, 0, 0, 5);
            } else {
                if (i == 1) {
                    container.setGravity(Gravity.RIGHT);
                    container.setPadding(0, 0, 50, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 15, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 2) {
                    container.setPadding(0, 0, 80, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 3) {
                    container.setPadding(0, 0, 130, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 4) {
                    container.setPadding(0, 0, 180, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 5) {
                    container.setPadding(0, 0, 230, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 6) {
                    container.setPadding(0, 0, 280, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 7) {
                    container.setPadding(0, 0, 330, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                } else if (i == 8) {
                    container.setPadding(0, 0, 360, 0);
                    textView.setGravity(Gravity.START);
                    textViewLetter.setGravity(Gravity.START);
                    textView.setPadding(0, 0, 10, 0);
                    textViewLetter.setPadding(5, 0, 0, 5);
                }
            }


            // Word first and letter second, so the letter lies nearer the right edge.
            container.addView(textView);
            container.addView(textViewLetter);
            linearlayout[i] = container;
            ll_main.addView(linearlayout[i]);
        }
    }

    /**
     * Builds two columns side by side in ll_main: letters end-aligned in left and words
     * start-aligned in right, so each letter faces its word across the gap.
     */
    public void portrait_linear() {
        ll_main.setOrientation(LinearLayout.HORIZONTAL);
        ll_main.setVisibility(View.VISIBLE);
        ll_main.removeAllViews();
        textViewIds.clear();
        LinearLayout left = new LinearLayout(this);
        LinearLayout right = new LinearLayout(this);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        // The weight passed to the constructor is replaced here. Left gets 2 and right gets 3, so
        // spare width is split 2:3; with 100 spare pixels, left gains 40 and right gains 60.
        leftParams.weight = 2.0f;
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        rightParams.weight = 3.0f;
        left.setLayoutParams(leftParams);
        left.setPadding(0, 50, 0, 50);
        right.setPadding(0, 50, 0, 50);
        // leftParams is the same object already given to left, so this margin still applies when
        // left is laid out.
        leftParams.setMargins(90, 0, 0, 0);
        rightParams.setMargins(0, 0, 50, 0);
        left.setOrientation(LinearLayout.VERTICAL);
        right.setLayoutParams(rightParams);
        right.setOrientation(LinearLayout.VERTICAL);
        left.setGravity(Gravity.END);
        right.setGravity(Gravity.START);
        // Both arrays are recreated on each call, sized to the name length.
        letterViews = new TextView[this.letterCount];
        meaningViews = new TextView[this.letterCount];

        for (int i = 0; i < this.letterCount; ++i) {
            final TextView textViewLetter = new TextView(this);
            final TextView textViewMeaning = new TextView(this);
            int randomNumber = new Random().nextInt();
            int idletter = randomNumber;
            if (randomNumber < 0) {
                idletter = -randomNumber;
            }

            textViewLetter.setId(idletter);
            // The whole name is uppercased before charAt. For some characters this changes the
            // string's length, for example ß becoming SS, which shifts the letter that index i
            // picks.
            textViewLetter.setText(String.valueOf(this.name.toUpperCase().charAt(i)).toUpperCase());
            Typeface face = Typeface.createFromAsset(getAssets(), "font/alsscrp.ttf");
            textViewLetter.setTypeface(face);
            textViewLetter.setTextSize(30);
            textViewLetter.setTextColor(color);

            randomNumber = new Random().nextInt();
            idletter = randomNumber;
            if (randomNumber < 0) {
                idletter = -randomNumber;
            }
            textViewMeaning.setId(idletter);
            textViewMeaning.setTag(textViewMeaning.getId());
            textViewMeaning.setTypeface(Typeface.DEFAULT);
            textViewMeaning.setSingleLine(true);
            textViewMeaning.setTextSize(30);
            textViewMeaning.setMaxLines(1);
            textViewMeaning.setTextColor(color);
            textViewMeaning.setTypeface(face);
            textViewMeaning.setText(items[i]);
            // idletter is reused here for the letter's id. Both ids go into textViewIds, so the
            // color picker reaches both columns.
            idletter = textViewLetter.getId();
            int idmeaning = textViewMeaning.getId();
            this.textViewIds.add(idletter);
            this.textViewIds.add(idmeaning);
            left.addView(textViewLetter);
            right.addView(textViewMeaning);
            this.letterViews[i] = textViewLetter;
            this.meaningViews[i] = textViewMeaning;
        }

        // left is added before right, so the letters come first in the horizontal ll_main.
        ll_main.addView(left);
        ll_main.addView(right);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts PushnameAcivity with the name, hides any open panel, and then lets the default
        // back handling finish this activity.
        Intent intent = new Intent(MypiceditActivity.this, PushnameAcivity.class);
        intent.putExtra("name",name);
        startActivity(intent);
        if(backgroundPanel.getVisibility()==View.VISIBLE)
        {
            backgroundPanel.setVisibility(View.GONE);

        }
        if(linear_popup.getVisibility()==View.VISIBLE)
        {
            linear_popup.setVisibility(View.GONE);

        }

        super.onBackPressed();

    }

    /**
     * Each tool first turns off the sticker border, and each panel toggle hides the other panels
     * before opening its own.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                onTouch.removeBorder();
                linear_popup.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                // Unlike onBackPressed, this starts PushnameAcivity without finishing this
                // activity, which stays on the back stack.
                Intent intent = new Intent(MypiceditActivity.this, PushnameAcivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
            case R.id.iv_style:
                onTouch.removeBorder();
                backgroundPanel.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                if (linear_popup.getVisibility() == View.VISIBLE) {
                    linear_popup.setVisibility(View.GONE);
                } else {
                    linear_popup.setVisibility(View.VISIBLE);
                }
            break;
            case R.id.iv_text: {
                onTouch.removeBorder();
                linear_popup.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                GridView gridView = (GridView) ColorPicker.getColorPicker(this);
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setView(gridView);
                final AlertDialog dialog = alertDialog.create();
                dialog.show();
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mPickedColor = (int) parent.getItemAtPosition(position);
                        // color is updated too, so the next layout rebuild draws its text in this
                        // color.
                        color = mPickedColor;
                        // Every id in textViewIds must match a TextView in the current
                        // layout, since a null from findViewById would throw on the next line.
                        for (int i = 0; i < textViewIds.size(); i++) {
                            TextView textView = (TextView) findViewById(textViewIds.get(i));
                            textView.setTextColor(mPickedColor);
                        }
                        dialog.dismiss();
                    }
                });
            }
            break;
            case R.id.iv_background:
                onTouch.removeBorder();
                grid_Sticker.setVisibility(View.GONE);
                linear_popup.setVisibility(View.GONE);
                if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                } else {
                    backgroundPanel.setVisibility(View.VISIBLE);
                }
                break;

            // Each layout button rebuilds ll_main's children from scratch. ll_main's background
            // and the stickers in fl_Sticker are kept.
            case R.id.tv_vertical:

                onTouch.removeBorder();
                backgroundPanel.setVisibility(View.GONE);

                vertical_linear();
                linear_popup.setVisibility(View.GONE);
                break;
            case R.id.tv_portrait:
                    onTouch.removeBorder();
                    backgroundPanel.setVisibility(View.GONE);
                    portrait_linear();
                    linear_popup.setVisibility(View.GONE);
                    break;
            case R.id.tv_horizontal:
                onTouch.removeBorder();
                backgroundPanel.setVisibility(View.GONE);
                horizontal_linear();
                linear_popup.setVisibility(View.GONE);
                break;

            case R.id.iv_sticker:
                onTouch.removeBorder();
                backgroundPanel.setVisibility(View.GONE);
                linear_popup.setVisibility(View.GONE);
                if (grid_Sticker.getVisibility() == View.VISIBLE) {
                    grid_Sticker.setVisibility(View.GONE);
                } else {
                    grid_Sticker.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_gallery:
                // The picked image comes back through onActivityResult under SELECT_FILE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
                break;

            case R.id.iv_edit_done:
                onTouch.removeBorder();
                linear_popup.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                // Once isAlreadySave is set, Done reopens ImagesaveActivity without capturing
                // again.
                if (isAlreadySave) {
                    startActivity(new Intent(this, ImagesaveActivity.class));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    create_Save_Image();
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    create_Save_Image();
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
                break;

        }
    }


    /**
     * Adds a new sticker on each tap. The position indexes stickerList, the same list the adapter
     * was built from.
     */
    class StickerClickListener implements AdapterView.OnItemClickListener {
        /**
         * stickerId keeps the resource id of the most recently added sticker.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            final StickerView imageViewSticker = new StickerView(MypiceditActivity.this);
            stickerId = stickerList.get(position);

            imageViewSticker.setImageResource(stickerId);

            imageViewSticker.setOperationListener(new StickerView.OperationListener() {
                public void onDeleteClick() {
                    // The sticker is removed from both the list and the frame, so the list's order
                    // stays in step with what is drawn.
                    mStickers.remove(imageViewSticker);
                    fl_Sticker.removeView(imageViewSticker);
                }

                public void onEdit(StickerView stickerView) {
                    // setCurrentEdit sets mCurrentView as each sticker is added, so it is not null
                    // by the time a sticker reports an edit.
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                }

                public void onTop(StickerView stickerView) {
                    int position = mStickers.indexOf(stickerView);
                    if (position != mStickers.size() - 1) {
                        // Moves the sticker to the end of mStickers, and draws it above the others.
                        mStickers.add(mStickers.remove(position));
                        stickerView.bringToFront();
                    }
                }
            });

            // addView with stickerParams replaces the 200 by 200 params set just before, so the
            // sticker view fills fl_Sticker.
            FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            imageViewSticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));


            fl_Sticker.addView(imageViewSticker, stickerParams);
            mStickers.add(imageViewSticker);
            // The new sticker becomes the one in edit mode, and the strip closes.
            setCurrentEdit(imageViewSticker);
            grid_Sticker.setVisibility(View.GONE);
        }
    }
}
