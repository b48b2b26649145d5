/*
 * Runs the build toolbar, which edits one property of the selected element; stepValue and
 * onButtonBuild read that element from simulator.clipboard.activeWire. updateForElement picks an
 * editor from the element's component type ordinal. The show methods and toggle clicks leave one
 * toggle checked and record its property in mode, and stepValue then cycles that property's value
 * with wraparound. Each value is stored on the element as an index: offsetX for frequency,
 * marginTop for color and offsetY for the edge setting. The index is looked up in the renderer's
 * name lists or the palette's color array for display.
 */
package app.circuit;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvaro.easylogicsimulator.Mn;
import com.obvaro.easylogicsimulator.R;

import java.util.ArrayList;
import java.util.List;

public class BuildPanel {
    /**
     * Pin letter names, appended once in the constructor in a fixed order.
     */
    public List<String> pinNames = new ArrayList<String>();
    /**
     * Tag suffix strings, appended once in the constructor.
     */
    public List<String> tagSuffixes = new ArrayList<String>();
    public Circuit simulator;
    /**
     * Pixel minimum widths for valueText, converted from 50dp and 100dp in the constructor; the
     * narrow one serves the frequency editor and the wide one the edge editor.
     */
    public float smallSize, wideSize;
    public DisplayMetrics metrics;
    public View toolBarBuild, radioGroup, toolBarCommands, colorView;
    public TextView valueText;
    public ToggleButton tagButton, numberButton, frequencyButton, delayOnButton, delayOffButton;
    public ToggleButton terminalButton, colorButton;
    /**
     * Property the left and right buttons act on; stepValue changes a value only for FREQUENCY,
     * COLOR and TRIGGER.
     */
    public ComponentProperty mode;

    /**
     * Moves the current mode's value one step left or right and refreshes the labels. Each branch
     * casts the selection to the type holding its index, so mode must match the selected element.
     * Other modes change no value but still refresh the element name line below.
     */
    @SuppressLint("Assert")
    public final void stepValue(boolean toLeft) {
        CircuitElement selected = simulator.clipboard.activeWire;
        // Wraparound example: with 5 entries, index 0 stepped left becomes -1 and is set to 4, and
        // index 4 stepped right becomes 5 and is set to 0; the color and edge branches repeat this
        // arithmetic.
        if (mode == ComponentProperty.FREQUENCY) {
            ClockGenerator clockGenerator = (ClockGenerator) selected;
            int numValues = simulator.renderer.frequencies.size();
            int newIndex = clockGenerator.offsetX;
            if (toLeft) {
                newIndex--;
            } else {
                newIndex++;
            }
            if (newIndex < 0) {
                newIndex = numValues - 1;
            } else if (newIndex > numValues - 1) {
                newIndex = 0;
            }
            // The bound comes from frequencies but the label is read from frequencyNames, so
            // frequencyNames needs at least as many entries as frequencies for this lookup to stay
            // in range.
            clockGenerator.setOffsetX(newIndex);
            valueText.setText(simulator.renderer.frequencyNames.get(newIndex));
        }
        if (mode == ComponentProperty.COLOR) {
            CircuitElement2 rotatedText = (CircuitElement2) selected;
            int numValues = simulator.palette.segmentColors.length;
            int newIndex = rotatedText.marginTop;
            if (toLeft) {
                newIndex--;
            } else {
                newIndex++;
            }
            if (newIndex < 0) {
                newIndex = numValues - 1;
            } else if (newIndex > numValues - 1) {
                newIndex = 0;
            }
            // The color index is written straight to the field, then the swatch is repainted from
            // the palette color at that index.
            rotatedText.marginTop = newIndex;
            colorView.setBackground(new ColorDrawable(simulator.palette.segmentColors[((RotatedText) selected).marginTop]));
        }
        if (mode == ComponentProperty.TRIGGER) {
            CircuitElement2 clockGenerator = (CircuitElement2) selected;
            // Bounds come from edgeNames, the same list the label is read from, so the lookup
            // below stays in range.
            int numValues = simulator.renderer.edgeNames.size();
            int newIndex = clockGenerator.offsetY;
            if (toLeft) {
                newIndex--;
            } else {
                newIndex++;
            }
            if (newIndex < 0) {
                newIndex = numValues - 1;
            } else if (newIndex > numValues - 1) {
                newIndex = 0;
            }
            clockGenerator.setOffsetY(newIndex);
            valueText.setText(simulator.renderer.edgeNames.get(newIndex));
        }
        // Runs in every mode: shows the element's tag underlined, or a prompt when the tag is
        // empty; selected must be non-null here, which onButtonBuild checks before calling.
        TextView elementNameView = toolBarBuild.findViewById(R.id.textViewElementComment);
        elementNameView.setPaintFlags(elementNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        elementNameView.setText(String.format("%s", selected.tag.isEmpty() ? "Tap here to edit" : selected.tag));
        toolBarBuild.invalidate();
    }

    /**
     * <p>Handles a click on one of the buttons in the build toolbar.</p>
     *
     * @param button the view of sender button
     */
    public void onButtonBuild(View button) {
        PositionedElement selected = simulator.clipboard.activeWire;
        // With no element selected, every button does nothing.
        if (selected == null) return;
        // Ids not listed in the cases fall through the switch and are ignored.
        switch (button.getId()) {
            case R.id.btnBuilLeft:
                stepValue(true);
                break;
            case R.id.btnBuildRight:
                stepValue(false);
                break;
            // The tag, delay and terminal cases each leave only their own toggle checked, set
            // mode, hide the color swatch and show the value text. Only tag and terminal also
            // write the text, so the delay cases keep whatever text was shown before.
            case R.id.btnBuildTag:
                tagButton.setChecked(true);
                numberButton.setChecked(false);
                frequencyButton.setChecked(false);
                delayOnButton.setChecked(false);
                delayOffButton.setChecked(false);
                terminalButton.setChecked(false);
                colorButton.setChecked(false);
                mode = ComponentProperty.TAG;
                colorView.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                valueText.setText(selected.prefix);
                break;
            // Frequency and color delegate to their show methods, which also change which toggles
            // are visible.
            case R.id.btnBuildFrequency:
                showFrequencyEditor(selected);
                break;
            case R.id.btnBuildDelayOn:
                tagButton.setChecked(false);
                numberButton.setChecked(false);
                frequencyButton.setChecked(false);
                delayOnButton.setChecked(true);
                delayOffButton.setChecked(false);
                terminalButton.setChecked(false);
                colorButton.setChecked(false);
                mode = ComponentProperty.DELAY_ON;
                colorView.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                break;
            case R.id.btnBuildDelayOff:
                tagButton.setChecked(false);
                numberButton.setChecked(false);
                frequencyButton.setChecked(false);
                delayOnButton.setChecked(false);
                delayOffButton.setChecked(true);
                terminalButton.setChecked(false);
                colorButton.setChecked(false);
                mode = ComponentProperty.DELAY_OFF;
                colorView.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                break;
            case R.id.btnBuildTerminal:
                // Needs a RotatedText with at least two pins; for pin suffixes a and b the text
                // reads "a  b", with two spaces between.
                RotatedText rotatedText = (RotatedText) selected;
                tagButton.setChecked(false);
                numberButton.setChecked(false);
                frequencyButton.setChecked(false);
                delayOnButton.setChecked(false);
                delayOffButton.setChecked(false);
                terminalButton.setChecked(true);
                colorButton.setChecked(false);
                mode = ComponentProperty.TERMINALS;
                colorView.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                String s = String.format("%s  %s", rotatedText.pins.get(0).suffix,
                        rotatedText.pins.get(1).suffix);
                valueText.setText(s);
                break;
            case R.id.btnBuildColor:
                showColorEditor(selected);
                break;
        }
    }

    /**
     * <p>
     * Shows only the color toggle in the build toolbar together with the element's current color.
     */
    public final void showColorEditor(PositionedElement element) {
        // Also checks the color toggle, sets mode to COLOR and swaps the value text for the color
        // swatch, so later left and right steps cycle the color.
        radioGroup.setVisibility(View.VISIBLE);
        tagButton.setVisibility(View.GONE);
        numberButton.setVisibility(View.GONE);
        frequencyButton.setVisibility(View.GONE);
        delayOnButton.setVisibility(View.GONE);
        delayOffButton.setVisibility(View.GONE);
        terminalButton.setVisibility(View.GONE);
        colorButton.setVisibility(View.VISIBLE);
        tagButton.setChecked(false);
        numberButton.setChecked(false);
        frequencyButton.setChecked(false);
        delayOnButton.setChecked(false);
        delayOffButton.setChecked(false);
        terminalButton.setChecked(false);
        colorButton.setChecked(true);
        mode = ComponentProperty.COLOR;
        colorView.setVisibility(View.VISIBLE);
        valueText.setVisibility(View.GONE);
        // The element must be a RotatedText whose marginTop lies inside segmentColors.
        RotatedText rotatedText = (RotatedText) element;
        colorView.setBackground(new ColorDrawable(simulator.palette.segmentColors[rotatedText.marginTop]));
    }

    /**
     * Retargets the toolbar at a newly selected element, but only while the toolbar is visible.
     * Elements that are not RotatableSymbol, and component type ordinal 0, hide it. Ordinals 3, 5
     * and 6 open the frequency, color and edge editors, and any other ordinal leaves the toolbar
     * as it was.
     */
    public void updateForElement(CircuitElement element) {
        if (toolBarBuild == null || toolBarBuild.getVisibility() != View.VISIBLE)
            return;
        if (!(element instanceof RotatableSymbol)) {
            hideBuildToolbar();
            return;
        }
        // The cast means every RotatableSymbol that reaches this line must also be a
        // PositionedElement.
        PositionedElement symbol = (PositionedElement) element;
        // selects the editor by the ordinal of the component type
        switch (symbol.componentType.ordinal()) {
            case 0:
                hideBuildToolbar();
                break;
            case 3:
                showFrequencyEditor(symbol);
                break;
            case 5:
                showColorEditor(symbol);
                break;
            // Shows only the number toggle, checked, with mode TRIGGER, so the arrows then cycle
            // the offsetY index through edgeNames.
            case 6:
                radioGroup.setVisibility(View.VISIBLE);
                tagButton.setVisibility(View.GONE);
                numberButton.setVisibility(View.VISIBLE);
                frequencyButton.setVisibility(View.GONE);
                delayOnButton.setVisibility(View.GONE);
                delayOffButton.setVisibility(View.GONE);
                terminalButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                tagButton.setChecked(false);
                frequencyButton.setChecked(false);
                delayOnButton.setChecked(false);
                delayOffButton.setChecked(false);
                numberButton.setChecked(true);
                terminalButton.setChecked(false);
                colorButton.setChecked(false);
                mode = ComponentProperty.TRIGGER;
                colorView.setVisibility(View.GONE);
                valueText.setVisibility(View.VISIBLE);
                int offsetY = ((CircuitElement2) symbol).offsetY;
                // Uses the wide minimum width here, where the frequency editor uses the narrow
                // one.
                valueText.setMinWidth((int) wideSize);
                valueText.setText(simulator.renderer.edgeNames.get(offsetY));
                break;
            default:
                break;
        }
    }

    /**
     * Caches the display metrics, converts the two widths from dp to pixels and looks up each
     * toolbar view in the parent, so those views must already exist there. For example, at density
     * 2.0 smallSize is 100 px and wideSize is 200 px.
     */
    public BuildPanel(Mn parent, Circuit circuit) {
        simulator = circuit;
        metrics = parent.getResources().getDisplayMetrics();
        smallSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
        wideSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
        toolBarBuild = parent.findViewById(R.id.toolBarBuild);
        radioGroup = parent.findViewById(R.id.radioGroup);
        toolBarCommands = parent.findViewById(R.id.toolBarCommands);
        valueText = parent.findViewById(R.id.textValue);
        TextView elementNameView = parent.findViewById(R.id.textViewElementName);
        colorView = parent.findViewById(R.id.viewLightColor);
        tagButton = parent.findViewById(R.id.btnBuildTag);
        numberButton = parent.findViewById(R.id.btnBuildNumber);
        frequencyButton = parent.findViewById(R.id.btnBuildFrequency);
        delayOnButton = parent.findViewById(R.id.btnBuildDelayOn);
        delayOffButton = parent.findViewById(R.id.btnBuildDelayOff);
        terminalButton = parent.findViewById(R.id.btnBuildTerminal);
        colorButton = parent.findViewById(R.id.btnBuildColor);
        // Pin names and tag suffixes are appended only here and are not changed anywhere else in
        // this class.
        pinNames.add("A");
        pinNames.add("B");
        pinNames.add("C");
        pinNames.add("C");
        pinNames.add("D");
        pinNames.add("E");
        pinNames.add("F");
        pinNames.add("J");
        pinNames.add("H");
        pinNames.add("I");
        pinNames.add("G");
        pinNames.add("K");
        pinNames.add("R");
        pinNames.add("S");
        pinNames.add("T");
        pinNames.add("O");
        pinNames.add("W");
        pinNames.add("X");
        pinNames.add("Y");
        pinNames.add("Z");
        tagSuffixes.add("-K");
        tagSuffixes.add("-KM");

        DiagramRenderer palette = circuit.palette;
    }

    /**
     * <p>Hide the build tool-bar and show the commands tool-bar.
     */
    public void hideBuildToolbar() {
        // Acts only while the build toolbar is visible, so a repeated call changes nothing; the
        // commands toolbar is shown in its place.
        if (toolBarBuild.getVisibility() == View.VISIBLE) {
            toolBarBuild.setVisibility(View.GONE);
            toolBarCommands.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the frequency toggle, checked, with mode FREQUENCY, and writes the name at the
     * element's offsetX using the narrow minimum width. The element must be a ClockGenerator whose
     * offsetX indexes frequencyNames.
     */
    public final void showFrequencyEditor(PositionedElement element) {
        radioGroup.setVisibility(View.VISIBLE);
        tagButton.setVisibility(View.GONE);
        numberButton.setVisibility(View.GONE);
        frequencyButton.setVisibility(View.VISIBLE);
        delayOnButton.setVisibility(View.GONE);
        delayOffButton.setVisibility(View.GONE);
        terminalButton.setVisibility(View.GONE);
        colorButton.setVisibility(View.GONE);
        tagButton.setChecked(false);
        numberButton.setChecked(false);
        frequencyButton.setChecked(true);
        delayOnButton.setChecked(false);
        delayOffButton.setChecked(false);
        terminalButton.setChecked(false);
        colorButton.setChecked(false);
        mode = ComponentProperty.FREQUENCY;
        colorView.setVisibility(View.GONE);
        valueText.setVisibility(View.VISIBLE);
        int freqIndex = ((ClockGenerator) element).offsetX;
        valueText.setMinWidth((int) smallSize);
        valueText.setText(simulator.renderer.frequencyNames.get(freqIndex));
    }
}
