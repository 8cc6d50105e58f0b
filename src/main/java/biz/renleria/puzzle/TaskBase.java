package biz.renleria.puzzle;

import java.util.LinkedHashSet;

public abstract class TaskBase {

    /**
     * Created on the first add. Keeps insertion order and ignores duplicates. Task starts them.
     */
    LinkedHashSet<Task> listeners;

    public final synchronized void addListener(Task listener) {
        if (listeners == null) {
            listeners = new LinkedHashSet<Task>();
            listeners.add(listener);
        } else {
            listeners.add(listener);
        }
    }

    public abstract boolean start();

    public abstract boolean stop();

    public abstract boolean isRunning();

}
