package com.soldaro.goodcleaner.helper.events;

/**
 * A permission dialog's answer: isSucces when the user chose to grant.
 */
public class PermissionGrantAccessibilityServiceEvent {

    public boolean isSucces;
}
