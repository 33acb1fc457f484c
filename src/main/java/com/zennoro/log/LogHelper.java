/*
 * Keeps one lazily created helper that picks a dba/log directory, on external storage when mounted
 * and otherwise in the app's files directory. At setup it deletes .log files whose embedded
 * timestamp is over ten days old. startLogcat starts a single LogcatWriter thread writing into
 * that directory, and stopLogcat signals it and drops it so a later start makes a new one. The
 * directory path is static, and the writer reuses this instance's date formats.
 */
package com.zennoro.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogHelper{
    
	private static String logDir;
	private static String TAG = "LogHelper";
	private static LogHelper instance = null;
	private static String logDirName = "dba/log";
	
	private LogcatWriter logcatWriter = null;
    private int pid;
    
    /**
     * This pattern both names new log files and is parsed back by isExpired. Changing it makes
     * older files unparseable, so they would never be deleted.
     */
    SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private LogHelper(Context context) {
    	super();
        init(context);
        pid = android.os.Process.myPid();
    }

    /**
     * Only the first Context passed is used, and later calls return the same instance whatever
     * context they pass.
     */
    public static LogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogHelper(context);
        }
        return instance;
    }
	
    private String extractDate(String date) {
        // Returns the text between the first underscore and the first dot, which for
        // dba_<timestamp>.log is the timestamp.
        return date.substring(date.indexOf("_") + 1, date.indexOf("."));
    }

    private void deleteExpiredLogs() {
    	Log.i(TAG, "deleteSDcardExpiredLog");
        File file = new File(logDir);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, so cleanup is skipped.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (!f.isDirectory()) {
                    String name = f.getName();
                    if (name.endsWith(".log")) {
                        if (isExpired(extractDate(name))) {
                            f.delete();
                            Log.d(TAG,"delete expired log success,the log path is:" + f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    public void startLogcat() {
    	if (null == logcatWriter) {
    		logcatWriter = new LogcatWriter(this, String.valueOf(pid), logDir);	
    		logcatWriter.start();		
    	}
    }
    
    public void init(Context  mContext) {
    	Log.i(TAG, "init");
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			logDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append(File.separator).append(logDirName).toString();
			Log.i(TAG,logDir);
		} else {
			logDir = new StringBuilder(String.valueOf(mContext.getFilesDir().getPath())).append(File.separator).append(logDirName).toString();
			Log.i(TAG,logDir);
		}
		File file = new File(logDir);
		// Cleanup runs only for a directory that already existed; a new one has nothing to delete.
		if(!file.exists()){
			file.mkdirs();
        } else {
            deleteExpiredLogs();
        }
    }
    

    public boolean isExpired(String dateStr) {
    	Calendar cal = Calendar.getInstance();
		// The cutoff is now minus ten days. A file is expired only if its time is strictly
		// earlier, and an unparseable string counts as not expired.
		cal.add(Calendar.DAY_OF_MONTH, -10);
		Date dateTemp = cal.getTime();
		boolean isExpired = false;
		try {
			isExpired = fileNameFormat.parse(dateStr).before(dateTemp);
		} catch (ParseException e) {			
		}
		return isExpired;
	}

    public void stopLogcat(){		
    	if (null != logcatWriter) {
    		// This only sets a flag. The thread ends after its next line from logcat, so it may
    		// outlive this call briefly.
    		logcatWriter.stopRunning();	
    		logcatWriter = null;
    	}
    }
}
