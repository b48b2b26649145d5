/*
 * run does no work of its own: while running is true it only spins, blocking on lock whenever
 * paused is set. running must be set true before start(), or run returns at once. finish clears
 * both flags under the lock, notifies, then joins, so it has to be called from a thread other than
 * this one.
 */
package app.circuit;

/**
 * Loop thread that can be parked through pauseLoop() and woken by resumeLoop() or finish().
 */
public final class PausableWorker extends Thread{
    public Circuit circuit;
    public volatile boolean running = false;
    public boolean paused = false;
    public final Object lock;

    public PausableWorker(Circuit circuit) {
        this.circuit = circuit;
        lock = new Object();
        Frequency frequency = Frequency.NONE;
    }

    public void pauseLoop() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void resumeLoop() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void finish() {
        synchronized (lock) {
            running = false;
            paused = false;
            lock.notifyAll();
        }
        running = false;
        try {
            join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {

            // The wait loop re-checks paused after each wakeup, so only resumeLoop or finish,
            // which clear it, let the loop go on.
            synchronized (this.lock) {
                while (this.paused) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
