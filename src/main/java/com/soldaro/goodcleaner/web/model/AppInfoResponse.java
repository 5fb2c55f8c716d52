/*
 * Response envelope with a success flag and one AppInfo as its data.
 */
package com.soldaro.goodcleaner.web.model;

public class AppInfoResponse {

    public boolean success;

    public AppInfo data;

}
