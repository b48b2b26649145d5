/*
 * Starts and stops a simulation over circuit.components and holds the flags, clock slots and pick
 * lists that other code reads. start claims the first clock generator of each of six frequencies
 * and links it to the other idle generators of that frequency. It then pushes state through every
 * OutputTerminal and then every other element, and switches the editor to SIMULATING. stop
 * releases the active connectors on each claimed clock pin, switches those clocks off, empties the
 * slots and resets every component. The two dialog methods call stop, then switch the UI back to
 * editing and show a warning.
 */
package app.circuit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvaro.easylogicsimulator.R;

import java.util.ArrayList;
import java.util.List;

public class SimulationController {
    public Circuit circuit;
    /**
     * Display names for triggerTypes, kept in the same order so index i of one names index i of
     * the other: 0 rising edge, 1 falling edge, 2 high level, 3 low level.
     */
    public List<String> edgeNames;
    /**
     * Index 0 is NONE, 1 LOW and 2 HIGH, filled in the constructor.
     */
    public LogicLevel[] pinStates;
    public List<TriggerType> triggerTypes;
    public List<Pin> pins;
    public List<CircuitElement2> components;
    /**
     * frequencies and frequencyNames are parallel lists in ascending rate, from 0.2Hz at index 0
     * to 20Hz at index 5.
     */
    public List<Frequency> frequencies;
    public List<String> frequencyNames;
    /**
     * Set by start and cleared by stop; each of those returns without doing anything when the flag
     * already has the value it would set.
     */
    public volatile boolean running = false;
    public boolean simulating;
    /**
     * propagating is true only during the initial pass in start, and resetting only during the
     * reset pass in stop.
     */
    public volatile boolean propagating = false;
    public volatile boolean resetting = false;
    /**
     * One slot per frequency, holding the generator start claimed or null; stop acts on the
     * non-null slots and then nulls them all.
     */
    public ClockGenerator clock1Hz, clock5Hz, clock10Hz, clock20Hz, clock02Hz, clock05Hz;
    /**
     * Each flag marks its slot as taken, so start skips a later generator of the same frequency;
     * stop clears them all.
     */
    public boolean clock1HzActive, clock5HzActive, clock10HzActive, clock20HzActive, clock02HzActive, clock05HzActive;
    public int updateCount = 0;
    public boolean oscillating = false;
    public volatile boolean updating;
    public volatile boolean dirty;
    public boolean redrawRequested = false;
    public boolean modified = false;

    // Connects the pin to every idle clock of the given frequency it is not already wired to
    public final void linkClockNodes(Pin pin, Frequency frequency) {
        // For each generator that is not running and has the given frequency, its first pin is the
        // link target.
        boolean shouldLink;
        for (int i = 0; i < circuit.components.size(); i++) {
            if (circuit.components.get(i) instanceof ClockGenerator) {
                ClockGenerator clockGenerator = (ClockGenerator) circuit.components.get(i);
                if (!clockGenerator.running) {
                    if (clockGenerator.frequencyRange == frequency) {
                        Pin clockPin = clockGenerator.pins.get(0);
                        shouldLink = true;
                        // A pin is never checked against itself. For any other clock pin, an
                        // existing dependent with contact type NONE that already joins the two
                        // pins, in either direction, cancels the link, so repeated calls add no
                        // duplicate. Dependents of any other contact type do not count.
                        if (pin != clockPin) {
                            for (int c = 0; c < pin.dependents.size(); c++) {
                                if (pin.dependents.get(c).contactType == SwitchType.NONE) {
                                    if (pin.dependents.get(c).sourcePin == clockPin || pin.dependents.get(c).targetPin == clockPin)
                                        shouldLink = false;
                                }
                            }
                        }

                        if (shouldLink)
                            new Connector(circuit, pin, clockPin).active = true;
                    }
                }
            }
        }
    }

    public void start() {
        if (!running) {
            // The selected pin is read before clearActiveWire; then its visible3 flag is reset and
            // activeWire nulled, so no half-drawn wire carries into simulation.
            Pin pin = circuit.clipboard.selectedPin;
            circuit.clipboard.clearActiveWire();
            if (pin != null) {
                pin.visible3 = false;
                circuit.clipboard.activeWire = null;
            }
            running = true;
            circuit.clipboard.mode = EditorMode.SIMULATING;
            // The first generator of each frequency, in component order, is claimed: it is
            // switched to output mode, stored in its slot, flagged and linked. With two 1Hz
            // generators A then B, A fills clock1Hz and B becomes only a link target, if its
            // running flag is false.
            for (int i = 0; i < circuit.components.size(); i++) {
                if (circuit.components.get(i) instanceof ClockGenerator) {
                    ClockGenerator clockGenerator = (ClockGenerator) circuit.components.get(i);
                    if (clockGenerator.frequencyRange == Frequency.HZ0_2 && !clock02HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock02Hz = clockGenerator;
                        clock02HzActive = true;
                        linkClockNodes(clock02Hz.pins.get(0), Frequency.HZ0_2);
                    } else if (clockGenerator.frequencyRange == Frequency.HZ0_5 && !clock05HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock05Hz = clockGenerator;
                        clock05HzActive = true;
                        linkClockNodes(clock05Hz.pins.get(0), Frequency.HZ0_5);
                    } else if (clockGenerator.frequencyRange == Frequency.HZ1 && !clock1HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock1Hz = clockGenerator;
                        clock1HzActive = true;
                        linkClockNodes(clock1Hz.pins.get(0), Frequency.HZ1);
                    } else if (clockGenerator.frequencyRange == Frequency.HZ5 && !clock5HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock5Hz = clockGenerator;
                        clock5HzActive = true;
                        linkClockNodes(clock5Hz.pins.get(0), Frequency.HZ5);
                    } else if (clockGenerator.frequencyRange == Frequency.HZ10 && !clock10HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock10Hz = clockGenerator;
                        clock10HzActive = true;
                        linkClockNodes(clock10Hz.pins.get(0), Frequency.HZ10);
                    } else if (clockGenerator.frequencyRange == Frequency.HZ20 && !clock20HzActive) {
                        clockGenerator.setOutputMode(true);
                        clock20Hz = clockGenerator;
                        clock20HzActive = true;
                        linkClockNodes(clock20Hz.pins.get(0), Frequency.HZ20);
                    }
                }
            }
            // The initial pass is bracketed by propagating: every OutputTerminal first, then every
            // other CircuitElement2; the second loop skips terminals so none is processed twice.
            propagating = true;
            for (int i = 0; i < circuit.components.size(); i++) {
                if (circuit.components.get(i) instanceof OutputTerminal)
                    ((OutputTerminal) circuit.components.get(i)).removeFromCircuit();
            }
            for (int i = 0; i < circuit.components.size(); i++) {
                if (!(circuit.components.get(i) instanceof OutputTerminal)) {
                    if (circuit.components.get(i) instanceof CircuitElement2)
                        ((CircuitElement2) circuit.components.get(i)).removeFromCircuit();
                }
            }
            propagating = false;
            circuit.clipboard.invalidateView();
            // simulating turns true only after the pass and the redraw request.
            simulating = true;
        }
    }

    public void stop() {
        if (running) {
            // simulating is cleared before any connector or clock is touched.
            simulating = false;
            Pin pin;
            if (clock02Hz != null) {
                pin = clock02Hz.pins.get(0);
                // Each claimed clock pin's dependents are walked from the end, so if release
                // removes an entry from the list the indices still to visit stay valid; inactive
                // connectors are left alone.
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active)
                        pin.dependents.get(i).release();
            }
            if (clock05Hz != null) {
                pin = clock05Hz.pins.get(0);
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active) {
                        pin.dependents.get(i).release();
                    }
            }
            if (clock1Hz != null) {
                pin = clock1Hz.pins.get(0);
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active)
                        pin.dependents.get(i).release();
            }
            if (clock5Hz != null) {
                pin = clock5Hz.pins.get(0);
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active)
                        pin.dependents.get(i).release();
            }
            if (clock10Hz != null) {
                pin = clock10Hz.pins.get(0);
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active)
                        pin.dependents.get(i).release();
            }
            if (clock20Hz != null) {
                pin = clock20Hz.pins.get(0);
                for (int i = pin.dependents.size() - 1; i >= 0; i--)
                    if (pin.dependents.get(i).active)
                        pin.dependents.get(i).release();
            }

            // Clocks leave output mode only after their connectors are released; slots and flags
            // are emptied after that, so the next start can claim generators again.
            if (clock02Hz != null)
                clock02Hz.setOutputMode(false);
            if (clock05Hz != null)
                clock05Hz.setOutputMode(false);
            if (clock1Hz != null)
                clock1Hz.setOutputMode(false);
            if (clock5Hz != null)
                clock5Hz.setOutputMode(false);
            if (clock10Hz != null)
                clock10Hz.setOutputMode(false);
            if (clock20Hz != null)
                clock20Hz.setOutputMode(false);

            clock02Hz = null;
            clock05Hz = null;
            clock1Hz = null;
            clock5Hz = null;
            clock10Hz = null;
            clock20Hz = null;

            clock02HzActive = false;
            clock05HzActive = false;
            clock1HzActive = false;
            clock5HzActive = false;
            clock10HzActive = false;
            clock20HzActive = false;

            // With the editor back in EDITING, reset runs on every entry of circuit.components
            // while resetting is true.
            pins.clear();
            running = false;
            circuit.clipboard.mode = EditorMode.EDITING;
            resetting = true;
            for (int i = 0; i < circuit.components.size(); i++)
                circuit.components.get(i).reset();

            resetting = false;
            circuit.clipboard.invalidateView();
        }
    }

    public SimulationController(Circuit circuit) {
        this.circuit = circuit;
        edgeNames = new ArrayList<>();
        edgeNames.add("Raising Edge");
        edgeNames.add("Falling Edge");
        edgeNames.add("High Level");
        edgeNames.add("Low Level");

        pinStates = new LogicLevel[3];
        pinStates[0] = LogicLevel.NONE;
        pinStates[1] = LogicLevel.LOW;
        pinStates[2] = LogicLevel.HIGH;

        triggerTypes = new ArrayList<>();
        triggerTypes.add(TriggerType.RAISING_EDGE);
        triggerTypes.add(TriggerType.FALLING_EDGE);
        triggerTypes.add(TriggerType.HIGH_LEVEL);
        triggerTypes.add(TriggerType.LOW_LEVEL);
        pins = new ArrayList<Pin>();
        List<Pin> terminalsList = new ArrayList<Pin>();

        components = new ArrayList<>();
        frequencies = new ArrayList<>();
        frequencyNames = new ArrayList<>();
        frequencies.add(Frequency.HZ0_2);
        frequencies.add(Frequency.HZ0_5);
        frequencies.add(Frequency.HZ1);
        frequencies.add(Frequency.HZ5);
        frequencies.add(Frequency.HZ10);
        frequencies.add(Frequency.HZ20);
        frequencyNames.add("0.2Hz");
        frequencyNames.add("0.5Hz");
        frequencyNames.add("1Hz");
        frequencyNames.add("5Hz");
        frequencyNames.add("10Hz");
        frequencyNames.add("20Hz");
    }

    public void showOscillationDialog() {
        // stop runs first on the calling thread; when oscillating is already set, only a toast
        // with the content text is shown instead of the dialog.
        stop();

        if (!oscillating) {
            // Views and dialogs must be touched on the UI thread, so this work is posted there and
            // the caller does not wait for it.
            circuit.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
                    // set up the dialog
                    DialogController controller = circuit.dialogController;
                    // dialogShowing is set before the dialog is built, so a second call while one
                    // is up builds nothing and only invalidates the view.
                    if (!controller.dialogShowing) {
                        controller.dialogShowing = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(controller.dialog);
                        // controller.dialog serves as the context for builder and inflater; the
                        // layout is inflated without attaching to the content view so the builder
                        // can host it.
                        ViewGroup viewGroup = (ViewGroup) controller.dialog.findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(controller.dialog).inflate(R.layout.dialog_1, viewGroup, false);
                        builder.setView(dialogView);
                        TextView txtTitle, txtContent;
                        View tvSeparator;
                        tvSeparator = dialogView.findViewById(R.id.viewSeparator);
                        txtTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
                        txtContent = (TextView) dialogView.findViewById(R.id.textViewContent);
                        Button btnOk = dialogView.findViewById(R.id.btnOk);
                        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                        btnOk.setText(R.string.continuee);
                        btnCancel.setText(R.string.cancel);
                        tvSeparator.setBackground(new ColorDrawable(Color.rgb(200, 10, 10)));
                        txtTitle.setText(R.string.osillation_title);
                        txtContent.setText(R.string.osillation_cotntent);
                        final AlertDialog alertDialog = builder.create();

                        // OK and Cancel get separate listeners that both hold the dialog; the
                        // dismiss listener is attached only after show.
                        btnOk.setOnClickListener(new EditorButtonListener(controller, alertDialog));
                        btnCancel.setOnClickListener(new EditingClickListener(controller, alertDialog));
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new EditingDismissListener(controller));
                    }
                    circuit.clipboard.invalidateView();
                }
            });
        } else circuit.toolbox.showToast(R.string.osillation_cotntent);
    }

    /**
     * Drops what a run that was cut short leaves behind: elements still waiting in the update
     * queue would keep the loop thread from ticking the clocks on the next run.
     */
    public void reset() {
        components.clear();
        updateCount = 0;
        modified = false;
    }

    public void setPinState(Pin pin, LogicLevel state, CircuitElement2 e, boolean value) {
        // Writes only on a real change, so pathsChanged keeps its old value when the pin already
        // holds the state. E.g. pin LOW, state HIGH, value true gives pin HIGH and pathsChanged
        // true; the same call again changes nothing.
        if (pin.state != state) {
            pin.setState(state);
            e.pathsChanged = value;
        }
    }

    public void showShortDialog() {
        // Same steps as showOscillationDialog, with the short_* title and text and a different set
        // of OK, Cancel and dismiss listeners.
        stop();
        if (!oscillating) {
            circuit.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
                    // set up the dialog
                    DialogController controller = circuit.dialogController;
                    if (!controller.dialogShowing) {
                        controller.dialogShowing = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(controller.dialog);
                        ViewGroup viewGroup = (ViewGroup) controller.dialog.findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(controller.dialog).inflate(R.layout.dialog_1, viewGroup, false);
                        builder.setView(dialogView);
                        TextView txtTitle, txtContent;
                        View tvSeparator;
                        tvSeparator = dialogView.findViewById(R.id.viewSeparator);
                        txtTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
                        txtContent = (TextView) dialogView.findViewById(R.id.textViewContent);
                        Button btnOk = dialogView.findViewById(R.id.btnOk);
                        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                        btnOk.setText(R.string.continuee);
                        btnCancel.setText(R.string.cancel);
                        tvSeparator.setBackground(new ColorDrawable(Color.rgb(200, 10, 10)));
                        txtTitle.setText(R.string.short_title);
                        txtContent.setText(R.string.short_cotntent);
                        final AlertDialog alertDialog = builder.create();

                        btnOk.setOnClickListener(new BuildButtonListener(controller, alertDialog));
                        btnCancel.setOnClickListener(new EditButtonListener(controller, alertDialog));
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new EditDismissListener(controller));
                    }
                    circuit.clipboard.invalidateView();
                }
            });
        } else circuit.toolbox.showToast(R.string.short_cotntent);
    }
}
