/*
 * Background loop over a shared circuit. While running, it ticks every clock slot the renderer
 * holds, but only when the renderer's components list is empty and simulating is set. It also asks
 * the clipboard to invalidate its view when a redraw was requested. pauseLoop parks the loop on
 * lock at the end of a pass, resumeLoop wakes it, and finish stops it, clears the renderer's
 * updating flag and joins the thread.
 */
package app.circuit;

import android.util.Log;

public final class DrawingThread extends Thread {
    public Circuit circuit;
    /**
     * Must be true before start(), since run exits at once otherwise; nothing in this class sets
     * it true.
     */
    public volatile boolean running = false;
    /**
     * Guarded by lock: it is written in pauseLoop, resumeLoop and finish and read in run, each
     * time inside a synchronized block.
     */
    public boolean paused = false;
    public final Object lock;

    public DrawingThread(Circuit circuit) {
        this.circuit  = circuit;
        lock = new Object();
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

    /**
     * Clears running under the lock and notifies, so a parked loop wakes, sees the flag and exits;
     * join then waits for that exit, so this must be called from another thread or it never
     * returns.
     */
    public void finish() {
        synchronized (lock) {
            running = false;
            paused = false;
            lock.notifyAll();
        }
        running = false;
        circuit.renderer.updating = false;
        try {
            join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            if (circuit.renderer.running) {
                // Clock toggles happen only when no components are queued, so a tick never lands
                // while elements are still waiting for update.
                if (circuit.renderer.components.isEmpty() && circuit.renderer.simulating) {
                    if (circuit.renderer.clock02Hz != null)
                        circuit.renderer.clock02Hz.toggle();
                    if (circuit.renderer.clock05Hz != null)
                        circuit.renderer.clock05Hz.toggle();
                    if (circuit.renderer.clock1Hz != null)
                        circuit.renderer.clock1Hz.toggle();
                    if (circuit.renderer.clock5Hz != null)
                        circuit.renderer.clock5Hz.toggle();
                    if (circuit.renderer.clock10Hz != null)
                        circuit.renderer.clock10Hz.toggle();
                    if (circuit.renderer.clock20Hz != null)
                        circuit.renderer.clock20Hz.toggle();
                }
                if (circuit.renderer.redrawRequested) {
                    circuit.clipboard.invalidateView();
                    circuit.renderer.redrawRequested = false;
                    Log.d("ABD", "In updateDrawing");
                }
            }

            // The pause check follows the work, so a pause takes effect after the current pass;
            // the while loop re-checks paused after every wakeup.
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
