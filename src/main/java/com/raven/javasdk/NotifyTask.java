/*
 * Timer task holding one text, passed to MainActivity.Notify each time its timer fires.
 */
package com.raven.javasdk;

import java.util.TimerTask;

class NotifyTask extends TimerTask
{
	public String des;
	public NotifyTask(String des)
	{
		this.des = des;
	}


	@Override
	public void run() {
		System.out.println("run......");
		MainActivity.Notify(des);
	}
	
}
