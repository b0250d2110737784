/*
 * A named thread that runs tasks from a queue on behalf of a MeasurementScheduler. Before running
 * anything it takes a permit from the scheduler's workerSlots semaphore. shutdown gives that
 * permit back, clears whichever scheduler slot (worker or network) points at this thread, and
 * wakes threads waiting on threadLock. The run loop drains the queue and waits on its own lock for
 * up to 30 seconds when the queue is empty. It exits only when the queue is still empty under
 * threadLock.
 */
package app.analytics;

import java.util.AbstractQueue;
import java.util.concurrent.BlockingQueue;

import internal.Checks;

public final class WorkerThread extends Thread {
    public final Object lock;
    public final MeasurementScheduler owner;
    public boolean quit = false;
    public final AbstractQueue queue;

    public WorkerThread(final MeasurementScheduler owner, final String name, final BlockingQueue blockingQueue) {
        super();
        this.owner = owner;
        Checks.checkNotNull(blockingQueue);
        this.lock = new Object();
        this.queue = (AbstractQueue) blockingQueue;
        setName(name);
    }

    /**
     * The quit flag makes this run once: only the first call releases the permit and clears the
     * scheduler's reference. The second call from run's finally block, after the early return,
     * does nothing.
     */
    public final void shutdown() {
        final MeasurementScheduler owner = this.owner;
        synchronized (owner.threadLock) {
            if (!this.quit) {
                owner.workerSlots.release();
                owner.threadLock.notifyAll();
                if (this == owner.workerThread) {
                    owner.workerThread = null;
                } else if (this == owner.networkThread) {
                    owner.networkThread = null;
                } else {
                    final DiagnosticLogger logger = ((MeasurementContext) owner.context).logger;
                    MeasurementContext.requireInitialized(logger);
                    logger.error.log("Current scheduler thread is neither worker nor network");
                }
                this.quit = true;
            }
        }
    }

    @Override
    public final void run() {
        // Retries the acquire until it succeeds, logging each interrupt, so no task ever runs
        // without a held permit.
        boolean flag = false;
        while (!flag) {
            try {
                this.owner.workerSlots.acquire();
                flag = true;
            } catch (final InterruptedException e) {
                final DiagnosticLogger logger = ((MeasurementContext) this.owner.context).logger;
                MeasurementContext.requireInitialized(logger);
                final String value = String.valueOf(this.getName());
                logger.warn.logWith(e, value.concat(" was interrupted"));
            }
        }
        try {
            // The value read here is the thread's current priority, not a thread id. Tasks with
            // keepPriority run at it, and all other tasks run at priority 10.
            int myTid = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                final DailyActivityClickListener task = (DailyActivityClickListener) this.queue.poll();
                if (task != null) {
                    int priority = 10;
                    if (true == task.keepPriority) {
                        priority = myTid;
                    }
                    android.os.Process.setThreadPriority(priority);
                    task.run();
                    continue;
                }
                Object lock = this.lock;
                synchronized (lock) {
                    // The emptiness check is repeated under lock, so a task queued between poll
                    // and wait does not cause a needless sleep. The wait ends on notify or after
                    // 30000 ms, whichever comes first.
                    if (this.queue.peek() == null) {
                        try {
                            lock.wait(30000L);
                        } catch (final InterruptedException e) {
                            final DiagnosticLogger logger = ((MeasurementContext) this.owner.context).logger;
                            MeasurementContext.requireInitialized(logger);
                            final String value2 = String.valueOf(this.getName());
                            logger.warn.logWith(e, value2.concat(" was interrupted"));
                        }
                    }
                }
                // After waking, the thread quits only if the queue is still empty; otherwise it
                // loops back to poll.
                lock = this.owner.threadLock;
                synchronized (lock) {
                    // Stop while still holding the scheduler lock so no task can slip in unseen.
                    if (this.queue.peek() == null) {
                        this.shutdown();
                        return;
                    }
                }
            }
        } finally {
            // This also runs when a task throws, so the permit is released and the scheduler slot
            // is cleared even when run ends abnormally.
            this.shutdown();
        }
    }
}
