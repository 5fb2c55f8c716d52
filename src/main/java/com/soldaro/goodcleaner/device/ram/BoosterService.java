/*
 * Bound service that hands a list of apps to the base class's clean routine, which reports to the
 * given callback. Binding returns a BoosterBinder whose getService gives the running instance, so
 * a bound caller can call boost directly. A start request does no work, and the service is not
 * restarted after being killed.
 */
package com.soldaro.goodcleaner.device.ram;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cleaner.com.accessibilitycorelib.CacheCleanerService;
import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import java.util.List;

/**
 * Stops the apps to boost one by one through the accessibility base service.
 */
public class BoosterService extends CacheCleanerService {

    private final IBinder iBinder = new BoosterBinder();

    public class BoosterBinder extends Binder {
        public BoosterService getService() {
            return BoosterService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    public void boost(List<Application> applications, ServiceResultCallback callback) {
        clean(applications, callback);
    }
}
