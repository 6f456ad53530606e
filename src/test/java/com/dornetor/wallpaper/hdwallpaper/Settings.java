package com.dornetor.wallpaper.hdwallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Test helper: the "directly" settings of a fresh install, and AdManager's static state as in a
 * new process, since the tests share one.
 */
class Settings {
    static void freshProcess() throws Exception {
        for (Field field : AdManager.class.getDeclaredFields())
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
    }

    static SharedPreferences directly() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("directly", Context.MODE_PRIVATE);
    }

    /** Ads on, AdMob named "admob": placement "open" set by principal31, "leave" by principal32. */
    static SharedPreferences.Editor adsOn(String principal31, String principal32) {
        return directly().edit().putBoolean("mardav", true)
                .putString("thesaurus", "admob").putString("poker", "facebook").putString("portal", "unity")
                .putString("expectancy", "open").putString("pressures", "leave")
                .putString("composite", "baseline").putString("garner", "notice").putString("rename", "ad shown")
                .putString("waterloo", "{\"principal31\":\"" + principal31 + "\",\"principal32\":\"" + principal32
                        + "\",\"lend\":0,\"royals\":\"\",\"developing\":\"none\"}");
    }

    /** The dated key of a daily count: prefix, today as yyyymmdd, placement. */
    static String today(String prefix, String placement) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + placement;
    }
}
