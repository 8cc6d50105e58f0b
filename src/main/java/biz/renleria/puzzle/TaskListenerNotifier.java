/*
 * Runs Task.notifyListeners for the given task when it is executed.
 */
package biz.renleria.puzzle;

final class TaskListenerNotifier implements Runnable {
    final Task task;

    TaskListenerNotifier(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Task.notifyListeners(task);
    }
}
