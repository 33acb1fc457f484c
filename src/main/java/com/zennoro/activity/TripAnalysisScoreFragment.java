/*
 * Shows one trip's score page, with its summary figures, a segmented ring of distance shares and a
 * Baidu map of the route. onCreateView sets the context, inflates the layout, gets the map and
 * reads the trip from the host TripAnalysisActivity, and only then runs initView and initMap,
 * since both read those fields. setMapInfo rewrites the legend text under the map for a chosen
 * segment type, then redraws the routes for that type through updateMap. onResume, onPause and
 * onDestroyView pass each lifecycle step on to the MapView.
 */
package com.zennoro.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLngBounds;
import com.zennoro.R;
import com.zennoro.bean.RouteBean;
import com.zennoro.bean.TripListTrips;
import com.zennoro.util.TripFormatUtil;
import com.zennoro.widget.RotateView;
import com.zennoro.widget.ValuePickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 行程分析-分数 Fragment
 */

public class TripAnalysisScoreFragment extends Fragment {

    // 当前显示的图例类型
    int mLastRotateType = -1;
    /**
     * Set to the host activity in onCreateView and used for strings, resources and text styles.
     */
    private Context mContext;
    private LinearLayout mMainLayout;
    /* 基本驾驶行为数据组件 */
    private TextView mScoreTextView, mStartTimeTextView, mDriveTimeTextView, mDriveDisTextView;
    private TextView mInfoTextView, mDetailTextView;
    RotateView mRotateView;
    /**
     * Holds this fragment and is attached to mRotateView in initView.
     */
    private ValuePickListener mRotateListener = new MapRotateListener(this);
    /* 地图组件 */
    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Reloaded from the host activity on every updateMap call.
     */
    List<RouteBean> routeBeans;
    /**
     * bdstart and bdend are created in onCreateView and recycled in onDestroyView.
     */
    BitmapDescriptor bdstart;
    BitmapDescriptor bdend;

    RouteBean routeBean = null;

    /**
     * Recomputed from the whole-trip route on each non-empty updateMap.
     */
    LatLngBounds bounds;


    /**
     * 行程
     */
    private TripListTrips mTrip;

    View historyView;
    View hisNew;

    private void initView() {
        // 获得控件的实例
        mScoreTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_score);
        mStartTimeTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_starttime);
        mDriveTimeTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_drivetime);
        mDriveDisTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_drivedistance);
        // 地图下方的图例信息
        mInfoTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_info);
        mDetailTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_score_detail);
        // 拖动环控件的实例
        mRotateView = (RotateView) mMainLayout.findViewById(R.id.tripanls_score_rotate);

        // The last argument 4 is how many leading characters get the upper style; everything from
        // index 4 on gets the lower style.
        setScoreInfoData(mScoreTextView, getString(R.string.getscore), TripFormatUtil.formatInteger(mTrip.goal), 4);
        // 行程时间
        String tripDate = mTrip.date;
        SimpleDateFormat sc_fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String today = sc_fmt.format(date);
        // A date equal to today's yyyy-MM-dd string shows as "今天". Any other date drops its first
        // five characters, the year and its dash, leaving month and day.
        if (today.compareToIgnoreCase(mTrip.date) == 0)
            tripDate = "今天";
        else
            tripDate = mTrip.date.substring(5);
        // Dashes become slashes, and the first five characters of starttime are appended after a
        // space.
        String date_str = tripDate.replace("-", "/");
        date_str = date_str + " ";
        date_str = date_str + mTrip.starttime.substring(0, 5);
        setScoreInfoData(mStartTimeTextView, getString(R.string.starttime), date_str, 4);
        // 行程耗时
        String drivetime_str = TripFormatUtil.formatMinutes(mTrip.triptime);
        setScoreInfoData(mDriveTimeTextView, getString(R.string.drivetime), drivetime_str + "分钟", 4);
        // 行程里程
        setScoreInfoData(mDriveDisTextView, getString(R.string.drivedistance), TripFormatUtil.formatDistance(mTrip.distance) + "km", 4);

        // The third value is the leftover distance not counted in the other four. With distance
        // 10, goal 6, high speed 1, tired 1 and bad 0.5, it is 10 - 6 - 1 - 1 - 0.5 = 1.5.
        mRotateView.setValues( //
                mTrip.goal, //
                mTrip.highspeeddis, //
                mTrip.distance - mTrip.goal - mTrip.highspeeddis - mTrip.tireddis
                        - mTrip.badbehaviordis, //
                mTrip.tireddis, //
                mTrip.badbehaviordis);
        mRotateView.setRotateViewListener(mRotateListener);

    }

    /**
     * 根据类型更新地图显示及图例
     *
     * @param type 图例选择的扇形数据
     */
    final void setMapInfo(int type) {
        // Cases: 0 goal, 1 tired, 2 bad behaviour, 3 normal (the leftover distance), 4 high speed.
        // Any other value changes no text but still redraws the map.
        switch (type) {
            case 0:// 目标驾驶
            {
                String detail = "";
                // Above 0.8 picks the good text, below 0.3 the bad text, and anything between gets
                // the normal text filled with the ring's percent label. A goal of 6 in 10 gives
                // 0.6, which is normal.
                double ratio = mTrip.goal / mTrip.distance;
                // 目标驾驶占比图例信息
                // 最优：>80%   最差：<30%，得出优，良，差图例解释
                if (ratio > 0.8) {
                    detail = mContext.getString(R.string.tripanls_score_goal_good);
                } else if (ratio < 0.3) {
                    detail = mContext.getString(R.string.tripanls_score_goal_bad);
                } else {
                    detail = String.format(mContext.getString(R.string.tripanls_score_goal_normal),
                            mRotateView.getPercentText(type));
                }
                // 目标驾驶占比图例下方详细统计
                String infoText = String.format(mContext.getString(R.string.tripanls_score_goal),
                        TripFormatUtil.formatDistance(mTrip.goal));
                // The formatted distance text takes the left style and the two-space-prefixed
                // explanation takes the right style; infoText.length() is the split point.
                setScoreMapData(mInfoTextView, infoText,
                        "  " + mContext.getString(R.string.tripanls_score_goal_info),
                        infoText.length());
                mDetailTextView.setText(detail);
            }
            break;

            case 1:// 疲劳驾驶
            {
                // 疲劳驾驶占比图例下方详细统计
                String infoText = String.format(mContext.getString(R.string.tripanls_score_tired), //
                        TripFormatUtil.formatDistance(mTrip.tireddis));
                setScoreMapData(mInfoTextView, infoText,
                        "  " + mContext.getString(R.string.tripanls_score_tired_info),
                        infoText.length());
                // 疲劳驾驶占比图例信息
                mDetailTextView.setText(R.string.tripanls_score_tired_normal);
            }
            break;

            case 2:// 不良驾驶
            {
                // 不良驾驶占比图例下方详细统计
                String infoText = String.format(mContext.getString(R.string.tripanls_score_bad), //
                        TripFormatUtil.formatDistance(mTrip.badbehaviordis));
                // The count is the sum of the four behaviour counters. The distance argument is
                // rounded up to a whole number: 2.3 gives 3, and 2.0 stays 2.
                setScoreMapData(mInfoTextView, infoText,
                        "  " + mContext.getString(R.string.tripanls_score_bad_info),
                        infoText.length());
                // 不良驾驶占比图例信息
                String detail = String.format(mContext.getString(R.string.tripanls_score_bad_normal), // 图例说明
                        mTrip.acceleratenum + mTrip.deceleratenum + mTrip.highspeedturnnum
                                + mTrip.hardturnnum, mTrip.badbehaviordis
                                - (int) mTrip.badbehaviordis > 0 ? (int) mTrip.badbehaviordis + 1
                                : (int) mTrip.badbehaviordis);
                mDetailTextView.setText(detail);
            }
            break;

            case 3:// 普通驾驶
            {
                // Uses the same leftover formula as the ring's third value in initView, and is
                // rounded up the same way below.
                double norDis = mTrip.distance - mTrip.goal - mTrip.highspeeddis - mTrip.tireddis
                        - mTrip.badbehaviordis;
                // 普通驾驶占比图例下方详细统计
                String infoText = String.format(mContext.getString(R.string.tripanls_score_lowspd),
                        TripFormatUtil.formatDistance(norDis));
                setScoreMapData(mInfoTextView, infoText,
                        "  " + mContext.getString(R.string.tripanls_score_lowspd_info),
                        infoText.length());
                // 普通驾驶占比图例信息
                String detail = String.format(mContext.getString(R.string.tripanls_score_lowspd_normal),
                        norDis - (int) norDis > 0 ? (int) norDis + 1 : (int) norDis);
                mDetailTextView.setText(detail);
            }
            break;

            case 4:// 超速驾驶
            {
                // 超速驾驶占比图例下方详细统计
                String infoText = String.format(mContext.getString(R.string.tripanls_score_highspd),
                        TripFormatUtil.formatDistance(mTrip.highspeeddis));
                setScoreMapData(mInfoTextView, infoText,
                        "  " + mContext.getString(R.string.tripanls_score_highspd_info),
                        infoText.length());
                // 超速驾驶占比图例信息
                String detail = String.format(mContext.getString(R.string.tripanls_score_highspd_normal),
                        mTrip.highspeeddis - (int) mTrip.highspeeddis > 0 ? (int) mTrip.highspeeddis + 1
                                : (int) mTrip.highspeeddis);
                mDetailTextView.setText(detail);
            }
            break;
            default:
                break;
        }
        // Runs after the legend text is set, for every type including unmatched ones.
        updateMap(type);
    }

    /**
     * 设置行程分析分数，使用两种字体及叠放保持的样式
     */
    private void setScoreInfoData(TextView tv, String text1, String text2, int stringLength) {
        // The text is built as label, newline, value. The span [0, stringLength) gets the upper
        // style and the rest gets the lower style. With a four-character label, the newline at
        // index 4 starts the lower span.
        SpannableStringBuilder span = new SpannableStringBuilder(text1 + "\n" + text2);
        // 指定插叙中每个样式的使用范围以及样式
        span.setSpan(new TextAppearanceSpan(mContext, R.style.tripanls_score_info_above), 0,
                stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE lets the lower style also cover any text appended at the end.
        span.setSpan(new TextAppearanceSpan(mContext, R.style.tripanls_score_info_down),
                stringLength, span.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * 设置地图下方数据
     */
    private void setScoreMapData(TextView tv, String text1, String text2, int stringLength) {
        // Same split as setScoreInfoData but with no newline, so both parts sit on one line.
        SpannableStringBuilder span = new SpannableStringBuilder(text1 + text2);
        // 指定插叙中每个样式的使用范围以及样式
        span.setSpan(new TextAppearanceSpan(mContext, R.style.tripanls_score_map_left), 0,
                stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(mContext, R.style.tripanls_score_map_right),
                stringLength, span.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(span, TextView.BufferType.SPANNABLE);
    }

    private void updateMap(int type) {

        // Casts the host to TripAnalysisActivity, so this fragment only works inside that
        // activity.
        routeBean = ((TripAnalysisActivity) getActivity()).getTotalRoute();

        routeBeans = ((TripAnalysisActivity) getActivity()).getRouteList();

        // 隐藏缩放按钮
        MapRouteDrawer.hideZoomControls(mMapView);

        // A null or empty route list leaves the map status and overlays untouched; zoom controls
        // are already hidden by then.
        if ((routeBeans == null) || (routeBeans.size() == 0)) {
            return;
        } else {
            // 缩放到行程路线位置
            bounds = MapRouteDrawer.computeRouteBounds(routeBean);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
            mBaiduMap.setMapStatus(u);

            // 画路线
            MapRouteDrawer.drawRoutes(getActivity(), mMapView, routeBeans, type);
        }
    }

    public void initMap() {
        // Draws the map for whatever segment the ring currently reports as selected.
        int type = mRotateView.getCurrentSelected();
        updateMap(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mMainLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_tripanalysis_score, container, false);
        /* 设置起终点图标 */
        bdstart = BitmapDescriptorFactory.fromResource(R.drawable.map_start);
        bdend = BitmapDescriptorFactory.fromResource(R.drawable.map_stop);

        // 初始化地图,放在布局xml中
        mMapView = (MapView) mMainLayout.findViewById(R.id.trip_map);
        mBaiduMap = mMapView.getMap();

        // Must be set before initView, which reads every figure from mTrip.
        mTrip = ((TripAnalysisActivity) getActivity()).getTrip();

        // 初始化控件
        initView();

        // 按当前选中的部分显示地图轨迹
        initMap();

        return mMainLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each host lifecycle step forwarded; onPause pauses the map before the
        // fragment pauses.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the map and frees the two marker bitmaps before the view goes away.
        mMapView.onDestroy();
        bdstart.recycle();
        bdend.recycle();
        super.onDestroyView();
    }

}
