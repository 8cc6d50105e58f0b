/*
 * Hands a task result to a callback, doing nothing when the callback is null.
 */
package biz.renleria.puzzle;

final class ListenerNotifier {
    static void deliver(Object result, TaskCallback callback, boolean success) {
        if (callback != null) {
            callback.onTaskComplete(result, success);
        }
    }
}
