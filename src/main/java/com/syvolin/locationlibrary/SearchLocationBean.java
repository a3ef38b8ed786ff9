/*
 * Gson fills data from the answer's array, and callers must handle a null list.
 */
package com.syvolin.locationlibrary;

import java.util.List;

/**
 * Response of the place search; data is missing when the service answers an error.
 */
public class SearchLocationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
