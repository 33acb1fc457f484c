/*
 * Shows a user's home page with score totals, achievements and friends, each fetched by its own
 * asynchronous server request while the main layout is hidden behind a loading dialog. Comparing
 * the friendId extra with the session user id decides whether the page is the user's own; that
 * picks between requests with a null id plus a location client, and requests for the given id.
 * When the bChangeHead extra is set, tapping the head or background leads to onActivityResult,
 * which crops and caches the image on external storage and posts a status string to workerHandler;
 * onDestroy later quits that handler's looper.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Achievement;
import com.zennoro.bean.BgModify;
import com.zennoro.bean.ChatFriendsInfo;
import com.zennoro.bean.FriendInfo;
import com.zennoro.bean.PersonalInfo;
import com.zennoro.bean.UserInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.TripFormatUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * <p><b>Description:</b>
 *
 * <p>This class presents the personal information, achievement and friends
 * of a user</p>
 * </p>
 */
public class PersonalHomeActivity extends Activity {
    /**
     * Copied from the bChangeHead extra; when true, onCreate makes the images clickable and starts
     * the upload thread, and onDestroy quits workerHandler's looper, so workerHandler must be set
     * by then.
     */
    private boolean changeHeadFlag;
    private ImageView backImage;
    private TextView titleText;
    private TextView shareButton;
    private TextView nameText;
    
    /**
     * loadingDialog is shown at the end of onCreate; progressDialog is only created there and is
     * shown later by showProgress(true) or by the head and background results in onActivityResult.
     */
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;
    /**
     * uiHandler is assigned only when changeHeadFlag is true; workerHandler receives the "0", "1"
     * or "2" status strings built in onActivityResult.
     */
    Handler uiHandler;
    Handler workerHandler;
    
    LinearLayout mainLayout;
    TextView averageScoreText;
    TextView highestScoreText;
    TextView totalScoreText;
    TextView totalDistanceText;
    TextView totalTimeText;
    LinearLayout friendsLayout;
    LinearLayout achieveLayout;
    GridView achieveGrid;
    GridView friendsGrid;
    private LocationClient locationClient;
    /**
     * Only used when bgType is 2, as the URL for the background bitmap load.
     */
    String bgUrl;
    double longitude;
    double latitude;
    
    private BaiduLocationListener locationListener;
    /**
     * True when friendId equals the session user id; this picks the loaders, the share button's
     * label and listener, and whether onDestroy stops the location client.
     */
    boolean isSelf;
    private String account;
    /**
     * Must be non-null, since onCreate and onRestart call equals on it; openChat also parses it
     * with Integer.valueOf, which throws for a non-numeric id.
     */
    String friendId;
    String imageUrl;
    String nickName;
    
    ImageView headImage;
    ImageView backgroundImage;
    Bitmap headBitmap;
    Bitmap bgBitmap;
    String headFileName = "head.jpg";
    String bgFileName = "background.jpg";
    /**
     * Both paths stay null when external storage is not mounted, so a later crop or compression of
     * the background has no file to use.
     */
    String headFilePath = null;
    String bgFilePath = null;
    
    /**
     * Static, so it is shared by every instance and reset by each onCreate; it ends with a
     * separator so file names can be appended directly, e.g. cacheDir + "head.jpg" equals
     * headFilePath.
     */
    private static String cacheDir = null;
    /**
     * Set from the change argument each time updateBgImage runs, before its request is sent.
     */
    boolean bgChanged = false;
    /**
     * Defaults to -1 when the extra is missing; 2 loads the background from bgUrl, while 0 or 1
     * only call showProgress(false), and updateBgImage uses the same codes.
     */
    int bgType = -1;
    /**
     * showProgress sets this to true on every call, whether or not the dialog is shown.
     */
    boolean progressRequested = false;
    Achievement achievement;
    boolean paused = false;
    
    /**
     * <method name="PersonalHomeActivity.onCreate">
     * get the average score,highest score,total score,long time,long mileage
     * and display them in PersonalHomeActivity.
     * Meanwhile get friend's list,and show them in PersonalHomeActivity. <br>
     * 
     * </method>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with the application before the layout is inflated; the cache paths are set
        // first because the crop and compression steps later read them.
        super.onCreate(savedInstanceState);
        Log.i("PersonalHomeActivity", "PersonalHomeActivity onCreate()");
        ZennoroApplication.getInstance().addActivity(this);
        setContentView(R.layout.personal_home_page);
        
        //get the file path for head image and background
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        		// Example: if the storage root were /sdcard, cacheDir would be /sdcard/dba/avatar/
        		// and the head file /sdcard/dba/avatar/head.jpg.
        		cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "dba/avatar/";
        		headFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "dba/avatar/head.jpg";
        		bgFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "dba/avatar/background.jpg";
        } else {
        		cacheDir = null;
        		headFilePath = null;
        		bgFilePath = null;
        }
        
        backgroundImage = (ImageView)findViewById(R.id.personal_bg);
        backImage = (ImageView)findViewById(R.id.personal_back_image);
        titleText = (TextView)findViewById(R.id.title_tx);
        shareButton = (TextView)findViewById(R.id.button_to_share);
        
        mainLayout = (LinearLayout)findViewById(R.id.ll_personal_main);
        averageScoreText = (TextView)findViewById(R.id.tv_personal_average_score);
        highestScoreText = (TextView)findViewById(R.id.tv_personal_highest_score);
        totalScoreText = (TextView)findViewById(R.id.tv_personal_total_score);
        totalDistanceText = (TextView)findViewById(R.id.tv_personal_total_distance);
        totalTimeText = (TextView)findViewById(R.id.tv_personal_total_time);
        nameText = (TextView)findViewById(R.id.tx_personal_name);
        headImage = (ImageView)findViewById(R.id.iv_personal_head);

        friendsLayout = (LinearLayout)findViewById(R.id.ll_personal_friends);
        achieveLayout = (LinearLayout)findViewById(R.id.ll_personal_achieve);
        achieveGrid = (GridView)findViewById(R.id.personal_achieve);
        friendsGrid = (GridView)findViewById(R.id.personal_friends);
        
        //get the message from outside
        Intent intent = getIntent();
        // All of these extras may be absent; the string extras then come back null and bgType
        // falls back to -1.
        imageUrl = intent.getStringExtra("imageurl");
        friendId = intent.getStringExtra("friendId");
        account = intent.getStringExtra("account");
        nickName = intent.getStringExtra("nickName");
        changeHeadFlag = intent.getBooleanExtra("bChangeHead", false);
        bgType = intent.getIntExtra("bgType", -1);
        bgUrl = intent.getStringExtra("bgUrl");
        
        if (nickName != null) {
            nameText.setText(nickName);
        }
        
        //own home page: load own data from server and start locating,
        //otherwise load the data of the given user
        if (friendId.equals(SessionManager.getInstance().getUserId())) {
            // Passing null as the id in the self loaders is how the own data is requested, as
            // opposed to a specific user's id.
            isSelf = true;
            loadSelfHome();
            loadSelfAchievement();
            loadSelfFriends();
            
            //request location from the Baidu location client
            locationClient = new LocationClient(getApplicationContext());
	         locationListener = new BaiduLocationListener(this);
	         locationClient.registerLocationListener(locationListener);
	         // The options are applied before start() so the first location request already uses
	         // them.
	         setupLocationOption();
	         locationClient.start();
        } else {
            isSelf = false;
            loadUserHome(friendId);
            loadAchievement(friendId);
            loadFriendList(friendId);
        }

        //set nickname as the title
        if (!isSelf) {
            // On the own page the title stays as the layout defines it; another user's nickname is
            // shown only when it is non-empty.
            if (nickName != null && nickName.length() != 0) {
                titleText.setText(nickName);
            }
        }
        
      //if isself switch to WeChatShare,or switch to sendinfo
        backImage.setOnClickListener(new PersonalHomeBackClickListener(this));
        // The own page gets a share action, while another user's page gets a send-message label
        // whose listener is a RefreshClickListener.
        if (isSelf) {
            shareButton.setText("分享到微信");
            shareButton.setOnClickListener(new WeChatShareClickListener(this));
        } else {
            shareButton.setText("发消息");
            shareButton.setOnClickListener(new RefreshClickListener(this));
        }
        friendsLayout.setOnClickListener(new FriendsClickListener(this));

        // The main layout starts invisible while the loading dialog is up; nothing in this method
        // makes it visible again.
        mainLayout.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingDialog(this,R.style.MyProgressDialog);
        loadingDialog.show();
        
        progressDialog = new LoadingDialog(this,R.style.MyProgressDialog);
        
        // The head bitmap is only fetched when a non-empty URL was passed; otherwise the layout's
        // default image remains.
        if (imageUrl != null && !imageUrl.isEmpty()) {
        	//load the head bitmap
        		new AvatarLoadTask(new HeadBitmapCallback(this)).execute(new String[]{imageUrl});
        }
        // Example: bgType 2 with a URL starts the background load; bgType 0 or 1 only records
        // progressRequested without showing a dialog; -1 or any other value does nothing here.
        if (bgType == 2 && bgUrl != null && !bgUrl.isEmpty()) {
            	new AvatarLoadTask(new BgBitmapCallback(this)).execute(new String[]{bgUrl});
        } else if (bgType == 0 || bgType == 1){
            showProgress(false);
        }
        
        if (changeHeadFlag) {//enable the self-defined head and background
            headImage.setOnClickListener(new HeadImageClickListener(this));
            backgroundImage.setOnClickListener(new BgImageClickListener(this));
            // The upload thread is started before uiHandler is assigned on the next line.
            new UploadThread(this).start();
            uiHandler = new UploadResultHandler(this);
        }
    }
    
     /**
      * Releases what onCreate acquired: the location client only exists when isSelf is true, hence
      * the guard, and both bitmaps are recycled and cleared so they are not reused.
      */
     @Override
    public void onDestroy() {
        super.onDestroy();
        if (isSelf) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
        if (changeHeadFlag) {
            Log.i("PersonalHomeActivity", "onDestroy::::Stop looping the child thread's message queue");
            // Quitting the worker's looper ends the upload thread's message loop; this needs
            // workerHandler to be non-null whenever changeHeadFlag is true.
            workerHandler.getLooper().quit();
        }
        // Unlike headBitmap, the background bitmap is also checked with isRecycled before
        // recycling.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        NeuService.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onRestart() {
        Log.i("PersonalHomeActivity", "onRestart");
       	// Reloads the home data and friends when the activity comes back to the front, but not the
       	// achievements, which are loaded only in onCreate.
       	if (friendId.equals(SessionManager.getInstance().getUserId())) {
       		isSelf = true;
       		loadSelfHome();
       		loadSelfFriends();
       	} else {
       		isSelf = false;
       		loadUserHome(friendId);
       		loadFriendList(friendId);
       	}
       	super.onRestart();
    }
    
    @Override
    protected void onResume() {
        Log.i("PersonalHomeActivity", "onResume");
        NeuService.onResume(this);
        super.onResume();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    /**
     * <method name="PersonalHomeActivity.onActivityResult">
     * handle the picked, captured and cropped head and background images,
     * cache them locally and pass the result to the worker thread<br>
     * 
     * </method>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes pair up: 1 and 2 feed cropHead, whose result comes back as 3; 4 and 5 feed
        // cropBackground, whose result comes back as 6. Cancelled results are ignored in every
        // case.
        super.onActivityResult(requestCode, resultCode, data);
        Message msg;
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK) {
                // A picked image arrives as a content URI in the result intent.
                cropHead(data.getData());
            }
            break;
        case 2:
            if (resultCode == RESULT_OK) {
                // A captured head photo is read from head.jpg at the root of external storage
                // rather than from the result intent.
                cropHead(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/head.jpg")));
            }
            break;
        case 3:
            //caching the head data
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // cropHead asks for return-data, so the cropped 95 by 95 head arrives as a
                        // Bitmap parcelable under the "data" key.
                        headBitmap = (Bitmap) extras.getParcelable("data");
                        if (headBitmap != null) {
                            int ret = 0;
                            // ret is 1 when the head was written to the cache and 0 otherwise, and
                            // it is sent to the worker either way.
                            ret = saveHeadImage(headBitmap);
                            if (progressDialog != null && !progressDialog.isShowing()) {
                            		progressDialog.show();
                            }
                            
                            // The worker receives the status as a string, e.g. ret 1 becomes "1"
                            // for a cached head.
                            msg = workerHandler.obtainMessage();
                            msg.obj = "" + ret;
                            workerHandler.sendMessage(msg);
                       }
                    }
                }
            }
            break;
            
        case 4:
            if (resultCode == RESULT_OK) {
                // A captured background photo is read from background.jpg at the root of external
                // storage.
                cropBackground(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/background.jpg")));
            }
            break;
        case 5:
            if (resultCode == RESULT_OK) {
                cropBackground(data.getData());
            }
            break;
        case 6:

            if (resultCode == RESULT_OK) {
                if (data != null) {
                		try {
                    		int ret=0;
                    		// cropBackground wrote the crop to bgFilePath through its output
                    		// extra, so the file is read back from there; data is only checked for
                    		// null and never read.
                    		ret = compressCachedImage(bgFilePath);
                    		if (progressDialog != null && !progressDialog.isShowing()) {
                    			progressDialog.show();
                    		}
                    		// Example: a successful recompression gives ret 2, so the worker gets
                    		// "2", which tells a background apart from a head's "1"; failure sends
                    		// "0".
                    		msg = workerHandler.obtainMessage();
                            msg.obj = "" + ret;
                            workerHandler.sendMessage(msg);
                    		
                    } catch (Exception e) {
                    		Log.i("jdoe", e.toString());
                        e.printStackTrace();
                    }
                }
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * <method name="PersonalHomeActivity.saveHeadImage">
     * update local cached avatar <br>
     * 
     * </method>
     */
    private int saveHeadImage(Bitmap temp) {

        // Writes the bitmap as a quality-50 JPEG to cacheDir/head.jpg, overwriting any earlier
        // head; returns 1 on success and 0 if storage is not mounted, the file cannot be opened,
        // or flush or close throws.
        int ret = 0;
        /* store current user's photo to local directory */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // mkdirs creates the whole dba/avatar chain when any part is missing.
            File fdir = new File(cacheDir);
            fdir.mkdirs();// create the missed directory of the path
            
            String filepath = cacheDir + "head.jpg";
            
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filepath);
                // store the file
                temp.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);

                ret = 1;
            } catch (FileNotFoundException e) {
                Log.i("PersonalHomeActivity", "文件不存在");
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    Log.i("PersonalHomeActivity", "IO读写错误");
                    ret = 0;
                }
            }
            
        }
        return ret;
    }
    
    /**
     * Like saveHeadImage, but the file name is the MD5 hex of str, so the same key always maps to
     * the same file and overwrites it; null or empty inputs or a missing cacheDir return 0 before
     * any file work.
     */
    int saveBitmapToCache(Bitmap bitmap, String str) {

        int ret = 0;
        if (bitmap == null || str == null || str.isEmpty() || cacheDir == null || cacheDir.isEmpty())
            return ret;
        /* store current user's photo to local directory */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fdir = new File(cacheDir);
            fdir.mkdirs();// create the missed directory of the path
            
            String filepath = cacheDir + TripFormatUtil.md5Hex(str);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filepath);
                // store the file
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                ret = 1;
            } catch (FileNotFoundException e) {
                Log.i("PersonalHomeActivity", "文件不存在");
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    Log.i("PersonalHomeActivity", "IO读写错误");
                    ret = 0;
                }
            }
        }
        return ret;
    }
    
    /**
     * <method name="PersonalHomeActivity.formatDistance">
     * format the distance
     * values below 100 are shown with one decimal place,
     * otherwise as integers <br>
     * 
     * </method>
     */
    String formatDistance(double distance) {
        // Example: 12.34 gives "12.3"; exactly 100 gives 100 - 100 = 0, which is not above 1e-6,
        // so the pattern has no decimal and it prints "100"; 250.6 prints "251". Values within
        // 1e-6 below 100 also take the integer pattern.
        DecimalFormat decimalFormater; 
        if (100 - distance > 1e-6) {
            decimalFormater = new DecimalFormat("#0.0");
        } else {
            decimalFormater = new DecimalFormat("#0");
        }
        return decimalFormater.format(distance);
    }
    
    /**
     * <method name="PersonalHomeActivity.updateBgImage">
     * send the modify information to server <br>
     * 
     * </method>
     */
    final void updateBgImage(String fileid,int type,double lng,double lat,boolean change) {
    		// Only type 2 sends fileid and only type 1 sends lng and lat; other types send just
    		// token and type, and the success callback is told the type.
    		Log.i("PersonalHomeActivity", "updateUserBgImageInfo ========================");
    		bgChanged = change;
    		ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/modify_bgimage");
    		request.addParam("token", SessionManager.getInstance().getToken());
    		request.addParam("type", "" + type);
    		if (type == 2) {
    			request.addParam("fileid", fileid);
    		} else if (type == 1) {
    			request.addParam("lng", "" + lng);
    			request.addParam("lat", "" + lat);
    		}
		new AsyncRequester<BgModify>().postObjectWithError(request, BgModify.class, new BgModifyCallback(this,type), new BgFailureCallback(this));
    }
    
    /**
     * loadSelfHome passes null here to mean the signed-in user; unlike loadAchievement, this
     * request has no error callback.
     */
    private  void loadUserHome(String id) {
        ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/home");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("id", id);
        new AsyncRequester<PersonalInfo>().fetchObject(request, PersonalInfo.class, new PersonalInfoCallback(this));
    }
    
    /**
     * The only loader in onCreate with a separate error callback, PersonalHomeErrorCallback.
     */
    private void loadAchievement(String id) {
        ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/achievement");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("id", id);
        new AsyncRequester<Achievement>().fetchObjectWithError(request, Achievement.class, new AchievementCallback2(this), 
            new PersonalHomeErrorCallback(this));
    }
    
    private void loadSelfHome() {
        loadUserHome(null); 
    }
    
    private void loadFriendList(String id) {
        ApiRequest request = new ApiRequest(this, "/sensteerappserver/friend/list");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("id", id);
        new AsyncRequester<FriendInfo>().fetchList(request, FriendInfo.class, new FriendListCallback(this));
    }
    
    /**
     * Decodes the cached file into bgBitmap, then rewrites the same file as a quality-50 JPEG,
     * returning 2 on success; a missing file, unmounted storage, an undecodable image or an I/O
     * error leaves the result 0. bgBitmap is kept so onDestroy can recycle it.
     */
    private int compressCachedImage(String file) {

        int ret = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	 File sourceFile = new File(file);
        	 if (sourceFile.exists()) {
                 try {
                     // The input stream is closed before the same file is reopened for writing,
                     // which truncates it.
                     FileInputStream is = new FileInputStream(sourceFile);
                     bgBitmap = BitmapFactory.decodeStream(is);
                     is.close();
             
                     if (bgBitmap != null) {
                         FileOutputStream fileOutputStream = new FileOutputStream(sourceFile);
                         try {
                             bgBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                         } finally {
                             fileOutputStream.close();
                         }
                         ret = 2; 
                     }
                 } catch (FileNotFoundException e) {
                     e.printStackTrace();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
        	 }

        }
        return ret;
    }
    
    private void loadSelfAchievement() {
        loadAchievement(null);
    }
    
    private void loadSelfFriends() {
        loadFriendList(null);
    }
    
    /**
     * Battery-saving mode with bd09ll coordinates, a 10000 ms scan span so a fix is requested
     * every 10 seconds, and no address lookup.
     */
    private void setupLocationOption() {
        LocationClientOption option = new LocationClientOption();
        
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); 
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(false);
        
        locationClient.setLocOption(option);
    }
    

    /**
     * Builds the chat target from the intent extras of this page; friendId must parse as an
     * integer.
     */
    protected void openChat() {
        Intent intent = new Intent();
        ChatFriendsInfo info = new ChatFriendsInfo();
        info.setUserid(Integer.valueOf(friendId));
        info.setAccount(account);
        info.setNickName(nickName);
        info.setAvatarUrl(imageUrl);
        intent.putExtra("friendInfo", info);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }

    /**
     * <method name="PersonalHomeActivity.cropHead">
     * open the photo clip tool for head image <br>
     * 
     * </method>
     */
    public void cropHead(Uri uri) {
        // A square 1:1 crop scaled to 95 by 95 that returns the bitmap in the result intent,
        // handled under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 95);
        intent.putExtra("outputY", 95);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
    
    /**
     * <method name="PersonalHomeActivity.updateAvatar">
     * send the avatar info to server <br>
     * 
     * </method>
     */
    public void updateAvatar(String imgid) {
		// The avatar id is sent together with friendId as the userId, so it is only meaningful on
		// the own page.
		Log.i("PersonalHomeActivity", "updateUserInfo ========================");
        ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/modify");
        request.addParam("token", SessionManager.getInstance().getToken());
        request.addParam("avatar", imgid);
        request.addParam("userId", friendId);
        new AsyncRequester<Integer>().postObjectWithError(request, Integer.class, new UserInfoUpdateCallback(this), new FailureCallback(this));
    }
    
    /**
     * When type is "200", errorno picks the text: "400" asks the user to retry later, "104" says
     * the account is logged in on another phone, and "500" or any other code shows the generic
     * network failure; any other type shows the generic message too. A finishing activity shows
     * nothing.
     */
    protected void showNetworkError(String type, String errorno) {
        if (this == null) {
                return;
        }
        if (this.isFinishing()) {
                return;
        }
        if (type.equals("200") && errorno != null) {
            if (errorno.equals("500")) {
                new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
            } else if (errorno.equals("400")) {
                new MessageDialog(this, "网络不给力，请稍后重试", false).show();
            } else if (errorno != null && errorno.equals("104")) {
                new MessageDialog(this, "该用户已经在其它手机登录", false).show();
            } else {
                new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
            }
        } else {
            new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }
    
    /**
     * progressRequested is set even for show false; the dialog is only shown when asked for and
     * not already visible, so repeated calls do not stack dialogs.
     */
    public void showProgress(boolean show) {
    		progressRequested = true;
        if (show && progressDialog != null && !progressDialog.isShowing()) {
        		progressDialog.show();
        }
    }
    
    /**
     * <method name="PersonalHomeActivity.fetchUserInfo">
     * get userinfo from server <br>
     * 
     * </method>
     */
    public void fetchUserInfo() {
        // Same request as reloadUserInfo; only the callback differs, UserInfoSaveCallback here.
        ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/info");
        request.addParam("token", SessionManager.getInstance().getToken());
        new AsyncRequester<UserInfo>().fetchObject(request, UserInfo.class, 
            new UserInfoSaveCallback(this));
    }
    
    /**
     * <method name="PersonalHomeActivity.cropBackground">
     * crop the image <br>
     * 
     * </method>
     */
    public void cropBackground(Uri uri) {
        // A 36:25 crop scaled to 360 by 250 and written as JPEG straight to bgFilePath instead of
        // being returned, which is why request code 6 reads the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 36);
        intent.putExtra("aspectY", 25);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 250);
        intent.putExtra("output", Uri.fromFile(new File(bgFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 6);
    }
    
    /**
     * <method name="PersonalHomeActivity.reloadUserInfo">
     * send the request to get userinfo <br>
     * 
     * </method>
     */
    public void reloadUserInfo() {
    		// Same request as fetchUserInfo, but the result goes to UserInfoPrefsCallback.
    		ApiRequest request = new ApiRequest(this, "/sensteerappserver/user/info");
        request.addParam("token", SessionManager.getInstance().getToken());
        new AsyncRequester<UserInfo>().fetchObject(request, UserInfo.class, 
            new UserInfoPrefsCallback(this));
    }
}
