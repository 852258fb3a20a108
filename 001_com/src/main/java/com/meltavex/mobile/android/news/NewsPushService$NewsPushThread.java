/*
 * Background loop that polls for pushed news while the owning service's pushEnabled flag is true.
 * Each pass sleeps one minute. NewsConstant.mode is a countdown: once it is at 1 or below, the
 * pass sends a request and resets mode to an interval chosen by whether the screen is on and
 * whether the app's own task is in front.
 */
package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import java.util.List;

public class NewsPushService$NewsPushThread extends Thread 
{
	final NewsPushService service;
		
	public NewsPushService$NewsPushThread(NewsPushService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void run() {
		while (service.pushEnabled) {
			try {
				final NewsPushService$NewsPushThread thread = NewsPushService$NewsPushThread.this;
				INetResponse pushNewsResponse = new NewsPushService$NewsPushThread$1(thread);

				if (Variables.applicationContext == null) {
					Variables.applicationContext = service.getApplicationContext();
				}

				// counts down once a minute; a request is sent when it reaches 1
				if (NewsConstant.mode <= 1) {
					boolean isLauncher;
					ActivityManager mActivityManager = (ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
					List rti = mActivityManager.getRunningTasks(5);
					// The app counts as not in front when no task is reported or when the top
					// task's base activity belongs to another package.
					if (rti.isEmpty() || !((ActivityManager.RunningTaskInfo) rti.get(0)).baseActivity.getPackageName().equals("com.meltavex.mobile.android")) {
						isLauncher = true;
					} else {
						isLauncher = false;
					}
					// 屏幕
					PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
					// Reset intervals in minutes: with the screen on, 1 inside the app and 5
					// elsewhere; with it off, 8 or 20. For example, 20 is decremented on the next
					// 19 passes and reaches 1, so the next request follows about 20 minutes later.
					if (pm.isScreenOn()) {// 屏幕开着
						if(isLauncher){
							NewsConstant.mode = 5;
						}else{
							NewsConstant.mode = 1;
						}
					} else {
						if(isLauncher){
							NewsConstant.mode = 20;
						}else{
							NewsConstant.mode = 8;
						}
					}
					ServiceProvider.getPushNews(pushNewsResponse);
				} else {
					NewsConstant.mode --;
				}
				sleep(1000 * 60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
