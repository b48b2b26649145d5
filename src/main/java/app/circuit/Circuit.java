/*
 * Holds the list of circuit components and builds the helper objects around it, handing each one a
 * reference back to this Circuit. The constructor wires the helpers, links itself to the surface
 * view, logs the version code, starts the drawing thread and creates the BuildPanel last. encode
 * and decode shift characters by a repeating key. layoutComponent gives a component the same
 * centre offsets in all four rotations, and SevenSegmentDisplay calls it from its own constructor.
 */
package app.circuit;

import android.util.Log;

import com.obvaro.easylogicsimulator.MSurfaceView;
import com.obvaro.easylogicsimulator.Mn;

import java.util.ArrayList;
import java.util.List;

public class Circuit {

    public List<CircuitElement> components;
    public List<Rotation> rotations;
    public MSurfaceView surfaceView;
    public Mn activity;
    public DialogController dialogController;
    public CircuitSaver selection;
    public DrawingThread simulationThread;
    public PausableWorker pausableWorker;
    public SimulationController renderer;
    public DiagramRenderer palette;
    public ViewportController clipboard;
    public ComponentInserter toolbox;
    public BuildPanel fileManager;
    public ConstraintSolver constraintSolver;
    public boolean enabled = true;
    public int versionCode;
    // Placeholder key
    public int[] cipherKey = {0, 0, 0, 0};
    public int margin = 10;
    public String projectName;

    public Circuit(MSurfaceView surfaceView, Mn activity) {
        this.activity = activity;

        // The four rotations are stored in quarter-turn order, starting at R0.
        rotations = new ArrayList<>();
        rotations.add(Rotation.R0);
        rotations.add(Rotation.R90);
        rotations.add(Rotation.R180);
        rotations.add(Rotation.R270);

        dialogController = new DialogController(activity, this);
        selection = new CircuitSaver(this, activity);
        simulationThread = new DrawingThread(this);
        pausableWorker = new PausableWorker(this);
        this.surfaceView = surfaceView;
        renderer = new SimulationController(this);
        palette = new DiagramRenderer(this);
        clipboard = new ViewportController(this);
        toolbox = new ComponentInserter(this, activity);
        components = new ArrayList<CircuitElement>();

        surfaceView.setProject(this);

        versionCode = 4;
        Log.d("VERSION_CODE", String.valueOf(versionCode));

        constraintSolver = new ConstraintSolver();

        // The drawing thread is started from inside the constructor, so it begins running before
        // fileManager is assigned.
        simulationThread.running = true;
        simulationThread.start();

        fileManager = new BuildPanel(activity, this);
    }

    // Shifts each character back by the repeating key
    public String decode(String text){
        char[] txt = text.toCharArray();
        int u = 0;
        // The key index u cycles 0, 1, 2, 3, 0 and so on. For example, with a key of {1, 2, 3, 4},
        // "ddddd" decodes to "cba`c". Character arithmetic wraps modulo 65536, so encode exactly
        // undoes decode for any key.
        for (int i = 0; i < txt.length; i++) {
            txt[i] -= cipherKey[u];
            u++;
            if (u >= cipherKey.length) u = 0;
        }
        return String.valueOf(txt);
    }

    // Shifts each character forward by the repeating key
    public String encode(String text){
        char[] txt = text.toCharArray();
        int u = 0;
        for (int i = 0; i < txt.length; i++) {
            txt[i] += cipherKey[u];
            u++;
            if (u >= cipherKey.length) u = 0;
        }
        return String.valueOf(txt);
    }

    /**
     * Sets the same centre offsets of a component for every rotation.
     *
     * @param c The component to lay out
     * @param y0 The y offset added to the middle of the component
     */
    public void layoutComponent(CircuitElement c, int y0) {
        // Integer division truncates. Width 120 and height 240 with y0 = 0 give offsets (60, 120)
        // for every rotation, while an odd width of 121 still gives 60.
        c.halfWidth = c.width / 2;
        c.halfHeight = c.height / 2;
        c.offsetX0 = c.halfWidth;
        c.offsetY0 = c.halfHeight + y0;
        c.offsetX90 = c.halfWidth;
        c.offsetX180 = c.halfWidth;
        c.offsetX270 = c.halfWidth;
        c.offsetY90 = c.halfHeight + y0;
        c.offsetY180 = c.halfHeight + y0;
        c.offsetY270 = c.halfHeight + y0;
    }
}
