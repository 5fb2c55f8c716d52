package com.soldaro.goodcleaner.device.ram;

public class CleanResult {

    /**
     * Bytes of memory freed by the clean.
     */
    public long memoryCleaned;

    public CleanResult(long memoryCleaned) {
        this.memoryCleaned = memoryCleaned;
    }
}
