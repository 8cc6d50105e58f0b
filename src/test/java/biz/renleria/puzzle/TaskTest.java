/*
 * Tests Task's threading contract under Robolectric. Each callback is recorded as a string of its
 * name, result, success and whether it ran on the main looper. A test waits for a worker by
 * polling isRunning and then idles the main looper. The cases cover a normal run with a chained
 * listener, a failing run, and a run stopped mid-work.
 */
package biz.renleria.puzzle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    final List<String> events = new ArrayList<String>();

    TaskCallback record(final String name) {
        return new TaskCallback() {
            @Override
            public void onTaskComplete(Object result, boolean success) {
                events.add(name + " " + result + " " + success + " "
                        + (Looper.myLooper() == getMainLooper()));
            }
        };
    }

    /** Waits for the worker to hand on, then runs what it posted to the main thread. */
    static void finish(Task task) throws InterruptedException {
        // The thread field is cleared in the same synchronized block that queues the posts, so
        // once isRunning is false both posts are queued and idling runs them.
        while (task.isRunning()) {
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void resultReachesCallbackOnMainThreadThenListenerRuns() throws Exception {
        final CountDownLatch go = new CountDownLatch(1);
        Task task = new Task() {
            @Override
            protected Object execute() throws InterruptedException {
                // The latch holds the worker, so the second start is checked while the first is
                // surely still running.
                go.await();
                return "done";
            }
        };
        task.callback = record("task");
        DefaultTask listener = new DefaultTask();
        listener.callback = record("listener");
        task.addListener(listener);
        assertTrue(task.start());
        assertFalse(task.start());
        go.countDown();
        finish(task);
        // Finishing the listener waits for the worker started by the task's posted runnable, so
        // the listener's record follows the task's.
        finish(listener);
        assertEquals(Arrays.asList("task done true true", "listener null true true"), events);
    }

    @Test
    public void failedWorkHandsOnItsException() throws Exception {
        final IllegalStateException failure = new IllegalStateException("broken");
        Task task = new Task() {
            @Override
            protected Object execute() {
                throw failure;
            }
        };
        task.callback = record("task");
        task.start();
        finish(task);
        assertEquals(Arrays.asList("task " + failure + " false true"), events);
    }

    @Test
    public void stoppedTaskHandsNothingOn() throws Exception {
        final CountDownLatch ended = new CountDownLatch(1);
        Task task = new Task() {
            @Override
            protected Object execute() throws InterruptedException {
                try {
                    Thread.sleep(10000);
                    return "late";
                } finally {
                    ended.countDown();
                }
            }
        };
        task.callback = record("task");
        DefaultTask listener = new DefaultTask();
        task.addListener(listener);
        assertFalse(task.stop());
        task.start();
        // stop interrupts the sleeping worker, so execute ends early with an InterruptedException,
        // yet nothing is posted because the thread field no longer matches.
        assertTrue(task.stop());
        assertFalse(task.isRunning());
        ended.await();
        // The short sleep gives the worker time to pass its synchronized check after the finally
        // block has counted down, before the looper is idled.
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(listener.isRunning());
    }
}
