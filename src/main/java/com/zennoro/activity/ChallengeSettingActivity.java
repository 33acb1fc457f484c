/*
 * Collects the settings for a new challenge (name, distance, date range, type and invited friends)
 * and posts them to the challenge-create endpoint. Each form field is an EditText that opens a
 * picker or dialog instead of taking typed input, except the name. Chosen values are kept in
 * fields such as startDate, endDate, distanceValue, challengeType and selectedFriendIds, which
 * createChallenge reads when it builds the request. updateSubmitButton keeps the start button
 * disabled until every field has text and both dates are set. Friends come back through
 * onActivityResult, and the end-date picker depends on the start-date picker having been created
 * first.
 */
package com.zennoro.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.neusoft.sdk.NeuService;
import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.FriendInfo;
import com.zennoro.net.ApiRequest;
import com.zennoro.net.AsyncRequester;
import com.zennoro.util.DateUtil;
import com.zennoro.util.StringUtils;
import com.zennoro.widget.MinMaxDatePickerDialog;
import com.zennoro.widget.NumberPickDialog;
import com.zennoro.widget.NumberPickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChallengeSettingActivity extends Activity {

	private static String tag = "ChallegeSettingActivity";
	/**
	 * Checked in insertion order by updateSubmitButton; initViews adds the name, distance, time,
	 * type and friends fields, and any one of them being empty disables the start button.
	 */
	private List<EditText> inputFields = new ArrayList<EditText>();	
	private ImageView backImage;
	private Button ruleButton;
	private EditText friendsEdit;
	private Button startButton;
	EditText nameEdit;
	EditText distanceEdit;
	EditText timeEdit;
	EditText typeEdit;
	String distanceUnit;
	
	/**
	 * The pickers and dialogs below are created lazily on first show and then reused, so later
	 * shows keep or reset their previous state instead of rebuilding.
	 */
	MinMaxDatePickerDialog startDatePicker = null;
	MinMaxDatePickerDialog endDatePicker = null;
	private NumberPickDialog distancePicker = null;
	Dialog typeDialog = null;
	
	String challengeId = null;
	/**
	 * Stays -1 until a type is picked; createChallenge sends it as a decimal string in the "type"
	 * parameter.
	 */
	int challengeType = -1;
	String distanceValue = null;
	/**
	 * Both dates are year-month-day strings split on "-"; the month part is 1-based, so it is
	 * reduced by one before reaching a date picker.
	 */
	String startDate = null;
	String endDate = null;

	/**
	 * Set from the friend-selection result in onActivityResult and serialized as a JSON array for
	 * the "friends" parameter.
	 */
	List<Integer> selectedFriendIds;
	LoadingDialog loadingDialog;
	
	/**
	 * Listeners are built once with this activity and handed to the pickers when those are
	 * created.
	 */
	private NumberPickListener pickerListener = new ChallengeNumberPickListener(this);
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_challege_setting);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initViews(){
		// Read before any picker exists because showDistancePicker passes it as the unit label.
		distanceUnit = getText(R.string.challege_distance_unit).toString();
		backImage = (ImageView)findViewById(R.id.back_image);
		backImage.setOnClickListener(new BackButtonClickListener(this));
		
		ruleButton = (Button)findViewById(R.id.rule_button);
		ruleButton.setOnClickListener( new RuleClickListener(this ));
		
		nameEdit = (EditText)findViewById(R.id.et_challegename);
		inputFields.add(nameEdit);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
		
		distanceEdit = (EditText)findViewById(R.id.et_challegedistance);
		inputFields.add(distanceEdit);
		distanceEdit.setOnClickListener(new DistanceClickListener(this));
		distanceEdit.setOnFocusChangeListener(new DistanceFocusListener(this));
		
		timeEdit = (EditText)findViewById(R.id.et_challegetime);
		inputFields.add(timeEdit);
		timeEdit.setOnClickListener(new ClearAndShowClickListener(this));
		timeEdit.setOnFocusChangeListener(new ClearAndShowFocusListener(this));
		
		typeEdit = (EditText)findViewById(R.id.et_challegetype);
		inputFields.add(typeEdit);
		typeEdit.setOnClickListener(new ShowPickerClickListener(this));
		typeEdit.setOnFocusChangeListener(new ShowPickerFocusListener(this));
		
		friendsEdit = (EditText)findViewById(R.id.et_selectfriends);
		inputFields.add(friendsEdit);
		friendsEdit.setOnClickListener(new ActionClickListener(this));
		friendsEdit.setOnFocusChangeListener(new FriendsFocusListener(this));
		
		startButton = (Button)findViewById(R.id.btn_startchallege);
		startButton.setOnClickListener(new StartButtonClickListener(this));
		// Run once after all fields are registered so the button's enabled state matches the
		// fields' initial content.
		updateSubmitButton();
	}
	
	/**
	 * Builds the type list from the challengetypes string array; the item listener gets the same
	 * array so a clicked position can be matched to its label. The dialog is also stored in
	 * typeDialog before being returned.
	 */
	private Dialog createTypeDialog(){
		View dialogView = LayoutInflater.from(this).inflate(R.layout.challegetype_dialog, null);
		ListView listView = (ListView)dialogView.findViewById(R.id.type_listview);
		String[] typeArray = getResources().getStringArray(R.array.challengetypes); 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.challegetype_listitem, typeArray);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TypeItemClickListener(this, typeArray));
		
		typeDialog = new Dialog(this, R.style.DatePickDialogStyle);
		typeDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return typeDialog;
	}

	/**
	 * Needs startDatePicker to exist and startDate to be set, since it reads both. First call
	 * opens at the start picker's date; later calls restore endDate if it is later than startDate,
	 * and otherwise reset to the start picker's date.
	 */
	final void showEndDatePicker(){
		if(endDatePicker == null){
			int startYear = startDatePicker.getDatePicker().getYear();
			int startMonth = startDatePicker.getDatePicker().getMonth();
			int startDay = startDatePicker.getDatePicker().getDayOfMonth();
			endDatePicker = new MinMaxDatePickerDialog(this, R.style.DatePickDialogStyle, 
					endDateListener, startYear, startMonth, startDay, getResources().getString(R.string.challege_endttime));
			endDatePicker.setOnDismissListener(new EndDatePickDismissListener(this));
		}else{
			// compareTo on zero-padded year-month-day strings orders them the same way as the
			// dates, so this checks that the saved end lies after the start.
			if(this.endDate != null && !this.endDate.isEmpty() && this.endDate.compareTo(this.startDate) > 0){
				String[] datePieces = endDate.split("-");
				int newYear = Integer.parseInt(datePieces[0]);
				int newMonth = Integer.parseInt(datePieces[1]) - 1;
				int newDay = Integer.parseInt(datePieces[2]);
				endDatePicker.updateDate(newYear, newMonth, newDay);
			}else{
				int startYear = startDatePicker.getDatePicker().getYear();
				int startMonth = startDatePicker.getDatePicker().getMonth();
				int startDay = startDatePicker.getDatePicker().getDayOfMonth();
				
				int endYear = endDatePicker.getDatePicker().getYear();
				int endMonth = endDatePicker.getDatePicker().getMonth();
				int endDay = endDatePicker.getDatePicker().getDayOfMonth();
				
				// Moves the picker back to the start date only when it shows a different day,
				// which also drops an end date that is no longer after a changed start.
				if(!((startYear == endYear )
						&& (startMonth == endMonth)
						&& (startDay == endDay))){
					endDatePicker.updateDate(startYear, startMonth, startDay);
				}
			}
			
		}
		
		Date sDate = DateUtil.parseDateTime(this.startDate + " 00:00:00");
		// The allowed range runs from the start day to start plus 98 days, so 99 days can be
		// chosen, counting the start day itself.
		endDatePicker.setMinDate(DateUtil.addDays(sDate, 0));
		endDatePicker.setMaxDate(DateUtil.addDays(sDate, 98));
		if(!endDatePicker.isShowing()){
			endDatePicker.show();
		}
	}
	
	/**
	 * Grows a prefix one character at a time and measures it with a Paint at the name field's text
	 * size. When the prefix width reaches the edit's width, the current and previous characters
	 * are replaced by "...". Example: if the 6-character prefix (i = 5) is the first too wide,
	 * characters 4 and 5 are replaced, giving the first 4 characters plus "...". If no prefix
	 * reaches the width, the text is returned unchanged.
	 */
	public String ellipsizeText(String text, EditText edit){
		String ellipsizeText = text;
		StringBuilder stringBuilder = new StringBuilder();
		for(int i =0; i<ellipsizeText.length(); i++){
			stringBuilder.append(ellipsizeText.substring(i, i+1));
			Paint paint = new Paint();
			paint.setTextSize(nameEdit.getTextSize());
			Rect bounds = new Rect();
			paint.getTextBounds(stringBuilder.toString(), 0, stringBuilder.toString().length(), bounds);
			
			if(bounds.width() < edit.getWidth()){
				continue;
			}else{
				stringBuilder.replace(Math.max(i-1, 0), i+1, "...");
				ellipsizeText = stringBuilder.toString();
				break;
			}
		}
		return ellipsizeText;
	}
	
	/**
	 * The start is sent as a local "date 00:00:00" string, but the end is sent as Unix seconds for
	 * 23:59:59 of the end day, so the whole end day belongs to the challenge. The loading dialog
	 * is created once and reused across calls.
	 */
	protected void createChallenge(){
		if(this.loadingDialog == null){
			this.loadingDialog = new LoadingDialog(this);
		}
		this.loadingDialog.show();
		SessionManager sm = SessionManager.getInstance();
		 
		ApiRequest request = new ApiRequest(this,"/sensteerappserver/challenge/create");
		request.addParam("token", sm.getToken());
		request.addParam("name", nameEdit.getText().toString());
		request.addParam("distance", this.distanceValue);
		
		request.addParam("starttime", this.startDate+" 00:00:00");
		
		Date date = DateUtil.parseDateTime(this.endDate+" 23:59:59");
		request.addParam("endtime", StringUtils.toUnixSecondsString(date));
		request.addParam("type", "" + this.challengeType);
		request.addParam("friends", JSONArray.toJSONString(this.selectedFriendIds));
		
		new AsyncRequester<Integer>().postObjectWithError(request, Integer.class, 
				new CreateSuccessCallback(this), new CreateErrorCallback(this));
	}
	
	/**
	 * A "200" API error carrying field "104" gets the logged-in-on-another-phone message; any
	 * other combination gets the generic network-failure message. apiError must not be null.
	 */
	void showCreateError(String apiError, String field){
		if(apiError.equals("200") && field != null){
			if(field.equals("104")){
				new MessageDialog(this, "该用户已经在其它手机登录", false).show();
			}else{
				new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
			}
		}else{
			new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
		}
	}
	
	/**
	 * Same mapping as showCreateError, but skipped once the activity is finishing so no dialog is
	 * attached to a window that is going away.
	 */
	final void showErrorIfAlive(String apiError, String field){
		if(!isFinishing()){
			if(apiError.equals("200") && field != null){
				if(field.equals("104")){
					new MessageDialog(this, "该用户已经在其它手机登录", false).show();
				}else{
					new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
				}
			}else{
				new MessageDialog(this, APP_CONST.NETWORK_FAILURE, false).show();
			}
		}
	}
	
	/**
	 * First call opens the picker on today's date; later calls restore the chosen startDate or, if
	 * none is set, reset to today. The minimum is today's midnight, taken from the date part
	 * before the space in the current date-time string, so past days cannot be chosen.
	 */
	protected void showStartDatePicker(View view){
		if(startDatePicker == null){
			Calendar calendar = java.util.Calendar.getInstance(Locale.CHINA);
			Date date = new Date();
			calendar.setTime(date);  
			int day = calendar.get(Calendar.DATE);  
	        // Adding zero days leaves the calendar on today.
	        calendar.set(Calendar.DATE,day+0);  
	        int year = calendar.get(java.util.Calendar.YEAR);
	        int month = calendar.get(java.util.Calendar.MONTH);
	        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
	        startDatePicker = new MinMaxDatePickerDialog(this, R.style.DatePickDialogStyle, 
					startDateListener, year, month, day, getResources().getString(R.string.challege_starttime));
	        startDatePicker.setOnDismissListener(new StartDatePickDismissListener(this));
		}else{
			if(startDate != null && !startDate.isEmpty()){
				//show selected date
				String[] datePieces = startDate.split("-");
				int newYear = Integer.parseInt(datePieces[0]);
				int newMonth = Integer.parseInt(datePieces[1]) - 1;
				int newDay = Integer.parseInt(datePieces[2]);
				startDatePicker.updateDate(newYear, newMonth, newDay);
			}else{
				Calendar calendar = java.util.Calendar.getInstance(Locale.CHINA);
				Date date = new Date();
				calendar.setTime(date);  
				int day = calendar.get(Calendar.DAY_OF_MONTH);  
		        calendar.set(Calendar.DAY_OF_MONTH,day);  
		        int year = calendar.get(java.util.Calendar.YEAR);
		        int month = calendar.get(java.util.Calendar.MONTH);
		        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		        startDatePicker.updateDate(year, month, day);
			}
		}
		
		String currDate = StringUtils.getNowDateString();
		String currDay = currDate.split(" ")[0] + " 00:00:00";
		Date lastDate = DateUtil.parseDateTime(currDay);
		Date minDate = DateUtil.addDays(lastDate, 0);
		startDatePicker.setMinDate(minDate);
		startDatePicker.show();
	}
	
	/**
	 * The request carries only the session token; the success and error callbacks decide what
	 * happens with the list.
	 */
	public void loadFriends(){
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		
		SessionManager sm = SessionManager.getInstance();
		ApiRequest request = new ApiRequest(this, "/sensteerappserver/friend/list");
		request.addParam("token", sm.getToken());
		new AsyncRequester<FriendInfo>().fetchListWithError(request, FriendInfo.class, 
				new FriendListSuccessCallback(this), new FriendListErrorCallback(this));
	}
	
	MessageDialog friendsDialog;
	/**
	 * The dialog is built on first use and reused after that, so its listeners are attached only
	 * once.
	 */
	public void showNoFriendsDialog(){
		if(friendsDialog == null){
			friendsDialog = new MessageDialog(this, "您还没有好友，先去添加一些好友吧 ", "添加", "取消");
			friendsDialog.setNegativeListener( new AddFriendClickListener(this));
			friendsDialog.setPositiveListener(new CancelFriendClickListener(this) );
		}
		friendsDialog.show();
	}
	/**
	 * Built once from the default, minimum and maximum distance constants; later calls show the
	 * same picker, which keeps its last value.
	 */
	protected void showDistancePicker() {
		if(distancePicker == null){
			int currDistanceValue = APP_CONST.CHALLEGE_DEFAULT_DISTANCE;
			int minDistanceValue = APP_CONST.CHALLEGE_MIN_DISTANCE;
			int maxDistanceValue = APP_CONST.CHALLEGE_MAX_DISTANCE;
			int picker_title = R.string.challege_setting_item2;
			distancePicker = new NumberPickDialog(this, pickerListener, currDistanceValue, minDistanceValue, 
					maxDistanceValue, picker_title, this.distanceUnit);
		}
		distancePicker.show();
	}
	protected void showTypeDialog(){
		if(typeDialog == null){
			typeDialog = createTypeDialog();
			typeDialog.show();
		}else{
			typeDialog.show();
		}
	}
	/**
	 * Stops at the first empty field. The time field's text alone is not enough: both startDate
	 * and endDate must also be non-empty before the button is enabled.
	 */
	public void updateSubmitButton(){
		for(int i =0; i < inputFields.size(); i++){
			String text = inputFields.get(i).getText().toString();
			if(text == null || text.isEmpty()){
				startButton.setEnabled(false);
				return;
			}
			if(inputFields.get(i) == timeEdit){
				if(this.startDate == null || this.endDate == null
				   || this.startDate.isEmpty() || this.endDate.isEmpty()){
					startButton.setEnabled(false);
					return;
				}
			}
		}
		startButton.setEnabled(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the friend-selection result, with both request and result code 100, is handled. A
		// null or empty "selectfriends" list clears the field, which makes updateSubmitButton
		// disable the start button again.
		if(requestCode == 100 && resultCode == 100){
			Bundle b = data.getExtras();
			selectedFriendIds = b.getIntegerArrayList("selectfriends");
			if(selectedFriendIds != null && selectedFriendIds.size() != 0){
				friendsEdit.setText("已选择" + selectedFriendIds.size() + "位好友参战");
			}else{
				friendsEdit.setText(null);
			}
			updateSubmitButton();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
