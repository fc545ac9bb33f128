/*
 * Runs the home screen. Two tap areas start the photo flow or open the album. A five-column grid
 * and a vertical list show the same app entries and open their store links. The photo flow is a
 * system image pick whose result comes back to onActivityResult, which decodes it, parks the
 * bitmap on the Application object and opens the crop screen. Both lists hold the same apps list,
 * so a position from either adapter indexes the same entry.
 */
package norvania.photoeffcts.UI;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import norvania.photoeffcts.CommonDataUtils.SpacingItemDecoration;
import norvania.photoeffcts.R;
import norvania.photoeffcts.adapters.FeaturedAppAdapter;
import norvania.photoeffcts.adapters.MoreAppsAdapter;
import norvania.photoeffcts.model.AppItem;

/**
 * Home screen: pick a photo to crop and sketch, open My Album, or open one of the maker's apps.
 */
public class Dashbaord extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the pick result to this screen; results with other codes are ignored.
     */
    static final int PICK_IMAGE = 1;

    private Activity activity;
    private Typeface typeface;
    ArrayList<AppItem> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbaord);

        activity = this;
        // Loaded once and shared by the title and both labels.
        typeface = Typeface.createFromAsset(activity.getAssets(), "font/RobotoLight.ttf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.app_name);
        txtTitle.setTypeface(typeface);

        findViewById(R.id.llStart).setOnClickListener(this);
        findViewById(R.id.llMyAlbum).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvStart)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvMyAlbum)).setTypeface(typeface);

        String[] titles = getResources().getStringArray(R.array.app_titles);
        String[] links = getResources().getStringArray(R.array.app_links);
        TypedArray thumbnails = getResources().obtainTypedArray(R.array.app_thumbnails);
        // The three arrays are read in parallel by index. titles sets the count, so the other two
        // need at least as many entries.
        for (int i = 0; i < titles.length; i++) {
            apps.add(new AppItem(titles[i], thumbnails.getResourceId(i, 0), links[i]));
        }
        // A TypedArray must be recycled after use; the resource ids have already been copied out.
        thumbnails.recycle();

        RecyclerView featured = findViewById(R.id.recyclerViewFeatured);
        featured.setLayoutManager(new GridLayoutManager(this, 5));
        // The spacing comes from the inline_padding dimension, in pixels.
        featured.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        FeaturedAppAdapter featuredAdapter = new FeaturedAppAdapter(this, apps);
        featuredAdapter.setListener(new FeaturedAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openApp(position);
            }
        });
        featured.setAdapter(featuredAdapter);

        RecyclerView moreApps = findViewById(R.id.recyclerViewMoreApps);
        moreApps.setLayoutManager(new LinearLayoutManager(this));
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, apps);
        moreAppsAdapter.setListener(new MoreAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openApp(position);
            }
        });
        moreApps.setAdapter(moreAppsAdapter);
    }

    /**
     * Opens the store link of apps[position]; NO_POSITION, during a removal, opens nothing.
     */
    void openApp(int position) {
        if (position != RecyclerView.NO_POSITION) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llStart:
                // ACTION_PICK with an image type asks a gallery app for one picture; the answer
                // arrives in onActivityResult.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.llMyAlbum:
                startActivity(new Intent(activity, Album.class));
                break;
            default:
                break;
        }
    }

    /**
     * The picked image goes to MyApplication.pendingBitmap, which CropActivity shows. A cancelled
     * pick, or one that doesn't decode, opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Try-with-resources closes the stream whether or not decoding works.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data that isn't a picture, which the null check
                // below treats like a cancel.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A failed open leaves bitmap null, so the user sees the toast.
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            Toast.makeText(activity, "No picture picked", Toast.LENGTH_SHORT).show();
            return;
        }
        ((MyApplication) getApplication()).pendingBitmap = bitmap;
        startActivity(new Intent(activity, CropActivity.class));
    }
}
