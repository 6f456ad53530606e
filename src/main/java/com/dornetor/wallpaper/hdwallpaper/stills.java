package com.dornetor.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The notice before an ad: shows "blanco" and, after "layered" milliseconds, returns RESULT_OK so
 * that AdManager.onResult shows the pending ad. Back leaves RESULT_CANCELED and no ad shows.
 */
public class stills extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setText(getIntent().getStringExtra("blanco"));
        setContentView(notice);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("layered", 0));
    }
}
