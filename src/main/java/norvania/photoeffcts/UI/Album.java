/*
 * Lists every file in the app's save folder on external storage as a thumbnail grid, and opens a
 * fullscreen dialog pager over the same paths when a thumbnail is tapped. onCreate creates the
 * folder if needed, fills imagePaths through ImageGridAdapter.addPath, and shows the empty-state
 * image when nothing was found. The grid adapter, the pager adapter and the share, wallpaper and
 * delete handlers all read imagePaths by index, so a removal in the delete handler shifts every
 * later position. The back key returns to Dashbaord rather than simply finishing.
 */
package norvania.photoeffcts.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import norvania.photoeffcts.AppState;
import norvania.photoeffcts.R;
import norvania.photoeffcts.adapters.PhotoPagerAdapter;

/**
 * Grid of every file in the save folder, with a fullscreen pager to share, delete or set one
 * as wallpaper.
 * imagePaths is the single list behind both the grid and the pager.
 */
public class Album extends AppCompatActivity
{
    /**
     * Kept so that listeners and dialogs built in showFullscreen can use this activity as their
     * Context.
     */
    private Activity activity;
    private ImageGridAdapter adapter;
    /**
     * Placeholder image whose visibility onCreate sets from whether any paths were loaded.
     */
    ImageView emptyView;
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Last position reported by the grid's item-click listener.
     */
    int selectedIndex;
    private Typeface typeface;

    @Override
    public void onBackPressed()
    {
        // FLAG_ACTIVITY_CLEAR_TOP reuses a Dashbaord already in the task and closes the activities
        // above it, this one included, instead of stacking a new dashboard on top;
        // super.onBackPressed is not called, so the back key never finishes this activity
        // directly.
        Intent upAlbum = new Intent(getApplicationContext(), Dashbaord.class);
        upAlbum.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upAlbum);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        activity = this;
        typeface = Typeface.createFromAsset(activity.getAssets(), "font/RobotoLight.ttf");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        final TextView toolbarTitle = toolbar.findViewById(R.id.txtTitle);
        toolbarTitle.setText("My Album");
        toolbarTitle.setTypeface(typeface);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The toolbar arrow only finishes, unlike the back key, which goes through Dashbaord.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        GridView imagegrid = findViewById(R.id.gridview);
        emptyView = findViewById(R.id.ivnoimagesaved);
        adapter = new ImageGridAdapter(this);
        // The adapter is attached while imagePaths is still empty; it reads the list on every
        // getCount, so paths added later in onCreate appear at the first layout.
        imagegrid.setAdapter(adapter);


        imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                selectedIndex = position;
            }
        });


        String ex_storage = Environment.getExternalStorageDirectory().toString();
        // mkdirs makes the save folder and any missing parents so the listing below has a folder
        // to read, and does nothing if it already exists.
        new File(ex_storage + "/" + AppState.saveFolder).mkdirs();


        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppState.saveFolder;
        File directory = new File(path);
        // Every entry in the folder is listed, in no guaranteed order, with no filter by file
        // type.
        File[] files = directory.listFiles();

        // listFiles() returns null when the folder is missing or unreadable
        if (files != null)
        {
            for (File file : files)
            {
                adapter.addPath(file.getAbsolutePath());
            }
        }

        // Empty state is decided from the paths just loaded: no files means the placeholder image
        // shows.
        if (!imagePaths.isEmpty())
        {
            emptyView.setVisibility(View.GONE);
        }
        else
        {

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fullscreen dialog with a ViewPager over imagePaths opened at the tapped position,
     * plus share, wallpaper and delete buttons that act on whichever page is current when they are
     * tapped.
     */
    private void showFullscreen(final int selectedIndex)
    {
        final Dialog ShowFull = new Dialog(activity);

        DisplayMetrics metrics = new DisplayMetrics();
        // The dialog window is later sized to the display's pixel width and height, e.g.
        // 1080×1920, so it covers the screen rather than wrapping its content.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // requestWindowFeature has to run before setContentView, or the framework throws.
        ShowFull.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShowFull.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ShowFull.setContentView(R.layout.item_album_fullscreen);
        ShowFull.getWindow().setLayout(width, height);
        ShowFull.setCanceledOnTouchOutside(true);

        final ViewPager viewPager = ShowFull.findViewById(R.id.viewPager);
        // The pager gets the same imagePaths list the grid uses, so both show the same positions.
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(activity, imagePaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);



        ImageView delete = ShowFull.findViewById(R.id.imgDelete);
        ImageView share = ShowFull.findViewById(R.id.imgShare);
        ImageView Set_Wall = ShowFull.findViewById(R.id.imgSetAs);
        ImageView imgDisplay = ShowFull.findViewById(R.id.imgDisplay);

        // The still image is set from the tapped position's path, parsed as a URI.
        imgDisplay.setImageURI(Uri.parse(imagePaths.get(selectedIndex)));

        share.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Reads the pager position at tap time, so a page reached by swiping is the one
                // shared, not the one first opened.
                int currentItem = viewPager.getCurrentItem();


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " " + "Create By : https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePaths.get(currentItem))));
                activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                ShowFull.dismiss();

            }
        });

        Set_Wall.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    // decodeFile loads the whole image into memory before it goes to
                    // WallpaperManager; an IOException is only logged, and the dialog closes
                    // either way.
                    WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(imagePaths.get(viewPager.getCurrentItem())));
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                ShowFull.dismiss();

            }
        });

        delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Position is captured when Delete is tapped, so the confirm handler removes that
                // page even if the pager moves meanwhile.
                final int currentItem = viewPager.getCurrentItem();

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.item_album_delete_confirmation);
                // A transparent window background lets the confirmation layout's own shape show
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);

                TextView delete_yes = dialog.findViewById(R.id.delete_yes);
                delete_yes.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        File gonnadelete = new File(imagePaths.get(currentItem));

                        if (gonnadelete.exists())
                        {
                            // The file is deleted only if it still exists; the boolean result of
                            // delete is not checked.
                            gonnadelete.delete();
                        }

                        // Removing by int index shifts all later paths down by one, e.g. deleting
                        // index 2 of 5 leaves indices 0 to 3.
                        imagePaths.remove(currentItem);

                        // The scan broadcast for the now-missing file lets the media store drop
                        // its entry.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(gonnadelete)));
                        // Only the grid adapter is notified; both dialogs are dismissed right
                        // after, so the pager is discarded.
                        adapter.notifyDataSetChanged();

                        if (imagePaths.size() == 0)
                            Toast.makeText(activity, "No Image Found..", Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                        ShowFull.dismiss();

                    }
                });
                TextView delete_no = dialog.findViewById(R.id.delete_no);
                delete_no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
        ShowFull.show();
    }

    /**
     * Stores nothing itself: every count and bitmap comes from the outer imagePaths list.
     */
    public class ImageGridAdapter extends BaseAdapter
    {

        private Context context;

        public ImageGridAdapter(Context localContext)
        {
            context = localContext;
        }

        void addPath(String path)
        {
            imagePaths.add(path);
        }

        @Override
        public int getCount()
        {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position)
        {
            // No item objects or stable ids are provided; taps are handled by each cell's own
            // click listener.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        @SuppressLint("InlinedApi")
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ImageView picturesView;

            // A new ImageView is built only when there is no recycled view to reuse.
            if (convertView == null)
            {
                picturesView = new ImageView(context);
                // Cells are WRAP_CONTENT wide and a fixed 300 pixels tall, and CENTER_CROP fills
                // that box.
                picturesView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, 300));
                picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picturesView.setPadding(8, 8, 8, 8);

            }
            else
            {
                picturesView = (ImageView) convertView;
            }

            // Each bind decodes the whole file at full size, with no sampling.
            picturesView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));


            // The listener is replaced on every bind, so a recycled view opens the position it now
            // shows.
            picturesView.setOnClickListener(new View.OnClickListener()
            {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v)
                {
                    showFullscreen(position);
                }
            });

            return picturesView;
        }

    }

}
