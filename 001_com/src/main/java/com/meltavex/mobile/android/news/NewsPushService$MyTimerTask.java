/*
 * Timer task that restarts polling by stopping and restarting the service's push thread, then the
 * static enquire thread.
 */
package com.meltavex.mobile.android.news;

import java.util.TimerTask;

class NewsPushService$MyTimerTask extends TimerTask {
	
	private NewsPushService service;
	
	NewsPushService$MyTimerTask(NewsPushService service) {
        this.service = service;
    }
	
    @Override
    public void run() {
    	service.stopPushThread();
		service.startPushThread();
		NewsPushService.stopEnquireThread();
		NewsPushService.startEnquireThread(service.getApplicationContext());
    }
}
