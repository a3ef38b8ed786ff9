// Stand-in for com.zhy.http.okhttp (served by no registry; see README).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Both callbacks come on the main thread.
 */
public abstract class StringCallback {
    /**
     * Declares only these two callbacks, unlike the library's StringCallback, which extends
     * Callback<String> and parses the body itself.
     */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
