/*
 * Lets the user pick friends to challenge from a list passed in the Intent, or send a WeChat
 * invitation. onCreate creates and registers a WXAPI client, then initViews reads the friend list
 * and the preselected ids, builds a FriendSelectAdapter over them and attaches listener objects to
 * the buttons, the list items and the WeChat row. getSelectedFriendIds turns the adapter's checked
 * map, keyed by position, into friend ids. updateSelectedCount refreshes the HTML count label from
 * the adapter. shareToWeixin builds a web-page message with a PNG thumbnail and sends it to a
 * WeChat chat session.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.bean.FriendInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 挑战  发起挑战者 添加好友
 *
 */
public class ChallengeSelectFriendsActivity extends Activity {

	/**
	 * log tag
	 */
	private static String logTag = "ChallegeSelectFriendsActivity";

	private ImageView backImage;
	private Button completeButton;
	private Button allSelectButton;
	private Button reverseSelectButton;
	private LinearLayout wxChallengeLayout;
	private ListView friendsListView;
	private List<Integer> selectedIds;
	FriendSelectAdapter friendsAdapter;
	int selectedCount  = 0;
	TextView selectedCountText;

	List<FriendInfo> friends;
	private IWXAPI wxApi;

	/**
	 * 获得当前需要发起挑战的人员
	 */
	final List<Integer> getSelectedFriendIds() {
		// The loop walks positions 0 to getCount()-1 and keeps the friend id at each position
		// whose flag is true. For example, flags {0:true, 1:false, 2:true} give the ids of friends
		// 0 and 2, in list order.
		List<Integer> result = new ArrayList<Integer>();
		HashMap<Integer, Boolean> tmpMap = friendsAdapter.getCheckedMap();
		for(int i=0; i<friendsAdapter.getCount();i++){
			if(tmpMap.get(i)==true){
				result.add(friendsAdapter.getFriend(i).getId());
			}
		}
		return result;
	}

	/**
	 * 微信好友挑战
	 */
	final boolean shareToWeixin(){
		// The link, description and title all come from string resources, and the method returns
		// whatever sendReq reports.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getApplicationContext().getString(R.string.wx_APP_webpage);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = getApplicationContext().getString(R.string.APP_description);
		msg.title = getApplicationContext().getString(R.string.wx_challenge_invite);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.updatelogo);
		// Passing true recycles the decoded bitmap inside compressBitmap, so bmp must not be used
		// after this line.
		msg.thumbData = compressBitmap(bmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is "img" followed by the current time in milliseconds, for example
		// "img12345" at 12345 ms, so each request gets its own tag.
		req.transaction = appendTimestamp("img");
		req.message = msg;
		// WXSceneSession sends the message to a chat session rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		return wxApi.sendReq(req);
	}

    private String appendTimestamp(String target) {
        // A null prefix yields only the millisecond digits.
        if (target == null) return String.valueOf(System.currentTimeMillis());
        return target + System.currentTimeMillis();
    }
    
    private byte[] compressBitmap(Bitmap bmp, boolean needRecycle){
    	// The format is PNG, which is lossless, so Bitmap.compress ignores this quality value of
    	// 80.
    	final int size = 80;
    	byte[] result = null;
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
       		bmp.compress(format, size, baos);           
            if (needRecycle) {
                bmp.recycle();
            }
            result = baos.toByteArray();
    	try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return result;
    }
	
	/**
	 * 初始化页面部件
	 */
	private void initViews(){
		Intent intent = this.getIntent();
		// This is an unchecked cast to whatever list the caller serialized under "friendslist".
		this.friends = (List<FriendInfo>)intent.getSerializableExtra("friendslist");
		this.selectedIds = intent.getIntegerArrayListExtra("selectfriends");
		
		backImage = (ImageView)this.findViewById(R.id.back_image);
		completeButton = (Button)this.findViewById(R.id.complete_button);
		friendsListView = (ListView)this.findViewById(R.id.friendslist);
		allSelectButton = (Button)this.findViewById(R.id.allselect_btn);
		reverseSelectButton = (Button)this.findViewById(R.id.reverseselect_btn);
		selectedCountText = (TextView)this.findViewById(R.id.tx_curselectnum);
		//wx部分
		wxChallengeLayout = (LinearLayout)this.findViewById(R.id.ll_wx_challenge);
		
		backImage.setOnClickListener(new CloseSelectFriendsListener(this));		
		completeButton.setOnClickListener(new ConfirmFriendsClickListener(this));
		//list相关
		friendsAdapter = new FriendSelectAdapter(this, friends, selectedIds);
		friendsListView.setAdapter(friendsAdapter);
		updateSelectedCount();
		//被选中人员
		String template = ChallengeSelectFriendsActivity.this.getString(R.string.challege_friendsnum_htmltext);
		selectedCountText.setText(Html.fromHtml(String.format(template, selectedCount)));		
		
		allSelectButton.setOnClickListener(new SelectAllClickListener(this));
		reverseSelectButton.setOnClickListener(new InvertSelectClickListener(this));
		friendsListView.setOnItemClickListener(new FriendItemClickListener(this));
		//wx部分
		wxChallengeLayout.setOnClickListener(new WeChatInviteClickListener(this));
	}

	protected void updateSelectedCount() {
		// The count is read from the adapter, so this must be called after each change to the
		// checked state to keep the label current. The number fills the template's placeholder,
		// for example 3 gives the template with 3 in it, and the result is then parsed as HTML.
		selectedCount = friendsAdapter.getCheckedCount();
		String template = ChallengeSelectFriendsActivity.this.getString(R.string.challege_friendsnum_htmltext);
		selectedCountText.setText(Html.fromHtml(String.format(template, selectedCount)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_challege_select_friends);
		// The client is created with signature checking on (the true argument) and registered
		// under the same id before initViews, so it is ready by the time the WeChat row's listener
		// is attached.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		initViews();
	}

	@Override
	protected void onResume() {
		NeuService.onResume(this);
		super.onResume();

	}

	@Override
	protected void onPause() {
		NeuService.onPause(this);
		super.onPause();
	}

}
