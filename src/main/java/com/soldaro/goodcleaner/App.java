/*
 * Wires up the shared helpers at process start, before any screen runs. Logger gets a Facebook
 * events logger, DroolRestService gets the package name, and FontManager gets the asset manager.
 */
package com.soldaro.goodcleaner;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.ui.view.fonts.FontManager;
import com.soldaro.goodcleaner.web.DroolRestService;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setFacebookLogger(AppEventsLogger.newLogger(this));
        DroolRestService.setPackageName(getPackageName());
        FontManager.init(getAssets());
    }
}
