/*
 * A thread that runs logcat as a child process. It appends each output line containing the pid to
 * a file, with the current time prepended. Cleanup closes the process, reader and file when run
 * ends.
 */
package com.zennoro.log;

import com.zennoro.util.DateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class LogcatWriter extends Thread {

	private volatile boolean running = true;
	private Process process;
	private BufferedReader reader = null;
	private FileOutputStream outputStream = null;
	private String pid;
	final LogHelper logHelper;

	String command = null;

	public LogcatWriter(LogHelper logHelper, String pid, String path) {
		super();
		this.logHelper = logHelper;
		this.pid = pid;
		try {
			// The file is named dba_, then the start time in LogHelper's format, then .log. If the
			// file cannot be opened, lines are read but not written.
			File logFile = new File(path, "dba" + "_" + DateUtil.formatNow(logHelper.fileNameFormat) + ".log");
			outputStream = new FileOutputStream(logFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		command = "logcat " + " | grep " + "\"(" + this.pid
				+ ")\"";
	}

	public void stopRunning() {
		running = false;
	}

	@Override
	public void run() {

		try {
			process = Runtime.getRuntime().exec(command);

			if (null == process) {
				return;
			}
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			if (null == reader) {
				return;
			}
			while (running) {
				String line = reader.readLine();
				// readLine blocks, so the flag is checked again to avoid writing after a stop
				// request.
				if (line == null || !running) {
					break;
				}
				if (line.length() == 0) {
					continue;
				}
				// Plain substring match, so pid 123 also keeps lines containing 41234.
				if (outputStream != null && line.contains(pid)) {
					StringBuilder log = new StringBuilder();
					log.append(DateUtil.formatNow(logHelper.timeFormat)).append("  ").append(line).append("\n");
					outputStream.write(log.toString().getBytes());
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
				process = null;
			}

			if (reader != null) {
				try {
					reader.close();
					reader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				outputStream = null;
			}
		}
	}
}
