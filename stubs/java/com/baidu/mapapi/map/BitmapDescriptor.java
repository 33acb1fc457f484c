// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi, which no registry here serves):
// a marker icon, decoded from its resource when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    Bitmap bitmap(Context context) {
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
