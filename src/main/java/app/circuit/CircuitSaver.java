/*
 * Turns a circuit into line-based text, writes it to external storage and rebuilds a circuit from
 * such lines. serialize writes a header of '@'-separated numbers, then every non-connector
 * component, then every connector. loadComponents reads lines in two matching passes: it first
 * creates the elements, then builds connectors by looking up the pins those elements own. The
 * connectors therefore depend on the elements existing first, in both writing and reading.
 */
package app.circuit;

import android.os.Environment;

import com.obvaro.easylogicsimulator.Mn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CircuitSaver {
    public String folderName;
    public Mn simulation;
    public Circuit circuit;

    public CircuitSaver(final Circuit circuit, final Mn simulation) {
        this.circuit = circuit;
        this.simulation = simulation;
        folderName = "EasyLogicSimulator";
    }

    /**
     * Builds the whole save text in memory; saveToFile writes it unchanged.
     */
    public String serialize() {
        String string = "";
        ViewportController controller = circuit.clipboard;
        // Copies the clipboard controller's view matrix into its value array, so the header
        // records the current pan and zoom.
        controller.matrix.getValues(controller.currentMatrixValues);
        final float[] array = controller.currentMatrixValues;
        final float f = array[0];
        final float f2 = array[1];
        final float f3 = array[2];
        final float f4 = array[3];
        final float f5 = array[4];
        final float f6 = array[5];
        final float f7 = array[6];
        final float f8 = array[7];
        final float f9 = array[8];
        // Header line: version, component count, margin and the nine view matrix values
        final StringBuilder append = new StringBuilder().append(string);
        append.append(String.valueOf(circuit.versionCode));
        String str = "@";
        append.append(str);
        // The count covers every component, connectors included; for example two gates and one
        // connector give 3.
        append.append(String.valueOf(circuit.components.size()));
        append.append(str);
        append.append(String.valueOf(circuit.margin));
        append.append(str);
        append.append(f);
        append.append(str);
        append.append(f2);
        append.append(str);
        append.append(f3);
        append.append(str);
        append.append(f4);
        append.append(str);
        append.append(f5);
        append.append(str);
        append.append(f6);
        append.append(str);
        append.append(f7);
        append.append(str);
        append.append(f8);
        append.append(str);
        append.append(f9);
        append.append("\n");
        string = append.toString();
        // With two gates and one connector, this loop writes the two gate lines and the next loop
        // writes the connector line, so reading the text back sees every element before any
        // connector.
        for (int i = 0; i < circuit.components.size(); i++) {
            // Each component is tested, so this loop writes the elements and the second one the
            // connectors.
            if (!(circuit.components.get(i) instanceof Connector)) {
                string = string + circuit.components.get(i).describe() + "\n";
            }
        }
        for (int i2 = 0; i2 < circuit.components.size(); i2++) {
            if (circuit.components.get(i2) instanceof Connector) {
                string = string + circuit.components.get(i2).describe() + "\n";
            }
        }

        return string;
    }

    /**
     * Saves only when external storage is mounted. Every path that does not reach the success
     * return, including a failed write, ends at the error toast.
     */
    public void saveToFile(String fileName) {
        String content = serialize();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Creates the folderName subfolder under Documents if it is missing; the file is then
            // written inside that folder.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Documents", folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileOutputStream outputStream = null;
            try {
                File file = new File(Environment.getExternalStorageDirectory(), "Documents/" + folderName + "/" + fileName);
                outputStream = new FileOutputStream(file);
                // getBytes with no argument encodes using the platform default charset.
                outputStream.write(content.getBytes());
                outputStream.close();
                // The success toast appears only after both write and close succeed; returning
                // here skips the error toast below.
                circuit.toolbox.showToast("File saved!");
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // The stream was opened before the write failed, so it is closed here.
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        circuit.toolbox.showToast("Error. File is not saved!");
    }

    /**
     * Replaces the circuit's components with those described by the lines. Index 0 is taken as the
     * header and skipped, and each line passes through circuit.decode before being split on '@'.
     */
    public final void loadComponents(ArrayList<String> components) {
        // The old components are cleared before parsing, so a line that fails to parse leaves the
        // list partly rebuilt. A non-numeric field makes parseInt throw, and a short line makes
        // the array index throw.
        circuit.components.clear();
        // First pass creates the elements, so that connectors can find their pins in the second pass
        for (int i = 1; i < components.size(); i++) {
            String line = circuit.decode(components.get(i));
            // An element line needs at least 15 fields: the type name, kind, prefix, suffix, x, y,
            // label, then eight integers.
            String[] data = line.split("@");
            if (data[0].equals(Connector.class.getSimpleName())) {
                continue;
            }
            String path = data[0];
            int id = Integer.parseInt(data[1]);
            String prefix = data[2];
            String suffix = data[3];
            int x = Integer.parseInt(data[4]);
            int y = Integer.parseInt(data[5]);
            String label = data[6];
            int offsetLeft = Integer.parseInt(data[7]);
            int offsetTop = Integer.parseInt(data[8]);
            int offsetRight = Integer.parseInt(data[9]);
            int offsetBottom = Integer.parseInt(data[10]);
            int direction = Integer.parseInt(data[11]);
            int rotation = Integer.parseInt(data[12]);
            int width = Integer.parseInt(data[13]);
            int height = Integer.parseInt(data[14]);
            CircuitElement2 newCircuit = null;
            // Names are compared exactly with each class's simple name, so the order of these
            // checks does not change which class is chosen.
            if (isClassNamed(path, ZeroInputElement.class)) {
                newCircuit = new ZeroInputElement(circuit, x, y);
            } else if (isClassNamed(path, HighSource.class)){
                newCircuit = new HighSource(circuit, x, y);
            } else if (isClassNamed(path, InputSwitch.class)){
                newCircuit = new InputSwitch(circuit, x, y);
            } else if (isClassNamed(path, ClockGenerator.class)){
                newCircuit = new ClockGenerator(circuit, x, y);
            } else if (isClassNamed(path, ToggleInput.class)){
                newCircuit = new ToggleInput(circuit, x, y);
            } else if (isClassNamed(path, CrossInput.class)){
                newCircuit = new CrossInput(circuit, x, y);
            } else if (isClassNamed(path, CrossFourInput.class)){
                newCircuit = new CrossFourInput(circuit, x, y);
            } else if (isClassNamed(path, ToggleSwitchIcon.class)){
                newCircuit = new ToggleSwitchIcon(circuit, x, y);
            } else if (isClassNamed(path, Switch.class)){
                newCircuit = new Switch(circuit, x, y);
            } else if (isClassNamed(path, ConnectorPair.class)){
                newCircuit = new ConnectorPair(circuit, x, y);
            } else if (isClassNamed(path, ArcOutput.class)){
                newCircuit = new ArcOutput(circuit, x, y);
            } else if (isClassNamed(path, NotGate.class)){
                newCircuit = new NotGate(circuit, x, y);
            } else if (isClassNamed(path, ThreeWayGate.class)){
                newCircuit = new ThreeWayGate(circuit, x, y);
            } else if (isClassNamed(path, ControlledNotGate.class)){
                newCircuit = new ControlledNotGate(circuit, x, y);
            } else if (isClassNamed(path, ArcGate.class)){
                newCircuit = new ArcGate(circuit, x, y);
            } else if (isClassNamed(path, OrGate.class)){
                newCircuit = new OrGate(circuit, x, y);
            } else if (isClassNamed(path, NandGate2.class)){
                newCircuit = new NandGate2(circuit, x, y);
            } else if (isClassNamed(path, ToggleIcon.class)){
                newCircuit = new ToggleIcon(circuit, x, y);
            } else if (isClassNamed(path, AndGate4Variant.class)){
                newCircuit = new AndGate4Variant(circuit, x, y);
            } else if (isClassNamed(path, PriorityIcon.class)){
                newCircuit = new PriorityIcon(circuit, x, y);
            } else if (isClassNamed(path, AndGate5Variant.class)){
                newCircuit = new AndGate5Variant(circuit, x, y);
            } else if (isClassNamed(path, ThreeInputLogicGate.class)){
                newCircuit = new ThreeInputLogicGate(circuit, x, y);
            } else if (isClassNamed(path, TripleGate.class)){
                newCircuit = new TripleGate(circuit, x, y);
            } else if (isClassNamed(path, XorGate.class)){
                newCircuit = new XorGate(circuit, x, y);
            } else if (isClassNamed(path, CircleGate.class)){
                newCircuit = new CircleGate(circuit, x, y);
            } else if (isClassNamed(path, NorGate.class)){
                newCircuit = new NorGate(circuit, x, y);
            } else if (isClassNamed(path, ParityGate.class)) {
                newCircuit = new ParityGate(circuit, x, y);
            } else if (isClassNamed(path, QuadGate.class)) {
                newCircuit = new QuadGate(circuit, x, y);
            } else if (isClassNamed(path, FourInputParityGate.class)) {
                newCircuit = new FourInputParityGate(circuit, x, y);
            } else if (isClassNamed(path, CircleInput.class)) {
                newCircuit = new CircleInput(circuit, x, y);
            } else if (isClassNamed(path, NandGate.class)) {
                newCircuit = new NandGate(circuit, x, y);
            } else if (isClassNamed(path, ThresholdGateIcon.class)) {
                newCircuit = new ThresholdGateIcon(circuit, x, y);
            } else if (isClassNamed(path, ParityGate2.class)) {
                newCircuit = new ParityGate2(circuit, x, y);
            } else if (isClassNamed(path, AndGate.class)) {
                newCircuit = new AndGate(circuit, x, y);
            } else if (isClassNamed(path, FiveInputParityGate.class)) {
                newCircuit = new FiveInputParityGate(circuit, x, y);
            } else if (isClassNamed(path, Nand5Gate.class)) {
                newCircuit = new Nand5Gate(circuit, x, y);
            } else if (isClassNamed(path, OrGateIcon.class)) {
                newCircuit = new OrGateIcon(circuit, x, y);
            } else if (isClassNamed(path, ParityGate5.class)) {
                newCircuit = new ParityGate5(circuit, x, y);
            } else if (isClassNamed(path, SRLatch.class)) {
                newCircuit = new SRLatch(circuit, x, y);
            } else if (isClassNamed(path, JKFlipFlop.class)) {
                newCircuit = new JKFlipFlop(circuit, x, y);
            } else if (isClassNamed(path, SetResetLatch.class)) {
                newCircuit = new SetResetLatch(circuit, x, y);
            } else if (isClassNamed(path, JKFlipFlop2.class)) {
                newCircuit = new JKFlipFlop2(circuit, x, y);
            } else if (isClassNamed(path, DFlipFlop.class)) {
                newCircuit = new DFlipFlop(circuit, x, y);
            } else if (isClassNamed(path, EdgeFlipFlop.class)) {
                newCircuit = new EdgeFlipFlop(circuit, x, y);
            } else if (isClassNamed(path, SevenSegmentDisplayAlt.class)) {
                newCircuit = new SevenSegmentDisplayAlt(circuit, x, y);
            } else if (isClassNamed(path, SevenSegmentDisplay.class)) {
                newCircuit = new SevenSegmentDisplay(circuit, x, y);
            } else if (isClassNamed(path, KeypadMatrix.class)) {
                newCircuit = new KeypadMatrix(circuit, x, y);
            } else if (isClassNamed(path, ColorIndicator.class)) {
                newCircuit = new ColorIndicator(circuit, x, y);
            }
            // A line whose name matches no class leaves newCircuit null and is silently dropped.
            if (newCircuit != null) {
                newCircuit.kind = id;
                newCircuit.setPrefix(prefix);
                newCircuit.setSuffix(suffix);
                newCircuit.marginLeft = offsetLeft;
                newCircuit.marginTop = offsetTop;
                newCircuit.setOffsetX(offsetRight);
                newCircuit.setOffsetY(offsetBottom);
                newCircuit.marginRight = direction;
                // The stored direction is both kept in marginRight and used as an index into
                // context.rotations to set the rotation.
                newCircuit.setRotation(newCircuit.context.rotations.get(direction));
                newCircuit.setOffsetZ(rotation);
                newCircuit.marginBottom = width;
                newCircuit.rotationAngle = height;
                newCircuit.tag = label;
                // x and y are set again after the setters above, so the position from the line
                // wins over any change those setters made.
                newCircuit.x = x;
                newCircuit.y = y;
                circuit.components.add(newCircuit);
            }
        }
        circuit.clipboard.invalidateView();
        // Second pass: for each connector line, find both pins and link them; lines are re-decoded
        // because the first pass kept no parsed data.
        for (int i = 1; i < components.size(); i++) {
            String line = circuit.decode(components.get(i));
            // A connector line needs at least 16 fields: the type name, the two pin kinds, the two
            // owner kinds, then eleven geometry integers.
            String[] data = line.split("@");
            if (data[0].equals(Connector.class.getSimpleName())) {
                String token = data[0];
                int kind = Integer.parseInt(data[1]);
                int partnerKind = Integer.parseInt(data[2]);
                int parentKind = Integer.parseInt(data[3]);
                int partnerParentKind = Integer.parseInt(data[4]);
                int offsetLeft = Integer.parseInt(data[5]);
                int offsetTop = Integer.parseInt(data[6]);
                int offsetRight = Integer.parseInt(data[7]);
                int offsetBottom = Integer.parseInt(data[8]);
                int pivotX = Integer.parseInt(data[9]);
                int pivotY = Integer.parseInt(data[10]);
                int spanX = Integer.parseInt(data[11]);
                int handleLeft = Integer.parseInt(data[12]);
                int handleRight = Integer.parseInt(data[13]);
                int handleCenter = Integer.parseInt(data[14]);
                int spanY = Integer.parseInt(data[15]);
                Pin pin1 = null;
                Pin pin2 = null;
                // Every element is scanned without stopping early, so when two elements share a
                // kind, the later one's matching pin replaces the earlier find.
                for (int n = 0; n < circuit.components.size(); n++) {
                    if (!(circuit.components.get(n) instanceof Connector)) {
                        RotatedText text = (RotatedText) circuit.components.get(n);
                        // A pin is found only when both its owner's kind and its own kind match;
                        // one element can supply both ends if both owner kinds equal its kind.
                        if (text.kind == parentKind) {
                            for (int p = 0; p < text.pins.size(); p++) {
                                if (text.pins.get(p).kind == kind) {
                                    pin1 = text.pins.get(p);
                                    break;
                                }
                            }
                        }
                        if (text.kind == partnerParentKind) {
                            for (int p = 0; p < text.pins.size(); p++) {
                                if (text.pins.get(p).kind == partnerKind) {
                                    pin2 = text.pins.get(p);
                                    break;
                                }
                            }
                        }
                    }
                }
                // A connector whose end cannot be found is skipped rather than added half-linked.
                if (pin1 == null || pin2 == null) {
                    continue;
                }
                Connector connector = new Connector(circuit, pin1, pin2);
                connector.offsetLeft = offsetLeft;
                connector.offsetTop = offsetTop;
                connector.offsetRight = offsetRight;
                connector.offsetBottom = offsetBottom;
                connector.pivotX = pivotX;
                connector.pivotY = pivotY;
                connector.spanX = spanX;
                connector.handleLeft = handleLeft;
                connector.handleRight = handleRight;
                connector.handleCenter = handleCenter;
                connector.spanY = spanY;
                circuit.components.add(connector);
            }
        }
    }

    /**
     * Exact, case-sensitive match against the class's simple name; the package is ignored.
     */
    public final boolean isClassNamed(String target, Class clz) {
        if (target.equals(clz.getSimpleName())) {
            return true;
        }
        return false;
    }
}
