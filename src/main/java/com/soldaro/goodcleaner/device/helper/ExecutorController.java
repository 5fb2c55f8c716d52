package com.soldaro.goodcleaner.device.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread for the scans and cleans. Tasks run in the order they are handed
 * in, so a scan's per-app tasks report in index order and its last index comes last, as the
 * listeners that end on it expect.
 */
public class ExecutorController {

    private static ExecutorController instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ExecutorController getInstance() {
        if (instance == null) {
            instance = new ExecutorController();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
