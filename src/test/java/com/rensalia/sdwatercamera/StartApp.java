/*
 * Waits only for the list's adapter to appear, not for a row count. It then prints the title bar's
 * three texts joined by " | " and, for each row, the texts of the row's first child joined by two
 * spaces.
 */
package com.rensalia.sdwatercamera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdwatercamera.WaterCamera.SearchLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric, and prints what the screen shows. The device
 * location is -Dlocation=lat,lng. Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Without the property, the default point is used. A value without a comma leaves at[1]
        // missing and fails with an index error.
        String[] at = System.getProperty("location", Host.LAT + "," + Host.LNG).split(",");
        Host.setUp(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        // The intent comes from the manifest's launcher entry, so the activity sees the same
        // intent a home-screen start gives.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SearchLocationActivity.class, launch).setup().get();
        ListView list = activity.findViewById(R.id.id_listview);
        Host.await(() -> list.getAdapter() != null);
        ViewGroup titleBar = activity.findViewById(R.id.id_title_bar);
        System.out.println(texts(titleBar, " | "));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new row view comes from the adapter rather than the list, so printing needs no
            // layout pass. Its first child must be a ViewGroup of TextViews.
            System.out.println(texts((ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0), "  "));
        }
    }

    private static String texts(ViewGroup group, String separator) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Every child must be a TextView, or the cast throws.
            line.append(i == 0 ? "" : separator).append(((TextView) child).getText());
        }
        return line.toString();
    }
}
