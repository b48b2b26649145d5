package app.circuit;

import android.util.Log;

/**
 * Loop thread that toggles the active clocks and performs requested redraws while the simulation
 * runs.
 */
public final class DrawingThread extends Thread {
    public Circuit circuit;
    public volatile boolean running = false;
    public boolean paused = false;
    public final Object lock;

    public DrawingThread(Circuit circuit) {
        this.circuit  = circuit;
        lock = new Object();
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void stopAndJoin() {
        synchronized (lock) {
            running = false;
            paused = false;
            lock.notifyAll();
        }
        running = false;
        // Cleared before join so a pending update is not left marked as in progress.
        circuit.simulation.updating = false;
        try {
            join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            if (circuit.simulation.running) {
                // Clocks toggle only when the component list is empty and simulating is set, which
                // start() sets after wiring.
                if (circuit.simulation.components.isEmpty() && circuit.simulation.simulating) {
                    if (circuit.simulation.clock02Hz != null)
                        circuit.simulation.clock02Hz.toggle();
                    if (circuit.simulation.clock05Hz != null)
                        circuit.simulation.clock05Hz.toggle();
                    if (circuit.simulation.clock1Hz != null)
                        circuit.simulation.clock1Hz.toggle();
                    if (circuit.simulation.clock5Hz != null)
                        circuit.simulation.clock5Hz.toggle();
                    if (circuit.simulation.clock10Hz != null)
                        circuit.simulation.clock10Hz.toggle();
                    if (circuit.simulation.clock20Hz != null)
                        circuit.simulation.clock20Hz.toggle();
                }
                if (circuit.simulation.redrawRequested) {
                    circuit.clipboard.invalidateView();
                    // The flag is cleared after invalidating, so a request set meanwhile is lost
                    // and waits for the next one.
                    circuit.simulation.redrawRequested = false;
                    Log.d("ABD", "In updateDrawing");
                }
            }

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
