/*
 * Runs the crop screen: onCreate loads MyApplication.pendingBitmap into a CropImageView in free
 * crop mode and routes five buttons to onClick. Fit, Free and Circle change the crop mode and
 * Rotate turns the image. Done stores the cropped bitmap in AppState.currentBitmap, opens
 * Sketch_Activity and finishes. Done also requests an AdMob and a Facebook interstitial, and
 * Circle requests a Facebook one; each ad shows itself from its own load callback.
 */
package norvania.photoeffcts.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import norvania.photoeffcts.AppState;
import norvania.photoeffcts.CommonDataUtils.CropImageView;
import norvania.photoeffcts.R;

public class CropActivity extends AppCompatActivity implements View.OnClickListener
{
	private Activity activity;
    CropImageView cropView;
	/**
	 * Fully qualified because the imported Facebook InterstitialAd already holds that simple name.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private Typeface typeface;


    /**
     * A new InterstitialAd is built on each call, so each Done tap starts a fresh request.
     */
    public void loadAdmobInterstitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Runs once the ad has loaded, not when loading starts.
                interstitialAd.show();
            }
        });
    }

    /**
     * Creates a new Facebook ad object on each call; only its listener keeps a reference, and it
     * shows the ad once loading finishes.
     */
    public void loadFacebookInterstitial() {
        final InterstitialAd adView = new InterstitialAd(CropActivity.this, getResources().getString(R.string.fb_full));
        adView.setAdListener(new InterstitialAdListener(){
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only onAdLoaded acts: show() runs only when isAdLoaded() returns true. The
                // other callbacks ignore their events.
                if (adView != null) {
                    if (adView.isAdLoaded())
                        adView.show();
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
        });
        // Loading starts only after the listener is attached.
        adView.loadAd();
    }
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.llButtonDone:
			// The new Intent carries no extras, so the cropped result reaches the next screen only
			// through AppState.currentBitmap, and this assignment has to come before
			// startActivity.
			AppState.currentBitmap = cropView.getCroppedBitmap();
            loadAdmobInterstitial();
			Intent intent = new Intent(CropActivity.this, Sketch_Activity.class);
			startActivity(intent);
			finish();
            // Called after finish(); the ad is shown from its load callback, not here.
            loadFacebookInterstitial();
			break;
			
		case R.id.llButtonFit:
			cropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
			break;
			
		case R.id.llButtonRotate:
			// Each tap applies one ROTATE_90D rotation to the current image.
			cropView.rotateImage(CropImageView.RotateMode.ROTATE_90D);
			break;
			
		case R.id.llButtonFree:
			cropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
			break;

		case R.id.llButtonCircle:
			cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            loadFacebookInterstitial();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

        activity = this;
	
		typeface = Typeface.createFromAsset(activity.getAssets(), "font/RobotoLight.ttf");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        final TextView toolbarTitle = toolbar.findViewById(R.id.txtTitle);
        toolbarTitle.setText("Crop Editor");
        toolbarTitle.setTypeface(typeface);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


		cropView = findViewById(R.id.cropImageView);

        // The source image is read from the application object's pendingBitmap field, not from the
        // Intent.
        cropView.setImageBitmap(((MyApplication) getApplication()).pendingBitmap);

		// Free ratio is the starting mode, the same one the Free button sets.
		cropView.setCropMode(CropImageView.CropMode.RATIO_FREE);

		// All five buttons share this activity's onClick, which switches on the view id.
		findViewById(R.id.llButtonDone).setOnClickListener(this);
		findViewById(R.id.llButtonFit).setOnClickListener(this);
		findViewById(R.id.llButtonRotate).setOnClickListener(this);
		findViewById(R.id.llButtonFree).setOnClickListener(this);
		findViewById(R.id.llButtonCircle).setOnClickListener(this);


        ((TextView) findViewById(R.id.tvCircle)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvFit)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvRotate)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvFree)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvDone)).setTypeface(typeface);
	}

}
