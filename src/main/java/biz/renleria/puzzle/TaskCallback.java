/*
 * Implemented by whoever wants a task's outcome; when success is false, result holds the exception
 * that execute threw.
 */
package biz.renleria.puzzle;

/**
 * Receives the result of a task on the main thread.
 */
public interface TaskCallback {
    void onTaskComplete(Object result, boolean success);
}
