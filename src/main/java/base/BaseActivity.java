/*
 * Each activity's onCreate runs a one-time setup. It creates the preferences holder and rebuilds
 * both API clients with two interceptors that need a Context or a system service.
 */
package base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.net.interceptors.AppHeaderInterceptor;
import app.net.interceptors.ContentApi;
import app.net.interceptors.NetworkAvailabilityInterceptor;
import app.net.interceptors.StudioApi;
import util.AppHelpers;

/**
 * The app's activity base: the custom action bar's title view, the one preferences holder, and the
 * API clients' interceptors that need a Context.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPrefs doubles as the flag that setup is done, so only the first activity created in the
        // process runs this block, and later activities reuse its result.
        if (AppHelpers.mPrefs == null) {
            AppHelpers.mPrefs = getApplicationContext().getSharedPreferences("uncover_prefs", Context.MODE_PRIVATE);
            AppHeaderInterceptor appHeaders = new AppHeaderInterceptor(this);
            NetworkAvailabilityInterceptor offline = new NetworkAvailabilityInterceptor((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
            // newBuilder starts from each client's current setup. Both clients get the same two
            // interceptor instances, with the header interceptor added before the availability
            // one.
            ContentApi.client = ContentApi.client.newBuilder().addInterceptor(appHeaders).addInterceptor(offline).build();
            StudioApi.client = StudioApi.client.newBuilder().addInterceptor(appHeaders).addInterceptor(offline).build();
        }
    }
}
