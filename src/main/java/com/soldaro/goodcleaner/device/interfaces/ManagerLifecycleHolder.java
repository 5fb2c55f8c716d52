/*
 * Gives access to the storage and RAM managers held by an implementer, so callers can reach both
 * through one reference.
 */
package com.soldaro.goodcleaner.device.interfaces;

import com.soldaro.goodcleaner.device.ram.RamManager;
import com.soldaro.goodcleaner.device.storage.StorageManager;

public interface ManagerLifecycleHolder {

    StorageManager getStorageManager();

    RamManager getRamManager();
}
