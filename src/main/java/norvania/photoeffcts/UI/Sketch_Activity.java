/*
 * Lets the user turn the photo held in AppState.currentBitmap into a pencil-sketch look, decorate
 * it, and then save or share it. Picking a gallery thumbnail stores an effect number in
 * AppState.selectedEffect and runs EffectTask on the unchanged starting bitmap. That task makes a
 * black-and-white sketch in the background, then lays a drawable overlay over it on the main
 * thread. Toolbar buttons open one of three bottom panels through hideAllViews, showView and
 * hideView, add text stickers to stickerContainer and bitmap stickers to contentRootView, or
 * mirror the displayed image. Save and share write captureLayout's drawing cache to a file on
 * external storage.
 */
package norvania.photoeffcts.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;

import imaging.filter.FilterImage;
import imaging.filter.blur.BlurFilter;
import imaging.filter.color.basic.GrayscaleFilter;
import imaging.filter.color.basic.InvertFilter;
import norvania.photoeffcts.AppState;
import norvania.photoeffcts.CommonDataUtils.PhotoItem;
import norvania.photoeffcts.FontListAdapter;
import norvania.photoeffcts.Magicbursh.BrushManager;
import norvania.photoeffcts.Magicbursh.OverlayBrushView;
import norvania.photoeffcts.R;
import norvania.photoeffcts.StyleResources;
import norvania.photoeffcts.TextStickerView;
import norvania.photoeffcts.stickers.EditableStickerView;
import norvania.photoeffcts.adapters.MagicBrushAdapter;
import norvania.photoeffcts.adapters.StickerAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as its own click listener: onClick sorts by view id the toolbar save button and the
 * sketch, sticker, text and flip buttons. The four magic-brush buttons use brushToolClickListener
 * instead.
 */
public class Sketch_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A new AdMob interstitial is made on every saveImage call, and it shows itself as soon as it
     * has loaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * Handled by brushToolClickListener, which tells them apart by comparing references rather
     * than ids.
     */
    LinearLayout
            brushDeleteButton,
            brushUndoButton,
            brushDoneButton;

    /**
     * Shared by EffectTask and saveImage. Each creates a new dialog and overwrites this field, so
     * dismiss always acts on the dialog created most recently.
     */
    private ProgressDialog progressDialog;
    private Activity activity;
    private Typeface robotoTypeface;
    ImageView displayImage;
    ImageView shareButton;
    ImageView flipVerButton;
    private
    ImageView saveButton;
    /**
     * The bitmap as it was when the activity started. Every effect run starts from it, so effects
     * never stack, and flips made since then are not part of the effect input.
     */
    Bitmap originalBitmap;
    /**
     * Written from EffectTask's background thread. If a run throws before assigning it, the field
     * keeps the previous run's result, and that result is what gets returned.
     */
    Bitmap effectBitmap;
    EditText textInput;
    RelativeLayout captureLayout;
    File savedFile;
    ImageView colorButton;
    RelativeLayout stickerContainer;
    int currentTool = 0;
    /**
     * Opaque blue in ARGB (alpha FF, blue FF). It is the starting colour of the picker and the
     * fill colour for every text sticker made after it changes.
     */
    int brushColor = 0xFF0000FF;
    private LinearLayout sketchButton;
    private LinearLayout magicBrushButton;

    private LinearLayout stickerButton;
    private LinearLayout textButton;
    private LinearLayout flipButton;
    /**
     * Fifteen gallery thumbnails. The gallery position p becomes selectedEffect p + 1, so the
     * values 1 to 15 each match one branch in EffectTask.onPostExecute.
     */
    Integer[] sketchThumbs = new Integer[]{
            R.drawable.sketch,
            R.drawable.sketch2,
            R.drawable.sketch3,
            R.drawable.sketch4,
            R.drawable.sketch5,
            R.drawable.sketch6,
            R.drawable.sketch7,
            R.drawable.sketch8,
            R.drawable.sketch9,
            R.drawable.sketch10,
            R.drawable.sketch11,
            R.drawable.sketch12,
            R.drawable.sketch13,
            R.drawable.sketch14,
            R.drawable.sketch15
    };
    private
    RelativeLayout contentRootView;
    /**
     * Asset file names handed to FontListAdapter. The grid position the user taps indexes this
     * array in addTextSticker, so the grid order and this order must agree. Asset lookup is
     * case-sensitive, so the mixed extensions must match the files exactly.
     */
    String[] fontFiles = {
            "a.ttf",
            "b.ttf",
            "c.ttf",
            "d.TTF",
            "e.TTF",
            "g.TTF",
            "h.TTF",
            "i.TTF",
            "j.TTF",
            "k.TTF",
            "l.TTF",
            "m.TTF",
            "n.OTF",
            "o.TTF",
    };
    private
    LinearLayout sketchPanel;
    private
    LinearLayout magicBrushPanel;
    private
    LinearLayout stickerPanel;
    private
    RecyclerView stickerRecycler;
    private
    RecyclerView brushRecycler;


    /**
     * Each text sticker takes the next id, so the first gets 1000, the second 1001, and so on.
     */
    int nextViewId = 1000;
    /**
     * emojiItems is filled from the emoji1 asset folder by loadEmojiStickers and backs the sticker
     * list; emojiItemsAlt is filled from the emoji5 listing.
     */
    ArrayList<PhotoItem>
            emojiItems = new ArrayList<>(),
            decorItems = new ArrayList<>(),
            emojiItemsAlt = new ArrayList<>();
    /**
     * Bitmap stickers in the order they were added; a sticker leaves this list when its delete
     * callback fires.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    private BrushManager brushManager;
    private OverlayBrushView brushOverlay;
    /**
     * The only sticker in edit mode. It stays null until the first bitmap sticker is added;
     * clearStickerEdit and selectSticker switch edit mode off on it before another takes over.
     */
    private EditableStickerView currentStickerView;


    View.OnClickListener brushToolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clears sticker edit mode and closes the other panels. It starts the thumbnail load
            // only the first time, then toggles the brush panel according to its current
            // visibility.
            if (v == magicBrushButton) {
                clearStickerEdit();
                hideAllViews(magicBrushPanel);
                try {
                    // The flag is set right after the async load starts, not when it finishes, so
                    // quick repeat taps cannot start a second load.
                    if (!brushThumbsLoaded) {
                        loadBrushThumbs();
                        brushThumbsLoaded = true;
                    }

                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                // hideAllViews skipped this panel, so its visibility still shows its state before
                // the tap. showView sets VISIBLE only when its 100 ms fade ends, so a second tap
                // inside that window still sees GONE.
                if (magicBrushPanel.getVisibility() == View.VISIBLE) {
                    hideView(magicBrushPanel);
                } else {
                    showView(magicBrushPanel);
                }
            } else if (v == brushDeleteButton) {
                brushOverlay.clear();
            } else if (v == brushUndoButton) {
                brushOverlay.undo();
            } else if (v == brushDoneButton) {
                // Locks the brush through the static flag; picking a brush in setupBrushList
                // unlocks it again.
                OverlayBrushView.brushLocked = true;
                if (magicBrushPanel.getVisibility() == View.VISIBLE) {
                    hideView(magicBrushPanel);
                }
            }
        }
    };
    /**
     * Filled by loadBrushThumbs. A position clicked in MagicBrushAdapter goes straight to
     * brushManager.getBrush, so the list order is the brush index.
     */
    private ArrayList<String> brushThumbPaths = new ArrayList<>();
    private boolean brushThumbsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadEmojiStickers starts below before stickerRecycler is looked up. Its onPostExecute is
        // posted to the main thread, so it cannot run until onCreate has returned, and by then the
        // recycler is assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);

        activity = this;
        loadEmojiStickers();

        robotoTypeface = Typeface.createFromAsset(activity.getAssets(), "font/RobotoLight.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Sketch Editor");
        txtTitle.setTypeface(robotoTypeface);
        saveButton = toolbar.findViewById(R.id.imgSave);
        saveButton.setVisibility(View.VISIBLE);

        saveButton.setOnClickListener(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sketchButton = findViewById(R.id.llSketch);
        sketchButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.llStickerButton);
        stickerButton.setOnClickListener(this);

        contentRootView = findViewById(R.id.mContentRootView);
        // Emptied so that this layout holds only the bitmap stickers later added by
        // addBitmapSticker.
        contentRootView.removeAllViews();
        textButton = findViewById(R.id.llText);
        textButton.setOnClickListener(this);

        flipButton = findViewById(R.id.llFlip);
        flipButton.setOnClickListener(this);
        sketchPanel = findViewById(R.id.llSketchLayout);
        magicBrushPanel = findViewById(R.id.llMagicBurchLayout);
        stickerPanel = findViewById(R.id.llStickerLayout);
        stickerRecycler = findViewById(R.id.recyclerViewSticker);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(manager);
        stickerRecycler.setItemAnimator(new DefaultItemAnimator());

        displayImage = findViewById(R.id.imgDisplay);
        shareButton = findViewById(R.id.btnShare);
        flipVerButton = findViewById(R.id.btnFlipVer);
        captureLayout = findViewById(R.id.l1);
        stickerContainer = findViewById(R.id.photosortr123);
        Gallery gallery = findViewById(R.id.gallery1);

        gallery.setAdapter(new GalleryAdapter(this));
        // If no bitmap was handed over, the view keeps its layout image and originalBitmap is
        // null; an effect run on null ends in the "Image Does Not exist" toast branch once the
        // task returns null.
        if (AppState.currentBitmap != null) {
            displayImage.setImageBitmap(AppState.currentBitmap);

        }
        originalBitmap = AppState.currentBitmap;
        // Flips the bitmap currently shown, not originalBitmap, so repeated taps alternate the
        // orientation. Picking an effect afterwards starts again from originalBitmap.
        flipVerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayImage.getDrawable() == null) {
                    return;
                }
                // Assumes the drawable is a BitmapDrawable, which holds whenever it was set
                // through setImageBitmap.
                Bitmap source = ((BitmapDrawable) displayImage.getDrawable()).getBitmap();

                // Type 1 mirrors top to bottom. flipBitmap is then called again for the view, so
                // AppState and the ImageView get two separate bitmaps with the same pixels.
                Bitmap bitmap = flipBitmap(source, 1);

                AppState.currentBitmap = bitmap;
                displayImage.setImageBitmap(flipBitmap(source, 1));
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps gallery position 0 to effect 1; see sketchThumbs.
                AppState.selectedEffect = position + 1;
                new EffectTask().execute(originalBitmap);
            }
        });
        // Tapping the empty sticker area takes every text sticker out of its selected state.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectAllStickers();
            }
        });
        brushManager = BrushManager.getInstance(activity);

        brushOverlay = findViewById(R.id.magicburshOverlay);

        magicBrushButton = findViewById(R.id.llMagicBurshButton);
        magicBrushButton.setOnClickListener(brushToolClickListener);

        brushDeleteButton = findViewById(R.id.layMagicBrushDelete);
        brushDeleteButton.setOnClickListener(brushToolClickListener);

        brushUndoButton = findViewById(R.id.layMagicBrushUndo);
        brushUndoButton.setOnClickListener(brushToolClickListener);

        brushDoneButton = findViewById(R.id.layMagicBrushDone);
        brushDoneButton.setOnClickListener(brushToolClickListener);

        brushRecycler = findViewById(R.id.recyclerViewMagicBursh);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);

        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        brushRecycler.setLayoutManager(manager1);
        brushRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Runs the sketch pipeline off the main thread and then blends an overlay picked by
     * AppState.selectedEffect. It reads the outer activity's fields, so it must only run while the
     * activity exists.
     */
    private class EffectTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... bitmap) {
            try {
                // Turns the first copy into a blurred negative: grayscale, then invert, then blur.
                FilterImage sketchImage = new FilterImage(bitmap[0]);
                GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
                grayscaleFilter.apply(sketchImage);
                new InvertFilter().apply(sketchImage);
                new BlurFilter().apply(sketchImage);
                // The second copy is plain grayscale. Both come from the same source bitmap, so
                // colorDodgeBlend gets two inputs with the same pixel count.
                FilterImage grayImage = new FilterImage(bitmap[0]);
                grayscaleFilter.apply(grayImage);
                // The blurred negative goes in as source and the grayscale as layer. Edges, where
                // the two differ most, stay dark after the dodge and threshold, and flat areas
                // turn white.
                effectBitmap = colorDodgeBlend(sketchImage.getBitmap(), grayImage.getBitmap());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return effectBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Exactly one branch matches for values 1 to 15. Any other value shows nothing new but
            // still dismisses the dialog.
            if (result != null) {
                // Effects 1 and 2 draw their overlay at alpha 100 of 255, about 39 percent.
                // Effects 3 to 15 use 40 of 255, about 16 percent, so the sketch shows through
                // more.
                if (AppState.selectedEffect == 1) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect11);
                    // The sketch is drawn fully opaque at 255; the overlay is scaled to its size,
                    // so the output keeps the sketch's dimensions.
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 100);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 2) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect12);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 100);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 3) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect1);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 4) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect2);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 5) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect3);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 6) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect4);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 7) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect5);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 8) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect6);

                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);

                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 9) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect7);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 10) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect8);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 11) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect9);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 12) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect10);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 13) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect13);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 14) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect14);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                if (AppState.selectedEffect == 15) {
                    Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.effect15);
                    Bitmap combineImages = blendWithAlpha(result, image, 255, 40);
                    displayImage.setImageBitmap(combineImages);
                }
                // The dialog created in onPreExecute is dismissed on both branches, so the
                // non-cancelable dialog cannot stay up after the task finishes.
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(Sketch_Activity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, which blocks the UI until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Feeds the sketchThumbs images to the Gallery; item and id are both the position.
     */
    public class GalleryAdapter extends BaseAdapter {

        private Context context;
        int backgroundResId;

        public GalleryAdapter(Context ctx) {
            this.context = ctx;
            // Reads the first attribute of this styleable for the item background; if that
            // attribute is not set, getResourceId returns the default 1.
            TypedArray a = obtainStyledAttributes(StyleResources.GalleryStyles.MyGallery);
            backgroundResId = a.getResourceId(0, 1);
            // TypedArray must be recycled once read.
            a.recycle();
        }

        public int getCount() {
            return sketchThumbs.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Makes a fresh ImageView on each call without reusing convertView; each item is a
            // fixed 200 by 150 pixels with the image stretched to fit.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(sketchThumbs[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(200, 150));
            imageView.setBackgroundResource(backgroundResId);
            return imageView;
        }
    }

    /**
     * Type 1 scales y by -1 (top-bottom mirror) and type 2 scales x by -1 (left-right mirror). Any
     * other type returns null without touching the source. The new bitmap has the source's size
     * and is filtered.
     */
    public static Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of bitmap1. bitmap1 is drawn at alpha1, then
     * bitmap2, stretched to that size, is drawn over it at alpha2. With alpha1 255 and alpha2 40
     * over opaque images, each pixel is roughly 84 percent base and 16 percent overlay.
     */
    public static Bitmap blendWithAlpha(final Bitmap bitmap1,
                                        final Bitmap bitmap2, final int alpha1, final int alpha2) {
        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();

        // will be the resulting bitmap
        Bitmap combinedBitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);

        // set the second bitmap to be the same size of the first
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, w, h, false);

        // create a canvas where we are going to draw
        Canvas canvas = new Canvas(combinedBitmap);

        // create a paint - here we will set an alpha to
        // get a blending effect
        Paint alphaPaint = new Paint();
        // Paint alpha runs from 0 to 255. The 255 used by EffectTask draws the base fully opaque.
        alphaPaint.setAlpha(alpha1);

        // draw the first image
        canvas.drawBitmap(bitmap1, 0, 0, alphaPaint);

        // create a new paint for the second image
        alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha2);

        // draw the second image
        canvas.drawBitmap(scaledBitmap2, 0, 0, alphaPaint);

        return combinedBitmap;
    }

    /**
     * Blends the two bitmaps pixel by pixel into a mutable copy of source, then forces every
     * output pixel to pure black or pure white at full alpha. Each buffer is rewound after copying
     * so reading starts at the first pixel. Layer must have at least as many pixels as source, or
     * the blend buffer runs out before the loop ends.
     */
    public Bitmap colorDodgeBlend(Bitmap source, Bitmap layer) {
        Log.d("", "logger enter colorDodgeBlend");
        Bitmap base = source.copy(Bitmap.Config.ARGB_8888, true);
        // The layer copy is only read, so it is immutable, and it is recycled once its pixels are
        // in the buffer.
        Bitmap blend = layer.copy(Bitmap.Config.ARGB_8888, false);

        IntBuffer buffBase = IntBuffer.allocate(base.getWidth() * base.getHeight());
        base.copyPixelsToBuffer(buffBase);
        buffBase.rewind();

        IntBuffer buffBlend = IntBuffer.allocate(blend.getWidth() * blend.getHeight());
        blend.copyPixelsToBuffer(buffBlend);
        buffBlend.rewind();

        IntBuffer buffOut = IntBuffer.allocate(base.getWidth() * base.getHeight());
        buffOut.rewind();

        // Runs once per output pixel, reading one pixel from each input buffer in step.
        while (buffOut.position() < buffOut.limit()) {
            int filterInt = buffBlend.get();
            int srcInt = buffBase.get();

            int redValueFilter = Color.red(filterInt);
            int greenValueFilter = Color.green(filterInt);
            int blueValueFilter = Color.blue(filterInt);

            int redValueSrc = Color.red(srcInt);
            int greenValueSrc = Color.green(srcInt);
            int blueValueSrc = Color.blue(srcInt);

            // Each channel is dodged separately. The filter value (from layer) is divided by the
            // inverted source value; see blendChannel for worked numbers.
            int redValueFinal = blendChannel(redValueFilter, redValueSrc);
            int greenValueFinal = blendChannel(greenValueFilter, greenValueSrc);
            int blueValueFinal = blendChannel(blueValueFilter, blueValueSrc);

            int pixel = Color.argb(255, redValueFinal, greenValueFinal, blueValueFinal);
            // Saturation 0 drops all colour. A value (the brightest channel divided by 255) above
            // 0.95 becomes white and anything else black, so only channels of 243 or more survive.
            // A dodged channel of 255 gives value 1.0 and turns white; 165 gives about 0.65 and
            // turns black.
            float[] newHsv = new float[3];
            Color.colorToHSV(pixel, newHsv);
            newHsv[1] = 0;
            if (newHsv[2] <= .95f) {
                newHsv[2] = 0;
            } else {
                newHsv[2] = 1;
            }
            buffOut.put(Color.HSVToColor(newHsv));
        }

        buffOut.rewind();

        // The rewound output buffer overwrites base's pixels, which is why base was copied as
        // mutable.
        base.copyPixelsFromBuffer(buffOut);
        blend.recycle();
        Log.d("", "logger executed colorDodgeBlend");
        return base;
    }

    /**
     * Color dodge: if top (dstClr) is 255 the result is 255. Otherwise it is bottom times 256
     * divided by (255 - top), capped at 255. With bottom 100 and top 155: 25600 / 100 = 256,
     * capped to 255. With bottom 100 and top 100: 25600 / 155 ≈ 165.
     */
    private int blendChannel(int srcClr, int dstClr) {
        float topClr = dstClr;
        float botClr = srcClr;
        // The shift works on a long cast from the float, and dividing by a float keeps the
        // quotient fractional until the final int cast truncates it. The equals-255 check keeps
        // the divisor from being zero.
        return (int) ((topClr == 255) ? topClr : Math.min(255, ((long) botClr << 8) / (255 - topClr)));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the dashboard instead of the previous screen. CLEAR_TOP drops any
        // activities above an existing Dashbaord instance, and this one is finished too.
        Intent intent = new Intent(getApplicationContext(), Dashbaord.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stickers leave edit mode first, so their edit controls are not drawn into the saved
            // capture.
            case R.id.imgSave:
                clearStickerEdit();
                saveImage();
                break;
            case R.id.llSketch:
                // Asks for a Facebook interstitial, which loads only when a network is up, before
                // toggling the sketch panel.
                showFacebookInterstitial();
                // Passing sketchPanel keeps it out of the bulk hide, so the visibility check below
                // sees its state before the tap.
                hideAllViews(sketchPanel);
                if (sketchPanel.getVisibility() == View.VISIBLE) {
                    hideView(sketchPanel);
                } else {
                    showView(sketchPanel);
                }
                clearStickerEdit();
                break;
            case R.id.llStickerButton:
                clearStickerEdit();
                hideAllViews(stickerPanel);
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    hideView(stickerPanel);
                } else {
                    showView(stickerPanel);
                }
                break;
            case R.id.llText:
                clearStickerEdit();
                // Only text stickers are deselected; bitmap stickers are handled by
                // clearStickerEdit.
                deselectAllStickers();
                showAddTextDialog();
                showFacebookInterstitial();
                break;
            case R.id.llFlip:
                clearStickerEdit();
                // With no image there is nothing to mirror. The cast below also needs a
                // BitmapDrawable.
                if (displayImage.getDrawable() == null) {
                    break;
                }
                Bitmap bitmap = ((BitmapDrawable) displayImage.getDrawable()).getBitmap();
                // Type 2 mirrors left to right. As with the vertical flip, the view and AppState
                // get two separate but equal bitmaps.
                Bitmap bitmapNew = flipBitmap(bitmap, 2);
                AppState.currentBitmap = bitmapNew;
                displayImage.setImageBitmap(flipBitmap(bitmap, 2));
                break;
            default:
                break;
        }
    }

    /**
     * Opens with the current brushColor. On OK the colour updates the open dialog's text field,
     * and every later text sticker uses it. Cancel changes nothing.
     */
    public void openColorPicker() {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, brushColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // textInput is the field from the text dialog most recently opened; this picker is
                // only reached from that dialog's colour button.
                textInput.setTextColor(color);
                brushColor = color;
            }
        });
        colorPicker.show();
    }


    /**
     * Builds a new full-screen translucent dialog each time and rebinds textInput and colorButton
     * to its views. Tapping a font either adds a sticker or, if the text is empty, shows a toast;
     * either way the dialog closes. Any exception while building it is swallowed, so no dialog
     * appears.
     */
    private void showAddTextDialog() {
        try {
            final Dialog dialog = new Dialog(Sketch_Activity.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.addtext_dialog);
            textInput = dialog.findViewById(R.id.edtText);
            colorButton = dialog.findViewById(R.id.bcolor);
            textInput.setTextColor(brushColor);
            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openColorPicker();
                }
            });
            FontListAdapter fontAdapter = new FontListAdapter(this, fontFiles);
            GridView fontList = dialog.findViewById(R.id.list);
            fontList.setAdapter(fontAdapter);
            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Empty text gets only a toast and no sticker, but the container is still made
                    // visible and the dialog closed below.
                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(Sketch_Activity.this, "Add Text", Toast.LENGTH_SHORT).show();
                    } else {
                        addTextSticker(textInput.getText().toString(), position);
                    }
                    // Text stickers go into stickerContainer, which may have been hidden, so it is
                    // shown before the new sticker would be seen.
                    if (stickerContainer.getVisibility() == View.GONE) {
                        stickerContainer.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception ex) {
        }
    }


    /**
     * Draws the text into a bitmap just big enough for it and wraps it in a new TextStickerView
     * added to stickerContainer. A bad font index or a zero-width bitmap throws inside the try, so
     * no sticker is added.
     */
    private void addTextSticker(String text, int selectedFont) {
        try {
            Typeface tp = Typeface.createFromAsset(getAssets(), fontFiles[selectedFont]);
            Paint textPaint = new Paint();
            // Size 100 in pixels, so the bitmap size depends on the text, not on screen density.
            textPaint.setTextSize(100);
            textPaint.setTypeface(tp);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(brushColor);
            float baseline;
            // Width is the measured advance rounded to the nearest pixel. ascent is negative, so
            // negating it puts the baseline that far below the top. For example, with ascent -93
            // and descent 24 the baseline is 93 and the height 93 + 24 + 50 = 167, which leaves 50
            // spare pixels under the descenders.
            int width = (int) (textPaint.measureText(text) + 0.5f);
            baseline = (int) (-textPaint.ascent() + 0.5f);
            int height = (int) (baseline + textPaint.descent() + 50);
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawText(text, 0, baseline, textPaint);
            final BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
            final TextStickerView tv = new TextStickerView(this);
            // The drawable is handed over through the static field TextStickerView.imageView, not
            // through tv, and that happens after tv is constructed.
            TextStickerView.imageView.setImageDrawable(drawable);
            stickerContainer.addView(tv);
            // The id is given after the view is added, taking the next number from nextViewId.
            tv.setId(nextViewId++);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectAllStickers();
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Walks only stickerContainer's children and deselects those that are TextStickerView; bitmap
     * stickers in contentRootView are left alone.
     */
    public void deselectAllStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof TextStickerView) {
                TextStickerView countText = (TextStickerView) stickerContainer.getChildAt(i);
                countText.deselect();
            }
        }
    }


    /**
     * Writes everything drawn inside captureLayout to a file under "Pencil Sketch" on external
     * storage. It then tells the media scanner and opens SavedActivity with the file URI under the
     * key "URI". If the file can't be written it says so and does neither.
     */
    public void saveImage() {
        // Starts an ad request that shows its ad whenever it loads, possibly on top of
        // SavedActivity opened below.
        loadInterstitialAd();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Saved Image.....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The capture is whatever captureLayout currently draws, including the image and any
        // stickers or overlays inside it.
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureLayout.getDrawingCache();
        String baseDir = Environment.getExternalStorageDirectory()
                .toString();
        String path = baseDir + "/Pencil Sketch";
        File dir = new File(path);
        // mkdirs returns false if the folder already exists or cannot be made; any failure that
        // matters shows up when the stream opens below.
        dir.mkdirs();
        // Create sd card location
        savedFile = new File(dir, "Sketch " + System.currentTimeMillis()
                + ".jpg");
        String imgSaved = savedFile.getPath();
        if (savedFile.exists()) {
            savedFile.delete();
        }
        try {
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(savedFile);
            // Written as PNG, which is lossless, so Android ignores the quality value 10.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog is dismissed and the method returns, so no scan broadcast is
            // sent and SavedActivity does not open.
            progressDialog.dismiss();
            Toast.makeText(Sketch_Activity.this, "Image Not Saved",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(Sketch_Activity.this, "Save Successfully",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Tells the media scanner about the new file so galleries can list it.
        intent.setData(Uri.fromFile(new File(imgSaved)));
        sendBroadcast(intent);
        progressDialog.dismiss();
        Intent savedIntent = new Intent(activity, SavedActivity.class);
        // SavedActivity receives a file URI string built by hand from the saved path.
        savedIntent.putExtra("URI", "file://" + imgSaved);
        startActivity(savedIntent);
    }

    /**
     * Writes the same capture to one fixed file, overwritten on every share, and sends it through
     * a chooser for an ACTION_SEND intent as a file URI.
     */
    public void shareImage() {
        // Uses the same drawing-cache capture as saveImage but does not close sticker edit mode
        // first.
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureLayout.getDrawingCache();
        String baseDir = Environment.getExternalStorageDirectory()
                .toString();
        String path = baseDir + "/Paper Sketch Color Photo";
        File dir = new File(path);
        dir.mkdirs();
        // Create sd card location
        savedFile = new File(dir, "Sketch.jpg");
        if (savedFile.exists()) {
            savedFile.delete();
        }
        try {
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(savedFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.close();
            final File fileUri = new File(savedFile.getAbsolutePath());
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            // The shared text adds AppState.shareCredit after the fixed caption.
            share.putExtra(Intent.EXTRA_TEXT,
                    "Paper Sketch Color Photo "
                            + "Create By : " + AppState.shareCredit);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileUri));
            startActivity(Intent.createChooser(share, "Share image"));
            Toast.makeText(Sketch_Activity.this, "Image Share",
                    Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Failures are only printed: no toast is shown and no chooser opens.
            e.printStackTrace();
        }
    }

    private void loadEmojiStickers() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String[] fileNames = getAssets().list("emoji1");
                    // These listings are made but their results are not kept.
                    getAssets().list("emoji2");
                    getAssets().list("emoji3");
                    getAssets().list("emoji4");
                    String[] fileNames5 = getAssets().list("emoji5");
                    getAssets().list("emoji1");
                    // Cleared before refilling, so repeat runs do not duplicate entries. If a
                    // listing throws, whatever was added before the throw is kept, and
                    // onPostExecute still builds the list.
                    emojiItems.clear();

                    for (String name : fileNames) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = "emoji1/" + name;
                        emojiItems.add(photoItem);
                    }
                    emojiItemsAlt.clear();
                    for (String name : fileNames5) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = "emoji1/" + name;
                        emojiItemsAlt.add(photoItem);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the background listing, so the adapter sees the
                // finished lists.
                setupEmojiList();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * Each tap loads the chosen emoji from assets through Glide as a bitmap, and addBitmapSticker
     * receives it when Glide calls back on the main thread.
     */
    private void setupEmojiList() {
        StickerAdapter stickerAdapter = new StickerAdapter(activity, emojiItems);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.setListener(new StickerAdapter.OnItemClickListener() {
            public Uri uri;

            @Override
            public void onItemClick(View view, int position) {
                uri = Uri.parse("file:///android_asset/" + emojiItems.get(position).path);
                Glide.with(getApplicationContext()).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        addBitmapSticker(resource);
                    }
                });
            }
        });
    }

    /**
     * A null image adds nothing. A new sticker fills contentRootView, centred, joins stickerViews
     * and becomes the sticker in edit mode.
     */
    public void addBitmapSticker(Bitmap image) {
        if (image != null) {
            try {
                final EditableStickerView tv = new EditableStickerView(this);
                tv.setBitmap(image);

                tv.setOperationListener(new EditableStickerView.StickerOperationListener() {
                    @Override
                    public void onDelete() {
                        // Delete removes the sticker from both the tracking list and the layout,
                        // but not from currentStickerView.
                        stickerViews.remove(tv);
                        contentRootView.removeView(tv);
                    }

                    @Override
                    public void onEdit(EditableStickerView view) {
                        // currentStickerView is non-null here, since selectSticker assigned it
                        // when this or an earlier sticker was added; the old one leaves edit mode
                        // before the tapped one enters it.
                        currentStickerView.setInEdit(false);
                        currentStickerView = view;
                        currentStickerView.setInEdit(true);
                    }
                });

                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentRootView.addView(tv, params);
                stickerViews.add(tv);
                // Must follow addView, so the new sticker takes edit mode from any previous one.
                selectSticker(tv);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }

    }

    /**
     * Every call locks the brush. It then hides each panel that is visible, except ignoredView
     * when one is given; a null argument hides all three. Only panels already VISIBLE are
     * animated, so hidden ones are not faded again.
     */
    public void hideAllViews(View ignoredView) {
        if (ignoredView != null) {
            OverlayBrushView.brushLocked = true;
            if (ignoredView != sketchPanel) {
                if (sketchPanel.getVisibility() == View.VISIBLE) {
                    hideView(sketchPanel);
                }
            }
            if (ignoredView != magicBrushPanel) {
                if (magicBrushPanel.getVisibility() == View.VISIBLE) {
                    hideView(magicBrushPanel);
                }
            }
            if (ignoredView != stickerPanel) {
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    hideView(stickerPanel);
                }
            }
        } else {
            OverlayBrushView.brushLocked = true;
            if (sketchPanel.getVisibility() == View.VISIBLE) {
                hideView(sketchPanel);
            }
            if (magicBrushPanel.getVisibility() == View.VISIBLE) {
                hideView(magicBrushPanel);
            }
            if (stickerPanel.getVisibility() == View.VISIBLE) {
                hideView(stickerPanel);
            }
        }
    }

    /**
     * From Jelly Bean on, fades to transparent over 100 ms and sets GONE only when the fade ends,
     * so the panel keeps its space during the fade. Older versions go GONE at once and leave alpha
     * unchanged.
     */
    public void hideView(final View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            v.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.GONE);
                }
            });
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Fades alpha to 1 over 100 ms and sets VISIBLE only when the fade ends, so a panel that was
     * GONE appears at full opacity when the fade finishes. Older versions become visible at once.
     */
    public void showView(final View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.animate().alpha(1.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.VISIBLE);
                }
            });
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected. A
     * null active network returns false before either flag is read.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new interstitial each time, requests an ad, and shows it from onAdLoaded. If the ad
     * fails to load, nothing is shown.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    /**
     * Without a network, nothing is requested. Otherwise it loads a Facebook interstitial and
     * shows it once loaded. Errors and the other callbacks are ignored.
     */
    public void showFacebookInterstitial() {
        if (isNetworkAvailable()) {
            final com.facebook.ads.InterstitialAd interstitialAds =
                    new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_full));
            interstitialAds.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAds != null) {
                        if (interstitialAds.isAdLoaded()) {
                            interstitialAds.show();
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            interstitialAds.loadAd();
        }
    }

    /**
     * Null-safe, because no sticker exists before the first bitmap sticker is added.
     */
    public void clearStickerEdit() {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
    }

    /**
     * Fills brushThumbPaths with seven fixed asset paths in the background, then builds the brush
     * list on the main thread. The list is cleared first, so the order of b1 to b7 gives brush
     * indices 0 to 6.
     */
    private void loadBrushThumbs() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    brushThumbPaths.clear();
                    brushThumbPaths.add("brushthumb/b1.jpg");
                    brushThumbPaths.add("brushthumb/b2.jpg");
                    brushThumbPaths.add("brushthumb/b3.jpg");
                    brushThumbPaths.add("brushthumb/b4.jpg");
                    brushThumbPaths.add("brushthumb/b5.jpg");
                    brushThumbPaths.add("brushthumb/b6.jpg");
                    brushThumbPaths.add("brushthumb/b7.jpg");
                } catch (Exception e) {
                    try {
                        System.out.println("" + e.toString());
                    } catch (Exception e1) {
                        System.out.println("" + e1.toString());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setupBrushList();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * Tapping a thumbnail sets the matching brush after a 500 ms delay and unlocks the brush
     * overlay. The Handler is created on the main thread inside the click callback, so the
     * runnable runs there too.
     */
    private void setupBrushList() {
        MagicBrushAdapter brushAdapter = new MagicBrushAdapter(activity, brushThumbPaths);
        brushRecycler.setAdapter(brushAdapter);
        brushAdapter.setListener(new MagicBrushAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final View view, final int position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // brushManager.getBrush takes the adapter position, so a thumbnail's place
                        // in brushThumbPaths decides which brush it picks.
                        brushOverlay.setBrush(
                                brushManager.getBrush(position));
                        OverlayBrushView.brushLocked = false;
                    }
                }, 500L);
            }
        });
    }

    /**
     * Takes the previous sticker out of edit mode and puts the given one in. Any exception is
     * printed, and currentStickerView may then already point at the new sticker.
     */
    private void selectSticker(EditableStickerView sticker) {
        try {
            if (currentStickerView != null) {
                currentStickerView.setInEdit(false);
            }
            currentStickerView = sticker;
            currentStickerView.setInEdit(true);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

}
