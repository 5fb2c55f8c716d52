/*
 * Response envelope with a success flag and a list of AppInfo entries as its data.
 */
package com.soldaro.goodcleaner.web.model;

import android.support.annotation.CallSuper;

import java.util.List;

public class AppListInfoResponse {

    public boolean success;

    public List<AppInfo> data;

    @Override
    public String toString() {
        return "AppListInfoResponse{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }

    @CallSuper
    public boolean invalidate() {
        return success;
    }

}
