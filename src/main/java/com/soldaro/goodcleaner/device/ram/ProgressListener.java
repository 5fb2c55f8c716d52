/*
 * Callback that receives a RAM clean's result, including the bytes freed.
 */
package com.soldaro.goodcleaner.device.ram;

public interface ProgressListener {

    void onRamCleaned(CleanResult cleanResult);
}
