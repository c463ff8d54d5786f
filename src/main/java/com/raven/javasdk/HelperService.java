/*
 * Bound service whose binder returns the service object itself, so a client in the same process
 * can call its methods directly. It logs when it is bound and destroyed.
 */
package com.raven.javasdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class HelperService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("AssistService: onBind()");
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("AssistService: onDestroy()");
    }

    /**
     * getService only works for clients in the same process, because it returns the actual service
     * object.
     */
    public class LocalBinder extends Binder {
        public HelperService getService() {
            return HelperService.this;
        }
    }
}
