/*
 * A background job that can be started again. start spawns a worker thread that runs execute, and
 * the worker then posts two things to the main looper: delivery of the result, then the start of
 * each listener task. The thread field is the shared state and is guarded by the task's monitor.
 * start sets it, stop clears it, and a finishing worker clears it too. A worker hands on its
 * result only if its own thread is still the current one.
 */
package biz.renleria.puzzle;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its work on a thread of its own, then hands the result to its callback and starts its
 * listeners, both on the main thread.
 */
public class Task extends TaskBase {
    public TaskCallback callback;

    private Thread thread;

    /**
     * The work; this one does nothing.
     * 
     * @return the result.
     */
    protected Object execute() throws Exception {
        return null;
    }

    final void runWork(Thread current) {
        Object result;
        boolean success = true;
        try {
            // An exception from execute becomes the result with success false, so failures reach
            // the callback too.
            result = execute();
        } catch (Exception e) {
            result = e;
            success = false;
        }
        synchronized (this) {
            // A stopped task hands nothing on.
            if (thread == current) {
                thread = null;
                Handler main = new Handler(Looper.getMainLooper());
                // Both runnables go to the same main-looper Handler, so the completion always runs
                // before the listeners are started.
                main.post(new TaskCompleteRunnable(this, result, success));
                main.post(new TaskListenerNotifier(this));
            }
        }
    }

    /**
     * Start the listeners, in the order they were added.
     */
    static void notifyListeners(Task task) {
        synchronized (task) {
            if (task.listeners != null) {
                for (Task listener : task.listeners) {
                    listener.start();
                }
            }
        }
    }

    @Override
    public final synchronized boolean start() {
        if (thread != null) {
            return false;
        }
        thread = new Thread() {
            @Override
            public void run() {
                runWork(this);
            }
        };
        thread.start();
        return true;
    }

    @Override
    public final synchronized boolean stop() {
        if (thread == null) {
            return false;
        }
        thread.interrupt();
        thread = null;
        return true;
    }

    @Override
    public final synchronized boolean isRunning() {
        return thread != null;
    }
}
