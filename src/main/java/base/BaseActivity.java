package base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.AppHelpers;

/** The app's activity base: the custom action bar's title view and the one preferences holder. */
public abstract class BaseActivity extends AppCompatActivity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelpers.mPrefs == null) {
            AppHelpers.mPrefs = getApplicationContext().getSharedPreferences("uncover_prefs", Context.MODE_PRIVATE);
        }
    }
}
