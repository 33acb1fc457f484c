/*
 * Static helpers that put trip data onto a Baidu MapView. buildRouteBean turns time-filtered
 * TripTrack points into a RouteBean of converted coordinates, and the two bounds methods compute a
 * box around one route or many. The draw methods layer coloured polylines over a white underlay
 * and put start and stop markers on top. Behavior markers are added hidden and handed back in
 * per-type lists so the caller can show them later. Z-indexes set the stacking: white underlay 1,
 * default route colour 2, highlighted route 3, markers 5.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.BadBehavior;
import com.zennoro.bean.GeoPoint;
import com.zennoro.bean.RouteBean;
import com.zennoro.bean.TripTrack;
import com.zennoro.util.TripCalculator;

import java.util.List;

public class MapRouteDrawer {

	/**
	 * drawRoutes assigns these from drawable resources on each call and then uses them for its
	 * start and stop markers.
	 */
	static BitmapDescriptor startIcon;
	static BitmapDescriptor stopIcon;

	/**
	 * Returns null without touching the map when either coordinate string is null or empty. Other
	 * text goes to Double.parseDouble, so a non-numeric value throws NumberFormatException. The
	 * marker is added at z-index 5 but made invisible, so it shows only once the caller sets it
	 * visible.
	 */
	public static Marker addBehaviorMarker(Context context, MapView mapView,
			BadBehavior behavior, BitmapDescriptor icon) {
		Marker marker = null;
		if (behavior.getLatitude() == null || behavior.getLatitude().isEmpty()
				|| behavior.getLongitude() == null
				|| behavior.getLongitude().isEmpty()) {
			return null;
		}

		double latitude = Double.parseDouble(behavior.getLatitude());
		double longitute = Double.parseDouble(behavior.getLongitude());

		LatLng latLng = new LatLng(latitude, longitute);
		OverlayOptions option = new MarkerOptions().position(latLng)
				.icon(icon).zIndex(5);
		marker = (Marker) (mapView.getMap().addOverlay(option));
		marker.setVisible(false);
		return marker;
	}

	/**
	 * Returns null for a null route or one with no points; otherwise does a single min/max scan
	 * over every point.
	 */
	public static LatLngBounds computeRouteBounds(RouteBean route) {
		if (route == null || route.getPostions().size() == 0) {
			return null;
		}
		// compute south west and north east LatLng

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Seeding all four extremes from the first point means a one-point route gives a zero-size
		// box at that point.
		double maxLat = route.getPostions().get(0).latitude;
		double minLat = route.getPostions().get(0).latitude;
		double maxLon = route.getPostions().get(0).longitude;
		double minLon = route.getPostions().get(0).longitude;
		int size = route.getPostions().size();
		for (int i = 0; i < size; i++) {
			if (maxLat < route.getPostions().get(i).latitude) {
				maxLat = route.getPostions().get(i).latitude;
			}
			if (minLat > route.getPostions().get(i).latitude) {
				minLat = route.getPostions().get(i).latitude;
			}
			if (maxLon < route.getPostions().get(i).longitude) {
				maxLon = route.getPostions().get(i).longitude;
			}
			if (minLon > route.getPostions().get(i).longitude) {
				minLon = route.getPostions().get(i).longitude;
			}
		}
		// The box is built from just two corners, the largest latitude with the largest longitude
		// and the smallest with the smallest. For points (30.1, 120.2) and (30.3, 120.0), the
		// corners are (30.3, 120.2) and (30.1, 120.0).
		builder.include(new LatLng(maxLat, maxLon));
		builder.include(new LatLng(minLat, minLon));
		return builder.build();
	}

	/**
	 * Runs the same min/max scan as computeRouteBounds across every point of every route, and
	 * returns null for a null or empty list.
	 */
	public static LatLngBounds computeRoutesBounds(List<RouteBean> routes) {
		if (routes == null || routes.size() == 0) {
			return null;
		}
		// compute south west and north east LatLng

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Seeds from the first point of the first route, so that route must hold at least one
		// point; a later empty route just adds nothing in the inner loop.
		double maxLat = routes.get(0).getPostions().get(0).latitude;
		double minLat = routes.get(0).getPostions().get(0).latitude;
		double maxLon = routes.get(0).getPostions().get(0).longitude;
		double minLon = routes.get(0).getPostions().get(0).longitude;

		for (int k = 0; k < routes.size(); k++) {
			List<LatLng> route = routes.get(k).getPostions();
			for (int i = 0; i < route.size(); i++) {
				if (maxLat < route.get(i).latitude) {
					maxLat = route.get(i).latitude;
				}
				if (minLat > route.get(i).latitude) {
					minLat = route.get(i).latitude;
				}
				if (maxLon < route.get(i).longitude) {
					maxLon = route.get(i).longitude;
				}
				if (minLon > route.get(i).longitude) {
					minLon = route.get(i).longitude;
				}
			}

		}

		builder.include(new LatLng(maxLat, maxLon));
		builder.include(new LatLng(minLat, minLon));
		return builder.build();
	}

	/**
	 * Keeps, in list order, only tracks whose time lies between start and end inclusive, and
	 * converts each one through TripCalculator.convertToBd09Safe into a LatLng. Returns null when
	 * the track list is null or empty. Fewer than two matches are only logged, and the partly
	 * filled bean is still returned.
	 */
	public static RouteBean buildRouteBean(List<TripTrack> route, String start,
			String end) {
		RouteBean bean = new RouteBean();
		try {

			if (route != null && route.size() > 0) {
				int count = 0;
				for (TripTrack track : route) {
					// Times are compared as strings, so the range is chronological only when track
					// times, start and end all share one fixed-width format.
					if (track.getTime().compareTo(start) >= 0
							&& track.getTime().compareTo(end) <= 0) {
						count++;
						// The converter takes longitude first, then latitude, and its result is
						// read back as latitude, longitude for the LatLng.
						GeoPoint geoPoint = TripCalculator.convertToBd09Safe(
								track.getLongitude(), track.getLatitude());
						LatLng llGps = new LatLng(geoPoint.latitude,
								geoPoint.longitude);
						bean.getPostions().add(llGps);
					}
				}

				if (count < 2) {
					Log.v("error===",
							"  points count can not less than 2 or more than 10000");
					for (TripTrack track : route) {
						Log.v("gtime==", track.getTime() + "|" + start
								+ ":" + end);
					}
				}
			} else {
				bean = null;
			}

		} catch (Exception e) {
			// Any exception during filtering or conversion is logged and swallowed, so the caller
			// gets whatever points were added before it.
			Log.e("Track", e.toString());
		}
		return bean;
	}

	/**
	 * Hides each direct ZoomControls child of the map view; INVISIBLE keeps the space it takes in
	 * the layout.
	 */
	@SuppressLint("NewApi")
	public static void hideZoomControls(Context context, MapView mMapView) {
		int cnt = mMapView.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clears every overlay first, then draws each route that has at least two points. Routes whose
	 * getlevel equals level are highlighted at z-index 3 in that level's colour, the rest use the
	 * map line colour at z-index 2, and each drawn route gets a width-13 white line at z-index 1
	 * beneath it.
	 */
	public static void drawRoutes(Context context, MapView mapView,
			List<RouteBean> routes, int level) {

		if (mapView == null || routes == null || routes.size() == 0) {
			return;
		}

		mapView.getMap().clear();
		OverlayOptions option;
		int routeColor = 0;

		// Levels 0 to 4 each pick a colour resource; any other level leaves routeColor at 0, which
		// is fully transparent as ARGB.
		switch (level) {
		case 0:
			routeColor = context.getResources().getColor(
					R.color.tripanls_sore_rotate_goal);
			break;
		case 1:
			routeColor = context.getResources().getColor(
					R.color.tripanls_sore_rotate_tireddis);
			break;
		case 2:
			routeColor = context.getResources().getColor(
					R.color.tripanls_sore_rotate_badbehaviordis);
			break;
		case 3:
			routeColor = context.getResources().getColor(
					R.color.tripanls_sore_rotate_lowspeeddis);
			break;
		case 4:
			routeColor = context.getResources().getColor(
					R.color.tripanls_sore_rotate_highspeeddis);
			break;
		}

		for (int i = 0; i < routes.size(); i++) {

			Log.v("point==", "" + routes.get(i).getPostions().size());
			// Routes with fewer than two points are skipped entirely, their white underlay
			// included.
			if (routes.get(i).getPostions().size() < 2) {
				continue;
			}
			if (routes.get(i).getlevel() == level) {
				PolylineOptions mOption = new PolylineOptions()
						.width(APP_CONST.MAP_ROUTE_WIDTH).color(routeColor)
						.points(routes.get(i).getPostions());
				mapView.getMap().addOverlay(mOption).setZIndex(3);

			} else {

				PolylineOptions mOption = new PolylineOptions()
						.width(APP_CONST.MAP_ROUTE_WIDTH)
						.color(context.getResources().getColor(
								R.color.tripanls_sore_map_line))
						.points(routes.get(i).getPostions());
				mapView.getMap().addOverlay(mOption).setZIndex(2);

			}

			PolylineOptions mCOption = new PolylineOptions().width(13)
					.color(Color.WHITE).points(routes.get(i).getPostions());
			mapView.getMap().addOverlay(mCOption).setZIndex(1);

		}

		// The start marker sits on the first point of the first route and the stop marker on the
		// last point of the last route. Each is anchored at the icon's bottom centre so its tip
		// marks the point. Both routes need at least one point even if the loop above skipped
		// them.
		startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_start);
		stopIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_stop);

		// add start marker
		option = new MarkerOptions().position(routes.get(0).getPostions().get(0))
				.icon(startIcon).zIndex(5).anchor(0.5f, 1f);
		Marker marker = (Marker) (mapView.getMap().addOverlay(option));

		// add stop marker
		List<LatLng> finalRoute = routes.get(routes.size() - 1)
				.getPostions();
		option = new MarkerOptions()
				.position(finalRoute.get(finalRoute.size() - 1)).icon(stopIcon)
				.zIndex(5).anchor(0.5f, 1f);
		marker = (Marker) (mapView.getMap().addOverlay(option));
	}

	/*************************************************************************************/
	/************************************ DRAW OTHER TYPE MARKER ***********************************************************/
	/******************************************************************************************/

	public static void drawRoutesWithEndpoints(Context context,
			MapView mapView, List<RouteBean> routes, BitmapDescriptor start,
			BitmapDescriptor stop) {
		// Adds overlays without clearing the map. Routes at HighFuellevel or MidFuellevel get a
		// highlight at z-index 3 in the high or mid colour. Every route, highlighted or not, also
		// gets the low colour at z-index 2 and the white width-13 underlay at z-index 1.
		if (mapView == null || routes == null || routes.size() == 0) {
			return;
		}
		OverlayOptions option;

		for (int i = 0; i < routes.size(); i++) {
			if (routes.get(i).getlevel() == APP_CONST.HighFuellevel) {
				// Only routes with 2 to 10000 points are drawn, and any other count shows a toast
				// instead. A highlighted route with such a count shows the toast twice, once here
				// and once in the shared check below.
				if (routes.get(i).getPostions().size() > 1
						&& routes.get(i).getPostions().size() <= 10000) {
					PolylineOptions mOption = new PolylineOptions()
							.width(APP_CONST.MAP_ROUTE_WIDTH)
							.color(context.getResources().getColor(
									R.color.highSpeedlevel))
							.points(routes.get(i).getPostions());
					mapView.getMap().addOverlay(mOption).setZIndex(3);
				} else {
					Toast.makeText(context,
							context.getString(R.string.map_connect_failed),
							Toast.LENGTH_LONG).show();
				}
			} else if (routes.get(i).getlevel() == APP_CONST.MidFuellevel) {
				if (routes.get(i).getPostions().size() > 1
						&& routes.get(i).getPostions().size() <= 10000) {
					PolylineOptions mOption = new PolylineOptions()
							.width(APP_CONST.MAP_ROUTE_WIDTH)
							.color(context.getResources().getColor(
									R.color.midSpeedlevel))
							.points(routes.get(i).getPostions());
					mapView.getMap().addOverlay(mOption).setZIndex(3);
				} else {
					Toast.makeText(context,
							context.getString(R.string.map_connect_failed),
							Toast.LENGTH_LONG).show();
				}
			}
			
			if (routes.get(i).getPostions().size() > 1
					&& routes.get(i).getPostions().size() <= 10000) {
				PolylineOptions mOption = new PolylineOptions()
						.width(APP_CONST.MAP_ROUTE_WIDTH)
						.color(context.getResources().getColor(
								R.color.lowSpeedlevel))
						.points(routes.get(i).getPostions());
				mapView.getMap().addOverlay(mOption).setZIndex(2);

				PolylineOptions mCOption = new PolylineOptions().width(13)
						.color(Color.WHITE).points(routes.get(i).getPostions());
				mapView.getMap().addOverlay(mCOption).setZIndex(1);
			
			} else {
				Toast.makeText(context,
						context.getString(R.string.map_connect_failed),
						Toast.LENGTH_LONG).show();
			}

		}
		// draw start and stop icons
		option = new MarkerOptions().position(routes.get(0).getPostions().get(0))
				.icon(start).zIndex(5).anchor(0.5f, 0.5f);
		// Endpoint markers use the caller's icons anchored at their centre, unlike the bottom
		// anchor in drawRoutes. The first and last routes each need at least one point, whatever
		// the count checks above decided.
		Marker marker = (Marker) (mapView.getMap().addOverlay(option));

		List<LatLng> finalRoute = routes.get(routes.size() - 1).getPostions();
		option = new MarkerOptions()
				.position(finalRoute.get(finalRoute.size() - 1)).icon(stop)
				.zIndex(5).anchor(0.5f, 0.5f);
		marker = (Marker) (mapView.getMap().addOverlay(option));
	}

	/*
	 * Draws hidden markers for continuous behaviors, single behaviors,
	 * speeding and sharp turns, by behavior type 1 to 4.
	 */

	public static void drawBadBehaviorMarkers(Context context, MapView mapView,
			List<BadBehavior> allBadBehaviors,
			BitmapDescriptor continuousBehavior,
			BitmapDescriptor singleBehavior, BitmapDescriptor speeding,
			BitmapDescriptor suddenTurn, List<Marker> continuousBehaviorMarkers,
			List<Marker> singleBehaviorMarkers, List<Marker> speedingMarkers,
			List<Marker> turningMarkers) {

		System.out.println("drawMarker");
		if (allBadBehaviors != null) {
			System.out.println("allBadBehaviors!=null");
			for (BadBehavior b : allBadBehaviors) {

				System.out.println("BadBehavior b");
				if (b.getType() == null || b.getType().isEmpty()) {
					continue;
				}

				// The type string is parsed as an integer: 1 to 4 choose the icon and the caller's
				// list, and other numbers are ignored. Null or empty types were skipped just
				// above, and non-numeric text throws NumberFormatException.
				switch (Integer.parseInt(b.getType())) {
				case 1:
					// addBehaviorMarker returns null when coordinates are missing, and that null
					// is still added to the list.
					continuousBehaviorMarkers.add(addBehaviorMarker(context,
							mapView, b, continuousBehavior));
					break;
				case 2:
					singleBehaviorMarkers.add(addBehaviorMarker(context,
							mapView, b, singleBehavior));
					break;
				case 3:
					speedingMarkers
							.add(addBehaviorMarker(context, mapView, b, speeding));
					break;
				case 4:
					turningMarkers
							.add(addBehaviorMarker(context, mapView, b,
									suddenTurn));
					break;

				default:
					break;
				}
			}

		}

	}

	/**
	 * Runs the same child scan as the overload that also takes a Context.
	 */
	public static void hideZoomControls(MapView mMapView) {

		int cnt = mMapView.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);

			}
		}
	}

}
