// Stand-in for com.youyi.yypermissionlibrary (served by no registry; see README).
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String errMsg);
}
