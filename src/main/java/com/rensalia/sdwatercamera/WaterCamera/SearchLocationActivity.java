/*
 * Lets the user pick a place name for the water camera by listing nearby points of interest around
 * the device, or the results of a keyword search, and storing the chosen title in
 * WaterSDK.addressName before closing. onResume and the title bar's menu button both call
 * checkGPS, which either prompts the user to turn on location or runs nowLocationMethod. That
 * method gets permission and one location fix, writes the fix into the static WaterSDK coordinates
 * and city code, then loads nearby places. The search button instead searches around those same
 * WaterSDK coordinates. Both paths store their list in mPoisBeanList and call showListView, whose
 * adapter reads that list and mSearchName whenever rows are drawn.
 */
package com.rensalia.sdwatercamera.WaterCamera;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rensalia.sdwatercamera.AD.MyApp;
import com.rensalia.sdwatercamera.Activity.BaseActivity;
import com.rensalia.sdwatercamera.R;
import com.rensalia.sdwatercamera.Util.LayoutDialogUtil;
import com.rensalia.sdwatercamera.Util.LogUtil;
import com.syvolin.locationlibrary.DataBean;
import com.syvolin.locationlibrary.LocationUtil;
import com.syvolin.locationlibrary.NowLocationBean;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.text.DecimalFormat;
import java.util.List;

public class SearchLocationActivity extends BaseActivity {

    private static final String TAG = "SearchLocationActivity";
    private TitleBarView mIdTitleBar;
    private ListView mIdListview;
    private MySearchView mIdMySearchview;
    private ObjAdapter mObjAdapter;
    /**
     * Current result list, shared by both load paths and read by ObjAdapter on every draw. Each
     * successful callback replaces it whole, and it is null until the first one arrives.
     */
    private List<DataBean> mPoisBeanList;
    /**
     * Last term submitted from the search box. nowLocationMethod never resets it, so a later
     * nearby list is still highlighted with the previous term, if there was one.
     */
    private String mSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_search_location);
        // Must run before the listener calls below, which dereference the views it looks up.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Re-runs the same GPS check as onResume, refreshing the position and the nearby
                // list.
                checkGPS();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdMySearchview.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String s) {

            }

            @Override
            public void onclick(String text) {
                // Stored even when empty; an empty value makes the adapter show plain,
                // unhighlighted titles.
                mSearchName = text;
                if (TextUtils.isEmpty(mSearchName)) {
                    ToastUtil.warning("搜索内容不能为空！");
                    return;
                }
                // The dialog is hidden in both branches of the search callback below.
                LoadingDialog.show(SearchLocationActivity.this, LoadingDialog.DialogType.CENTER, true, "");
                // The search is centred on the shared WaterSDK coordinates, so it uses whatever
                // fix nowLocationMethod last stored there.
                LocationUtil.searchLocation(mSearchName, WaterSDK.longitude01, WaterSDK.latitude01, new LocationUtil.OnLocationSearchListener() {
                    @Override
                    public void result(boolean isSuccess, String errMsg, List<DataBean> list) {
                        if (isSuccess) {
                            LoadingDialog.hidden();
                            mPoisBeanList = list;
                            // A successful call can still bring a null list; then the rows already
                            // shown stay and only a warning appears.
                            if (mPoisBeanList != null) {
                                showListView();
                            } else {
                                ToastUtil.warning("结果为空！");
                            }
                        } else {
                            LoadingDialog.hidden();
                            ToastUtil.err("搜索失败：" + errMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Chains three asynchronous steps: a permission request, a single location fix, then a
     * nearby-places lookup. Each step starts only from the previous step's success callback.
     */
    private void nowLocationMethod() {
        YYPerUtils.location(this, "获取位置需要申请定位权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String errMsg) {
                LogUtil.d(TAG, "isSuccess:" + isSuccess);
                if (isSuccess) {
                    LocationUtil.getLocation(MyApp.getContext(), new LocationUtil.OnLocationListener() {
                        @Override
                        public void result(boolean isSuccess, String errMsg, NowLocationBean nowLocationBean) {
                            LogUtil.d(TAG, "请求结果：" + isSuccess + "：" + errMsg + new Gson().toJson(nowLocationBean));
                            if (isSuccess) {
                                // These static fields are shared with the rest of the camera code,
                                // and the keyword search later reads its centre coordinates from
                                // here.
                                WaterSDK.mCityCode = nowLocationBean.getCityCode();
                                WaterSDK.longitude01 = nowLocationBean.getLongitude();
                                WaterSDK.latitude01 = nowLocationBean.getLatitude();
                                // getNearList takes latitude first, the reverse of
                                // searchLocation's argument order.
                                LocationUtil.getNearList(WaterSDK.latitude01, WaterSDK.longitude01, new LocationUtil.OnLocationSearchListener() {
                                    @Override
                                    public void result(boolean isSuccess, String errMsg, List<DataBean> list) {
                                        if (isSuccess) {
                                            LoadingDialog.hidden();
                                            mPoisBeanList = list;
                                            if (mPoisBeanList != null) {
                                                showListView();
                                            } else {
                                                ToastUtil.warning("结果为空！");
                                            }
                                        } else {
                                            ToastUtil.err("搜索失败：" + errMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtil.d(TAG, "请求结果：定位失败");
                                ToastUtil.err("定位失败！");
                            }
                        }
                    });
                } else {
                    ToastUtil.err("授权失败！");
                    // Without permission no position can be obtained, so the screen closes.
                    finish();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen opened by
        // showGpsDialog, so the prompt repeats until location is on or the user leaves.
        checkGPS();
    }

    private void showListView() {
        // A new adapter is set each time rather than notifying the old one. The adapter keeps no
        // state of its own and reads mPoisBeanList directly.
        mObjAdapter = new ObjAdapter();
        mIdListview.setAdapter(mObjAdapter);
    }


    /**
     * 实例化相关控件
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
        mIdMySearchview = findViewById(R.id.id_my_searchview);
    }

    private class ObjAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter is valid before any result arrives.
            return mPoisBeanList == null ? 0 : mPoisBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position; convertView is not reused.
            View layout = View.inflate(SearchLocationActivity.this, R.layout.item_chose_location, null);
            TextView name = layout.findViewById(R.id.id_name);
            TextView detail = layout.findViewById(R.id.id_detail);
            TextView chose = layout.findViewById(R.id.id_chose);
            TextView distance = layout.findViewById(R.id.id_distance);
            DataBean poisBean = mPoisBeanList.get(position);
            String title = poisBean.getTitle();
            if (TextUtils.isEmpty(mSearchName)) {
                name.setText(title);
            } else {
                // Every occurrence of the term is wrapped in red font markup. Title and term are
                // escaped first, so markup characters in them show as plain text.
                String term = TextUtils.htmlEncode(mSearchName);
                name.setText(Html.fromHtml(TextUtils.htmlEncode(title).replace(term, "<font color='#FF0000'>" + term + "</font>")));
            }

            detail.setText(poisBean.getAddress());
            // The raw distance is divided by 1000 and shown with two decimals in kilometres. For
            // example, 1234 becomes "1.23".
            float d = (float) poisBean.get_distance();
            DecimalFormat def = new DecimalFormat("0.00");
            String s = def.format(d / 1000f);
            distance.setText("距离您：" + s + "公里");

            chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poisBean.getLocation().getLng();
                    poisBean.getLocation().getLat();
                    // Only the title is handed back, through the shared WaterSDK.addressName, and
                    // the screen then closes.
                    WaterSDK.addressName = poisBean.getTitle();
                    ToastUtil.success("设置成功！");
                    finish();
                }
            });
            return layout;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void checkGPS() {
        // The GPS state alone decides between the settings prompt and the location chain.
        if (!WaterSDK.isGPSOPen(SearchLocationActivity.this)) {
            showGpsDialog();
        } else {
            nowLocationMethod();
        }
    }

    private void showGpsDialog() {
        // Choosing to open settings keeps this screen alive, and onResume checks again when the
        // user comes back. Declining closes the screen.
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "您还没开启定位，请先开启～", true, true,
                "退出", "立即开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            WaterSDK.gotoSetGPS(MyApp.getContext());
                        } else {
                            finish();
                        }
                    }
                });
    }
}
