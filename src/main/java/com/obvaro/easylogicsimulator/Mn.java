/*
 * Runs the editor screen of a logic circuit simulator. It binds every palette button, draws each
 * button's symbol into a Path, and forwards taps to a Circuit object that holds the model, the
 * viewport (clipboard), the toolbox and the background loops. A palette tap creates a component at
 * the centre of the visible area, snapped to the grid, and hands it to the toolbox. Command taps
 * change the editor mode, save, or delete, reorder, rotate or inspect the selected element. A
 * circuit is loaded either from a file named by the launching Intent on a fresh start, or from
 * serialized text kept in the instance-state Bundle across recreation.
 */
package com.obvaro.easylogicsimulator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.circuit.AndGate;
import app.circuit.AndGate4Variant;
import app.circuit.AndGate5;
import app.circuit.AndGate5Variant;
import app.circuit.AppInfo;
import app.circuit.ArcGate;
import app.circuit.ArcOutput;
import app.circuit.BuildPanel;
import app.circuit.RenameClickListener;
import app.circuit.CircleGate;
import app.circuit.CircleInput;
import app.circuit.CircuitElement;
import app.circuit.CircuitSaver;
import app.circuit.ClockGenerator;
import app.circuit.ColorIndicator;
import app.circuit.ComponentInserter;
import app.circuit.Connector;
import app.circuit.ConnectorPair;
import app.circuit.ControlledNotGate;
import app.circuit.CrossFourInput;
import app.circuit.CrossInput;
import app.circuit.DFlipFlop;
import app.circuit.DialogActionListener;
import app.circuit.DialogController;
import app.circuit.ControllerDismissListener;
import app.circuit.EdgeFlipFlop;
import app.circuit.EditorMode;
import app.circuit.FiveInputParityGate;
import app.circuit.FourInputParityGate;
import app.circuit.HighSource;
import app.circuit.InputSwitch;
import app.circuit.JKFlipFlop;
import app.circuit.JKFlipFlop2;
import app.circuit.KeypadMatrix;
import app.circuit.Nand5Gate;
import app.circuit.NandGate;
import app.circuit.NandGate2;
import app.circuit.NorGate;
import app.circuit.NotGate;
import app.circuit.OrGate;
import app.circuit.OrGateIcon;
import app.circuit.ParityGate;
import app.circuit.ParityGate2;
import app.circuit.ParityGate5;
import app.circuit.PositionedElement;
import app.circuit.PriorityIcon;
import app.circuit.Circuit;
import app.circuit.QuadGate;
import app.circuit.Rotation;
import app.circuit.RotatableSymbol;
import app.circuit.SRLatch;
import app.circuit.SetResetLatch;
import app.circuit.SevenSegmentDisplay;
import app.circuit.SevenSegmentDisplayAlt;
import app.circuit.Switch;
import app.circuit.ThreeInputLogicGate;
import app.circuit.ThreeWayGate;
import app.circuit.ThresholdGateIcon;
import app.circuit.ToggleIcon;
import app.circuit.ToggleInput;
import app.circuit.ToggleSwitchIcon;
import app.circuit.ToolBarController;
import app.circuit.TripleGate;
import app.circuit.ViewportController;
import app.circuit.XorGate;
import app.circuit.ZeroInputElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Scanner;

/**
 * Activity that takes long clicks from every palette button so it can show that button's label.
 * Short clicks are handled by the public onButtonElement, onButtonBuild and onButtonCommand
 * methods, each of which switches on the id of the tapped View.
 */
public class Mn extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Palette buttons, one per placeable component. onCreate gives each one an info label for the
     * long-click toast and a symbol path. onButtonElement maps each button's id to the component
     * class it creates.
     */
    public ElementView highConstantView, lowConstantView,lowHighView,clockView;
    public ElementView junction2View, junction3View, junction4View;
    public ElementView buttonNoView, buttonNcView;
    public ElementView switchSpstView;
    public ElementView bufferGateView, notGateView, controlledBufferView, controlledNotView;
    public ElementView and2View, or2View, xor2View,  nand2View,  nor2View, nxor2View;
    public ElementView and3View,or3View,xor3View,nand3View,nor3View,nxor3View;
    public ElementView and4View,or4View,xor4View,nand4View,nor4View,nxor4View;
    public ElementView and5View,or5View,xor5View,nand5View,nor5View,nxor5View;
    public ElementView srLatchView,jkLatchView,srFlipFlopView,jkFlipFlopView,dFlipFlopView,tFlipFlopView;
    public ElementView segment7View,segment7BcdView,matrix5x7View,lampView;

    public Circuit appController;// Simulator Core

    /**
     * Looked up in onCreate and passed to the Circuit constructor, so it must be assigned before
     * appController is built.
     */
    public MSurfaceView surfaceView;

    /**
     * Built from appController.clipboard, so it can only be created after appController.
     * refreshView also uses it as the lock object.
     */
    public ToolBarController uiUpdater;
    /**
     * Built from this activity in onCreate; its package name is checked with the PackageManager
     * before the views are set up.
     */
    public AppInfo appInfo;

    /**
     * Kept equal to appController.toolbox.unlockCode through setSavedState, and written to the
     * Bundle under "state2" so it survives recreation.
     */
    public String savedState="";

    /**
     * Applies the viewport's current mode to the toolbars and then redraws. Holding the uiUpdater
     * lock keeps the two steps together against any other code that locks the same object. It is
     * called after a mode change, on resume and after a Bundle restore.
     */
    public void refreshView(){
        synchronized (uiUpdater) {
            uiUpdater.applyMode(appController.clipboard.mode);
            appController.clipboard.invalidateView();
        }
    }
    //***********************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_project);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull makes a theme without a support action bar fail here with a
        // NullPointerException instead of at the hide call.
        Objects.requireNonNull(actionBar).hide();

        appInfo = new AppInfo(this);
        PackageManager packageManager = appInfo.context.getPackageManager();
        try {
            // The returned info is discarded; only whether the lookup throws matters. finish()
            // does not return early from onCreate, so the setup below still runs after it.
            packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // the activity closes when the package cannot be found
            appInfo.context.finish();
            e.printStackTrace();
        }

        // The cast requires the layout's view with this id to be an MSurfaceView; any other type
        // throws ClassCastException here.
        surfaceView = (MSurfaceView) findViewById(R.id.mSurfaceView);
// Elements Buttons
        highConstantView     = (ElementView) findViewById(R.id.btnHighConstant);
        lowConstantView     = (ElementView) findViewById(R.id.btnLowConstant);
        lowHighView         = (ElementView) findViewById(R.id.btnLowHigh);
        clockView           = (ElementView) findViewById(R.id.btnClock);
        junction2View       = (ElementView) findViewById(R.id.btnJunction2);
        junction3View       = (ElementView) findViewById(R.id.btnJunction3);
        junction4View       = (ElementView) findViewById(R.id.btnJunction4);
        buttonNoView        = (ElementView) findViewById(R.id.btnButtonNO);
        buttonNcView        = (ElementView) findViewById(R.id.btnButtonNC);
        switchSpstView      = (ElementView) findViewById(R.id.btnSwitchSPST);
        bufferGateView      = (ElementView) findViewById(R.id.btnBUFFER);
        notGateView         = (ElementView) findViewById(R.id.btnNOT);
        controlledBufferView= (ElementView) findViewById(R.id.btnGateBUFFERC);
        controlledNotView   = (ElementView) findViewById(R.id.btnGateNOTC);
        // 2 input Gates
        and2View            = (ElementView) findViewById(R.id.btnAND);
        or2View             = (ElementView) findViewById(R.id.btnOR);
        xor2View            = (ElementView) findViewById(R.id.btnXOR);
        nand2View           = (ElementView) findViewById(R.id.btnNAND);
        nor2View            = (ElementView) findViewById(R.id.btnNOR);
        nxor2View           = (ElementView) findViewById(R.id.btnNXOR);
        // 3 input Gates
        and3View            = (ElementView) findViewById(R.id.btnAND3);
        or3View             = (ElementView) findViewById(R.id.btnOR3);
        xor3View            = (ElementView) findViewById(R.id.btnXOR3);
        nand3View           = (ElementView) findViewById(R.id.btnNAND3);
        nor3View            = (ElementView) findViewById(R.id.btnNOR3);
        nxor3View           = (ElementView) findViewById(R.id.btnNXOR3);
        // 4 input Gates
        and4View            = (ElementView) findViewById(R.id.btnAND4);
        or4View             = (ElementView) findViewById(R.id.btnOR4);
        xor4View            = (ElementView) findViewById(R.id.btnXOR4);
        nand4View           = (ElementView) findViewById(R.id.btnNAND4);
        nor4View            = (ElementView) findViewById(R.id.btnNOR4);
        nxor4View           = (ElementView) findViewById(R.id.btnNXOR4);
        // 5 input Gates
        and5View            = (ElementView) findViewById(R.id.btnAND5);
        or5View             = (ElementView) findViewById(R.id.btnOR5);
        xor5View            = (ElementView) findViewById(R.id.btnXOR5);
        nand5View           = (ElementView) findViewById(R.id.btnNAND5);
        nor5View            = (ElementView) findViewById(R.id.btnNOR5);
        nxor5View           = (ElementView) findViewById(R.id.btnNXOR5);
// Latches
        srLatchView         = (ElementView) findViewById(R.id.btnGateRSLatch);
        jkLatchView         = (ElementView) findViewById(R.id.btnGateJKLatch);
        srFlipFlopView      = (ElementView) findViewById(R.id.btnGateRSFlipFlop);
        jkFlipFlopView      = (ElementView) findViewById(R.id.btnGateJKFlipFlop);
        dFlipFlopView       = (ElementView) findViewById(R.id.btnDFlipFlop);
        tFlipFlopView       = (ElementView) findViewById(R.id.btnTFlipFlop);
// Display Buttons
        segment7View        = (ElementView) findViewById(R.id.btn7DisplaySegment);
        segment7BcdView     = (ElementView) findViewById(R.id.btn7DisplaySegmentBCD);
        matrix5x7View       = (ElementView) findViewById(R.id.btnDisplayMatrix7X5);
        lampView            = (ElementView) findViewById(R.id.btnLamp);

        View toolBarCommands = findViewById(R.id.toolBarCommands);
        View toolBarElements = findViewById(R.id.toolBarElements);

        // Each info string is the text onLongClick shows in its toast. Registering this activity
        // as the listener sends every long press on the palette to that one handler.
        highConstantView.info = "High Constant";
        highConstantView.setOnLongClickListener(this);

        lowConstantView.info = "Low Constant";
        lowConstantView.setOnLongClickListener(this);

        lowHighView.info = "Input";
        lowHighView.setOnLongClickListener(this);

        clockView.info = "Clock";
        clockView.setOnLongClickListener(this);

        junction2View.info = "Junction 2";
        junction2View.setOnLongClickListener(this);

        junction3View.info = "Junction 3";
        junction3View.setOnLongClickListener(this);

        junction4View.info = "Junction 4";
        junction4View.setOnLongClickListener(this);

        buttonNoView.info = "Push Button NO";
        buttonNoView.setOnLongClickListener(this);

        buttonNcView.info = "Push Button NC";
        buttonNcView.setOnLongClickListener(this);

        switchSpstView.info = "Switch SPST";
        switchSpstView.setOnLongClickListener(this);

        bufferGateView.info = "Buffer Gate";
        bufferGateView.setOnLongClickListener(this);

        notGateView.info = "NOT Gate";
        notGateView.setOnLongClickListener(this);

        controlledBufferView.info = "Controlled Buffer Gate";
        controlledBufferView.setOnLongClickListener(this);

        controlledNotView.info = "Controlled NOT Gate";
        controlledNotView.setOnLongClickListener(this);

        and2View.info = "AND Gate 2 Inputs";
        and2View.setOnLongClickListener(this);

        or2View.info = "OR Gate 2 Inputs";
        or2View.setOnLongClickListener(this);

        xor2View.info = "XOR Gate 2 Inputs";
        xor2View.setOnLongClickListener(this);

        nand2View.info = "NAND Gate 2 Inputs";
        nand2View.setOnLongClickListener(this);
        
        nor2View.info = "NOR Gate 2 Inputs";
        nor2View.setOnLongClickListener(this);

        nxor2View.info = "NXOR Gate 2 Inputs";
        nxor2View.setOnLongClickListener(this);

        and3View.info = "AND Gate 3 Inputs";
        and3View.setOnLongClickListener(this);

        or3View.info = "OR Gate 3 Inputs";
        or3View.setOnLongClickListener(this);

        xor3View.info = "XOR Gate 3 Inputs";
        xor3View.setOnLongClickListener(this);

        nand3View.info = "NAND Gate 3 Inputs";
        nand3View.setOnLongClickListener(this);

        nor3View.info = "NOR Gate 3 Inputs";
        nor3View.setOnLongClickListener(this);

        nxor3View.info = "NXOR Gate 3 Inputs";
        nxor3View.setOnLongClickListener(this);

        and4View.info = "AND Gate 4 Inputs";
        and4View.setOnLongClickListener(this);

        or4View.info = "OR Gate 4 Inputs";
        or4View.setOnLongClickListener(this);

        xor4View.info = "XOR Gate 4 Inputs";
        xor4View.setOnLongClickListener(this);

        nand4View.info = "NAND Gate 4 Inputs";
        nand4View.setOnLongClickListener(this);

        nor4View.info = "NOR Gate 4 Inputs";
        nor4View.setOnLongClickListener(this);

        nxor4View.info = "NXOR Gate 4 Inputs";
        nxor4View.setOnLongClickListener(this);

        and5View.info = "AND Gate 5 Inputs";
        and5View.setOnLongClickListener(this);

        or5View.info = "OR Gate 5 Inputs";
        or5View.setOnLongClickListener(this);

        xor5View.info = "XOR Gate 5 Inputs";
        xor5View.setOnLongClickListener(this);

        nand5View.info = "NAND Gate 5 Inputs";
        nand5View.setOnLongClickListener(this);

        nor5View.info = "NOR Gate 5 Inputs";
        nor5View.setOnLongClickListener(this);

        nxor5View.info = "NXOR Gate 5 Inputs";
        nxor5View.setOnLongClickListener(this);

        srLatchView.info = "SR Latch";
        srLatchView.setOnLongClickListener(this);
        jkLatchView.info = "JK Latch";
        jkLatchView.setOnLongClickListener(this);
        srFlipFlopView.info = "SR Flip Flop";
        srFlipFlopView.setOnLongClickListener(this);

        jkFlipFlopView.info = "JK Flip Flop";
        jkFlipFlopView.setOnLongClickListener(this);

        dFlipFlopView.info = "D Flip Flop";
        dFlipFlopView.setOnLongClickListener(this);

        tFlipFlopView.info = "T Flip Flop";
        tFlipFlopView.setOnLongClickListener(this);

        segment7View.info = "7-Segment Display";
        segment7View.setOnLongClickListener(this);

        segment7BcdView.info = "Decoded 7-Segment Display";
        segment7BcdView.setOnLongClickListener(this);

        matrix5x7View.info = "LED Matrix 5X7";
        matrix5x7View.setOnLongClickListener(this);

        lampView.info = "LED";
        lampView.setOnLongClickListener(this);

        View toolBar = findViewById(R.id.viewLimit);
        // The Circuit is built from the surface view and this activity. The palette, clipboard,
        // toolbox, file manager and loops used everywhere below hang off it, so it must exist
        // before any icon is drawn.
        appController = new Circuit(surfaceView, this);

        // Needs the clipboard that the Circuit has just created.
        uiUpdater = new ToolBarController(this, this.appController.clipboard);
//************************ Creating Graphics

        // Input
        Path path;
        {  path = appController.palette.sharedPath;
            // Every icon block below rewinds the single palette.sharedPath, rebuilds it in
            // button-local units and passes it to setPath with the value 4. rewind() drops the
            // previous icon's contours; without it, each button would also get the shapes of the
            // buttons drawn before it.
            path.rewind();
            // The lead runs from y=0 to y=60 and meets the top of the circle centred at y=90 with
            // radius 30 (90-30=60).
            path.moveTo(30, 0);
            path.lineTo(30, 60);
            path.addCircle(30, 90, 30, Direction.CCW);
            // The text "1" is turned into a path by textToPath at (30, 98) with the argument 25,
            // and placed inside the circle.
            path.addPath(appController.palette.textToPath("1", 30, 98, 25));
            highConstantView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(30, 0);
            path.lineTo(30, 60);
            path.addCircle(30, 90, 30, Direction.CCW);
            path.addPath(appController.palette.textToPath("0", 30, 98, 25));
            // Same shape as the high constant, with "0" as the label.
            lowConstantView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(30, 0);
            // The lead stops at 55 instead of 60 because a second, outer circle of radius 35 is
            // added, and its top lies at 90-35=55. The double ring and the "0/1" label set this
            // icon apart from the two constants.
            path.lineTo(30, 55);
            path.addCircle(30, 90, 30, Direction.CCW);
            path.addCircle(30, 90, 35, Direction.CCW);
            path.addPath(appController.palette.textToPath("0/1", 30, 98, 25));
            lowHighView.setPath(path, 4);
        }

        {  path = appController.palette.sharedPath;
            path.rewind();
            // The lead ends at y=41 and the box spans y=40 to 120, so the line overlaps the box
            // edge by one unit. The "Hz" label sits inside the box at (40, 90).
            path.moveTo(40, 5);
            path.lineTo(40, 41);
            path.addRect(0, 40, 80, 120, Direction.CCW);
            path.addPath(appController.palette.textToPath("Hz", 40, 90, 25));
            clockView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            // The circle centred at y=60 with radius 13 covers y=47 to 73. The upper lead ends at
            // 47 and the lower lead starts at 73, so both touch the circle without crossing it.
            path.moveTo(13, 5);
            path.lineTo(13, 47);
            path.addCircle(13, 60, 13, Direction.CCW);
            path.moveTo(13, 73);
            path.lineTo(13, 115);
            junction2View.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(13, 5);
            path.lineTo(13, 47);
            path.addCircle(13, 60, 13, Direction.CCW);
            path.moveTo(13, 73);
            path.lineTo(13, 115);
            // The side branch starts at x=26, the circle's right edge (13+13), and runs 42 units
            // to x=68.
            path.moveTo(26, 60);
            path.lineTo(68, 60);
            junction3View.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            // The centre moves to x=60 to leave room for branches on both sides. The circle spans
            // 47 to 73 on each axis; the right branch starts at 73 and the left branch ends at 48.
            path.moveTo(60, 5);
            path.lineTo(60, 47);
            path.addCircle(60, 60, 13, Direction.CCW);
            path.moveTo(60, 73);
            path.lineTo(60, 115);

            path.moveTo(73, 60);
            path.lineTo(115, 60);
            path.moveTo(6, 60);
            path.lineTo(48, 60);

            junction4View.setPath(path, 4);
        }

        {  path = appController.palette.sharedPath;
            path.rewind();
            // Two contact circles of radius 6 sit at y=26 and y=94. The leads stop at 20 (26-6)
            // and resume at 100 (94+6).
            path.moveTo(27, 5);
            path.lineTo(27, 20);
            path.addCircle(27, 26, 6, Direction.CCW);
            path.moveTo(27, 115);
            path.lineTo(27, 100);
            path.addCircle(27, 94, 6, Direction.CCW);

            // The bar at x=7 spans y=28 to 92 between the contacts. A stem runs left to x=-13 and
            // ends in a cap from y=48 to 72; negative x draws left of the icon's origin.
            path.moveTo(7, 28);
            path.lineTo(7, 92);
            path.moveTo(7, 60);
            path.lineTo(-13, 60);
            path.moveTo(-13, 48);
            path.lineTo(-13, 72);
            buttonNoView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(20, 5);
            path.lineTo(20, 20);
            path.addCircle(20, 26, 6, Direction.CCW);
            path.moveTo(20, 115);
            path.lineTo(20, 100);
            path.addCircle(20, 94, 6, Direction.CCW);

            // Here the bar lies at x=27, to the right of the contacts at x=20, and its stem and
            // cap reach left to x=0.
            path.moveTo(27, 28);
            path.lineTo(27, 92);
            path.moveTo(27, 60);
            path.lineTo(0, 60);
            path.moveTo(0, 48);
            path.lineTo(0, 72);

            buttonNcView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(25, 5);
            path.lineTo(25, 20);
            path.addCircle(25, 26, 6, Direction.CCW);
            path.moveTo(25, 115);
            path.lineTo(25, 100);
            path.addCircle(25, 94, 6, Direction.CCW);
            // A single slanted blade runs from (22, 90), next to the lower contact, up and left to
            // (0, 32).
            path.moveTo(22, 90);
            path.lineTo(0, 32);
            switchSpstView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            // The lead ends at the triangle's apex (30, 30). The base runs along y=90 from x=0 to
            // 60, and the second lead continues from y=90 down to 115.
            path.moveTo(30, 5);
            path.lineTo(30, 30);
            path.lineTo(60, 90);
            path.lineTo(0, 90);
            path.lineTo(30, 30);
            path.moveTo(30, 115);
            path.lineTo(30, 90);

            bufferGateView.setPath(path, 4);
        }
        {  path = appController.palette.sharedPath;
            path.rewind();
            // The lead stops at y=12, the top of the bubble of radius 8 centred at y=20. The
            // triangle starts at y=32, and close() joins the base back to that apex.
            path.moveTo(30, 5);
            path.lineTo(30, 12);
            path.addCircle(30, 20, 8, Direction.CCW);
            path.moveTo(30, 32);
            path.lineTo(60, 90);
            path.lineTo(0, 90);
            path.close();
            path.moveTo(30, 115);
            path.lineTo(30, 90);
            notGateView.setPath(path, 4);
        }
        {  // Controlled Buffer
            path = appController.palette.sharedPath;
            path.rewind();
            // Adds a horizontal control lead at y=60. The triangle's right edge reaches x=45 at
            // that height, so the lead starts just inside it at 43 and runs out to 85.
            path.moveTo(43, 60);
            path.lineTo(85, 60);
            path.moveTo(30, 5);
            path.lineTo(30, 30);
            path.lineTo(60, 90);
            path.lineTo(0, 90);
            path.lineTo(30, 30);
            path.moveTo(30, 115);
            path.lineTo(30, 90);
            controlledBufferView.setPath(path, 4);
        }
        {   // Controlled NOT
            path = appController.palette.sharedPath;
            path.rewind();
            path.moveTo(30, 5);
            path.lineTo(30, 12);
            // The control lead at y=60 is the same as in the controlled buffer icon; the rest
            // matches the NOT icon.
            path.moveTo(43, 60);
            path.lineTo(85, 60);
            path.addCircle(30, 20, 8, Direction.CCW);
            path.moveTo(30, 32);
            path.lineTo(60, 90);
            path.lineTo(0, 90);
            path.close();
            path.moveTo(30, 115);
            path.lineTo(30, 90);
            controlledNotView.setPath(path, 4);
        }

        {// 2 Input AND
            path = appController.palette.sharedPath;
            path.rewind();
            // The input count "2" is drawn inside the body; the 3, 4 and 5 input icons use their
            // own digits.
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            // Input leads at x=10 and 70 rise from y=115 to the flat base at y=90.
            path.moveTo(10, 115);
            path.lineTo(10, 90);
            path.moveTo(70, 115);
            path.lineTo(70, 90);
            // With forceMoveTo=true the arc starts a new contour at angle 0 of the oval
            // (0,30)-(80,90), which is (80,60). It sweeps -180 degrees over the top to (0,60). The
            // two lines then drop to the base at y=90, and close() returns to (80,60), giving the
            // D shape.
            path.arcTo(0, 30, 80, 90, 0, -180, true);
            path.lineTo(0, 90);
            path.lineTo(80, 90);
            path.close();
            and2View.setPath(path, 4);
        }
        {// 2 Input OR
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            path.moveTo(10, 115);
            // The leads end at 85 because the curved back lies at about y=84.2 at x=10 (92.5 -
            // 12.5*sqrt(1-(30/40)^2)), so they just reach it.
            path.lineTo(10, 85);
            path.moveTo(70, 115);
            path.lineTo(70, 85);
            // The first arc, on the oval (0,30)-(80,130) centred at (40,80), draws the top from
            // (80,80) over (40,30) to (0,80). The second arc has forceMoveTo=false, so a line
            // joins it at (0,92.5). It then traces the upper half of the flat oval (0,80)-(80,105)
            // through (40,80) to (80,92.5), forming the curved back. close() returns to (80,80).
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            or2View.setPath(path, 4);
        }
        {// 2 Input XOR
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            path.moveTo(10, 115);
            // These leads stop at 95 instead of 85 so that they end on the extra curve drawn below
            // the body.
            path.lineTo(10, 95);
            path.moveTo(70, 115);
            path.lineTo(70, 95);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            // After close(), a separate arc on the oval (0,90)-(80,115) adds a second curve below
            // the body, from (0,102.5) through (40,90) to (80,102.5). At x=10 it lies near y=94.2,
            // which the leads reach.
            path.arcTo(0, 90, 80, 115, 180, 180, true);
            xor2View.setPath(path, 4);
        }
        {// 2 Input NAND
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 12);
            // The output bubble of radius 8 at (40,20) spans y=12 to 28, so the output lead stops
            // at 12.
            path.addCircle(40, 20, 8, Direction.CCW);
            path.moveTo(10, 115);
            path.lineTo(10, 90);
            path.moveTo(70, 115);
            path.lineTo(70, 90);
            path.arcTo(0, 30, 80, 90, 0, -180, true);
            path.lineTo(0, 90);
            path.lineTo(80, 90);
            path.close();
            path.close();
            nand2View.setPath(path, 4);
        }
        {// 2 Input NOR
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 12);
            // Same outline as the 2-input OR, with the output lead shortened to y=12 for the
            // bubble.
            path.addCircle(40, 20, 8, Direction.CCW);
            path.moveTo(10, 115);
            path.lineTo(10, 85);
            path.moveTo(70, 115);
            path.lineTo(70, 85);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            nor2View.setPath(path, 4);
        }
        {// 2 Input NXOR----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("2", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 12);
            // Combines the NOR bubble with the XOR's extra back curve and 95-unit leads.
            path.addCircle(40, 20, 8, Direction.CCW);

            path.moveTo(10, 115);
            path.lineTo(10, 95);
            path.moveTo(70, 115);
            path.lineTo(70, 95);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            path.arcTo(0, 90, 80, 115, 180, 180, true);
            nxor2View.setPath(path, 4);
        }
        {// 3 Input AND----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("3", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            path.moveTo(10, 115);
            path.lineTo(10, 90);
            // The third lead at x=40 is the only change from the 2-input AND.
            path.moveTo(40, 115);
            path.lineTo(40, 90);
            path.moveTo(70, 115);
            path.lineTo(70, 90);
            path.arcTo(0, 30, 80, 90, 0, -180, true);
            path.lineTo(0, 90);
            path.lineTo(80, 90);
            path.close();
            and3View.setPath(path, 4);
        }
        {// 3 Input OR----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("3", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            path.moveTo(10, 115);
            path.lineTo(10, 85);
            // The middle lead runs to y=80, the curved back's highest point at x=40. The outer
            // leads stop at 85, where the curve is lower.
            path.moveTo(40, 115);
            path.lineTo(40, 80);
            path.moveTo(70, 115);
            path.lineTo(70, 85);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            or3View.setPath(path, 4);
        }
        {// 3 Input XOR----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("3", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 30);
            path.moveTo(10, 115);
            path.lineTo(10, 95);
            // The middle lead stops at y=90, the top of the extra curve at x=40.
            path.moveTo(40, 115);
            path.lineTo(40, 90);
            path.moveTo(70, 115);
            path.lineTo(70, 95);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            path.arcTo(0, 90, 80, 115, 180, 180, true);
            xor3View.setPath(path, 4);
        }
        {// 3 Input NAND----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("3", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 12);
            path.addCircle(40, 20, 8, Direction.CCW);

            path.moveTo(10, 115);
            path.lineTo(10, 90);
            path.moveTo(40, 115);
            path.lineTo(40, 90);
            path.moveTo(70, 115);
            path.lineTo(70, 90);
            path.arcTo(0, 30, 80, 90, 0, -180, true);
            path.lineTo(0, 90);
            path.lineTo(80, 90);
            path.close();
            nand3View.setPath(path, 4);
        }
        {// 3 Input NOR----------------------------
            path = appController.palette.sharedPath;
            path.rewind();
            path.addPath(appController.palette.textToPath("3", 40, 70, 30));
            path.moveTo(40, 5);
            path.lineTo(40, 12);
            path.addCircle(40, 20, 8, Direction.CCW);

            path.moveTo(10, 115);
            path.lineTo(10, 85);
            path.moveTo(40, 115);
            path.lineTo(40, 80);
            path.moveTo(70, 115);
            path.lineTo(70, 85);
            path.arcTo(0, 30, 80, 130, 0, -180, true);
            path.arcTo(0, 80, 80, 105, 180, 180, false);
            path.close();
            nor3View.setPath(path, 4);
        }
        {// 3 Input NXOR----------------------------
            // From here on, the symbols come from palette builder methods instead of being drawn
            // inline.
            nxor3View.setPath(appController.palette.buildDigit3Path(), 4);
        }
        { // AND4
            and4View.setPath(appController.palette.buildDigit4Path(), 4);
        }

        { // OR4---------------------------------
            or4View.setPath(appController.palette.buildCurveAltDigit4Path(), 4);
        }
        { // XOR4---------------------------------
            xor4View.setPath(appController.palette.buildCurveWideDigit4Path(), 4);
        }
        { // NAND4---------------------------------
            nand4View.setPath(appController.palette.buildAltDigit4Path(), 4);
        }
        { // NOR4---------------------------------
            nor4View.setPath(appController.palette.buildSlopeDigit4Path(), 4);
        }
        { // NXOR4---------------------------------
            nxor4View.setPath(appController.palette.buildCurveDigit4Path(), 4);
        }

        { // AND5---------------------------------
            and5View.setPath(appController.palette.buildDigit5Path(), 4);
        }
        { // OR5---------------------------------
            or5View.setPath(appController.palette.buildCurveAltDigit5Path(), 4);
        }
        { // XOR5---------------------------------
            xor5View.setPath(appController.palette.buildCurveWideDigit5Path(), 4);
        }
        { // NAND5---------------------------------
            nand5View.setPath(appController.palette.buildAltDigit5Path(), 4);
        }
        { // NOR5---------------------------------
            nor5View.setPath(appController.palette.buildSlopeDigit5Path(), 4);
        }
        { // NXOR5---------------------------------
            nxor5View.setPath(appController.palette.buildCurveDigit5Path(), 4);
        }

        {   // Latches
            // The latch and flip-flop buttons for the same type get different builders
            // (buildPanelPath and buildLabelPath) with the same three labels.
            srLatchView.setPath(appController.palette.buildPanelPath("SR", "S", "R"), 4);
            srFlipFlopView.setPath(appController.palette.buildLabelPath("SR", "S", "R"), 4);
        }
        {   // JK
            jkLatchView.setPath(appController.palette.buildPanelPath("JK", "J", "K"), 4);
            jkFlipFlopView.setPath(appController.palette.buildLabelPath("JK", "J", "K"), 4);
        }
        {   // D, T
            // The D and T buttons use buildSmallLabelPath, with "CK" as the third label.
            dFlipFlopView.setPath(appController.palette.buildSmallLabelPath("D", "D", "CK"), 4);
            tFlipFlopView.setPath(appController.palette.buildSmallLabelPath("T", "T", "CK"), 4);
        }
        {   // 7 segment Display
            // The two display buttons get guide paths from separate builders: frame guides for the
            // plain display and side guides for the decoded one.
            segment7View.setPath(appController.palette.buildFrameGuides(), 4);
            segment7BcdView.setPath(appController.palette.buildSideGuides(), 4);
        }
        {   // 7x5 Matrix
            matrix5x7View.setPath(appController.palette.buildGridPath(), 4);
        }
        // Lamp
        {
            path = appController.palette.sharedPath;
            path.rewind();
            // The lead runs up from the bottom to y=60, the lower edge of the circle centred at
            // (30,30) with radius 30.
            path.moveTo(30, 115);
            path.lineTo(30, 60);
            path.addCircle(30, 30, 30, Direction.CCW);
            lampView.setPath(path, 4);
        }
        // When the activity is being recreated, the Intent's "state" extra is applied first.
        // restoreFromBundle later replaces it with the "state2" value stored by
        // onSaveInstanceState.
        if (savedInstanceState != null){
            setSavedState(getIntent().getStringExtra("state"));
        }

        // Only one of the two calls does any work: restoreFromIntent returns at once when a Bundle
        // exists, and restoreFromBundle returns at once when there is none.
        restoreFromIntent(savedInstanceState);
        restoreFromBundle(savedInstanceState);
    }
    //-----------------------------------------------------------------------------------------------
    public final void restoreFromIntent(Bundle savedInstanceState) {
        // Loads a circuit file named by the Intent's "load" extra, on a fresh start only. The file
        // is read whole into lines. The first line is an '@'-separated header with the margin in
        // field 2 and nine floats for the viewport matrix in fields 3 to 11. loadComponents then
        // receives every line, the header included.
        if (savedInstanceState != null) return;
        String load = getIntent().getStringExtra("load");
        // The "state" extra is applied even when no file is loaded; a missing extra stores null.
        setSavedState(getIntent().getStringExtra("state"));
        if (load != null) {
            // Files are looked up under Documents/EasyLogicSimulator on external storage, using
            // the name exactly as the Intent gives it.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + "/Documents/EasyLogicSimulator/");
            File file = new File(folder, load);
            // A name such as "../other.txt" resolves outside the folder, fails this check and
            // loads nothing, with no message shown.
            if (!isInsideFolder(folder, file)) {
                return;
            }
            CircuitSaver saver = appController.selection;
            FileInputStream stream = null;
            ArrayList<String> lines = new ArrayList<>();
            try {
                stream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
                // A file with no lines makes get(0) throw IndexOutOfBoundsException, which the
                // catch below turns into the corrupted-file toast.
                String[] header = lines.get(0).split("@");
                // Twelve fields are needed because the highest index read is 11. For example, the
                // header "a@b@30@1@0@0@0@1@0@0@0@1" sets the margin to 30 and passes
                // 1,0,0,0,1,0,0,0,1 to setMatrix.
                if (header.length >= 12) {
                    saver.circuit.margin = Integer.parseInt(header[2]);
                    saver.circuit.clipboard.setMatrix(Float.parseFloat(header[3]), Float.parseFloat(header[4]),
                            Float.parseFloat(header[5]), Float.parseFloat(header[6]), Float.parseFloat(header[7]),
                            Float.parseFloat(header[8]), Float.parseFloat(header[9]), Float.parseFloat(header[10]),
                            Float.parseFloat(header[11]));
                    // Components are loaded only after the margin and matrix have been set from
                    // the header.
                    saver.loadComponents(lines);
                } else {
                    // A short header loads nothing, and the project name below is not set to the
                    // file name.
                    saver.circuit.toolbox.showToast("This file is corrupted or not supported!");
                    return;
                }
            } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                // Nothing usable was read, so the circuit stays unnamed and Save asks for a name
                // instead of writing over this file.
                e.printStackTrace();
                saver.circuit.toolbox.showToast("This file is corrupted or not supported!");
                return;
            } finally {
                // The finally block runs on every path, including the early returns inside try, so
                // the stream is closed whether or not loading worked.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This line is reached only after a successful load, so only then does Save reuse the
            // loaded file name without asking for one.
            appController.projectName = load;
        }
    }
    /**
     * Compares canonical paths, which resolve ".", ".." and, typically, symbolic links, so the
     * test sees where the file really is. The separator appended to the base keeps a sibling
     * folder such as EasyLogicSimulatorX from matching the EasyLogicSimulator prefix. Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    public final void restoreFromBundle(Bundle savedInstanceState) {
        // Rebuilds the circuit from the text that onSaveInstanceState stored under
        // "currentCircuit", using the same header layout as a file: margin in field 2 and the
        // matrix in fields 3 to 11. It then restores the project name, the editor mode and the
        // saved state string, in that order.
        if (savedInstanceState == null) return;
        String currentCircuit = savedInstanceState.getString("currentCircuit");
        String projectName = savedInstanceState.getString("projectName");
        CircuitSaver saver = appController.selection;
        ArrayList<String> lines = new ArrayList<>();
        // Scanner splits the serialized text back into the same line list that a file load
        // produces.
        Scanner scanner = new Scanner(currentCircuit);
        while (scanner.hasNextLine()) {
            lines.add(scanner.nextLine());
        }
        String[] header = lines.get(0).split("@");
        if (header.length >= 12) {
            saver.circuit.margin = Integer.parseInt(header[2]);
            saver.circuit.clipboard.setMatrix(Float.parseFloat(header[3]), Float.parseFloat(header[4]),
                    Float.parseFloat(header[5]), Float.parseFloat(header[6]), Float.parseFloat(header[7]),
                    Float.parseFloat(header[8]), Float.parseFloat(header[9]), Float.parseFloat(header[10]),
                    Float.parseFloat(header[11]));
            saver.loadComponents(lines);
        } else {
            saver.circuit.toolbox.showToast("Error recovering diagram!");
        }
        // A null name is skipped, so an unnamed project stays unnamed and Save will ask for a
        // name.
        if (projectName != null) {
            appController.projectName = projectName;
        }
        // Logs the length of the serialized circuit under the tag "ABD".
        Log.d("ABD", String.valueOf(currentCircuit.length()));
        // getInt returns 0 when the key is missing, which selects the editing case.
        int isSimulation = savedInstanceState.getInt("simulation");

        // The codes match onSaveInstanceState: 0 for editing, 1 for viewing and 2 for simulating.
        // Only the simulating case also starts the renderer. Any other value leaves the mode as it
        // was.
        switch (isSimulation) {
            case 0:
                appController.clipboard.mode = EditorMode.EDITING;
                break;
            case 1:
                appController.clipboard.mode = EditorMode.VIEWING;
                break;
            case 2:
                appController.clipboard.mode = EditorMode.SIMULATING;
                appController.clipboard.host.renderer.start();
                break;
        }
        // Called after the mode is set so the toolbars show the restored mode.
        refreshView();

        // This "state2" value replaces the Intent value applied earlier in onCreate; the next line
        // copies it to unlockCode again.
        setSavedState(savedInstanceState.getString("state2"));
        appController.toolbox.unlockCode = savedState;
    }
    //-----------------------------------------------------------------------------------------------
    @Override
    public boolean onLongClick(View view) {
        // Reuses one toast stored on the toolbox, so repeated long presses replace its text
        // instead of queueing new toasts. When reuse throws, a new short toast is made with the
        // button's info.
        if (view instanceof ElementView) {
            ComponentInserter inserter = appController.toolbox;
            String info = ((ElementView) view).getInfo();
            try {
                // fails while no toast has been created yet
                inserter.toast.getView().isShown();
                inserter.toast.setText(info);
            } catch (Exception e) {
                inserter.toast = Toast.makeText(inserter.activity, info, Toast.LENGTH_SHORT);
            }
            // Each toast is centred on the screen, whether it was reused or newly made.
            inserter.toast.setGravity(Gravity.CENTER, 0, 0);
            inserter.toast.show();
            // Returning true consumes the long press, so no ordinary click follows it on the same
            // button.
            return true;
        }
        // Views other than palette buttons are not handled here, and returning false lets the
        // platform continue with them.
        return false;
    }
    //-----------------------------------------------------------------------------------------------
    @Override
    public void onStop() {
        super.onStop();
        // Only logs, under the tag "abdo"; the loops are paused and finished in onPause.
        Log.d("abdo", "onStop()");
    }
    //-----------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        // Both background loops are paused whenever the activity leaves the foreground. Only when
        // the activity is finishing are they also told to finish, so a plain pause can be undone
        // in onResume.
        appController.pausableWorker.pauseLoop();
        appController.simulationThread.pauseLoop();
        if (isFinishing()) {
            appController.pausableWorker.finish();
            appController.simulationThread.finish();
        }
    }
    //-----------------------------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Both loops resume before the toolbars and surface are refreshed.
        appController.pausableWorker.resumeLoop();
        appController.simulationThread.resumeLoop();
        refreshView();
    }

    //-----------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole circuit is serialized to text so restoreFromBundle can rebuild it. The mode is
        // stored as 0 for editing, 1 for viewing and 2 for any other mode.
        super.onSaveInstanceState(outState);
        outState.putString("state2",savedState);
        outState.putString("currentCircuit", appController.selection.serialize());
        outState.putString("projectName", appController.projectName);
        outState.putInt("simulation", appController.clipboard.mode == EditorMode.EDITING ? 0 : appController.clipboard.mode == EditorMode.VIEWING ? 1 : 2);
    }

    /**
     * Converts the centre of the surface from screen pixels to circuit coordinates by undoing the
     * viewport's translation and scale, then snaps it to the 30-unit grid. Example: translate X
     * -300, width 1080 and scale 2 give (300+540)/2 = 420, already on the grid. Translate 0, width
     * 1000 and scale 1.5 give 333, which snaps to 330.
     */
    public void onButtonElement(View view) {
        //***********   Placing components at the center of the view **********
        ViewportController controller = appController.clipboard;
        // getValues copies the nine matrix entries into currentMatrixValues, so the MTRANS and
        // MSCALE indices below read the current pan and zoom.
        controller.matrix.getValues(controller.currentMatrixValues);
        // getWidth()/2 is integer division, so a width of 1081 uses 540 as the centre.
        int scaleX = (int) ((-controller.currentMatrixValues[Matrix.MTRANS_X] + controller.host.surfaceView.getWidth() / 2) / controller.currentMatrixValues[Matrix.MSCALE_X]);
        // Java's % keeps the sign of the dividend, so -45 gives a remainder of -15 and snaps to
        // -30. Negative positions therefore snap toward zero, like positive ones.
        scaleX -= scaleX % 30;
        controller = appController.clipboard;
        controller.matrix.getValues(controller.currentMatrixValues);
        int scaleY = (int) ((-controller.currentMatrixValues[Matrix.MTRANS_Y] + controller.host.surfaceView.getHeight() / 2) / controller.currentMatrixValues[Matrix.MSCALE_Y]);
        scaleY -= scaleY % 30;

        CircuitElement newElement;
        // Maps each palette id to the component class it creates. Every component gets the circuit
        // and the snapped position.
        switch (view.getId()) {
            case R.id.btnHighConstant: // High Constant Input
                newElement = new HighSource(appController, scaleX, scaleY);
                break;
            case R.id.btnLowConstant: // Low Constant Input
                newElement = new ZeroInputElement(appController, scaleX, scaleY);
                break;
            case R.id.btnLowHigh: // Input Low/High
                newElement = new InputSwitch(appController, scaleX, scaleY);
                break;
            case R.id.btnClock: // Clock Input
                newElement = new ClockGenerator(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnJunction2: // Logical Junction 2
                newElement = new ToggleInput(appController, scaleX, scaleY);
                break;
            case R.id.btnJunction3: // Logical Junction 3
                newElement = new CrossInput(appController, scaleX, scaleY);
                break;
            case R.id.btnJunction4: // Logical Junction 4
                newElement = new CrossFourInput(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnButtonNO: // Button NO
                newElement = new ToggleSwitchIcon(appController, scaleX, scaleY);
                break;
            case R.id.btnButtonNC: // Button NC
                newElement = new Switch(appController, scaleX, scaleY);
                break;
            case R.id.btnSwitchSPST: // Switch SPST
                newElement = new ConnectorPair(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnBUFFER: // Gate Buffer
                newElement = new ArcOutput(appController, scaleX, scaleY);
                break;
            case R.id.btnNOT: //  NOT Gate
                newElement = new NotGate(appController, scaleX, scaleY);
                break;
            case R.id.btnGateBUFFERC: //  Controlled Buffer Gate
                newElement = new ThreeWayGate(appController, scaleX, scaleY);
                break;
            case R.id.btnGateNOTC: //  Controlled NOT Gate
                newElement = new ControlledNotGate(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnAND: // 2 Input AND
                newElement = new ArcGate(appController, scaleX, scaleY);
                break;
            case R.id.btnOR: // 2 Input OR
                newElement = new OrGate(appController, scaleX, scaleY);
                break;
            case R.id.btnXOR: // 2 Input XOR
                newElement = new NandGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNAND: // 2 Input NAND
                newElement = new NandGate2(appController, scaleX, scaleY);
                break;
            case R.id.btnNOR: // 2 Input NOR
                newElement = new ToggleIcon(appController, scaleX, scaleY);
                break;
            case R.id.btnNXOR: // 2 Input NXOR
                newElement = new PriorityIcon(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnAND3: // 3 Input AND
                newElement = new ThreeInputLogicGate(appController, scaleX, scaleY);
                break;
            case R.id.btnOR3: // 3 Input OR
                newElement = new TripleGate(appController, scaleX, scaleY);
                break;
            case R.id.btnXOR3: // 3 Input XOR
                newElement = new XorGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNAND3: // 3 Input NAND
                newElement = new CircleGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNOR3: // 3 Input NOR
                newElement = new NorGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNXOR3: // 3 Input NXOR
                newElement = new ParityGate(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnAND4: // 4 Input AND
                newElement = new AndGate4Variant(appController, scaleX, scaleY);
                break;
            case R.id.btnOR4: // 4 Input OR
                newElement = new QuadGate(appController, scaleX, scaleY);
                break;
            case R.id.btnXOR4: // 4 Input XOR
                newElement = new FourInputParityGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNAND4: // 4 Input NAND
                newElement = new CircleInput(appController, scaleX, scaleY);
                break;
            case R.id.btnNOR4: // 4 Input NOR
                newElement = new ThresholdGateIcon(appController, scaleX, scaleY);
                break;
            case R.id.btnNXOR4: // 4 Input NXOR
                newElement = new ParityGate2(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnAND5: // 5 Input AND
                newElement = new AndGate5Variant(appController, scaleX, scaleY);
                break;
            case R.id.btnOR5: // 5 Input OR
                newElement = new AndGate(appController, scaleX, scaleY);
                break;
            case R.id.btnXOR5: // 5 Input XOR
                newElement = new FiveInputParityGate(appController, scaleX, scaleY);
                break;
            case R.id.btnNAND5: // 5 Input NAND
                newElement = new Nand5Gate(appController, scaleX, scaleY);
                break;
            case R.id.btnNOR5: // 5 Input NOR
                newElement = new OrGateIcon(appController, scaleX, scaleY);
                break;
            case R.id.btnNXOR5: // 5 Input NXOR
                newElement = new ParityGate5(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btnGateRSLatch: // Gate RS Latch
                newElement = new SRLatch(appController, scaleX, scaleY);
                break;
            case R.id.btnGateJKLatch: // JK Latch
                newElement = new JKFlipFlop(appController, scaleX, scaleY);
                break;
            case R.id.btnGateRSFlipFlop: // RS Flip Flop
                newElement = new SetResetLatch(appController, scaleX, scaleY);
                break;
            case R.id.btnGateJKFlipFlop: // JK Flip Flop
                newElement = new JKFlipFlop2(appController, scaleX, scaleY);
                break;
            case R.id.btnDFlipFlop: // D Flip Flop
                newElement = new DFlipFlop(appController, scaleX, scaleY);
                break;
            case R.id.btnTFlipFlop: // T Flip Flop
                newElement = new EdgeFlipFlop(appController, scaleX, scaleY);
                break;
//------------------------
            case R.id.btn7DisplaySegment: // 7 Segment Display
                newElement = new SevenSegmentDisplayAlt(appController, scaleX, scaleY);
                break;
            case R.id.btn7DisplaySegmentBCD: // 7 Segment Display BCD in
                newElement = new SevenSegmentDisplay(appController, scaleX, scaleY);
                break;
            case R.id.btnDisplayMatrix7X5: //  Matrix 7X5
                newElement = new KeypadMatrix(appController, scaleX, scaleY);
                break;
            case R.id.btnLamp: //  Lamp
                newElement = new ColorIndicator(appController, scaleX, scaleY);
                break;
//------------------------
            default:
                // An unknown id creates nothing and only redraws.
                appController.clipboard.invalidateView();
                return;
        }
        // The new element goes to the toolbox, then the view is redrawn so it appears at once.
        appController.toolbox.addComponent(newElement);
        appController.clipboard.invalidateView();
    }
    //-----------------------------------------------------------------------------------------------
    public void onButtonBuild(View view) {
        // All build-toolbar handling is delegated to the file manager; only the redraw is done
        // here.
        appController.fileManager.onButtonBuild(view);
        appController.clipboard.invalidateView();
    }
    //-----------------------------------------------------------------------------------------------
    public void onButtonCommand(View view) {
        // Handles the command toolbar: mode changes, save, hold and release, and actions on the
        // selected element (clipboard.activeWire) such as showing its values, delete, reorder and
        // rotate. Every case ends at the single redraw after the switch.
        ComponentInserter inserter;
        switch (view.getId()) {
            case R.id.btnEdit:
                // Editing and viewing refresh the toolbars right away; play only sets the mode.
                appController.clipboard.setMode(EditorMode.EDITING);
                refreshView();
                break;
            case R.id.btnView:
                appController.clipboard.setMode(EditorMode.VIEWING);
                refreshView();
                break;
            case R.id.btnPlay:
                appController.clipboard.setMode(EditorMode.SIMULATING);
                break;
            case R.id.btnStop:
                // Stop halts the renderer directly and refreshes the toolbars without calling
                // setMode.
                appController.toolbox.circuit.renderer.stop();
                refreshView();
                break;

            case R.id.btnSave:
                inserter = appController.toolbox;
                // Without write permission the system request (code 1) is shown instead, and this
                // tap saves nothing.
                if (ContextCompat.checkSelfPermission(inserter.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(inserter.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    DialogController dialogs = appController.dialogController;
                    // The static dialogShowing flag allows one save dialog at a time across all
                    // DialogController instances. While it is set, another tap on Save does
                    // nothing.
                    if (!DialogController.dialogShowing) {
                        DialogController.dialogShowing = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.dialog);
                        ViewGroup content = (ViewGroup) dialogs.dialog.findViewById(android.R.id.content);
                        // Inflating with the content view as parent but without attaching lets the
                        // dialog layout's root parameters take effect.
                        View dialogView = LayoutInflater.from(dialogs.dialog).inflate(R.layout.dialog_2, content, false);
                        builder.setView(dialogView);
                        TextView title = (TextView) dialogView.findViewById(R.id.textViewTitle2);
                        EditText nameText = (EditText) dialogView.findViewById(R.id.editTextContent2);
                        dialogView.findViewById(R.id.viewSeparator2);
                        Button okButton = (Button) dialogView.findViewById(R.id.btnOk2);
                        Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel2);
                        okButton.setText(R.string.ok);
                        cancelButton.setText(R.string.cancel);
                        title.setText(R.string.save_locally);
                        AlertDialog dialog = builder.create();
                        Circuit project = dialogs.circuit;
                        String name = project.projectName;
                        if (name != null) {
                            // an already named project is saved without asking
                            project.selection.saveToFile(name);
                            // The dialog built above is never shown on this path. hide and dismiss
                            // throw it away, and the flag is cleared at once so the next Save
                            // works.
                            dialog.hide();
                            dialog.dismiss();
                            DialogController.dialogShowing = false;
                        } else {
                            // For an unnamed project the OK, Cancel and dismiss listeners finish
                            // the save and clear the dialogShowing flag.
                            okButton.setOnClickListener(new RenameClickListener(dialogs, nameText, dialog));
                            cancelButton.setOnClickListener(new DialogActionListener(dialogs, dialog));
                            dialog.show();
                            // The dismiss listener is attached right after show, so closing the
                            // dialog any way still reaches the controller.
                            dialog.setOnDismissListener(new ControllerDismissListener(dialogs, dialog));
                        }
                    }
                }
                break;
            case R.id.btnHold:
                // Hold and release only toggle the viewport's read-only flag; the redraw after the
                // switch shows the change.
                appController.clipboard.setReadOnly(true);
                break;
            case R.id.btnRelease:
                appController.clipboard.setReadOnly(false);
                break;
//--------------------------------------------------------------------------------------------------
            case R.id.btnValues:
                // Opens the build toolbar for the selected element only when it is a
                // RotatableSymbol and the build bar is hidden (GONE). The command bar is hidden in
                // its place, and updateForElement fills the build bar for that element. Any other
                // selection, or none, does nothing.
                BuildPanel panel = appController.fileManager;
                PositionedElement selected = panel.simulator.clipboard.activeWire;
                if (selected instanceof RotatableSymbol && panel.toolBarBuild.getVisibility() == View.GONE) {
                    panel.toolBarBuild.setVisibility(View.VISIBLE);
                    panel.toolBarCommands.setVisibility(View.GONE);
                    panel.updateForElement(selected);
                }
                break;
            case R.id.btnDelete:
                inserter = appController.toolbox;
                ViewportController view1 = inserter.circuit.clipboard;
                PositionedElement element = view1.activeWire;
                // The selection is cleared first, so the viewport stops pointing at the element
                // before it is released.
                view1.clearActiveWire();
                if ((element != null)) {
                    if (inserter.circuit.components.contains(element)) {// if it is still exist in the Circuit
                        if (!(element instanceof Connector)) {// connectors stay in the list
                            inserter.circuit.components.remove(element);
                        }
                        // release() runs for every selected element still in the list, Connectors
                        // included, even though Connectors are not removed from it.
                        element.release();
                    }
                }
                break;
            case R.id.btnBack:
                inserter = appController.toolbox;
                PositionedElement t = inserter.circuit.clipboard.activeWire;
                // Moves the selection to index 0 of components; an element already first is left
                // alone. An element not in the list has index -1, so it passes the check and is
                // added at index 0.
                if ((t != null) && (inserter.circuit.components.indexOf(t) != 0)) {
                    inserter.circuit.components.remove(t);
                    inserter.circuit.components.add(0, t);
                }
                break;
            case R.id.btnFront:
                inserter = appController.toolbox;
                t = inserter.circuit.clipboard.activeWire;
                // Moves the selection to the end of components; one that is already last is left
                // alone.
                if ((t != null) && (inserter.circuit.components.indexOf(t) != inserter.circuit.components.size() - 1)) {
                    inserter.circuit.components.remove(t);
                    inserter.circuit.components.add(t);
                }
                break;
            case R.id.btnRotate:
                // Turns a visible RotatableSymbol a quarter step: R0 to R90, R90 to R180, R180 to
                // R270, and R270 back to R0. A hidden symbol, or a selection of another type, is
                // left unchanged.
                t = appController.toolbox.circuit.clipboard.activeWire;
                if ((t instanceof RotatableSymbol)) {
                    RotatableSymbol shape = (RotatableSymbol) t;
                    if (shape.visible) {
                        Rotation rotation = shape.rotation;
                        if (rotation == Rotation.R0) {
                            rotation = Rotation.R90;
                        } else if (rotation == Rotation.R90) {
                            rotation = Rotation.R180;
                        } else if (rotation == Rotation.R180) {
                            rotation = Rotation.R270;
                        } else if (rotation == Rotation.R270) {
                            rotation = Rotation.R0;
                        } else {
                            // An unexpected rotation value breaks out of the switch without
                            // calling setRotation; the redraw below still runs.
                            break;
                        }
                        shape.setRotation(rotation);
                    }
                }
                break;
        }
        // One redraw covers every command, including those that changed nothing.
        appController.clipboard.invalidateView();
    }

    /**
     * Android creates activities through a public no-argument constructor; all setup happens in
     * onCreate.
     */
    public Mn() {
    }


    /**
     * Stores the value both here and as toolbox.unlockCode, so the two stay equal; null is stored
     * as given. It reads appController, so it may only be called after onCreate has built it.
     */
    public void setSavedState(String state){
        this.savedState = state;
        this.appController.toolbox.unlockCode = state;
    }
}
