// Stand-in for com.ypyproductions.task.IDBCallback from the YPY Productions helper library, which
// is not served; only the member this app calls.
package com.ypyproductions.task;

/**
 * One action queued on DBListExcuteAction.
 */
public interface IDBCallback {
    void onAction();
}
