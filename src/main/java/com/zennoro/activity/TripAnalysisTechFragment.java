/*
 * Shows a trip's technical analysis as a radar of six scores read from the trip. Below the radar
 * sits one detail chart with three lines of text. showSelectedView swaps the chart inside
 * mViewFrameLayout for the radar position given and sets the texts from three string arrays at
 * that same index. onCreateView sets the context and layout first, then initData loads the trip
 * and arrays, and initView reads them, so that order is required. TechSelectionListener is built
 * with this fragment and attached to the radar.
 */
package com.zennoro.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.bean.TripListTrips;
import com.zennoro.widget.BarChartView;
import com.zennoro.widget.BehaviorCountView;
import com.zennoro.widget.GifView;
import com.zennoro.widget.IntSelectListener;
import com.zennoro.widget.RadarView;

import java.util.Arrays;

/**
 * 行程分析-技术 Fragment
 */
public class TripAnalysisTechFragment extends Fragment {

    int mCurrSelected;
    GifView gifView;

    private Context mContext;
    private LinearLayout mMainLayout;
    /* 基本驾驶行为数据组件 */
    private RadarView mRadarView;
    private FrameLayout mViewFrameLayout;
    private TextView mTypeTextView;
    private TextView mTypeInfoTextView;
    private TextView mTypeDetailTextView;
    private IntSelectListener mRadarListener = new TechSelectionListener(this);

    /**
     * All three arrays are indexed by radar position in showSelectedView, so each needs an entry
     * for every position the radar reports.
     */
    private String[] mType;
    private String[] mTypeInfo;
    private String[] mTypeDetail;

    private TripListTrips mTrip;
    private View mShowView;

    private void initData() {
        mTrip = ((TripAnalysisActivity) getActivity()).getTrip();

        mType = mContext.getResources().getStringArray(R.array.tripanls_tech_type);
        mTypeInfo = mContext.getResources().getStringArray(R.array.tripanls_tech_info);
        mTypeDetail = mContext.getResources().getStringArray(R.array.tripanls_tech_detail);
    }

    private void initView() {
        // 雷达
        mRadarView = (RadarView) mMainLayout.findViewById(R.id.tripanls_tech_radar);
        mViewFrameLayout = (FrameLayout) mMainLayout.findViewById(R.id.tripanls_tech_view);
        mTypeTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_tech_type);
        mTypeInfoTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_tech_type_info);
        mTypeDetailTextView = (TextView) mMainLayout.findViewById(R.id.tripanls_tech_detail);
        // 雷达根据行程统计数据设置雷达图
        mRadarView.setScores(mTrip.predictquota, //
                mTrip.drivingstyle, //
                mTrip.economic, //
                mTrip.drivingintense, //
                mTrip.acperf, //
                mTrip.deperf);
        mRadarView.setRadarViewListener(mRadarListener);
        // Fills the chart area at once for the radar's initial selection.
        showSelectedView(mRadarView.getCurrentSelected());
    }

    /**
     * 根据点击位置更新界面
     */
    final void showSelectedView(int position) {
        // Clearing the frame and mShowView keeps a single chart on screen after each switch.
        mViewFrameLayout.removeAllViews();
        mShowView = null;

        switch (position) {
            case 0: {
                // Cases 0, 3 and 4 build charts from the host activity's statistics, and case 4
                // also takes the trip.
                mShowView = new JudgeChartView(mContext, ((TripAnalysisActivity) getActivity()).getStatistics());
            }
            break;
            case 1: {
                mShowView = new BarChartView(mContext);

                // Twenty numbered bars against a 0–600 axis show decelerations; case 2 shows
                // accelerations against a 0–60 axis, with a first argument of 1 instead of 0.
                String[] xLable = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
                String[] yLable = {"0", "200", "400", "600"};

                ((BarChartView) mShowView).setData(0, Arrays.asList(xLable), Arrays.asList(yLable), ((TripAnalysisActivity) getActivity()).getDecelerations());
            }
            break;
            case 2: {
                mShowView = new BarChartView(mContext);


                String[] xLable = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
                String[] yLable = {"0", "20", "40", "60"};

                ((BarChartView) mShowView).setData(1, Arrays.asList(xLable), Arrays.asList(yLable), ((TripAnalysisActivity) getActivity()).getAccelerations());
            }
            break;
            case 3: {
                mShowView = new TrendChartView(mContext, ((TripAnalysisActivity) getActivity()).getStatistics());
            }
            break;
            case 4: {
                mShowView = new EcoChartView(mContext, ((TripAnalysisActivity) getActivity()).getStatistics(), mTrip);
            }
            break;
            case 5: {
                mShowView = new BehaviorCountView(mContext, //
                        mTrip.acceleratenum, //
                        mTrip.deceleratenum, //
                        mTrip.highspeedturnnum, //
                        mTrip.hardturnnum);
            }
            break;
            default:
                break;
        }

        // Each text view is set from its array at the same position used to pick the chart.
        mTypeTextView.setText(mType[position]);
        mTypeInfoTextView.setText(mTypeInfo[position]);
        mTypeDetailTextView.setText(mTypeDetail[position]);
        mViewFrameLayout.addView(mShowView);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mMainLayout = (LinearLayout) //
                inflater.inflate(R.layout.fragment_tripanalysis_tech, container, false);
        // 初始化数据及控件
        initData();
        initView();
        return mMainLayout;
    }
}
