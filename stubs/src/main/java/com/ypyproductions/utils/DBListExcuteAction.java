// Stand-in for com.ypyproductions.utils.DBListExcuteAction from the YPY Productions helper library,
// which is not served; only the members this app calls.
package com.ypyproductions.utils;

import com.ypyproductions.task.IDBCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued actions one after another, in order, on a single background thread.
 */
public class DBListExcuteAction {
    private static DBListExcuteAction instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized DBListExcuteAction getInstance() {
        if (instance == null) {
            instance = new DBListExcuteAction();
        }
        return instance;
    }

    public void queueAction(final IDBCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onAction();
            }
        });
    }
}
