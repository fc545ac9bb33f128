/*
 * Displays one saved picture under a toolbar whose back arrow closes the screen.
 */
package norvania.photoeffcts.UI;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norvania.photoeffcts.R;

/**
 * Shows the picture just saved, from the "URI" extra (a file:// URI) that Sketch_Activity puts.
 */
public class SavedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText("Saved");
        // The title uses the same asset font as the home screen.
        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/RobotoLight.ttf"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened this one.
                finish();
            }
        });

        ((ImageView) findViewById(R.id.imgSaved)).setImageURI(Uri.parse(getIntent().getStringExtra("URI")));
    }
}
