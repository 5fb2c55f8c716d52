package com.soldaro.goodcleaner.helper.events;

/**
 * Posted when a scan has reported its last item.
 */
public class FinishEvent {
}
