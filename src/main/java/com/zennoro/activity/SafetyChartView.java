/*
 * Builds the bad-driving-behavior panel shown with a trip map. Construction counts the behaviors
 * by type code "1" to "4" and writes each count into its text view. It then has MapRouteDrawer put
 * markers into the four public marker lists and attaches one filter listener per category row.
 * Each filter listener reads those lists to show one category and hide the rest. hideAllMarkers
 * hides every list, and setMapView only swaps the stored map reference.
 */
package com.zennoro.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zennoro.R;
import com.zennoro.bean.BadBehavior;

import java.util.ArrayList;
import java.util.List;

//安全图表数据
public class SafetyChartView extends LinearLayout{
	
	private LinearLayout contentView;               //内容视图
	
	private LinearLayout accelerateLayout;    		//急加速筛选按钮
	private LinearLayout decelerateLayout;    		//急减速筛选按钮
	private LinearLayout highSpeedCurvedLayout;			//高速转弯筛选按钮
	private LinearLayout turningAnxiousLayout;			//转弯急躁筛选按钮
	
	private TextView accelerateText;                //急加速次数
	private TextView decelerateText;                //急刹车次数
	private TextView highSpeedCurvedText;           //过高速转弯次数
	private TextView turningAnxiousText;            //转弯急躁次数
	
	private List<BadBehavior> badBehaviors;
	private MapView mapView;
	private boolean shown = false;
	/**
	 * These lists are filled by MapRouteDrawer during construction and read directly by the four
	 * filter click listeners and by hideAllMarkers.
	 */
	public List<Marker> accelerateMarkers = new ArrayList<Marker>();
	public List<Marker> decelerateMarkers= new ArrayList<Marker>();
	public List<Marker> highSpeedCurvedMarkers= new ArrayList<Marker>();
	public List<Marker> turningAnxiousMarkers = new ArrayList<Marker>();
	
	BitmapDescriptor pointIcon1;                    //地图上打点1
	BitmapDescriptor pointIcon2;                    //地图上打点2
	BitmapDescriptor pointIcon3;                    //地图上打点3
	BitmapDescriptor pointIcon4;                    //地图上打点4
	
	private Context context;
	
	public SafetyChartView(Context context, List<BadBehavior> behaviors, MapView mapView) {
		
		super(context);
		this.context = context;
		badBehaviors = behaviors;
		this.mapView = mapView;
		initView(context);
	}
	
	
	
	private void initView(Context context) {
		
		// Alpha 0x00 makes the background fully transparent, so only the inflated content is
		// drawn.
		setBackgroundColor(0x00ffffff);
		
		// The inflated content fills this view in both directions.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = (LinearLayout)inflater.inflate(R.layout.view_safetychart, null);
		accelerateText = (TextView) contentView.findViewById(R.id.accelerate_tx);
		decelerateText = (TextView) contentView.findViewById(R.id.decel_tx);
		highSpeedCurvedText = (TextView) contentView.findViewById(R.id.high_speed_curved_tx);
		turningAnxiousText = (TextView) contentView.findViewById(R.id.turning_anxious_tx);
		addView(contentView,params);
		accelerateLayout = (LinearLayout) contentView.findViewById(R.id.accelerate_ll);
		decelerateLayout = (LinearLayout) contentView.findViewById(R.id.decelerate_ll);
		highSpeedCurvedLayout = (LinearLayout) contentView.findViewById(R.id.high_speed_curved_ll);
		turningAnxiousLayout = (LinearLayout) contentView.findViewById(R.id.turning_anxious_ll);
		
		//在图上显示不良驾驶行为的marker
		pointIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.point_1);
		pointIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.point_2);
		pointIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.point_3);
		pointIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.point_4);
			
		int acceleCount = 0;   //急加速次数
		int decelCount = 0;    //急减速次数
		int highSpeedCount = 0;   //高速转弯次数
		int turningCount = 0;
		
		// Each behavior adds to at most one counter. For example, types "1", "1", "3" give counts
		// 2, 0, 1, 0. Any other type, including null, is counted nowhere.
		for(int i=0;i<badBehaviors.size();i++){
			String type = badBehaviors.get(i).getType();
			if("1".equals(type)){
				acceleCount = acceleCount + 1;
			}
			else if("2".equals(type)){
				decelCount = decelCount + 1;
			}
			else if("3".equals(type)){
				highSpeedCount = highSpeedCount + 1;
			}
			else if("4".equals(type)){
				turningCount = turningCount + 1;
			}
		}
		
		// The StringBuilder wrapper only yields the decimal count as text.
		accelerateText.setText(new StringBuilder(String.valueOf(acceleCount)).toString());   //急加速次数
		decelerateText.setText(new StringBuilder(String.valueOf(decelCount)).toString());   //急减速次数
		highSpeedCurvedText.setText(new StringBuilder(String.valueOf(highSpeedCount)).toString());   //高速转弯次数
		turningAnxiousText.setText(new StringBuilder(String.valueOf(turningCount)).toString());   //转弯急躁次数
		
		// Fills the four marker lists that the filter listeners read when a category row is
		// clicked.
		MapRouteDrawer.drawBadBehaviorMarkers(context, mapView, badBehaviors, pointIcon1, pointIcon2, pointIcon3, pointIcon4, accelerateMarkers, decelerateMarkers, highSpeedCurvedMarkers, turningAnxiousMarkers);
		
		//添加列表项点击监听事件
		accelerateLayout.setOnClickListener(new FilterAccelerateClickListener(this));
		decelerateLayout.setOnClickListener(new FilterDecelerateClickListener(this));
		highSpeedCurvedLayout.setOnClickListener(new FilterHighSpeedCurvedClickListener(this));
		turningAnxiousLayout.setOnClickListener(new FilterTurningAnxiousClickListener(this));
	}
	
	public void hideAllMarkers(){
		// Every entry must be non-null here. The filter listeners, by contrast, skip nulls.
		for(Marker marker : accelerateMarkers){
			marker.setVisible(false);
		}
		
		for(Marker marker : decelerateMarkers){
			marker.setVisible(false);
		}
		
		for(Marker marker : highSpeedCurvedMarkers){
			marker.setVisible(false);
		}
		
		for(Marker marker : turningAnxiousMarkers){
			marker.setVisible(false);
		}
	}
	
	public MapView getMapView(){
		return this.mapView;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Records that the view has drawn at least once; setShowed can reset the flag.
		shown = true;
	}

	public void setMapView(MapView mapView2) {
		mapView = mapView2;
	}
	
	public void setShowed(boolean showed){
		shown = showed;
	}
}
