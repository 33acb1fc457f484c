/*
 * Shows one challenge the user has joined. onCreate binds the views, shows a loading dialog and
 * requests the challenge detail for the id passed in the intent. The result is handed to
 * bindDetail, which splits members into finished and ongoing lists for two adapters and finds the
 * current user by session id. It then fills the headline counter from the challenge's start time:
 * a countdown before the start, or the user's remaining distance or finishing rank after it.
 * Helper methods turn raw distances, type codes and "yyyy-MM-dd HH:mm:ss" strings into display
 * text, and showErrorForCode maps server error codes to message dialogs.
 */
package com.zennoro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoro.R;
import com.zennoro.appconst.APP_CONST;
import com.zennoro.bean.Challenge;
import com.zennoro.bean.ChallengeDetail;
import com.zennoro.bean.ChallengeMember;
import com.zennoro.net.AsyncRequester;
import com.zennoro.net.ApiRequest;
import com.zennoro.widget.ChallengeMemberAdapter;
import com.zennoro.widget.LinearLayoutListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 挑战详情（参加挑战中）
public class ChallengingDetail extends Activity {
	private TextView nameText; // 挑战名
	private TextView mileTipText; // 挑战正在进行/还未开始
	private ImageView backgroundImage; // 背景图片
	private Button instructionsButton; // 挑战说明
	private TextView contentText; // 挑战内容
	private TextView startTimeText; // 挑战开始时间
	private TextView dayNumText; // 距挑战开始时间/距完成挑战/名次
	private TextView unitText; // 单位 时间单位/Km/个
	private TextView compareText; // 距挑战开始/距完成挑战/完成该挑战
	private TextView unitZeroText; // 排名的单位（“第”）
	private LinearLayoutListView joinedListView;// 已经完成挑战的好友的listview
	private LinearLayoutListView pendingListView;// 正在挑战中的好友的listview
	private LinearLayout notDoneLayout;// “还未完成”部分
	LinearLayout allLayout;
	/**
	 * Members with status 2, filled by bindDetail and shown through the first adapter with its
	 * flag set to true.
	 */
	private List<ChallengeMember> finishedMembers  = new ArrayList<ChallengeMember>();
	/**
	 * Members with status 0 or 1, filled by bindDetail and shown in the "not done" section with
	 * the adapter flag set to false.
	 */
	private List<ChallengeMember> ongoingMembers = new ArrayList<ChallengeMember>();
	/**
	 * Shown in onCreate before the detail request is sent.
	 */
	LoadingDialog progressDialog;
	// 距离单位格式化
	private String formatDistance(double distance) {
		// Uses three ranges. Values above 0 and up to 1 keep one decimal, zero or below becomes
		// "0", and anything larger is rounded to a whole number. For example, 0.5 gives "0.5Km", 0
		// gives "0Km" and 12.6 gives "13Km".
		String data;

		if (distance <= 1.0 && distance > 0.0) {
			DecimalFormat df = new DecimalFormat("#0.0");
			data = df.format(distance);
		} else if (distance <= 0) {
			data = "0";
		} else {
			DecimalFormat df = new DecimalFormat("#0");
			data = df.format(distance);
		}

		return data + "Km";

	}

	private String formatChallengeTitle(int type, double distance) {
		String typeTitle = "";
		// Maps the numeric type code to a label. Any code outside 0..3 leaves the label empty, so
		// type 9 with distance 50 yields "50Km" followed directly by the "挑战" suffix.
		switch (type) {
		case 0:
			typeTitle = "综合";
			break;
		case 1:
			typeTitle = "平顺";
			break;
		case 2:
			typeTitle = "预判";
			break;
		case 3:
			typeTitle = "安全";
			break;
		default:
			break;
		}
		return formatDistance(distance) + typeTitle + "挑战";
	}

	/**
	 * Each member is classified by status: 2 is finished, 0 or 1 is ongoing, and any other status
	 * lands in neither list. The member whose id equals the session user id becomes self. A null
	 * detail does nothing, and a null or empty member list leaves both list views without
	 * adapters.
	 */
	void bindDetail(ChallengeDetail detail) {
		if (detail != null) {
			ChallengeMember self = null;
			
			if (detail.getMembers() != null && detail.getMembers().size() > 0) {
				for (ChallengeMember m : detail.getMembers()) {
					if (m != null && m.getStatus() == 2) {
						finishedMembers.add(m);						
					}
					else if(m != null && (m.getStatus() == 1|| m.getStatus() ==0)){
						ongoingMembers.add(m);
					}

					// The session user id is a string parsed to an int for each member, so this
					// comparison needs it to be numeric.
					if (m != null
							&& m.getId().intValue() == Integer.valueOf(SessionManager
									.getInstance().getUserId()).intValue()) {
						self = m;
					}
				}

				ChallengeMemberAdapter adapter1 = new ChallengeMemberAdapter(
						ChallengingDetail.this, finishedMembers,
						true);
				joinedListView.setAdapter(adapter1);

				ChallengeMemberAdapter adapter2 = new ChallengeMemberAdapter(
						ChallengingDetail.this, ongoingMembers,
						false);
				pendingListView.setAdapter(adapter2);

				// The "not done" section is hidden only when there are members but none of them is
				// ongoing.
				if (ongoingMembers.size() == 0) {
					notDoneLayout.setVisibility(View.GONE);
				}

			}

			if (detail.getChallenge() != null) {
				Challenge challenge = detail.getChallenge();
				this.nameText.setText(challenge.getName());
				
				try {
					// Started means now is at or after the start time. This outcome decides
					// whether the counter shows progress or a countdown.
					if (isStarted(challenge.getStarttime(),challenge.getEndtime())) {// 已经开始

						this.mileTipText.setText("挑战正在进行");// 设置一下状态：挑战已经开始
						// 如果个人id匹配
						if (self != null) {
							if (self.getStatus() == 1) {
								this.unitText.setText("Km");
								this.unitText.setTextSize(12); // 设置字体大小
								// The remaining distance comes from formatRemainingDistance, so a
								// 100 km challenge with 40.7 km done shows "59".
								this.dayNumText
										.setText(formatRemainingDistance(
												challenge.getDistance(),
												self.getDistance()));
								this.compareText.setText("距完成挑战");// 设置状态：距完成挑战
							} else if (self.getStatus() == 2) {
								this.unitZeroText.setText("第");
								this.unitZeroText.setVisibility(View.VISIBLE);
								this.unitText.setText("个");
								// Status 2 shows the finishing rank, placed between the "第" prefix
								// and the "个" unit.
								this.dayNumText.setText(Integer.toString(self.getFinishedOrder()));
								this.compareText.setText("完成该挑战");// 设置状态：完成该挑战
							}
						}
					} else {
						this.mileTipText.setText("挑战还未开始");
						this.compareText.setText("距挑战开始");// 设置状态：距挑战开始
						
						// Returns a [number, unit] pair. The size checks keep a shorter or null
						// result from throwing.
						List<String> tmpDelta = formatTimeDelta(
								challenge.getStarttime(), challenge.getEndtime());
						if (tmpDelta != null) {

							if (tmpDelta.size() > 1) {
								this.unitText.setText(tmpDelta.get(1));
							}

							if (tmpDelta.size() > 0) {
								this.dayNumText.setText(tmpDelta.get(0));
							}
						}
					}
				} catch (ParseException e) {
					Log.i("ChallengingDetail", "时间转换错误");
				}

				this.contentText.setText(formatChallengeTitle(challenge.getType(), challenge.getDistance()));// 设置文字内容
				this.startTimeText.setText(formatDateRange(challenge.getStarttime(),challenge.getEndtime()));
			}

			
		}
	}

	// 加载详情
	private void loadDetail(String challengeId) {
		// The request carries the session token and the challenge id. The reply is parsed as
		// ChallengeDetail and delivered to one of the two callbacks, both of which receive this
		// activity.
		ApiRequest req = new ApiRequest(null,"/sensteerappserver/challenge/detail");
		req.addParam("token", SessionManager.getInstance().getToken());
		req.addParam("id", challengeId);

		AsyncRequester requester = new AsyncRequester();

		requester.fetchObjectWithError(req, ChallengeDetail.class,
				new ChallengingDetailSuccessCallback(this), new ChallengingDetailErrorCallback(this));

	}

	// 判断挑战是否已经开始
	/**
	 * 
	 * @param startTime开始时间字符串
	 * @return 如果已经开始，返回true;否则返回false；时间解析失败时抛出ParseException
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isStarted(String startTime,String endTime) throws ParseException {
		// Only the start time is parsed. It is compared against the device clock in the default
		// time zone.
		String currentTime = startTime;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		// nowTime是当前时间
		Date nowTime = new Date();
		// 这里可能抛出ParseException异常，在程序中需要相应的处理
		Date date = sdf.parse(currentTime);
		// Uses "not before", so a current time exactly equal to the start counts as started.
		boolean isStarted = !nowTime.before(date);
		
		return isStarted;

	}

	// 把挑战时间段字符串格式化为0000.00.00 - 0000.00.00的格式
	/**
	 * 
	 * @param startTime开始时间
	 * @param endTime结束时间
	 * @return 格式化后的时间段字符串
	 */

	private String formatDateRange(String startTime, String endTime) {
		// Takes the first 10 characters (the yyyy-MM-dd part) of each time and turns the first two
		// dashes into dots. Different days give "yyyy.MM.dd - yyyy.MM.dd", while the same day or a
		// null end gives a single date. A null start, or any value shorter than 10 characters,
		// gives "".
		String startTemp;
		String dateRange;
		if (startTime == null) {
			dateRange = "";
		} else {
			// substring(0, 10)表示截取开始时间的前10位
			try {
				startTemp = startTime.substring(0, 10);
				startTemp = startTemp.replaceFirst("-", ".").replaceFirst("-",
						".");
				
		        try
		        {
		            // A null end falls back to the already formatted start, so the equality check
		            // below drops the range.
		            endTime = endTime == null ? startTemp : endTime.substring(0, 10);
		            endTime = endTime.replaceFirst("-", ".").replaceFirst("-",".");
		            if (!startTemp.equals(endTime)) {
						startTemp += " - " + endTime;
					}
		            dateRange = startTemp;
		        }
		        catch (StringIndexOutOfBoundsException ex) {
		        	dateRange = "";
		        	Log.i("ChallengingDetail","IndexOutOfBounds");
				}
			}
			// 如果异常则返回空字符串
			catch (StringIndexOutOfBoundsException ex) {
				dateRange = "";
				Log.i("ChallengingDetail","IndexOutOfBounds");

			}
		}
		return dateRange;

	}

	// 距离挑战结束/距离挑战开始的剩余时间
	/**
	 * 
	 * @param startTime
	 *            距离开始时间字符串
	 * @param endTime
	 *            结束时间字符串
	 * @return 剩余时间的数字和单位，如果已经开始则为距离结束时间。
	 *         如果出现异常：返回null
	 */
	@SuppressLint("SimpleDateFormat")
	private List<String> formatTimeDelta(String startTime, String endTime) {
		List<String> remainTime = new ArrayList<String>();
		boolean isStarted;
		
		try {
			isStarted = isStarted(startTime,endTime);
			// Counts down to the end time once the challenge has started, and to the start time
			// otherwise.
			String endTimeString = isStarted ? endTime : startTime;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
			Date date = sdf.parse(endTimeString);
			Date nowTime = new Date(System.currentTimeMillis());
			// Takes the absolute difference, so a target in the past still yields a positive span.
			long diff = Math.abs(nowTime.getTime() - date.getTime());

			// 天数
			long day = diff / (24 * 60 * 60 * 1000);
			// 小时
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			// 分钟
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			// 秒
			long second = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
					- min * 60);
			// 月份
			long mon = day / 30;

			// 返回挑战剩余的时间
			if (mon != 0) {
				// Reports only the largest non-zero unit, with months counted as 30-day blocks. A
				// 25-hour diff gives day 1 and hour 1 and returns ["1","天"]. A 45-day diff gives
				// ["1","月"], and anything under one second gives ["0","秒"].
				remainTime.add(Long.toString(mon));
				remainTime.add("月");

			} else if (day != 0) {
				remainTime.add(Long.toString(day));
				remainTime.add("天");
			} else if (hour != 0) {
				remainTime.add(Long.toString(hour));
				remainTime.add("小时");
			} else if (min != 0) {
				remainTime.add(Long.toString(min));
				remainTime.add("分钟");

			} else if (second != 0) {
				remainTime.add(Long.toString(second));
				remainTime.add("秒");
			} else {
				remainTime.add("0");
				remainTime.add("秒");
			}

			return remainTime;

		} catch (ParseException e) {
			Log.i("ChallengingDetail", "时间转换错误");
			// A parse failure returns null, which bindDetail checks for.
			return null;

		}

	}

	// 距离完成挑战距离
	/**
	 * 
	 * @param totalDistance挑战总距离
	 * @param myDistance我在挑战中已经完成的距离
	 * @return 距离完成挑战的距离，最小为1
	 */
	public String formatRemainingDistance(double totalDistance, double myDistance) {
		// The cast truncates toward zero and the result is clamped to at least 1. So 100 - 99.5 =
		// 0.5 truncates to 0 and shows "1", and an overshoot such as 100 - 120 also shows "1".
		int toFinishedDistance = (int) (totalDistance - myDistance);
		toFinishedDistance = toFinishedDistance > 0 ? toFinishedDistance : 0;
		toFinishedDistance = toFinishedDistance == 0 ? 1 : toFinishedDistance;
		return Integer.toString(toFinishedDistance);
	}


	protected void showErrorForCode(String httpCode, String errorCode) {
		// Skips dialogs once the activity is finishing, since a dialog cannot be attached to a
		// closing window.
		if (this != null && !isFinishing()) {
			// Only a 200 response with an error code gets a specific message: 400 shows a
			// detail-load failure and 104 shows a login on another phone. Code 500, any other
			// code, a non-200 status and a null error code all show the generic network failure
			// text.
			if (httpCode.equals("200") && errorCode != null) {
				if (errorCode.equals("500")) {
					MessageDialog msgDlg = new MessageDialog(this,
							APP_CONST.NETWORK_FAILURE, false);
					msgDlg.show();
				} else if (errorCode.equals("400")) {

					MessageDialog msgDlg = new MessageDialog(this, "获取挑战详情失败",
							false);
					msgDlg.show();
				} else if (errorCode.equals("104")) {

					MessageDialog msgDlg = new MessageDialog(this,
							"该用户已经在其它手机登录", false);
					msgDlg.show();
				}

				else {
					MessageDialog msgDlg = new MessageDialog(this,
							APP_CONST.NETWORK_FAILURE, false);
					msgDlg.show();
				}
			} else {
				MessageDialog msgDlg = new MessageDialog(this,
						APP_CONST.NETWORK_FAILURE, false);
				msgDlg.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity with the application's activity list.
		ZennoroApplication.getInstance().addActivity(this);
		setContentView(R.layout.challenging_detail);

		nameText = (TextView) this.findViewById(R.id.cd_name);
		mileTipText = (TextView) this.findViewById(R.id.cd_mile_tip);
		backgroundImage = (ImageView) this.findViewById(R.id.bk_image_challenge);
		instructionsButton = (Button) this.findViewById(R.id.button_instructions);
		contentText = (TextView) this.findViewById(R.id.cd_content);
		startTimeText = (TextView) this.findViewById(R.id.cd_time_start);
		dayNumText = (TextView) this.findViewById(R.id.cd_day_num);
		unitText = (TextView) this.findViewById(R.id.cd_unit);
		compareText = (TextView) this.findViewById(R.id.cd_num_compare);
		allLayout = (LinearLayout) this.findViewById(R.id.cd_all);
		unitZeroText =(TextView) this.findViewById(R.id.cd_unit_0);
		
		// 给按钮和背景图设置跳转
		

		// 挑战介绍
		backgroundImage
				.setOnClickListener(new ChallengingBackClickListener(this));
		// 挑战说明按钮
		instructionsButton
				.setOnClickListener(new ChallengingRuleClickListener(this));

		// The challenge id comes from the "challengeId" extra and is passed to loadDetail
		// unchanged.
		Intent i = getIntent();
		String challengeId = i.getStringExtra("challengeId");

		joinedListView = (LinearLayoutListView) this
				.findViewById(R.id.cd_listview1);
		pendingListView = (LinearLayoutListView) this
				.findViewById(R.id.cd_listview2);
		notDoneLayout = (LinearLayout) this.findViewById(R.id.not_done_ok);
		
		// The dialog is shown before the request is sent, so it covers the whole load.
		progressDialog = new LoadingDialog(this, R.style.MyProgressDialog);
		progressDialog.show();
		loadDetail(challengeId);

	}
	
	protected void onPause() {
		// Calls the SDK pause hook before the platform's own pause handling. onResume does the
		// same on resume.
		com.neusoft.sdk.NeuService.onPause(this);
		super.onPause();
	}
	
	protected void onResume() {
		com.neusoft.sdk.NeuService.onResume(this);
		super.onResume();

	}
}
