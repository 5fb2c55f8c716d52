package com.soldaro.goodcleaner.device.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the background scans and cleans.
 */
public class ExecutorController {

    private static ExecutorController instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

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
