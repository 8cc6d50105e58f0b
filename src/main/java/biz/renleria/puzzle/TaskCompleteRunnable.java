/*
 * Carries a task, its result and a success flag, and on run hands them to the task's callback
 * through ListenerNotifier.deliver.
 */
package biz.renleria.puzzle;

final class TaskCompleteRunnable implements Runnable {
    final Task task;

    final Object result;

    final boolean success;

    TaskCompleteRunnable(Task task, Object result, boolean success) {
        this.task = task;
        this.result = result;
        this.success = success;
    }

    @Override
    public final void run() {
        ListenerNotifier.deliver(result, task.callback, success);
    }
}
