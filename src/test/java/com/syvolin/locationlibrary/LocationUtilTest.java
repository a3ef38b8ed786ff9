/*
 * Calls LocationUtil directly against the local map web service and awaits each callback's payload
 * through results and Host.await. The MD5 and distance helpers are checked synchronously.
 */
package com.syvolin.locationlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensalia.sdwatercamera.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
    /**
     * Callbacks add their payload whatever their ok flag, so a failed call still ends the wait and
     * then fails at the assertions.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.setUp(Host.LAT, Host.LNG);
    }

    @SuppressWarnings("unchecked")
    private <T> T awaitResult() throws InterruptedException {
        Host.await(() -> !results.isEmpty());
        return (T) results.get(0);
    }

    @Test
    public void getLocationGivesTheDeviceFix() throws Exception {
        LocationUtil.getLocation(RuntimeEnvironment.getApplication(), (ok, msg, bean) -> results.add(bean));
        NowLocationBean bean = awaitResult();
        assertEquals(Host.LAT, bean.getLatitude(), 0);
        assertEquals(Host.LNG, bean.getLongitude(), 0);
        // The fix holds coordinates only, so the province is expected to be empty.
        assertEquals("", bean.getProvince());
    }

    @Test
    public void searchLocationFindsTheKeywordWithin1Km() throws Exception {
        // Longitude comes before latitude here, the reverse of getNearList.
        LocationUtil.searchLocation("天府", Host.LNG, Host.LAT, (ok, msg, list) -> results.add(list));
        List<DataBean> places = awaitResult();
        assertEquals(3, places.size());
        assertEquals("天府广场", places.get(0).getTitle());
        assertEquals("天府国际金融中心", places.get(2).getTitle());
        assertEquals(30.654, places.get(2).getLocation().getLat(), 0);
    }

    @Test
    public void getNearListGivesNearbyPlacesNearestFirst() throws Exception {
        LocationUtil.getNearList(Host.LAT, Host.LNG, (ok, msg, list) -> results.add(list));
        List<DataBean> places = awaitResult();
        assertEquals(8, places.size());
        for (int i = 0; i < places.size(); i++) {
            DataBean place = places.get(i);
            // getDistance takes longitude, latitude pairs. _distance must match it within 1 metre,
            // and the list must run nearest first.
            int metres = LocationUtil.getDistance(Host.LNG, Host.LAT, place.getLocation().getLng(), place.getLocation().getLat());
            assertEquals(metres, place.get_distance(), 1);
            assertTrue(i == 0 || place.get_distance() >= places.get(i - 1).get_distance());
        }
    }

    @Test
    public void strToMD5IsLowerCaseHexOfUtf8() {
        // One ASCII and one non-ASCII input pin down both the hex case and the UTF-8 encoding.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LocationUtil.strToMD5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", LocationUtil.strToMD5("中文"));
    }

    @Test
    public void getDistanceIsWholeMetres() {
        // The points differ by one degree of latitude, 111194.9 m on a 6371 km sphere. The
        // expected 111194 shows that the fraction is dropped, not rounded.
        assertEquals(111194, LocationUtil.getDistance(104.0, 30.0, 104.0, 31.0));
    }
}
