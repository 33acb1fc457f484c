// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi, which no registry here serves): a FrameLayout
// that draws its BaiduMap and holds zoom buttons, as the SDK's view does.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ZoomControls zoom = new ZoomControls(context);
        zoom.setOnZoomInClickListener(v -> { map.zoom *= 2; invalidate(); });
        zoom.setOnZoomOutClickListener(v -> { map.zoom /= 2; invalidate(); });
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    // The SDK's view pauses and resumes its drawing with its screen; this stand-in draws only when asked.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas, getWidth(), getHeight());
    }
}
