/*
 * Full-screen dialog that shares a picture of a screen view. Each of the two buttons closes the
 * dialog and calls requestShareMark with type 1 or 2. The server's reply reaches
 * ShareMarkCallback, which calls shareImage only when the mark succeeds. shareImage builds the
 * picture in createShareBitmap from captureView, the extra views, and a logo image. Type 2 then
 * sends it through a system share intent, and any other type through the WeChat SDK. Extra views
 * must be added before the first share, because the picture is cached until a share path recycles
 * it. wxApi is created only in onCreate, so the dialog must have been shown before a share runs.
 */
package com.zennoro.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoro.R;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.widget.LinearLayoutListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    private TextView shareFriendBtn;
    private TextView shareTimelineBtn;
    private List<View> extraViews;
    private View captureView;
    /**
     * The cached share picture. Both share paths recycle it, so it is rebuilt on the next share.
     */
    private Bitmap screenshot;
    private IWXAPI wxApi;
    Context context;
    /**
     * May be null when passed in; requestShareMark creates one when needed.
     */
    LoadingDialog loadingDialog;

    /**
     * The type values that requestShareMark sends to the server, and that shareImage uses to
     * choose a share path.
     */
    private final int typeTimeline = 1;
    private final int typeFriend = 2;

    public ShareDialog(Context context, int theme, View captureView, LoadingDialog loadingDialog){
        super(context, theme);
        this.context = context;
        this.captureView = captureView;
        this.loadingDialog = loadingDialog;
    }

    public ShareDialog(Context context, View captureView, LoadingDialog loadingDialog) {
        this(context, R.style.MyProgressDialog, captureView, loadingDialog);
    }

    /**
     * The height is the sum of the children's heights, not the view's own height, so the whole
     * scrolled content is captured. For example, a ScrollView 800 tall with one child 2400 tall
     * gives a bitmap 2400 tall. RGB_565 uses no alpha, so transparent areas come out black.
     */
    public static Bitmap captureViewGroup(ViewGroup v) {
        int viewHeight = 0;
        for (int i = 0; i < v.getChildCount(); ++i)
            viewHeight += v.getChildAt(i).getHeight();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), viewHeight,
                Bitmap.Config.RGB_565);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }


    /**
     * Gives a unique-ish id from the current milliseconds, such as "img" followed by the time. A
     * null prefix gives the digits alone.
     */
    private String buildFileName(String aPrefix){
        if (aPrefix == null){
            return String.valueOf((System.currentTimeMillis()));
        } else{
            return aPrefix + System.currentTimeMillis();
        }
    }

    /**
     * Runs on the main thread. The loading dialog is shown and dismissed within this one call.
     */
    void shareImage(int type) {

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 生成要分享的图片
        if (screenshot == null || screenshot.isRecycled()) {
            // A recycled bitmap cannot be reused, so it is rebuilt whenever the last share has
            // consumed it.
            screenshot = createShareBitmap(captureView);
        }

        boolean shareSuccess = false;
        if (type == typeFriend) {
            shareSuccess = shareImageToSystem(screenshot);
        }else{
            shareSuccess = shareImageToWeChat(screenshot, type);
        }

        // Any failure shows a retry message. Each share path may also show or log its own error
        // first.
        if(shareSuccess == false) {
            new MessageDialog(context, "分享没成功，再试一次", false).show();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Writes the picture to a fixed JPEG file on external storage, overwriting the file from any
     * earlier share. It then starts a send intent aimed at one named component, with the file's
     * URI. It returns true only when the intent was started, and false when storage is not mounted
     * or the file could not be written.
     */
    private boolean shareImageToSystem(Bitmap shareBitmap) {
        boolean shareSuccess = false;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String filePath = Environment.getExternalStorageDirectory().getPath()+ File.separator + "dba";
            File fileDirectory = new File(filePath);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
            filePath += "/share_content.jpg";
            // 创建文件
            try {
                String path = filePath;
                FileOutputStream fos = new FileOutputStream(path);
                if (fos != null) {
                    // Quality 100 keeps the JPEG as close to the bitmap as the format allows. The
                    // bitmap is recycled only after the stream is flushed and closed.
                    shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    shareBitmap.recycle();
                    System.out.println("file" + path + "output\t done.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deletes any partial file, so the exists check below fails and a toast is shown
                // instead of sharing a broken image.
                new File(filePath).delete();
            }
            File f = new File(filePath);
            if (!f.exists()) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            } else {
                Intent shareIntent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri = Uri.fromFile(f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(shareIntent);
                shareSuccess = true;
            }
        } else {
            Log.e("ShareCommonDialog", "没有sd卡,无法截图分享");
        }

        return shareSuccess;
    }

    /**
     * Sends the picture through the WeChat SDK. A thumbnail one third of each side, 200×300 for a
     * 600×900 picture, is compressed at JPEG quality 30 and recycled. The full bitmap is recycled
     * too. Returns whatever sendReq reports.
     */
    private boolean shareImageToWeChat(Bitmap shareBitmap, int type) {
        WXImageObject imageObject = new WXImageObject(shareBitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        mediaMessage.description = "爱驾驶";
        mediaMessage.title = "爱驾驶";

        // The thumbnail is made before the full bitmap is recycled on the next line, because
        // extractThumbnail reads its pixels.
        mediaMessage.thumbData = compressToBytes(ThumbnailUtils.extractThumbnail(shareBitmap, shareBitmap.getWidth()/3, shareBitmap.getHeight()/3), true);


        shareBitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();


        req.transaction = buildFileName("img");
        req.message = mediaMessage;

        // Type 2 picks the chat scene and anything else the timeline scene. shareImage sends type
        // 2 through the system intent instead, so only the timeline branch is reached from there.
        if (type == typeFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        return wxApi.sendReq(req);

    }

    /**
     * Compresses at JPEG quality 30 into memory. The source is recycled only after compress has
     * read it. Closing a ByteArrayOutputStream has no effect, so the exception is only printed.
     */
    private byte[] compressToBytes(Bitmap bms, boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bms.compress(Bitmap.CompressFormat.JPEG, 30, output);
        if (needRecycle) {
            bms.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Draws each extra view onto a white canvas below the base picture. The canvas keeps the base
     * width and grows in height to reach the bottom of the lowest extra view. Its position is its
     * global top minus captureView's y. For example, a base 1000 tall and a view at offset 900
     * whose picture is 400 tall give a height of 1300. Parts wider than the base are clipped.
     */
    private Bitmap appendExtraViews(Bitmap bitmap){

        if (extraViews!= null){
            List<Bitmap> extraViewPics = new ArrayList<Bitmap>();
            int totalHeight = bitmap.getHeight();
            for (int i = 0 ; i< extraViews.size() ; i++){
                View view = extraViews.get(i);
                // 获取内容
                if (view instanceof ScrollView) {
                    // Scroll views and LinearLayoutListView are captured through captureViewGroup,
                    // so their full content is drawn. Any other view is drawn at its measured
                    // height.
                    extraViewPics.add(captureViewGroup((ScrollView)view));
                }else if (view instanceof LinearLayoutListView) {
                    extraViewPics.add(captureViewGroup((LinearLayoutListView)view));
                }else{
                    Bitmap extraViewPic = Bitmap.createBitmap(view.getWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    view.draw(new Canvas(extraViewPic));
                    extraViewPics.add(extraViewPic);
                }
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                if ((int)(viewRect.top - captureView.getY()) + extraViewPics.get(i).getHeight() > totalHeight){
                    totalHeight = (int)(viewRect.top - captureView.getY()) + extraViewPics.get(i).getHeight();
                }
            }

            Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), totalHeight, Bitmap.Config.RGB_565);

            Canvas cv = new Canvas(resultBitmap);
            //background
            cv.drawColor(context.getResources().getColor(R.color.zennoro_white));
            //head
            cv.drawBitmap(bitmap, 0, 0, null);

            // add extra views
            for (int i = 0; i< extraViewPics.size(); i++){
                // Uses the same index as the first loop, so each picture is drawn at the offset of
                // its own view.
                View view = extraViews.get(i);
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);

                cv.drawBitmap(extraViewPics.get(i),
                        viewRect.left,
                        (int)(viewRect.top - captureView.getY()),
                        null);
            }

            // 保存
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            bitmap = resultBitmap;
        }

        return bitmap;
    }

    /**
     * Returns null for a null view. Otherwise it takes the view's drawing cache and adds any extra
     * views. It scales the result down so its width is at most 1.2 times the logo width; it never
     * scales up. It then adds a light-blue band 1.2 logo heights tall with the logo centered in
     * it.
     */
    private Bitmap createShareBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bmRet = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bmRet = view.getDrawingCache();

        if (extraViews != null && extraViews.size() > 0){
            bmRet = appendExtraViews(bmRet);
        }
        BitmapDrawable logoImg = (BitmapDrawable)context.getResources().getDrawable(R.drawable.erweima);
        float scaleSize = 1;
        // For a logo 300 wide, the limit is 360. A capture 1080 wide is then scaled by 360/1080,
        // about 0.33, in both directions.
        if (bmRet.getWidth() > logoImg.getIntrinsicWidth()*1.2){
            scaleSize = (float)(logoImg.getIntrinsicWidth()*1.2/bmRet.getWidth());
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);
        //create a new bitmap from the original using the matrix to transform the result
        bmRet = Bitmap.createBitmap(bmRet, 0, 0, bmRet.getWidth(), bmRet.getHeight(), matrix, true);

        // 销毁绘图缓存
        view.destroyDrawingCache();


        // 分享的内容.

        Bitmap mNewbitmap = Bitmap.createBitmap(bmRet.getWidth(),
                (int)(bmRet.getHeight()+logoImg.getIntrinsicHeight()*1.2),
                Bitmap.Config.RGB_565);

        Canvas cv = new Canvas(mNewbitmap);
        //background
        cv.drawColor(context.getResources().getColor(R.color.zennoro_light_blue));
        //head
        cv.drawBitmap(bmRet, 0, 0, null);
        bmRet.recycle();
        // The logo's vertical position is the middle of the bottom band. With a picture 1200 tall
        // and a logo 300 tall, the canvas is 1560 tall and the logo's top is (1200+1560-300)/2 =
        // 1230. That leaves 30 pixels above and below the logo in the 360-pixel band.
        cv.drawBitmap(logoImg.getBitmap(),
                (bmRet.getWidth() - logoImg.getIntrinsicWidth())/2,
                (bmRet.getHeight()+mNewbitmap.getHeight() - logoImg.getIntrinsicHeight())/2,
                null);


        // 保存
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();


        return mNewbitmap;
    }

    /**
     * The list is created on first use. Views are drawn in the order they are added.
     */
    public void addExtraView(View extraView){
        if (extraViews == null){
            extraViews = new ArrayList<View>();
        }
        extraViews.add(extraView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created and registered here, before any share can run.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        setContentView(R.layout.dialog_share);
        // Without this the dialog would wrap its content, not fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        shareFriendBtn = (TextView)findViewById(R.id.friend_btn);
        shareTimelineBtn = (TextView)findViewById(R.id.share_btn);
        shareFriendBtn.setOnClickListener(new ShareFriendClickListener(this));
        shareTimelineBtn.setOnClickListener(new ShareTimelineClickListener(this));
    }

    /**
     * Asks the server to record the share before anything is sent. The loading dialog shows from
     * now until a callback dismisses it. ShareMarkCallback shares only when the reply is 1;
     * ShareMarkErrorCallback shows an error.
     */
    void requestShareMark(int type) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.MyProgressDialog);
        }
        loadingDialog.show();
        ApiRequest req = new ApiRequest(context, "/sensteerappserver/trip/share_mark");
        req.addParam("token", SessionManager.getInstance().getToken());
        req.addParam("tripid", "000000");
        req.addParam("type", Integer.toString(type));


        new AsyncRequester<Integer>().postObjectWithError(req, Integer.class, new ShareMarkCallback(this, type), new ShareMarkErrorCallback(this));
    }
}
