package norvania.photoeffcts.UI;

import android.support.v7.app.AppCompatActivity;

public class SavedActivity extends AppCompatActivity {
}
