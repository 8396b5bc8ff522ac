/*
 * On every minute tick broadcast, scans the running services for SysServer and starts it if it is
 * not found, so the push service comes back within about a minute of being stopped.
 */
package com.elritec.chargepile.controller.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoSysServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
			boolean isServiceRunning = false;  
	        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {  
	            // The match is on the full class-name string, so moving or renaming SysServer
	            // would make every tick start it again.
	            if ("com.elritec.chargepile.controller.core.SysServer".equals(service.service.getClassName()))   
	                   isServiceRunning = true;  
	        }
	        if (!isServiceRunning) {  
	               Intent i = new Intent(context, SysServer.class);  
	               context.startService(i);
	        }
		}
	}

}
