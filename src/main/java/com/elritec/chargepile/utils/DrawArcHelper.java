/*
 * Drives a waiting circle: mBackgroundRunnable, run on a background thread, sends the handler
 * given to the constructor a message with what 8888 and the growing progress value every 100 ms
 * while mRunning is true.
 */
package com.elritec.chargepile.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 实时显示等待圆圈的帮助类
 *
 */

public class DrawArcHelper {

	/**
	 * volatile so that a change made from another thread is seen by the running loop.
	 */
	public volatile Boolean mRunning = false;

	private volatile static DrawArcHelper uniqueInstance;
	private int mprogress = 0;
	private Handler mHanlder;

	private DrawArcHelper() {
		super();
	}

	public DrawArcHelper(Handler mHanlder) {
		super();
		this.mHanlder = mHanlder;
	}

	public static DrawArcHelper getInstance() {

		if (uniqueInstance == null) {
			synchronized (DrawArcHelper.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new DrawArcHelper();
				}
			}
		}
		return uniqueInstance;
	}

	// 后台进行绘制圈的操作
	public Runnable mBackgroundRunnable = new Runnable() {
		@Override
		public void run() {
			mprogress = 0;
			while (mRunning) {
				// Progress goes 3, 6, ..., 102: the value is raised before sending, so the last
				// message carries 102.
				while (mprogress <= 100) {
					mprogress += 3;

					Message msg = new Message();
					msg.what = 8888;
					msg.obj = mprogress;
					mHanlder.sendMessage(msg);

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	};
}
