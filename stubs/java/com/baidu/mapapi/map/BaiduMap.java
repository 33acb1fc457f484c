// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi, which no registry here serves): keeps the
// overlays and the region shown, and draws them flat (no tiles) onto its MapView or into a snapshot.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int BACKGROUND = 0xfff2efe9;
    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLngBounds region;
    /** Zoom from the zoom buttons: 2 shows half the span of the region. */
    float zoom = 1f;

    BaiduMap(MapView view) {
        this.view = view;
    }

    void changed() {
        view.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create(this);
        overlays.add(o);
        changed();
        return o;
    }

    public void clear() {
        overlays.clear();
        changed();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.bounds.northeast != null) {
            region = update.bounds;
            zoom = 1f;
        }
        changed();
    }

    /** Draws the map into a new bitmap of the view's size and hands it to the callback on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bmp), bmp.getWidth(), bmp.getHeight());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bmp));
    }

    /** The region shown: the one set, else the one around all overlays; null when there is nothing to place. */
    private double[] shown() {
        double n, s, e, w;
        if (region != null) {
            n = region.northeast.latitude; e = region.northeast.longitude;
            s = region.southwest.latitude; w = region.southwest.longitude;
        } else {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (Overlay o : overlays) for (LatLng p : points(o)) b.include(p);
            LatLngBounds all = b.build();
            if (all.northeast == null) return null;
            n = all.northeast.latitude; e = all.northeast.longitude;
            s = all.southwest.latitude; w = all.southwest.longitude;
        }
        // Each axis is stretched on its own, latitude span to the height and longitude span to the
        // width, with degrees placed linearly. The SDK's map instead keeps one scale in both
        // directions on a Mercator projection, so shapes here change with the view's proportions.
        double latSpan = Math.max(n - s, 1e-3) * 1.2 / zoom, lonSpan = Math.max(e - w, 1e-3) * 1.2 / zoom;
        double cLat = (n + s) / 2, cLon = (e + w) / 2;
        return new double[] {cLat + latSpan / 2, cLon - lonSpan / 2, latSpan, lonSpan};
    }

    private static List<LatLng> points(Overlay o) {
        List<LatLng> l = new ArrayList<>();
        if (o.options instanceof PolylineOptions) l.addAll(((PolylineOptions) o.options).points);
        else if (o.options instanceof MarkerOptions) l.add(((MarkerOptions) o.options).position);
        return l;
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND);
        double[] r = shown();
        if (r == null) return;
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay o : sorted) {
            if (!o.visible) continue;
            if (o.options instanceof PolylineOptions) {
                PolylineOptions p = (PolylineOptions) o.options;
                Path path = new Path();
                for (int i = 0; i < p.points.size(); i++) {
                    LatLng q = p.points.get(i);
                    float x = x(q, r, width), y = y(q, r, height);
                    if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(p.width);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(p.color);
                canvas.drawPath(path, paint);
            } else if (o.options instanceof MarkerOptions) {
                MarkerOptions m = (MarkerOptions) o.options;
                Bitmap icon = m.icon.bitmap(view.getContext());
                if (icon == null) continue;
                canvas.drawBitmap(icon, x(m.position, r, width) - m.anchorX * icon.getWidth(),
                        y(m.position, r, height) - m.anchorY * icon.getHeight(), null);
            }
        }
    }

    private static float x(LatLng p, double[] r, int width) {
        return (float) ((p.longitude - r[1]) / r[3] * width);
    }

    private static float y(LatLng p, double[] r, int height) {
        return (float) ((r[0] - p.latitude) / r[2] * height);
    }
}
