package com.soldaro.goodcleaner.helper.events;

/**
 * A permission dialog's answer: isSucces when the user chose to grant.
 */
public class PermissionCanOverlyEvent {

    public boolean isSucces;
}
