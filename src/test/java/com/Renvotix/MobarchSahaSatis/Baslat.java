package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sqlserver.SqlServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the SQL Server stand-in on -Dport (1433), then starts the app under
 * Robolectric from the manifest's launcher intent, as Android does, and prints the texts of each
 * screen it reaches.
 */
public class Baslat {

    public static void main(String[] args) throws Exception {
        // Set before runClasses, which is where the Robolectric environment gets created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        SqlServerStandIn sunucu = SqlServerStandIn.startLoopback(Integer.getInteger("port", 1433));
        System.out.println("SQL Server stand-in: 127.0.0.1:" + sunucu.port());
        Result sonuc = JUnitCore.runClasses(Ekranlar.class);
        for (Failure f : sonuc.getFailures()) System.out.println(f.getTrace());
        sunucu.stop();
        // The exit code reports the result to the shell: 1 means at least one failure was printed
        // above.
        System.exit(sonuc.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Ekranlar {
        @Test
        public void uygulamayiBaslat() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Stops when a screen starts nothing (intent is null) or after five screens, so two
            // screens that start each other cannot loop forever.
            for (int ekran = 0; intent != null && ekran < 5; ekran++) {
                Class<? extends Activity> sinif = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(sinif, intent).setup().get();
                // Runs posted main-thread work so texts set after setup appear before printing.
                ShadowLooper.idleMainLooper();
                System.out.println("== " + sinif.getSimpleName());
                yazdir(activity.getWindow().getDecorView());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) yazdir(dialog.getWindow().getDecorView());
                // The intent the activity just built has started; null ends the walk.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }

        /**
         * Skips any view that is not shown, together with its whole subtree. A TextView, buttons
         * included, prints its text, or its hint in brackets when the text is empty; with neither
         * it prints nothing. Other ViewGroups recurse into their children in order.
         */
        private static void yazdir(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView) {
                TextView yazi = (TextView) view;
                String metin = yazi.getText().length() > 0 ? yazi.getText().toString()
                        : yazi.getHint() != null ? "[" + yazi.getHint() + "]" : "";
                if (!metin.isEmpty()) System.out.println("  " + metin);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) yazdir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
