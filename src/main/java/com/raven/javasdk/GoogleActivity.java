/*
 * Base Unity player activity that gives the game Android device, app and locale data and
 * permission handling. onCreate registers a BatteryReceiver for battery-change broadcasts, and
 * onDestroy unregisters it; the battery getters read from that receiver. Most getters return a
 * value directly to the caller. Permission outcomes arrive later and are reported through
 * UnityCallback, as a message to a Unity object. Quit-dialog texts can be set ahead of time with
 * setDailogFont, and the no-argument ShowExitDialog then uses them.
 */
package com.raven.javasdk;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public abstract class GoogleActivity extends UnityPlayerActivity
{
    /**
     * Set in onCreate, so GetBatteryLevel and IsCharging must not be called before the activity is
     * created.
     */
    BatteryReceiver batteryReceiver;
    static String curPermission = Manifest.permission.CALL_PHONE;
    /**
     * Default dialog texts, used by the no-argument ShowExitDialog until setDailogFont replaces
     * them.
     */
    protected String quitTip = "are you quit this game?";
    protected String yesTip = "yes";
    protected String noTip = "no";
    public String javaSplit="\u25cf";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  //监听电池的广播
		batteryReceiver = new BatteryReceiver();
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(batteryReceiver , intentFilter);

    }
    @Override
    protected void onDestroy()
    {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreate having registered it.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 0 is the only code checkPermissions sends, so other codes are ignored.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    return;
                }
                // Only the first result is checked. A denial asks again with the same array while the
                // system still shows the request (not after never-ask-again), so Unity hears back only
                // on a grant.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        ActivityCompat.requestPermissions(this, permissions, 0);
                    }
                }
                else
                {
                    UnityCallback("permission success");
                }
                return;
            }
        }

    }
    /**
     * Wraps the one permission in an array and sends request code 0, which
     * onRequestPermissionsResult handles. The result is reported to Unity as "permission success",
     * either at once or after the user grants it.
     */
    public void checkPermissions(String permission)
    {

        String permissions[] = {permission};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int res = ContextCompat.checkSelfPermission(this,permission);
            if (res!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 0);
            } else {
                UnityCallback("permission success");
            }
        }
        else
        {
            UnityCallback("permission success");
        }
    }
	 /**
	  * Returns null when the package lookup fails.
	  */
	 public Drawable getAppIcon()
	{
		PackageManager packageManager = getPackageManager();
		Drawable drawable = null;
		try {
			 drawable = packageManager.getApplicationInfo(getPackageName(),0).loadIcon(packageManager);
		}catch (PackageManager.NameNotFoundException e)
		{
			System.out.println("get app icon eerror");
			drawable=null;
		}
		return drawable;
	}
    /**
     * Compares the full class name of each running service with className. An empty or null
     * service list gives false.
     */
    private boolean isServiceRunning(String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (className.equals(serviceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    /**
     * Returns the app's label, or null (not "") if the package lookup fails.
     */
    public String getAppName() {
        String appName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = null;
        }
        return appName;
    }

    public  int GetAndroidVersion()
    {
        return Build.VERSION.SDK_INT;
    }
    /**
     * On any lookup failure this returns 0. The int versionCode is widened to long.
     */
    public long GetBuildNumber()
    {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        int versionCode;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            versionCode = packageInfo.versionCode;
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return versionCode;
    }
     public String GetDeviceType()
    {
        return Build.MODEL;
    }
    public String GetPackageName()
    {
        return this.getApplicationContext().getPackageName();
    }
    public float GetBatteryLevel() {
        return batteryReceiver.GetBatteryLevel();
    }
    public boolean IsCharging() {
        return batteryReceiver.IsCharging();
    }
    public String GetCountry()
    {
        return getResources().getConfiguration().locale.getCountry();
    }
    public String GetLanguage()
    {
        return getResources().getConfiguration().locale.getLanguage();
    }
    /**
     * Returns "" if the lookup fails. The concatenation means a null versionName comes back as the
     * text "null".
     */
    public String GetVersion()
    {
        String appVersion = "";
       PackageInfo packageInfo ;
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            appVersion = appVersion+packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return appVersion;

    }
    /**
     * Unity's UnitySendMessage calls the method "JAVACallback" on the GameObject named "ZKProxy",
     * passing message as its string argument.
     */
    public void UnityCallback(String message)
    {
        UnityPlayer.UnitySendMessage("ZKProxy", "JAVACallback", message);


    }
	public void setDailogFont(String quitTip,String yesTip,String noTip)
	{
		this.quitTip=quitTip;
		this.yesTip=yesTip;
		this.noTip=noTip;
	}
    @Override
    public  void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        switch(newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            default:
                break;
        }

    }

    /**
     * The positive dialog button closes the activity with finish().
     */
    DialogInterface.OnClickListener listenerFinish = new  DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    /**
     * The negative dialog button calls Cancel(), which a subclass in this package can override.
     */
    DialogInterface.OnClickListener listenerCancel = new  DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Cancel();
        }
    };
     void Cancel()
    {

    }

	public void ShowExitDialog(String quitTip,String yesTip,String noTip)
	{
		// setButton and setButton2 set the positive and negative buttons. Either button also
		// closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(quitTip);
		alertDialog.setButton(yesTip,listenerFinish);
		alertDialog.setButton2(noTip,listenerCancel);
		alertDialog.show();

		// When the dialog is up, keep the app in full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.out.println("show dailogn");
	}
    /**
     * Uses the stored texts, which are the defaults above unless setDailogFont has changed them.
     */
    public void ShowExitDialog()
    {
        ShowExitDialog(quitTip,yesTip,noTip);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
