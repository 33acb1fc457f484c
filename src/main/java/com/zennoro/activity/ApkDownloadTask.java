/*
 * Downloads the APK at the activity's downloadUrl into updateApkFile/Zennoro.apk on external
 * storage and reports to the activity's updateHandler by message code: 1 for progress, 0 when
 * finished, 3 when no storage is mounted, and 4 on failure. It sets downloadProgress before each
 * progress message and reads the activity's cancelled flag after each chunk, so the UI can stop
 * the loop.
 */
package com.zennoro.activity;

import android.os.Environment;

import com.zennoro.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    final UpdateVersionActivity activity;

    ApkDownloadTask(UpdateVersionActivity updateVersionActivity) {
        this.activity = updateVersionActivity;
    }

    @Override
	public void run() {
		//判断SD卡是否存在
		if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Message 3 means external storage is not mounted, and nothing is downloaded.
            activity.updateHandler.sendEmptyMessage(3);
        } else {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url       = new URL(activity.downloadUrl);
				conn  = (HttpURLConnection) url.openConnection();
				conn.connect();
				// The content length is the base for the percentage. For example, 51200 bytes
				// received of 102400 gives (int)(0.5 * 100) = 50.
				int length = conn.getContentLength();
				is  = conn.getInputStream();
				File file       = new File(Environment.getExternalStorageDirectory()
										.getAbsolutePath() +"/updateApkFile/");
                if (!file.exists()){
                    file.mkdir();
                }
                String apkFile  = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/updateApkFile/"
                        + "Zennoro.apk";
				// Any earlier Zennoro.apk at this path is overwritten by the new stream.
				File ApkFile    = new File(apkFile);
				fos = new FileOutputStream(ApkFile);
				int count       = 0;
				byte buf[]      = new byte[1024];
				do{   
					int numRead     = is.read(buf);
					count+= numRead;   
					activity.downloadProgress = (int)(count / (float) length * 100);
					//更新进度
					activity.updateHandler.sendEmptyMessage(1);
					// A read of zero or less ends the stream. Message 0 triggers the install, and
					// the break skips the write, although a progress message has already been sent
					// for this read.
					if(numRead <= 0){   
                        //下载完成通知安装
                        activity.updateHandler.sendEmptyMessage(0); 
                        break;  
                    }   
                    fos.write(buf,0,numRead);
					//用户点击取消则停止下载
                    if(activity.cancelled){
                    	break;
                    }
                }while(true); 
                 
                fos.close(); 
			} catch (MalformedURLException e) {   
				e.printStackTrace();
				activity.updateHandler.sendEmptyMessage(4);
            } catch(IOException e){   
            	e.printStackTrace();
            	activity.updateHandler.sendEmptyMessage(4);
            } finally {
            	// Both streams and the connection are released on every path, including after an
            	// IOException.
            	IoUtils.closeQuietly(fos);
            	IoUtils.closeQuietly(is);
            	if (conn != null) {
            		conn.disconnect();
            	}
            }
		}
		
	}

}
