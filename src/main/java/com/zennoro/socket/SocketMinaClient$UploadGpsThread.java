/*
 * Polls the local GPS table once a second while the client is in state 2, taking up to 10 rows
 * whose isup is not 1. Rows with isup 0 become JSON records, which are joined by "|" into one
 * \r\n-terminated line and written through the client. Rows with isup 2 send nothing, but their
 * trip IDs are reported to the cache_finished HTTP endpoint and to the client's Handler. The IDs
 * of both kinds of row are marked isup 1 after a successful write, or straight away when no record
 * was built.
 */
package com.zennoro.socket;

import android.database.SQLException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zennoro.appconst.TASK_CONST;
import com.zennoro.activity.SessionManager;
import com.zennoro.bean.GpsTable;
import com.zennoro.net.ApiRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

class SocketMinaClient$UploadGpsThread extends Thread {
	final SocketMinaClient client;
	private volatile boolean isRun = true; // 控制线程是否运行

	SocketMinaClient$UploadGpsThread(SocketMinaClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		Log.i("后台:", "SocketMinaClient:UploadGpsThread 启动");
		// IDs gathered for the current batch only; cleared at the end of each pass and on write
		// failure so they never carry into the next batch.
		ArrayList<Integer> upListArr = new ArrayList<Integer>(); // 上传成功的GPS表ID,缓存集合
		while (isRun) {
			if (client.getSocketState() == 2) {
				// Sorting by tripId desc, then id asc, takes the highest trip first and keeps that
				// trip's points in ascending id order within a batch of at most 10.
				List<GpsTable> li = DataSupport.where("isup != ?", "1").order("tripId desc, id asc").limit(10).find(GpsTable.class);
				if (li != null && li.size() > 0) {
					HashSet<Integer> cacheSet = new HashSet<Integer>(); //缓存tripIDSet集合,线程中使用，防止重复的trip重复存放
					String contentToServer = getUploadContentToServer(li, upListArr, cacheSet); //批量GPS发送的字符串
					if (contentToServer != null) {
						try {
							// write blocks until the send finishes. On false the rows stay
							// unmarked and are picked up again, and continue skips the 1 s sleep
							// and the trip report, so the retry comes at once.
							boolean res = client.write(contentToServer);
							if (!res) {
								Log.e("后台:", "SocketMinaClient:write(contentToServer)失败");
								li.clear();
								upListArr.clear();
								continue;
							}
							updateGpsUploadGps(upListArr);
						} catch (SQLException e) {
							Log.e("后台:", "SocketMinaClient:UploadGpsThread 异常1");
							e.printStackTrace();
						} catch (Exception e) {
							Log.e("后台:", "SocketMinaClient:UploadGpsThread 异常2");
							e.printStackTrace();
						}
					} else if (contentToServer == null && upListArr.size() > 0) {
						// 数据库丢的gps,也需要更新标志防止下次再次扫描出来
						updateGpsUploadGps(upListArr);
					}
					
					// Runs after the rows are marked isup 1, so the trips of isup 2 rows in this
					// batch are reported once; the request's result is only logged.
					if (cacheSet.size() > 0) {
						String tripString = JSON.toJSONString(cacheSet);
						String token = SessionManager.getInstance().getToken();
						ApiRequest request = new ApiRequest(null, "/appserver/trip/cache_finished");
						request.addParam("token", token);
						request.addParam("tripList", tripString);
						Log.i("后台:", "CacheFinishedThread ---已经通知服务器cache--- " + request.getObject(String.class));
						Log.i("后台:", "CacheFinishedThread ---已经通知服务器cache--- " + tripString);
						client.handler.obtainMessage(TASK_CONST.MSG_UPLOAD_TRIP_FINISHED, tripString).sendToTarget();
					} 
				}
				if (li != null) {
					li.clear();
				}
				upListArr.clear();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("后台:", "SocketMinaClient:UploadGpsThread 异常3");
				e.printStackTrace();
			}
		}
	}
	
	/**
	* <p>Description: 把list中GPS的内容组装成json，然后再用“|”分隔成字符串需要向服务器发送的内容</p>
	* @param list GPS内容
	* @param upListArr 上传成功的GPS表ID,缓存集合
	* @param cacheSet 是否缓存结束，上传成功后，如果GPS的isUp=2，就需要上传，缓存集合
	*/
	private String getUploadContentToServer(List<GpsTable> list, ArrayList<Integer> upListArr, HashSet<Integer> cacheSet) {
		// Example: rows with isup 0, 2, 0 give "A|B\r\n", with all three IDs added to upListArr
		// and the isup 2 row's trip added to cacheSet. Returns null when no row yields a record,
		// such as when all rows are isup 2.
		StringBuffer sb = new StringBuffer(); 
		for (GpsTable dict : list) {
			String content = upLoadGpsStringBuild(dict, upListArr, cacheSet);
			if (content != null && !content.isEmpty()) {
				sb.append(content);
				sb.append("|");
			}
		}
		String result = null;
		if (sb.length() != 0) { //sb不为空的情况下才继续步骤，防止sb为空，且upListArr不为空的状况
			// Drops the trailing "|" separator.
			sb.deleteCharAt(sb.length() - 1);
			result = sb.append("\r\n").toString();
		}
		return result;
	}
	
	/**
	* <p>Description: 把发送成功的GPS进行isup标志更新</p>
	* @param upListArr
	*/
	private void updateGpsUploadGps(ArrayList<Integer> upListArr) {
		// Builds a comma list such as "12,13,14" for the id in clause. Both callers pass a
		// non-empty list, so the final comma always exists to remove.
		StringBuffer sb = new StringBuffer();
		for(Integer id : upListArr) {
			sb.append(id);
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		GpsTable upDatetable = new GpsTable();
		upDatetable.setIsup(1);
		upDatetable.updateAll("id in (" + sb + ")");
		Log.i("后台:", "SocketMinaClient:UploadGpsThread update gps set isup = 1 where id in(" + sb + ")");
	}

	public void stopUploadGpsThread() {
		isRun = false;
	}

	public String upLoadGpsStringBuild(GpsTable table,
			ArrayList<Integer> upList, HashSet<Integer> cacheList) {
		// Rows whose isup is neither 0 nor 2 are not sent, not added to upList and return null.
		String res = null;
		boolean needSend = false;
		int isUp = table.getIsup();
		if (isUp == 2) {
			upList.add(table.getId());
			cacheList.add(table.getTripId());
			needSend = false;
		} else if (isUp == 0) {
			needSend = true;
			upList.add(table.getId());
		}

		if (needSend) {
			try {
				JSONObject jsonObject = new JSONObject();
				JSONObject gpsItemObject = new JSONObject();
				// KEY carries the session username; the trip ID and GPS numbers are sent as
				// strings.
				jsonObject.put("KEY", SessionManager.getInstance().getUsername());
				jsonObject.put("Version", "0.1");
				jsonObject.put("AccountName", table.getAccountname());
				jsonObject.put("TripID",Integer.toString(table.getTripId())); 
				jsonObject.put("TimeStamp", table.getTimestamp());
				gpsItemObject.put("lon",Double.toString(table.getLon()));
				gpsItemObject.put("lat", Double.toString(table.getLat()));
				gpsItemObject.put("bearing",Double.toString(table.getBearing()));
				gpsItemObject.put("speed", Double.toString(table.getSpeed()));
				gpsItemObject.put("Accuracy",Double.toString(table.getAccuracy()));
				jsonObject.put("GPS", gpsItemObject);
				res = jsonObject.toString();
			} catch (Exception e) {
				Log.e("后台:", "SocketMinaClient:upLoadGpsStringBuild() 构建JSON异常");
			}
		}
		return res;
	}
}
