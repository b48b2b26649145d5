/*
 * Models one connection point of a circuit component: a 10 by 10 box placed at an offset from its
 * owner, holding a logic level and a list of wires fed from it. setRotation turns the side the pin
 * was built on into its current side and picks the owner-relative offset for that rotation.
 * setSide and updateBounds derive the anchor, centre and click box from the position and side.
 * setState is the simulation entry: it stores the level, flags clock edges on monitored inputs,
 * queues the owning component, forwards the level to wires, and, in the first call of a chain,
 * drains the renderer's component queue. draw collects outline, fill and label into the palette's
 * shared paths and draws guide lines and highlights straight onto the canvas.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class Pin extends CircuitElement {

    /**
     * Current rotation. It stays null until setRotation runs, and while it is null draw applies no
     * label shift and updateBounds leaves the click box untouched.
     */
    public Rotation rotation;
    public PinSide side;
    /**
     * Component this pin belongs to. Its position is the base for the pin's starting position, and
     * setState queues it for evaluation when it is a CircuitElement2 and this pin is an input.
     */
    public RotatedText owner;
    /**
     * Wires that receive this pin's level in setState; release empties this list by releasing each
     * wire.
     */
    public List<Wire> dependents;
    /**
     * Only monitored input pins record edges and call the owner's onRemove in setState.
     */
    public boolean monitored = false;
    /**
     * setState raises risingEdge on any change to HIGH from LOW or NONE, and fallingEdge only on a
     * change from HIGH to LOW; neither flag is cleared in this class.
     */
    public boolean risingEdge = false;
    public boolean fallingEdge = false;
    public LogicLevel state;
    /**
     * When true, a non-mirrored pin draws its selection highlight while the simulation is stopped.
     */
    public boolean visible3;
    /**
     * Mirrored pins put their label and fill in the highlight paths. While stopped they draw guide
     * lines, and a selection box when active.
     */
    public boolean mirrored;
    /**
     * Owner-relative offset for the current rotation, copied from x0..y270 by setRotation. It is
     * still zero when the constructor positions the pin, so a new pin starts on its owner's
     * origin.
     */
    public int offsetX3;
    public int offsetY3;
    /**
     * Distances from the pin to its centre point, written by setSide. offsetUp is written only for
     * TOP or BOTTOM and offsetSide only for LEFT or RIGHT, so the other one keeps its earlier
     * value.
     */
    public int offsetUp = 0;
    public int offsetSide = 0;
    /**
     * Owner-relative pin positions for rotations 0, 90, 180 and 270, all set at once by
     * setRotationOffsets.
     */
    public int x0;
    public int y0;
    public int x90;
    public int y90;
    public int x180;
    public int y180;
    public int x270;
    public int y270;
    /**
     * Point inside the 10 by 10 box, relative to x and y, where the middle of the current side's
     * edge lies; setSide sets it.
     */
    public int dirX = 0;
    public int dirY = 0;
    /**
     * Side the pin has at rotation 0; setRotation maps it to the current side.
     */
    public PinSide initialSide;
    /**
     * Absolute anchor point, x plus dirX and y plus dirY, refreshed by updateBounds.
     */
    public int anchorX;
    public int anchorY;
    public PinDirection pinType;
    /**
     * Space added around the box for the selection highlight in draw.
     */
    public short padding2 = 10;
    /**
     * Absolute centre point from updateBounds, shifted 30 units outward on the pin's side.
     */
    public int centerX;
    public int centerY;
    /**
     * Selection flag. It is passed to drawHighlight, and for mirrored pins it decides whether the
     * highlight is drawn at all.
     */
    public boolean active = false;
    /**
     * When true, setState puts the owner at the head of the renderer queue, so it is evaluated
     * before components already waiting.
     */
    public boolean addFirst = false;
    /**
     * Set only on the pin whose setState found renderer.modified clear; that call alone drains the
     * component queue.
     */
    public boolean propagating = false;
    /**
     * How far the filled rectangle reaches past the pin box on each side.
     */
    public int margin = 1;
    /**
     * Rises by one on each setState entry and is zeroed when any call finishes, so it tracks
     * nesting depth. An entry that finds it above 9, which is the eleventh nested call, is treated
     * as oscillation.
     */
    public int updateCount = 0;

    /**
     * Refreshes the click box first, so the bounds follow any move made before this frame's shapes
     * are collected. The level outline sits 2 units outside the box. It goes to the alert path for
     * HIGH and the sky path for LOW, and NONE adds none. Most shapes are appended to shared
     * palette paths; only the guide lines and highlights are drawn on the canvas here.
     */
    @Override
    public void draw(Canvas canvas) {

        // Update click box
        updateBounds();

        // Check logic state
        if (state == LogicLevel.HIGH) {

            // Update selection path
            context.palette.alertStrokePath.addRect(this.x - 2, this.y - 2, this.x + this.width + 2, this.y + this.height + 2, Path.Direction.CCW);

        } else {

            // A pin in NONE matches neither branch and adds no outline.
            if (state == LogicLevel.LOW) {

                // Update selection path
                context.palette.skyStrokePath.addRect(this.x - 2, this.y - 2, this.x + this.width + 2, this.y + this.height + 2, Path.Direction.CCW);

            }

        }

        // Check labels visible
        if (this.labelVisible) {

            // Draw label
            context.palette.unusedPath.rewind();
            // The text size is set before getTextPath because the path is built from the paint's
            // current size.
            context.palette.titlePaint.setTextSize(this.textSize);
            // Builds the label outline at the pin's x and y into the scratch unusedPath, which was
            // rewound so no earlier label carries over.
            context.palette.titlePaint.getTextPath(suffix, 0, suffix.length(), this.x, this.y, context.palette.unusedPath);

            // Select offsets
            int xShift = 0;
            int yShift = 0;

            // Picks the label shift for the rotation. With the constructor defaults at R90, the
            // label lands 5 right of and 8 above the pin position.
            if (rotation == Rotation.R0) {

                xShift = this.offsetX0;
                yShift = this.offsetY0;

            } else {

                if (rotation == Rotation.R90) {

                    xShift = this.offsetX90;
                    yShift = this.offsetY90;

                } else {

                    if (rotation == Rotation.R180) {

                        xShift = this.offsetX180;
                        yShift = this.offsetY180;

                    } else {

                        if (rotation == Rotation.R270) {

                            xShift = this.offsetX270;
                            yShift = this.offsetY270;

                        }

                    }

                }

            }

            // addPath appends the scratch outline with the shift applied: to the green text path
            // normally, or to the highlight text path for mirrored pins.
            if (!mirrored) {

                // Draw text
                context.palette.greenTextPath.addPath(context.palette.unusedPath, xShift, yShift);

            } else {

                // Draw mirrored text
                context.palette.highlightTextPath.addPath(context.palette.unusedPath, xShift, yShift);

            }

        }

        // Check simulation running
        if (context.renderer.running) {

            // Check logic state
            if (state == LogicLevel.HIGH) {

                // Update selection path
                context.palette.alertStrokePath.addRect(this.x - 2, this.y - 2, this.x + this.width + 2, this.y + this.height + 2, Path.Direction.CCW);

            } else {

                if (state == LogicLevel.LOW) {

                    // Update selection path
                    context.palette.skyStrokePath.addRect(this.x - 2, this.y - 2, this.x + this.width + 2, this.y + this.height + 2, Path.Direction.CCW);

                }

            }

            // Update fill
            context.palette.greyFillPath.addRect(this.x - margin, this.y - margin, this.x + this.width + margin, this.y + this.height + margin, Path.Direction.CCW);

        } else {

            // Check editable pin
            if (mirrored) {

                // Update fill
                context.palette.highlightFillPath.addRect(this.x - margin, this.y - margin, this.x + this.width + margin, this.y + this.height + margin, Path.Direction.CCW);

                // Guide lines are drawn only while context.enabled is set.
                if (context.enabled) {

                    // Compute visible area from the view matrix
                    context.clipboard.matrix.getValues(context.clipboard.currentMatrixValues);
                    // Maps the surface edges into circuit coordinates by undoing the view matrix,
                    // as world = (screen - translate) / scale, then pulls each edge in by 5.
                    // Example: a translate X of -200, scale 2 and a 1000-wide surface give maxX =
                    // (200 + 1000) / 2 - 5 = 595 and minX = 200 / 2 + 5 = 105.
                    int maxX = (int) (((-context.clipboard.currentMatrixValues[Matrix.MTRANS_X] + context.clipboard.host.surfaceView.getWidth()) / context.clipboard.currentMatrixValues[Matrix.MSCALE_X])) - 5;
                    context.clipboard.matrix.getValues(context.clipboard.currentMatrixValues);
                    int maxY = (int) (((-context.clipboard.currentMatrixValues[Matrix.MTRANS_Y] + context.clipboard.host.surfaceView.getHeight()) / context.clipboard.currentMatrixValues[Matrix.MSCALE_Y])) - 5;
                    context.clipboard.matrix.getValues(context.clipboard.currentMatrixValues);
                    int minX = (int) ((-context.clipboard.currentMatrixValues[Matrix.MTRANS_X] / context.clipboard.currentMatrixValues[Matrix.MSCALE_X])) + 5;
                    context.clipboard.matrix.getValues(context.clipboard.currentMatrixValues);
                    int minY = (int) ((-context.clipboard.currentMatrixValues[Matrix.MTRANS_Y] / context.clipboard.currentMatrixValues[Matrix.MSCALE_Y])) + 5;

                    // Sets up the shared scratch paint as a 4-unit green stroke for the guide
                    // lines.
                    context.palette.configurePaint(context.palette.scratchPaint, Paint.Style.STROKE, context.palette.colorGreen, true, 4, false);

                    // Draw guide lines through the pin
                    canvas.drawLine(minX, this.y + 5, maxX, this.y + 5, context.palette.scratchPaint);
                    // The horizontal line runs through y + 5 and the vertical one through x + 5,
                    // the middle of the 10-unit box, each spanning the visible area.
                    canvas.drawLine(this.x + 5, minY, this.x + 5, maxY, context.palette.scratchPaint);

                }

                // Check selected
                if (active) {

                    // Draw selection
                    context.palette.drawHighlight(active, canvas, this.x - padding2, this.y - padding2, this.x + this.width + padding2, this.y + this.height + padding2);

                }

            } else {

                // Update fill
                context.palette.greyFillPath.addRect(this.x - margin, this.y - margin, this.x + this.width + margin, this.y + this.height + margin, Path.Direction.CCW);

                // Check visible
                if (visible3) {

                    // Draw selection
                    context.palette.drawHighlight(active, canvas, this.x - padding2, this.y - padding2, this.x + this.width + padding2, this.y + this.height + padding2);

                }

            }

        }

    }

    /**
     * Each 90-degree step moves the side one place clockwise from initialSide, in the order TOP,
     * RIGHT, BOTTOM, LEFT. For example, initialSide LEFT at R180 gives RIGHT. The offset for the
     * rotation is then copied into offsetX3 and offsetY3. The pin's x, y and click box are not
     * moved here. With a null rotation, only the field itself changes.
     */
    public void setRotation(Rotation rotation) {

        // Set rotation
        this.rotation = rotation;

        // Check pin on top
        if (initialSide == PinSide.TOP) {

            // Check rotation 0
            if (rotation == Rotation.R0) {

                // Update pin side
                setSide(PinSide.TOP);

            } else {

                // Check rotation 90
                if (rotation == Rotation.R90) {

                    // Update pin side
                    setSide(PinSide.RIGHT);

                } else {

                    // Check rotation 180
                    if (rotation == Rotation.R180) {

                        // Update pin side
                        setSide(PinSide.BOTTOM);

                    } else {

                        // Check rotation 270
                        if (rotation == Rotation.R270) {

                            // Update pin side
                            setSide(PinSide.LEFT);

                        }

                    }

                }

            }

        } else {

            // Check pin on right
            if (initialSide == PinSide.RIGHT) {

                // Check rotation 0
                if (rotation == Rotation.R0) {

                    // Update pin side
                    setSide(PinSide.RIGHT);

                } else {

                    // Check rotation 90
                    if (rotation == Rotation.R90) {

                        // Update pin side
                        setSide(PinSide.BOTTOM);

                    } else {

                        // Check rotation 180
                        if (rotation == Rotation.R180) {

                            // Update pin side
                            setSide(PinSide.LEFT);

                        } else {

                            // Check rotation 270
                            if (rotation == Rotation.R270) {

                                // Update pin side
                                setSide(PinSide.TOP);

                            }

                        }

                    }

                }

            } else {

                // Check pin on bottom
                if (initialSide == PinSide.BOTTOM) {

                    // Check rotation 0
                    if (rotation == Rotation.R0) {

                        // Update pin side
                        setSide(PinSide.BOTTOM);

                    } else {

                        // Check rotation 90
                        if (rotation == Rotation.R90) {

                            // Update pin side
                            setSide(PinSide.LEFT);

                        } else {

                            // Check rotation 180
                            if (rotation == Rotation.R180) {

                                // Update pin side
                                setSide(PinSide.TOP);

                            } else {

                                // Check rotation 270
                                if (rotation == Rotation.R270) {

                                    // Update pin side
                                    setSide(PinSide.RIGHT);

                                }

                            }

                        }

                    }

                } else {

                    // Check pin on left
                    if (initialSide == PinSide.LEFT) {

                        // Check rotation 0
                        if (rotation == Rotation.R0) {

                            // Update pin side
                            setSide(PinSide.LEFT);

                        } else {

                            // Check rotation 90
                            if (rotation == Rotation.R90) {

                                // Update pin side
                                setSide(PinSide.TOP);

                            } else {

                                // Check rotation 180
                                if (rotation == Rotation.R180) {

                                    // Update pin side
                                    setSide(PinSide.RIGHT);

                                } else {

                                    // Check rotation 270
                                    if (rotation == Rotation.R270) {

                                        // Update pin side
                                        setSide(PinSide.BOTTOM);

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // Check rotation 0
        if (rotation == Rotation.R0) {

            // Update offsets
            offsetX3 = x0;
            offsetY3 = y0;

        } else {

            // Check rotation 90
            if (rotation == Rotation.R90) {

                // Update offsets
                offsetX3 = x90;
                offsetY3 = y90;

            } else {

                // Check rotation 180
                if (rotation == Rotation.R180) {

                    // Update offsets
                    offsetX3 = x180;
                    offsetY3 = y180;

                } else {

                    // Check rotation 270
                    if (rotation == Rotation.R270) {

                        // Update offsets
                        offsetX3 = x270;
                        offsetY3 = y270;

                    }

                }

            }

        }

    }

    /**
     * Acts only while the renderer is running and not resetting; otherwise nothing is stored.
     * After queuing the owner, the level is pushed into each enabled wire whose pendingState
     * differs from it; wires that already match are skipped. A call made while renderer.modified
     * is already set only stores, queues and forwards. The call that set modified then evaluates
     * the queue. A completed call requests a redraw.
     */
    public void setState(LogicLevel state) {

        // Check simulator running & stable
        if (context.renderer.running && !context.renderer.resetting) {

            // Store previous state
            LogicLevel oldState = this.state;
            // The level is stored before the oscillation check, so a call rejected as oscillating
            // still leaves the new level in place.
            this.state = state;

            // Check oscillation
            if (this.updateCount > 9) {

                // Handle oscillation
                context.renderer.showOscillationDialog();

            } else {

                // Increment update counter
                this.updateCount += 1;

                // Check owner is a component and pin is an input
                if (this.owner instanceof CircuitElement2 && this.pinType == PinDirection.INPUT) {

                    // Check monitored
                    if (this.monitored) {

                        // Check not propagating
                        if (!context.renderer.propagating) {

                            // Check clock rising edge
                            if (state == LogicLevel.HIGH && oldState != LogicLevel.HIGH) {

                                // Raise rising edge flag
                                this.risingEdge = true;

                            } else {

                                // Check clock falling edge
                                if (state == LogicLevel.LOW && oldState == LogicLevel.HIGH) {

                                    // Raise falling edge flag
                                    this.fallingEdge = true;

                                }

                            }

                            // Propagate state
                            ((CircuitElement2) this.owner).onRemove();

                        }

                    }

                    // Queue owner component for update
                    CircuitElement2 component = (CircuitElement2) this.owner;
                    // Only a visible2 owner is queued. add does not check for an existing entry,
                    // so a component can sit in the queue more than once.
                    if (component.visible2) {

                        if (this.addFirst) {
                            context.renderer.components.add(0, component);
                        } else {
                            context.renderer.components.add(component);
                        }

                    }

                }

                // Check simulator running
                if (context.renderer.running) {

                    // Check not modified
                    if (!context.renderer.modified) {

                        // Raise simulation modified and propagating flags
                        context.renderer.modified = true;
                        // This pin now drives the chain: later setState calls see modified already
                        // true and leave the queue to this call.
                        propagating = true;

                    }

                    // Check dependents not updated
                    for (int i = 0; i < dependents.size(); i += 1) {

                        // Check wire enabled & state changed
                        if (dependents.get(i).enabled2 && dependents.get(i).pendingState != this.state) {

                            // Propagate state
                            dependents.get(i).propagate(this.state);

                        }

                    }

                }

                // Check simulation modified
                if (propagating) {

                    // Process queued components
                    while (context.renderer.components.size() > 0) {

                        // Stop runaway updates
                        if (++context.renderer.updateCount > 100000) {
                            // More than 100000 evaluations in one drain counts as oscillation. The
                            // break ends the loop with entries still queued.
                            context.renderer.showOscillationDialog();
                            break;
                        }

                        // Evaluates the head of the queue. The loop moves on only when that call
                        // takes the component out of the list, as SRLatch's removeFromCircuit does
                        // first.
                        context.renderer.components.get(0).removeFromCircuit();

                    }
                    // Clears the drain counter and the modified flag, so the next setState starts
                    // a fresh chain.
                    context.renderer.updateCount = 0;
                    context.renderer.modified = false;
                    propagating = false;

                }

                // Reset update counter
                updateCount = 0;

                // Request redraw
                context.renderer.redrawRequested = true;

            }

        }

    }

    /**
     * Builds a pin with its label hidden, a 10 by 10 box, text size 18, click padding 15 and level
     * NONE. It is placed at the owner's position plus offsetX3 and offsetY3, which are still zero
     * here. Because rotation is still null, the closing updateBounds sets anchor and centre but
     * leaves the bounds as they were.
     */
    public Pin(Circuit c, RotatedText owner, String name, PinSide side, int kind, PinDirection pinType) {

        super(c);

        // Store owner
        this.owner = owner;

        // Create dependency list
        dependents = new ArrayList<>();

        // Set pin side
        this.side = side;
        // Kept so that setRotation can derive the current side from the side at rotation 0.
        initialSide = side;
        // Fills dirX, dirY and the centre shift that updateBounds uses below.
        setSide(side);

        // Set name
        this.suffix = name;

        // Set type
        this.pinType = pinType;

        // Set kind
        this.kind = kind;

        // Set flags
        visible3 = false;
        mirrored = false;

        // Hide label
        this.labelVisible = false;

        // Initialise label offsets
        offsetX0 = 25;
        // Default label shifts for each rotation; setTextOffsets replaces them and shows the
        // label.
        offsetY0 = 10;
        offsetX90 = 5;
        offsetY90 = -8;
        offsetX180 = 25;
        offsetY180 = 10;
        offsetX270 = 5;
        offsetY270 = -8;

        // Set pin size
        width = 10;
        height = 10;

        // Set label size
        textSize = 18;

        // Set label padding
        padding = 15;

        // Reset state
        this.state = LogicLevel.NONE;

        // Initialise position
        this.x = owner.x + offsetX3;
        this.y = owner.y + offsetY3;

        // Reset click box
        updateBounds();

        TriggerType trigger = TriggerType.NONE;

    }

    /**
     * Releases the base element and drops this pin's references. It then releases dependent wires
     * from the end of the list. The while loop ends only when each wire's release takes that wire
     * out of this list.
     */
    @Override
    public void release() {

        super.release();
        owner = null;
        pinType = null;
        side = null;
        state = null;
        rotation = null;

        // Check dependents list exists
        if (dependents != null) {

            // Clear dependent wire list
            while (dependents.size() != 0) {

                // Check dependent wire valid
                if (dependents.get(dependents.size() - 1) != null) {

                    // Release dependent wire
                    dependents.get(dependents.size() - 1).release();

                }

            }

            // Clear dependents list
            dependents.clear();
            // Setting the list to null makes a later release skip this block.
            dependents = null;

        }

    }

    /**
     * Stores the owner-relative position for each rotation, then applies rotation 0. That resets
     * the side to initialSide and offsetX3 and offsetY3 to x0 and y0, but does not move the pin.
     */
    public void setRotationOffsets(int x0, int y0, int x90, int y90, int x180, int y180, int x270, int y270) {

        // Set rotation offsets
        this.x0 = x0;
        this.y0 = y0;
        this.x90 = x90;
        this.y90 = y90;
        this.x180 = x180;
        this.y180 = y180;
        this.x270 = x270;
        this.y270 = y270;

        // Initialise offsets to rotation 0
        setRotation(Rotation.R0);

    }

    /**
     * Sets the anchor at the middle of the given edge: BOTTOM (5, 10), TOP (5, 0), RIGHT (10, 5),
     * LEFT (0, 5). It also sets a 30-unit outward centre shift, negative for TOP and LEFT. Being
     * final, the constructor's call cannot run a subclass override.
     */
    public final void setSide(PinSide side) {

        // Set pin side
        this.side = side;

        // Check bottom
        if (side == PinSide.BOTTOM) {

            // Set offsets
            dirX = 5;
            dirY = 10;
            offsetUp = 30;

        } else {

            // Check top
            if (side == PinSide.TOP) {

                // Set offsets
                dirX = 5;
                dirY = 0;
                offsetUp = -30;

            } else {

                // Check right
                if (side == PinSide.RIGHT) {

                    // Set offsets
                    dirY = 5;
                    dirX = 10;
                    offsetSide = 30;

                } else {

                    // Check left
                    if (side == PinSide.LEFT) {

                        // Set offsets
                        dirY = 5;
                        dirX = 0;
                        offsetSide = -30;

                    }

                }

            }

        }

    }

    /**
     * Replaces the label shift for each rotation and turns the label on; in this class, only this
     * method makes the label visible.
     */
    public void setTextOffsets(int offsetX0, int offsetY0, int offsetX90, int offsetY90, int offsetX180, int offsetY180, int offsetX270, int offsetY270) {

        // Set text offsets
        this.offsetX0 = offsetX0;
        this.offsetY0 = offsetY0;
        this.offsetX90 = offsetX90;
        this.offsetY90 = offsetY90;
        this.offsetX180 = offsetX180;
        this.offsetY180 = offsetY180;
        this.offsetX270 = offsetX270;
        this.offsetY270 = offsetY270;

        // Show label
        this.labelVisible = true;

    }

    /**
     * Clears the nesting counter and returns the level to NONE. Edge flags, monitoring and wires
     * are left unchanged.
     */
    @Override
    public void reset() {

        // Reset states
        this.updateCount = 0;
        this.state = LogicLevel.NONE;

    }

    /**
     * Anchor and centre follow directly from x, y and the side values; centerY adds width / 2,
     * which equals height / 2 at the constructor's 10 by 10 size. The click box is the pin box
     * grown by padding on every side: with x = 100, padding 15 and width 10, left is 85 and right
     * is 125. For R90, R180 and R270, the box is shifted by that rotation's offset minus offsetX3
     * and offsetY3. After setRotation has chosen the same rotation, that shift is zero and the box
     * matches R0's.
     */
    @Override
    public void updateBounds() {

        // Update center
        anchorX = x + dirX;
        anchorY = y + dirY;
        centerX = x + offsetSide + width / 2;
        centerY = y + offsetUp + width / 2;

        // Check rotation 0
        if (rotation == Rotation.R0) {

            // Update click box
            bounds.left = x - padding;
            bounds.top = y - padding;
            bounds.right = x + width + padding;
            bounds.bottom = y + height + padding;

        } else {

            // Check rotation 90
            if (rotation == Rotation.R90) {

                // Update click box
                bounds.left = x + x90 - offsetX3 - padding;
                bounds.top = y + y90 - offsetY3 - padding;
                bounds.right = x + x90 - offsetX3 + width + padding;
                bounds.bottom = y + y90 - offsetY3 + height + padding;

            } else {

                // Check rotation 180
                if (rotation == Rotation.R180) {

                    // Update click box
                    bounds.left = x + x180 - offsetX3 - padding;
                    bounds.top = y + y180 - offsetY3 - padding;
                    bounds.right = x + x180 - offsetX3 + width + padding;
                    bounds.bottom = y + y180 - offsetY3 + height + padding;

                } else {

                    // Check rotation 270
                    if (rotation == Rotation.R270) {

                        // Update click box
                        bounds.left = x + x270 - offsetX3 - padding;
                        bounds.top = y + y270 - offsetY3 - padding;
                        bounds.right = x + x270 - offsetX3 + width + padding;
                        bounds.bottom = y + y270 - offsetY3 + height + padding;

                    }

                }

            }

        }

    }

}
