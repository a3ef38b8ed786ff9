/*
 * Places are read as getResult().getPois(), so check result for null first, and then pois, which
 * stays null when the JSON lacks it.
 */
package com.syvolin.locationlibrary;

import java.util.List;

/**
 * Response of the reverse geocoder with its nearby places; result is missing when the service
 * answers an error.
 */
public class NearListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> pois;

        public List<DataBean> getPois() {
            return pois;
        }
    }
}
