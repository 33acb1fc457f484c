/*
 * Screen for finding and inviting friends. Setup shows a loading dialog and requests up to three
 * users with a similar driving style from the server. The results go to onSearchResults or to an
 * error callback, which fill a search adapter over a shared list or show a dialog. A fixed
 * four-row list of recommendation types is built from icons and a string array, and its clicks are
 * handled by AddFriendsItemClickListener. shareToWeChat sends an invite web page, with a PNG
 * thumbnail loaded from assets, through the WeChat API object created in onCreate.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.bean.SearchFriendsResult;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFriendsActivity extends Activity {
    private static String TAG = "AddFriendsActivity";
	private ImageView backImage;
	private LinearLayout searchLayout;
	
	private ListView resultListView;
	private SearchFriendsAdapter searchAdapter;
	private List<SearchFriendsResult> searchResults;
	
	private LinearLayout contentLayout;
	private ListView recommendListView;
	
	/**
	 * Only the length of this array is read. It sets the number of recommendation rows, which
	 * matches the four icons and requires at least four friendrec_type strings.
	 */
	final int[] recommendIndexes={1,2,3,4};
	private IWXAPI wxApi;
	
	List<FriendInfo> friendList;

    LoadingDialog loadingDialog;

	/**
	 * Appends the current time in milliseconds to the prefix, for example "img" followed by the
	 * millisecond digits. A null prefix yields the digits alone.
	 */
	private String makeUniqueId(String s) {
		return s == null ? String.valueOf(System.currentTimeMillis()) : s
				+ System.currentTimeMillis();
	}

	/**
	 * When needRecycle is true, the bitmap is recycled after compressing, so the caller must not
	 * draw it again. PNG is lossless, so the quality value of 100 has no effect.
	 */
	private byte[] compressToPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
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
	 * Returns null if the asset cannot be opened, or if its data does not decode to an image.
	 */
	private Bitmap loadAssetBitmap(String fileName) {
		AssetManager am = getResources().getAssets();
		InputStream mInputStream = null;
		Bitmap mBitmap = null;
		try {
			mInputStream = am.open(fileName);
			mBitmap = BitmapFactory.decodeStream(mInputStream);
			mInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	private void initViews() {
		// The cast is unchecked, so the element type is not verified at runtime.
		friendList = (List<FriendInfo>) getIntent().getSerializableExtra(
				"friendlist");
		backImage = (ImageView) findViewById(R.id.back_image);
		resultListView = (ListView) findViewById(R.id.result_listview);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		recommendListView = (ListView) findViewById(R.id.recommendlist);
		// The dialog must exist before loadRecommendations, which shows it.
		loadingDialog = new LoadingDialog(this);

		backImage.setOnClickListener(new AddFriendsClickListener2(this));

		searchLayout.setOnClickListener(new SearchFriendsClickListener(this));

		searchResults = new ArrayList<SearchFriendsResult>();
		searchAdapter = new SearchFriendsAdapter(this, searchResults,
				resultListView);
		resultListView.setAdapter(searchAdapter);
		
		loadRecommendations();

		String[] friendRecommend = getResources().getStringArray(
				R.array.friendrec_type);
		int[] icon = { R.drawable.add_wetchat, R.drawable.add_miss,
				R.drawable.add_start, R.drawable.add_finish };

		ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < recommendIndexes.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", icon[i]);
			map.put("description", friendRecommend[i]);
			listData.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, listData,
		// 数据源
				R.layout.friend_recommend_item // list的每一个子项显示的布局,
										// 包含各个子控件
				// 动态数组中的数据源的列表,要与上面map中相对应
				, new String[] { "itemImage", "description" },
				// item布局文件中的控件ID
				new int[] { R.id.friend_img, R.id.sentence_tx });
		recommendListView.setAdapter(adapter);
		recommendListView
				.setOnItemClickListener(new AddFriendsItemClickListener(this));
	}
	
	final boolean shareToWeChat(){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getApplicationContext().getString(R.string.wx_APP_webpage);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = getApplicationContext().getString(R.string.APP_description);
		msg.title = getApplicationContext().getString(R.string.wx_friend_invite);
		// The "wxlogo.png" asset must exist, because a null bitmap would throw inside compress.
		// The thumbnail bitmap is recycled once it is encoded.
		msg.thumbData = compressToPngBytes(loadAssetBitmap("wxlogo.png"), true);
	Log.v("wx===", String.valueOf(msg.thumbData.length));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("img");
		req.message = msg;
		// WXSceneSession targets a single chat, not the moments timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		boolean ret = wxApi.sendReq(req);
		return ret;
	}
	
	protected void loadRecommendations() {
		loadingDialog.show();

		// pageNo 1 with pageSize 3 asks for the first three matches only.
		ApiRequest request = new ApiRequest(this, "/sensteerappserver/friend_recommend/driving_style_similar");

		request.addParam("token", SessionManager.getInstance().getToken());
		request.addParam("pageNo", "1");
		request.addParam("pageSize", "3");

		AsyncRequester<SearchFriendsResult> requester = new AsyncRequester<SearchFriendsResult>();
		requester.fetchListWithError(request, SearchFriendsResult.class, 
				new SearchResultCallback2(this), new AddFriendsErrorCallback(this));
	}
	
    /**
     * Any service value other than "200", or a missing status, shows the generic network failure.
     * Within a "200" response, status "104" gets a message saying the account is logged in on
     * another phone.
     */
    protected void showRequestError(String service, String status) {
        if (service == null || !service.equals("200") || status == null) {
            new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
        }
        else{
        	if (status.equals("104"))
        		new MessageDialog(this, "该用户已经在其它手机登录", false).show();
        	else
        		new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
        }
    }

    protected void onSearchResults(List<SearchFriendsResult> items) {

		// Skips work if the screen is closing, since showing a dialog on a finishing activity can
		// fail.
		if (isFinishing()) return;

        if (items == null) {
			new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
			return;
		}
		// Results are appended to the adapter's list, capped at three. For example, five items add
		// only the first three.
		if(items.size()>3){
			for(int i=0; i<3;i++)
	        	searchResults.add(items.get(i));
		}else
			searchResults.addAll(items);
        searchAdapter.notifyDataSetChanged();
        contentLayout.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_addfriends);
		// The API object is created and registered before initViews, so that shareToWeChat can use
		// it from any later click.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		initViews();
	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();
	}
	
}
