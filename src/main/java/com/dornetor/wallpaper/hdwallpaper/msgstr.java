package com.dornetor.wallpaper.hdwallpaper;

import android.app.Activity;

/**
 * The screen that novels opens once neither the rating prompt nor the promo link applies.
 */
public class msgstr extends Activity {
}
