// Stand-in for the HeyTap (OPPO) push SDK's background runner (com.heytap.mcssdk.utils), not served by any registry.
package com.heytap.mcssdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void executeOnBackground(Runnable task) { EXECUTOR.execute(task); }
}
