/*
 * Drives SearchLocationActivity under Robolectric against the local map web service that Host
 * starts. It covers launch, the GPS prompt, a refused permission, failures, keyword search,
 * choosing a row and the title bar. Helpers find views by child position in the title bar and
 * search view, so reordering those children breaks the tests. Network answers are awaited with
 * Host.await, while dialog clicks need the main looper idled.
 */
package com.rensalia.sdwatercamera.WaterCamera;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdwatercamera.Host;
import com.rensalia.sdwatercamera.R;
import com.syvolin.locationlibrary.LocationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mapservice.MapWebService;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {
    /**
     * The same service that Host.setUp configures, so a change made here overrides those defaults
     * for one test.
     */
    private final LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    private SearchLocationActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp(Host.LAT, Host.LNG);
    }

    private void launch() {
        activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
    }

    private ListView rows(int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.id_listview);
        // Waits until the adapter exists and holds exactly count rows, so a later call can wait
        // for a search's count on the same list.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private View row(ListView list, int position, int id) {
        // Builds a fresh row from the adapter instead of reading the list's children, which need
        // not be laid out. The position must be below the count.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private void awaitToast(String text) throws InterruptedException {
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void search(String keyword) {
        // Child 0 is the text field and child 1 the search button, the order in which the search
        // view adds them.
        ViewGroup searchView = activity.findViewById(R.id.id_my_searchview);
        ((EditText) searchView.getChildAt(0)).setText(keyword);
        searchView.getChildAt(1).performClick();
    }

    private void clickGpsDialog(int which) {
        // A button click reaches the dialog's listener through a posted message, so the main
        // looper is idled before the outcome is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nearbyPlacesFillTheList() throws Exception {
        launch();
        // The local service answers eight nearby places for the default point.
        ListView list = rows(8);
        // The fix is expected to reach WaterSDK unchanged, hence delta 0.
        assertEquals(Host.LAT, WaterSDK.latitude01, 0);
        assertEquals(Host.LNG, WaterSDK.longitude01, 0);
        assertEquals("天府广场", ((TextView) row(list, 0, R.id.id_name)).getText().toString());
        assertEquals("四川省成都市青羊区人民南路一段", ((TextView) row(list, 0, R.id.id_detail)).getText());
        assertEquals("距离您：0.05公里", ((TextView) row(list, 0, R.id.id_distance)).getText());
        assertEquals("选择", ((TextView) row(list, 0, R.id.id_chose)).getText());
    }

    @Test
    public void locationOffAsksToOpenTheSettings() {
        // GPS is off before launch, so the prompt dialog shows at once.
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle());
        assertEquals("您还没开启定位，请先开启～", shadowOf(dialog).getMessage());
        assertEquals("立即开启", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The positive button opens the system location settings and leaves the screen open.
        clickGpsDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertFalse(activity.isFinishing());
        // checkGPS shows the prompt again while GPS stays off, and its negative button closes the
        // screen.
        activity.checkGPS();
        assertEquals("退出", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        clickGpsDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheScreen() throws Exception {
        // Only the fine permission is denied, which is the one the permission helper checks, so
        // the user is asked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        // Robolectric starts the permission request as an activity for result. The test answers it
        // with -1, the platform's value for a denied permission.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        awaitToast("授权失败！");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFixOrNoServiceIsToldToTheUser() throws Exception {
        // No GPS fix, and no network fix is set either, so locating fails.
        shadowOf(locationManager).setLastKnownLocation(GPS_PROVIDER, null);
        launch();
        awaitToast("定位失败！");
        // Restores the fix, then points LocationUtil at port 1, which is expected to refuse
        // connections, so the nearby request fails.
        Host.setUp(Host.LAT, Host.LNG);
        LocationUtil.mapServiceUrl = "http://127.0.0.1:1";
        launch();
        awaitToast("搜索失败：请求错误");
        search("天府");
        // The search fails too, and the loading dialog it opened must be dismissed.
        Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keywordSearchListsMatchesInRedAndEmptyKeywordSendsNothing() throws Exception {
        launch();
        ListView list = rows(8);
        // An empty keyword only warns. No dialog is ever created, which shows that no request is
        // sent.
        search("");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        search("天府");
        // A non-empty keyword shows the loading dialog before the answer arrives. The dialog is
        // hidden once the three matches fill the list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rows(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 3; i++) {
            Spanned name = (Spanned) ((TextView) row(list, i, R.id.id_name)).getText();
            // Each name carries a ForegroundColorSpan of opaque red, ARGB 0xFFFF0000, over exactly
            // the keyword.
            ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
            assertEquals(0xFFFF0000, red.getForegroundColor());
            assertEquals("天府", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());
        }
    }

    @Test
    public void serviceErrorStatusIsEmptyForSearchAndFailureForNearby() throws Exception {
        // A wrong key makes the local service answer with an error status. Nearby then reports
        // failure, while the search reports an empty result. The finally block restores the key
        // because the field is static and would break later tests.
        MapWebService.secretKey = "wrong";
        try {
            launch();
            awaitToast("搜索失败：请求错误");
            search("天府");
            awaitToast("结果为空！");
        } finally {
            MapWebService.secretKey = "YOUR_TENCENT_MAP_SECRET_KEY";
        }
    }

    @Test
    public void choosingARowKeepsItsTitle() throws Exception {
        launch();
        // Row 1's choose control stores that row's title in WaterSDK.addressName and closes the
        // screen.
        row(rows(8), 1, R.id.id_chose).performClick();
        assertEquals("四川科技馆", WaterSDK.addressName);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarMenuChecksAgainAndBackCloses() {
        launch();
        ViewGroup titleBar = activity.findViewById(R.id.id_title_bar);
        // GPS is turned off after launch so that the menu's fresh check shows the prompt.
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
        // Child 2 is the menu control and child 0 the back control, the order in which the title
        // bar adds them.
        titleBar.getChildAt(2).performClick();
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
