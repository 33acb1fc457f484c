/*
 * Shows one trip's details from a Trip_Statistics extra: header figures, a map of the driven route
 * split into level-tagged segments, three chart tabs, and sharing of a composed screenshot to
 * WeChat. onCreate reads the extra, fills the header and starts TrackLoader on a background
 * thread, while loadBadBehaviors reports back through messageHandler, which onCreate creates
 * first. computeStatistics must run before populateTripViews, because populateTripViews reads
 * trackStatistics and fills routes, then hands the map and tab layouts to the chart views. For
 * sharing, captureActivity and captureTabContent draw the screen, legend popup and all three tabs
 * into one bitmap, composeShareImage shrinks it and appends the erweima drawable, and
 * sendImageToWeChat or shareFileToWeChat deliver a saved image file.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.BadBehavior;
import com.zennoro.bean.DriveRule;
import com.zennoro.bean.RouteBean;
import com.zennoro.bean.TripTrack;
import com.zennoro.bean.TripTrackSegment;
import com.zennoro.bean.TripTrackStatistics;
import com.zennoro.bean.Trip_Statistics;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.TripFormatUtil;
import com.zennoro.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TripDetailsActivity extends Activity {

	static String logTag = "TripDetailsActivity";

	/**
	 * Static, so every instance shares it; it stays null until shareScreenshot sets it to the
	 * "dba" folder under external storage.
	 */
	static String screenshotDir = null;

	// 行程统计信息
	private Trip_Statistics tripStatistics;
	// 轨迹统计信息
	public TripTrackStatistics trackStatistics = null;
	/**
	 * Set by showLegendPopup; captureActivity copies its content into the shared image and
	 * onDestroy dismisses it.
	 */
	private PopupWindow popupWindow;
	ImageView shareButton;
	/**
	 * Created in onCreate, recreated by reportShare if it was cleared, and dismissed and nulled in
	 * onDestroy.
	 */
	LoadingDialog progressDialog;

	private final String wechatPackage = "com.tencent.mm";

	private IWXAPI wxApi;
	private final int httpOkCode = 200;
	/**
	 * sendImageToWeChat maps shareType 2 to scene 0; every other share type gets scene 1.
	 */
	private final int shareTypeSession = 2;
	private final int shareTypeTimeline = 1;
	private final int sceneSession = 0;
	private final int sceneTimeline = 1;
	private final int messageSuccessCode = 2;
	BaiduMap baiduMap;
	MapView mapView;
	BitmapDescriptor pointIcon;
	BitmapDescriptor startIcon;
	BitmapDescriptor endIcon;

	/**
	 * Hidden marker that populateTripViews places on the first point of the first route.
	 */
	private Marker positionMarker;

	private ImageView backImage;
	private TextView titleText;
	private TextView scoreText;
	private TextView distanceText;
	private TextView distanceUnitText;
	private TextView speedText;
	private TextView speedUnitText;
	FrameLayout contentFrame;
	SafetyChartView tab1View;
	private TrendChartView tab2View;
	JudgeChartView tab3View;
	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private LinearLayout tab3Layout;
	Handler messageHandler = null;
	List<TripTrack> tripTracks = null;
	private TabHost tabHost;

	/**
	 * Receives one RouteBean per track segment in populateTripViews, and is emptied and set to
	 * null there once the map is drawn.
	 */
	public List<RouteBean> routes = null;

	/**
	 * Passed as the type argument to loadTripTrack in onCreate.
	 */
	int requestType = 1;

	/**
	 * Set by loadBadBehaviors and handed to SafetyChartView; null when the request returned no
	 * list.
	 */
	public List<BadBehavior> badBehaviors = null;

	Runnable loadTrackRunnable = new TrackDelayRunnable(this);

	@SuppressLint("SdCardPath")
	final Bitmap captureActivity(Activity activity, Bitmap paramBitmap, float paramFloat1, float paramFloat2)
	{
		Bitmap localBitmap1 = null;

		// Copies the drawing cache so the copy stays valid after destroyDrawingCache at the end of
		// this method.
		View localView = activity.getWindow().findViewById(android.R.id.content);
		localView.setDrawingCacheEnabled(true);
		localView.buildDrawingCache();
		Object localObject = Bitmap.createBitmap(localView.getDrawingCache());

		if (localObject == null)
		{
			System.out.println("bitmap is NULL!");
		}

		Canvas localCanvas = new Canvas((Bitmap)localObject);
		localCanvas.drawBitmap(paramBitmap, paramFloat1, paramFloat2, null);
		paramBitmap.recycle();

		paramBitmap = null;

		// 使得截图包含标题行的阴影
		View titleShadowView = findViewById(R.id.titlebar_shadow);
		titleShadowView.setDrawingCacheEnabled(true);
		titleShadowView.buildDrawingCache();
		localCanvas.drawBitmap(titleShadowView.getDrawingCache(), paramFloat1, paramFloat2, null);
		titleShadowView.destroyDrawingCache();

		// A popup is a separate window and is not part of the content view's cache, so it is drawn
		// by hand at the map's bottom-right corner, 10 pixels in from each edge, where
		// showLegendPopup placed it.
		if (popupWindow != null)
		{
			View popContent = popupWindow.getContentView();
			popContent.setDrawingCacheEnabled(true);
			popContent.buildDrawingCache();
			paramBitmap = popContent.getDrawingCache();

			int offsetX = 10;
			int offsetY = 10;
			// Example: a 1080x600 map at offset (0, 150) with a 200x80 popup gives x = 1080 + 0 -
			// 200 - 10 = 870 and y = 600 + 150 - 80 - 10 = 660.
			localCanvas.drawBitmap(paramBitmap, (mapView.getWidth() + paramFloat1) - popupWindow.getWidth() - offsetX,
					(mapView.getHeight() + paramFloat2) - popupWindow.getHeight() - offsetY, null);
			popContent.destroyDrawingCache();
			paramBitmap.recycle();
		}

		localView.destroyDrawingCache();

		if (localObject == null)
		{
			System.out.println("bitmap is NULL!");
			return localBitmap1;
		}

		Rect rect = new Rect();
		tab1Layout.getGlobalVisibleRect(rect);

		Bitmap localBitmap2 = captureTabContent();

		if (localBitmap2 == null)
		{
			System.out.println("content is NULL!");
			return localBitmap1;
		}

		// Tab1's top relative to the content view; the stacked tabs are drawn from this height,
		// over whatever the screen shows below it.
		int topValue = (int)(rect.top - localView.getY());
		Bitmap bitmap = composeShareImage((Bitmap)localObject, localBitmap2, topValue);

		return bitmap;
	}

	/**
	 * Builds the result in two passes: first the screen with the tab image laid over it from
	 * topValue on a light blue background, then that composite scaled and placed above the erweima
	 * drawable; bitmap1 is recycled, so callers must not reuse it.
	 */
	private Bitmap composeShareImage(Bitmap bitmap1, Bitmap bitmap2, int topValue) {

		Rect rect = new Rect();
		
		BitmapDrawable erweimaBitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.erweima);

		tab1Layout.getGlobalVisibleRect(rect);

		Bitmap localBitmap5 = Bitmap.createBitmap(bitmap1.getWidth(), bitmap2.getHeight() + topValue, Bitmap.Config.RGB_565);
		Canvas localCanvas3 = new Canvas(localBitmap5);
		localCanvas3.drawColor(getResources().getColor(R.color.zennoro_light_blue));
		localCanvas3.drawBitmap(bitmap1, 0.0F, 0.0F, null);
		bitmap1.recycle();
		localCanvas3.drawBitmap(bitmap2, 0.0F, topValue, null);
		localCanvas3.save(31);
		localCanvas3.restore();

		// Shrinks only images wider than 1.2 times the drawable; example: 1080 wide with a 300
		// wide drawable gives scale 360 / 1080, about 0.33, so the result is 360 wide, while
		// narrower images keep scale 1.
		float scale = 1f;
		if (localBitmap5.getWidth() > erweimaBitmapDrawable.getIntrinsicWidth() * 1.2) {
			scale = (float)(erweimaBitmapDrawable.getIntrinsicWidth() * 1.2 / localBitmap5.getWidth());
		}
	    Matrix matrix = new Matrix(); 
	    matrix.postScale(scale, scale);
		Bitmap localBitmap = Bitmap.createBitmap(localBitmap5, 0, 0, localBitmap5.getWidth(), localBitmap5.getHeight(), matrix, true);
		localBitmap5.recycle();

		// Second canvas is as tall as the scaled composite plus the drawable's height, so the
		// drawable fits underneath.
		bitmap1 = Bitmap.createBitmap(localBitmap.getWidth(), localBitmap.getHeight() + erweimaBitmapDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
		Canvas localCanvas = new Canvas(bitmap1);
		localCanvas.drawColor(getResources().getColor(R.color.zennoro_light_blue));
		localCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, null);
		localBitmap.recycle();
		// Centres the drawable, (360 - 300) / 2 = 30 in the example above, and starts it above the
		// composite's bottom by tab1's y offset times the same scale.
		localCanvas.drawBitmap(erweimaBitmapDrawable.getBitmap(), (localBitmap.getWidth() - erweimaBitmapDrawable.getIntrinsicWidth()) / 2, localBitmap.getHeight()
				- tab1Layout.getY() * scale, null);
		localCanvas.save(31);
		localCanvas.restore();
		return bitmap1;
	}

	/**
	 * Shows the loading dialog and posts the session token, trip id and share type to the
	 * share_mark endpoint; TripDataCallback receives the reply with the same shareType and
	 * TripDataErrorCallback any error. Needs tripStatistics from onCreate.
	 */
	void reportShare(int shareType) {

		if (progressDialog == null) {
			progressDialog = new LoadingDialog(TripDetailsActivity.this, R.style.MyProgressDialog);
		}
		progressDialog.show();
		ApiRequest request = new ApiRequest(this, "/sensteerappserver/trip/share_mark");
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("tripid", tripStatistics.getTripid());
		request.addParam("type", Integer.toString(shareType));
		AsyncRequester<Integer> asyncRequester = new AsyncRequester<Integer>();
		asyncRequester.postObjectWithError(request, Integer.class, new TripDataCallback(this, shareType), new TripDataErrorCallback(this));

	}

	public static void measureAndLayout(View view, int width, int height) {
		// Forces an exact size and lays the view out at the origin so it can be drawn into a cache
		// without being on screen; measureAndLayout(v, 1000, 400) gives bounds 0,0 to 1000,400.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private void showRoutes(List<RouteBean> routes) {

		// The frame hidden in onCreate becomes visible here; the camera is fitted to the bounds of
		// all routes before they are drawn with start and end icons and the legend popup is shown.
		contentFrame.setVisibility(View.VISIBLE);

		MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLngBounds(MapRouteDrawer.computeRoutesBounds(routes));

		baiduMap.setMapStatus(u2);

		MapRouteDrawer.hideZoomControls(this, mapView);

		MapRouteDrawer.drawRoutesWithEndpoints(this, mapView, routes, startIcon, endIcon);

		Drawable localDrawable = getResources().getDrawable(R.drawable.route_legend);

		showLegendPopup(this, mapView, localDrawable);
	}

	private byte[] bitmapToJpegBytes(Bitmap paramBitmap, boolean paramBoolean)
	{
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		// Quality 50; when paramBoolean is true the source is recycled right after compression, as
		// sendImageToWeChat does with its throwaway thumbnail.
		paramBitmap.compress(Bitmap.CompressFormat.JPEG, 50, localByteArrayOutputStream);

		if (paramBoolean)
			paramBitmap.recycle();

		byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();

		try
		{
			// Closing a ByteArrayOutputStream has no effect, so an exception here is only printed
			// and the bytes are still returned.
			localByteArrayOutputStream.close();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}

		return arrayOfByte;
	}

	void shareFileToWeChat(String fileName) {

		File shareFile = new File(fileName);
		if (!shareFile.exists()) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
		} else {

			Intent localIntent = new Intent();
			ComponentName localComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			localIntent.setComponent(localComponentName);
			localIntent.setAction("android.intent.action.SEND");
			localIntent.setType("image/*");
			localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
			localIntent.putExtra("Kdescription", "aaaaaaaaaaaaaaaa");
			startActivity(localIntent);
		}

	}

	// 根据位置信息计算行车统计信息
	void computeStatistics(List<TripTrack> paramList)
	{
		// Null or empty input leaves trackStatistics as it was, null on the first call, so
		// populateTripViews then shows the network error dialog.
		if ((paramList == null) || (paramList.size() == 0))
			return;
		trackStatistics = new TripTrackStatistics(paramList);

		// 安全
		DriveRule driveRule = new DriveRule("[{\"min\":-1,\"max\":30,\"value\":1},{\"min\":30,\"max\":50,\"value\":2},{\"min\":50,\"max\":75,\"value\":3},{\"min\":75,\"max\":90,\"value\":4},{\"min\":90,\"max\":100,\"value\":5}]");

		// 预判性
		DriveRule driveRule1 = new DriveRule("[{\"min\":-1,\"max\":30,\"value\":1},{\"min\":30,\"max\":40,\"value\":2},{\"min\":40,\"max\":50,\"value\":3},{\"min\":50,\"max\":60,\"value\":4},{\"min\":60,\"max\":100,\"value\":5}]");

		// 平顺
		DriveRule driveRule2 = new DriveRule("[{\"min\":-1,\"max\":50,\"value\":1},{\"min\":50,\"max\":60,\"value\":2},{\"min\":60,\"max\":70,\"value\":3},{\"min\":70,\"max\":80,\"value\":4},{\"min\":80,\"max\":100,\"value\":5}]");

		// Each rule lists score bands as min, max and a star value from 1 to 5; the prediction
		// quota uses the second rule, driving intensity the third, driving style the first, and
		// the counts, speed and drive score are copied from tripStatistics unchanged.
		trackStatistics.setPrejudgmentScore(driveRule1.getStar(tripStatistics.getPredictquota()));
		trackStatistics.setSmoothScore(driveRule2.getStar(tripStatistics.getDrivingintense()));
		trackStatistics.setSafetyScore(driveRule.getStar(tripStatistics.getDrivingstyle()));
		trackStatistics.setAccelerateNum(tripStatistics.getAcceleratenum());
		trackStatistics.setAverageSpeed(tripStatistics.getAveragespeed());
		trackStatistics.setDecelerateNum(tripStatistics.getDeceleratenum());
		trackStatistics.setDriveScore(tripStatistics.getDrivescore());
		trackStatistics.setHardTurnNum(tripStatistics.getHardturnnum());
		trackStatistics.setHighSpeedTurnNum(tripStatistics.getHighspeedturnnum());
	}

	
	private Bitmap captureTabContent() {

		// Screen-wide canvas 3h + 4y tall for tab1 height h and offset y; tabs land at 0, y + h
		// and 2(y + h). Example h = 400, y = 20: height 1280, tabs at 0, 420 and 840.
		Bitmap bitmap = Bitmap.createBitmap(this.getResources().getDisplayMetrics().widthPixels, 
				(int)(tab1Layout.getHeight()*3 + tab1Layout.getY() * 4), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(this.getResources().getColor(R.color.zennoro_light_blue));
		
		tab1Layout.setDrawingCacheEnabled(true);
		tab1Layout.buildDrawingCache();
		canvas.drawBitmap(tab1Layout.getDrawingCache(), tab1Layout.getX(), 0, null);
		tab1Layout.destroyDrawingCache();
		
		// When isShowed reports false, tab2 and tab3 are sized to tab1 so their drawing caches
		// have content; all three are drawn at tab1's x.
		if (!tab2View.isShowed()) {
			measureAndLayout(tab2View, tab1Layout.getWidth(),
					tab1Layout.getHeight());
		}
		tab2Layout.setDrawingCacheEnabled(true);
		tab2Layout.buildDrawingCache();
		canvas.drawBitmap(tab2Layout.getDrawingCache(), tab1Layout.getX(), tab1Layout.getY() + tab1Layout.getHeight(), null);
		tab2Layout.destroyDrawingCache();
		
		if (!tab3View.isShowed()) {
			measureAndLayout(tab3View, tab1Layout.getWidth(),
					tab1Layout.getHeight());
		}
		tab3Layout.setDrawingCacheEnabled(true);
		tab3Layout.buildDrawingCache();
		canvas.drawBitmap(tab3Layout.getDrawingCache(), tab1Layout.getX(), 2*(tab1Layout.getY() + tab1Layout.getHeight()), null);
		tab3Layout.destroyDrawingCache();

		canvas.save(31);
		canvas.restore();
		return bitmap;
	}

	private String appendTimestamp(String paramString)
	{
		// Builds a transaction id: null gives the current milliseconds alone and "img" gives "img"
		// followed by them, so two calls in the same millisecond get the same id.
		if (paramString == null)
		{
			paramString = String.valueOf(System.currentTimeMillis());
			return paramString;
		}

		paramString = paramString + System.currentTimeMillis();
		return paramString;
	}
	
	final void populateTripViews() {

		// Runs only with a loaded track that has segments; otherwise only the network error dialog
		// is shown.
		if (trackStatistics != null && trackStatistics.getSegment() != null) {

			shareButton.setVisibility(View.VISIBLE);
			distanceText.setText(TripFormatUtil.formatDistance(trackStatistics.getTotalMileage()));

			View view1 = LayoutInflater.from(this).inflate(R.layout.trip_detail_tab_smooth, null);
			RatingBar chezhuPingfen1 = (RatingBar) view1.findViewById(R.id.ratingBar_smooth);
			float score = (float)trackStatistics.getSafetyScore();
			// Star count rounds the score up so a fractional score fits: 3.5 gives 4 stars with
			// rating 3.5, 3.0 gives 3 stars.
			if (score - (int)score > 0) {
				chezhuPingfen1.setNumStars((((int)score) + 1));
			} else {
				chezhuPingfen1.setNumStars(((int)score));
			}
			chezhuPingfen1.setRating(score);
			TextView textView = (TextView) view1.findViewById(R.id.textView_smooth);
			textView.setText("安全");

			View view2 = LayoutInflater.from(this).inflate(R.layout.trip_detail_tab_smooth, null);
			RatingBar chezhuPingfen2 = (RatingBar) view2.findViewById(R.id.ratingBar_smooth);
			score = (float)trackStatistics.getSmoothScore();
			if (score - (int)score > 0) {
				chezhuPingfen2.setNumStars((((int)score) + 1));
			} else {
				chezhuPingfen2.setNumStars(((int)score));
			}
			chezhuPingfen2.setRating(score);

			View view3 = LayoutInflater.from(this).inflate(R.layout.trip_detail_tab_smooth, null);
			TextView textView2 = (TextView) view3.findViewById(R.id.textView_smooth);
			textView2.setText("预判性");
			RatingBar chezhuPingfen3 = (RatingBar) view3.findViewById(R.id.ratingBar_smooth);
			score = (float)trackStatistics.getPrejudgmentScore();
			if (score - (int)score > 0) {
				chezhuPingfen3.setNumStars((((int)score) + 1));
			} else {
				chezhuPingfen3.setNumStars(((int)score));
			}
			chezhuPingfen3.setRating(score);
			
			// Tabs are set up only after a successful load, each indicator inflated from the same
			// layout and showing one score.
			tabHost = (TabHost) this.findViewById(R.id.myTabHost);
			tabHost.setup();
			tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(view1).setContent(R.id.tab1));
			tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(view2).setContent(R.id.tab2));
			tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(view3).setContent(R.id.tab3));
			
			// Each segment becomes one RouteBean holding its level and its positions converted to
			// LatLng, appended to routes.
			int listSize = trackStatistics.getSegment().size();
			for (int i = 0; i < listSize; i++) {
								TripTrackSegment segment = trackStatistics
						.getSegment().get(i);
				RouteBean routeBean = new RouteBean();
				routeBean.setlevel(segment.getLevel());
				for (int j = 0; j < segment.getPositions().size(); j++) {
					routeBean.getPostions().add(
							new LatLng(segment.getPositions().get(j).getLat(),
									segment.getPositions().get(j).getLng()));
				}
				routes.add(routeBean);
			}
			showRoutes(routes);
			
			tab2View = new TrendChartView(this, trackStatistics);
			// Reads the first position of the first route, so at least one segment with one
			// position is needed here.
			MarkerOptions markerOptions = new MarkerOptions()
					.position(routes.get(0).getPostions().get(0))
					.icon(pointIcon).zIndex(9).anchor(0.5f, 0.5f);

			positionMarker = (Marker) baiduMap.addOverlay(markerOptions);
			positionMarker.setVisible(false);
			tab2Layout.addView(tab2View);

			tab3View = new JudgeChartView(this, trackStatistics);
			tab3Layout.addView(tab3View);

			// badBehaviors is passed as it stands, null if loadBadBehaviors has not returned a
			// list.
			tab1View = new SafetyChartView(this, badBehaviors, mapView);
			tab1Layout.addView(tab1View);

			tabHost.setOnTabChangedListener(new TabChangeListener(this));
			// routes ends up null, so the route-building steps above depend on this method running
			// once after onCreate.
			routes.clear();
			routes = null;
		} else {
			MessageDialog messageDialog = new MessageDialog(this, "网络不给力，请稍后重试", false);
			messageDialog.show();
		}
	}
	
	public void showLegendPopup(Context localContext, MapView mapView, Drawable localDrawable)
	{
		// Sizes the popup to the drawable's intrinsic size and stores it in popupWindow for
		// captureActivity and onDestroy.
		ImageView button = new ImageView(localContext);
		button.setImageDrawable(localDrawable);

		int width = localDrawable.getIntrinsicWidth();
		int height = localDrawable.getIntrinsicHeight();

		popupWindow = new PopupWindow(button, width, height);

		DisplayMetrics dm = localContext.getResources().getDisplayMetrics();

		int offsetX = 10;
		int offsetY = 10;
		int paramWeightCount = dm.widthPixels - width - offsetX;
		int paramHorizontalMargin = 0 - height - offsetY;
		// Dropping from mapView's bottom-left, the popup moves right by screen width - width - 10
		// and up by height + 10; a 1080 wide screen with a 200x80 legend gives offsets 870 and
		// -90, its bottom-right corner.
		popupWindow.showAsDropDown(mapView, paramWeightCount, paramHorizontalMargin);

	}
	
	
	protected void shareScreenshot(View contentView, int shareType) {

		// Without mounted external storage only an error is logged and nothing is shared.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// 创建文件存放的文件夹
			screenshotDir = Environment.getExternalStorageDirectory().getPath()  + File.separator + "dba";
			
			File file = new File(screenshotDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			// The snapshot is delivered to ShareSnapshotCallback with contentView and shareType,
			// while WXEntryActivity is started for request code 1000 right after, without waiting
			// for the callback.
			mapView.getMap().snapshot(new ShareSnapshotCallback(this, contentView, shareType));
			
			Intent intent = new Intent(TripDetailsActivity.this, WXEntryActivity.class);
			intent.putExtra("tripid", tripStatistics.getTripid());
			intent.putExtra("shareType", shareType);
			startActivityForResult(intent, 1000);

		}
		else
		{
			Log.e(logTag, "没有sd卡,无法截图分享");
		}
	}

	public void loadBadBehaviors(String paramString) {

		// Runs the request through getList and reports the outcome through messageHandler, so it
		// needs the handler from onCreate and can run off the main thread.
		ApiRequest request = new ApiRequest(this, "/sensteerappserver/trip/badbehavior");
		
		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("tripid", paramString);
		badBehaviors = request.getList(BadBehavior.class);
		if (badBehaviors == null) {
			// Failure sends what 0 with the response and result codes in its data; success sends
			// what messageSuccessCode, 2, with no data.
			Message message = messageHandler.obtainMessage(0);
			Bundle data = new Bundle();
			data.putString("ResponseCode", request.getStatusCode2());
			data.putString("ResultCode", request.getResultCode());
			message.setData(data);
			messageHandler.sendMessage(message);
		} else {
			messageHandler.obtainMessage(messageSuccessCode).sendToTarget();
		}
	}

	/* 处理接口调用指定的错误码 */
	protected void handleResponseError(String responseCode, String resultCode)
	{
		// responseCode must be non-null. Only response "200" with result "104" gets the
		// logged-in-on-another-phone message; a null result or any other code gets
		// APP_CONST.NETWORK_FAILURE.
		if (responseCode.equals("200") && resultCode != null)
			if (resultCode.equals("104"))
			{
				MessageDialog localMessageDialog = new MessageDialog(TripDetailsActivity.this, "该用户已经在其它手机登录", false);
				localMessageDialog.show();
			}
			else
			{
				MessageDialog localMessageDialog = new MessageDialog(TripDetailsActivity.this, APP_CONST.NETWORK_FAILURE, false);
				localMessageDialog.show();
			}
		else
		{
			MessageDialog localMessageDialog = new MessageDialog(TripDetailsActivity.this, APP_CONST.NETWORK_FAILURE, false);
			localMessageDialog.show();
		}
	}
	
	protected boolean sendImageToWeChat(String filePath, int shareType) {

		// filePath must name a decodable image, since its size is read for the thumbnail.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);

		WXImageObject localWXImageObject = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = localWXImageObject;
		msg.description = "爱驾驶";
		msg.title = "爱驾驶";
		// Thumbnail is a third of each side, 900x1500 giving 300x500, compressed to JPEG bytes and
		// recycled by bitmapToJpegBytes.
		msg.thumbData = bitmapToJpegBytes(ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3), true);

		bitmap.recycle();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("img");
		req.message = msg;

		if (shareType == shareTypeSession)
		{
			req.scene = sceneSession;
		}
		else
		{
			req.scene = sceneTimeline;
		}

		// Returns whatever IWXAPI.sendReq reports for the request.
		return wxApi.sendReq(req);
	}

	public void loadTripTrack(String tripId, int type) {
		// TrackLoader runs on its own named thread with the application context and the trip id.
		new Thread(new TrackLoader(this, getApplicationContext(), tripId), "Get Trip Track Thread").start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The map SDK is initialised before setContentView inflates the MapView from the layout.
		SDKInitializer.initialize(getApplicationContext());
		ZennoroApplication.getInstance().addActivity(this);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		pointIcon = BitmapDescriptorFactory.fromResource(R.drawable.point);
		startIcon = BitmapDescriptorFactory.fromResource(R.drawable.start);
		endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end);
		
		setContentView(R.layout.activity_trip_details);

		backImage = (ImageView)findViewById(R.id.back_image);
		titleText = (TextView)findViewById(R.id.title_tx);
		scoreText = (TextView)findViewById(R.id.tx_trip_score);
		distanceText = (TextView)findViewById(R.id.tx_trip_distance);
		distanceUnitText = (TextView)findViewById(R.id.tx_trip_distance_unit);
		speedText = (TextView)findViewById(R.id.tx_trip_speed);
		speedUnitText = (TextView)findViewById(R.id.tx_trip_speed_unit);
		contentFrame = (FrameLayout)findViewById(R.id.fl_content);
		mapView = (MapView)findViewById(R.id.trip_map);
		
		shareButton = (ImageView) findViewById(R.id.button_to_share);
		
		baiduMap = mapView.getMap();
		
		// Stays invisible until showRoutes shows it, so a failed load leaves the map area hidden.
		contentFrame.setVisibility(View.INVISIBLE);

		tab1Layout = (LinearLayout)findViewById(R.id.tab1);
		tab2Layout = (LinearLayout)findViewById(R.id.tab2);
		tab3Layout = (LinearLayout)findViewById(R.id.tab3);

		// routes and messageHandler exist before loadTripTrack starts the background thread below.
		routes = new ArrayList<RouteBean>();
		messageHandler = new TripDetailsHandler(this);
		backImage.setOnClickListener(new TripDetailsNavListener(this));
		shareButton.setOnClickListener(new WeChatShareListener(this));
		
		progressDialog = new LoadingDialog(TripDetailsActivity.this, R.style.MyProgressDialog);
		progressDialog.show();
		tripStatistics = (Trip_Statistics) getIntent().getSerializableExtra("tripinfo");
		
		// Without the tripinfo extra no track is requested and the header keeps its layout
		// defaults.
		if (tripStatistics != null) {
			loadTripTrack(tripStatistics.getTripid(), requestType);
			
			// Title is the date plus the first five characters of the start time, "08:30:15"
			// giving "08:30", so the start time needs at least five characters.
			titleText.setText(tripStatistics.getDate() + " " + tripStatistics.getStarttime().substring(0, 5));
			scoreText.setText(TripFormatUtil.formatDistance(tripStatistics.getDrivescore()));
			distanceText.setText(TripFormatUtil.formatDistance(tripStatistics.getDistance()));
			speedText.setText(TripFormatUtil.formatDistance(tripStatistics.getAveragespeed()));
		}
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before the activity's window goes away; the map is destroyed with
		// the activity and its icon descriptors are recycled.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		mapView.onDestroy();
		if (pointIcon != null) {
			pointIcon.recycle();
		}
		startIcon.recycle();
		endIcon.recycle();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		// NeuService is notified before the superclass call, and likewise in onResume.
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {

		NeuService.onResume(this);
		super.onResume();
	}
}
