// Stand-in for com.youyi.yypermissionlibrary (served by no registry; see README): asks for the
// location permission through a headless fragment that receives the user's answer.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class YYPerUtils {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Answers true at once when the permission is held; otherwise asks the user.
     */
    public static void location(Activity activity, String reason, OnPerListener listener) {
        if (activity.checkSelfPermission(LOCATION[0]) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class PerFragment extends Fragment {
        private OnPerListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(LOCATION, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.result(granted, granted ? "" : "permission denied");
            }
        }
    }
}
