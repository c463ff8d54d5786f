/*
 * Service that schedules text notifications: a start intent carries parallel arrays of texts and
 * delays in seconds, and one timer per text runs a NotifyTask. A new schedule cancels the previous
 * timers, as does destroying the service.
 */
package com.raven.javasdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Timer;

public class NotifyService extends Service{


	/**
	 * Set once the first schedule is built; guards cancelling the old timers on later starts.
	 */
	boolean isRun;
	
	ArrayList<Timer> timers = new ArrayList<Timer>();

	@Override
	public void onCreate() {
		System.out.println("serviece test create");
		super.onCreate();
		
	}
	
	@Override
	public void onDestroy() {
		System.out.println("notify destory....");
		ClearTimers();
		super.onDestroy();
	}

	void ClearTimers()
	{
		System.out.println("clear timeer = " + timers.size());
		for(int i = 0; i < timers.size(); i++)
		{
			timers.get(i).cancel();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		System.out.println("start service new ....");
		if(intent != null)
		{
			if(intent.hasExtra("notify_content")) 
			{
				String[] des = intent.getStringArrayExtra("notify_content");
				int[] times = intent.getIntArrayExtra("notify_time");
				
				if(isRun && timers != null )
				{
					ClearTimers();
				}
				
				// Replaced on each start that has content, so ClearTimers only sees the latest
				// schedule.
				timers = new ArrayList<Timer>();
				
				if(des != null && times != null)
				{
					for(int i = 0; i < des.length; i++)
					{
						// delay is given in seconds; the long period effectively makes each notification fire once
						Timer timer = new Timer();
						// times needs at least as many entries as des.
						timer.schedule(new NotifyTask(des[i]), times[i] * 1000L, 99990000L);
						timers.add(timer);
					}
				}
				
				isRun = true;
			}
		}

		// START_STICKY restarts the service with a null intent, which the null check above skips.
		return START_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
}
