/*
 * Models a wire between two pins that is drawn as a set of line segments, some of which the user
 * can drag to reshape the route. The layout solver rebuilds the segment list from the route type
 * and the offset and handle fields, once on construction and again on every draw. contains puts a
 * hit movable segment into selected2. setOffsetX2 and setOffsetY2 then store the grab point
 * relative to the field that segment controls. onResize writes the pointer position minus that
 * grab point back into the field. describe encodes the level and geometry as an @-separated
 * string.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Connector extends Wire {
   
    /**
     * Chooses which branch of onResize, setOffsetX2 and setOffsetY2 applies; with NONE or any
     * route not listed there, dragging changes nothing.
     */
    public RouteType connection = RouteType.NONE;
    
    /**
     * Not changed by dragging in this class; only written out by describe here.
     */
    public int pivotX;
    public int pivotY;
    
    /**
     * Drag targets that depend on the route: offsetLeft serves the TopTop, BottomBottom, LeftLeft,
     * RightRight and the vertical segment of the *4 routes; offsetRight and offsetTop serve the
     * others; offsetBottom is only serialized.
     */
    public int offsetLeft;
    public int offsetRight;
    public int offsetTop;
    public int offsetBottom;
    
    public int spanX;
    public int spanY;
    
    /**
     * Used only by the TopBottom and LeftRight routes, where three segments can each be moved on
     * their own.
     */
    public int handleLeft;
    public int handleCenter;
    public int handleRight;
    
    /** The segment whose handle is currently selected. */
    public Region selected2;
    
    /**
     * Rebuilt from the current fields by constraintSolver.solveLayout on construction and on every
     * draw, so it never holds state of its own between frames.
     */
    public List<Region> segments;

    public Connector(Circuit owner, Pin p1, Pin p2) {
        
        super(owner, p1, p2);

        contactType = SwitchType.NONE;
        componentType = ComponentType.CONNECTOR;
        segments = new ArrayList<>();
        
        // Segments must exist before the first touch test or draw, so the layout is solved here
        // rather than waiting for the first frame.
        owner.constraintSolver.solveLayout(this);
        enabled2 = true;
        
        // While the simulation runs, the new wire copies a level from its pins: the source pin's
        // level if it differs from pendingState, else the target pin's. If both equal
        // pendingState, nothing is propagated.
        if (context.renderer.running) {
            // take over the level of whichever pin differs from the pending one
            LogicLevel level = sourcePin.state;
            if (level == pendingState) {
                level = targetPin.state;
                if (level == pendingState) {
                    return;
                }
            }
            propagate(level);
        }
    }
    
    @Override
    public void release() {
        
        // Removal comes first, so a released connector is no longer in the component list that the
        // rest of the circuit walks.
        if (context.components.contains(this)) {
            context.components.remove(this);
        }
        
        // Each region's rect and status are cleared before the list itself is dropped, so draw and
        // contains must not run on this object after release.
        if (segments != null) {
            for (int n = 0; n < segments.size(); n++) {
                if (segments.get(n) != null) {
                    Region segment = segments.get(n);
                    segment.rect = null;
                    segment.status = null;
                }
            }
            segments.clear();
            segments = null;
        }
        
        super.release();
        selected2 = null;
        connection = null;
    }
    
    @Override
    public String describe() {
        
        // Maps the pending level to 0, 1 or 2 (NONE, LOW, HIGH). Any other level leaves offsetZ
        // unchanged. offsetZ itself is not part of the encoded string.
        if (pendingState == LogicLevel.NONE) {
            offsetZ = 0;
        } else if (pendingState == LogicLevel. LOW) {
            offsetZ = 1;
        } else if (pendingState == LogicLevel. HIGH) {
            offsetZ = 2;
        }
            
        // The field order is fixed: class name, both pin kinds, both owner kinds, then offsetLeft,
        // offsetTop, offsetRight, offsetBottom, pivotX, pivotY, spanX, handleLeft, handleRight,
        // handleCenter, spanY. Reordering these changes the produced string.
        return context.encode( new StringBuilder()
            .append (Connector.class.getSimpleName()).append("@")
            .append (sourcePin.kind).append("@")            
            .append (targetPin.kind).append("@")
            .append (sourcePin.owner.kind).append("@")
            .append (targetPin.owner.kind).append("@")
            .append (offsetLeft).append ("@")
            .append (offsetTop).append ("@")
            .append (offsetRight).append ("@")
            .append (offsetBottom).append ("@")
            .append (pivotX).append ("@")
            .append (pivotY).append ("@")
            .append (spanX).append ("@")
            .append (handleLeft).append ("@")
            .append (handleRight).append ("@")
            .append (handleCenter).append ("@")
            .append (spanY)
            .toString());
    }

    
    @Override
    public void setOffsetZ (int z) {
        offsetZ = z;
        // z indexes the renderer's pinStates array, so it must lie within that array's bounds.
        propagate (context.renderer.pinStates[z]);
    }
    
    
    @Override
    public void onResize(int posX, int posY) {
        
        // Dragging only acts after contains has selected a movable segment. The new field value is
        // always the pointer coordinate minus the grab offset that setOffsetX2 or setOffsetY2
        // stored.
        if (selected2 != null) {

            switch (connection) {
                
                case BottomBottom:
                case TopTop:
                    
                    // Example: posY 130 with offsetY2 100 gives 30. BottomBottom keeps 30, while
                    // TopTop resets it to 0 because it accepts only negative values. An exact 0 is
                    // also reset for both routes.
                    offsetLeft = posY - offsetY2;
                    // the offset may only point away from the pins
                    if (connection == RouteType.BottomBottom ? offsetLeft <= 0 : offsetLeft >= 0) {
                        offsetLeft = 0;
                    }
                    break;
                    
                case RightRight:
                case LeftLeft:
                    
                    // Same rule on the x axis: RightRight keeps only positive offsets and LeftLeft
                    // only negative ones; anything else collapses to 0.
                    offsetLeft = posX - offsetX2;
                    // the offset may only point away from the pins
                    if (connection == RouteType.RightRight ? offsetLeft <= 0 : offsetLeft >= 0) {
                        offsetLeft = 0;
                    }
                    break;
                    
                case BottomTop:
                    
                    offsetRight = posY - offsetY2;
                    break;
                    
                case TopBottom:
                    
                    // The three TopBottom segments each have a handle field: the two horizontal
                    // ones follow the pointer's y and the vertical one its x.
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        handleLeft = posY - offsetY2;
                        
                    } else if (selected2.status == Alignment.HORIZONTAL_BOTTOM) {
                        handleRight = posY - offsetY2;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        handleCenter = posX - offsetX2;
                    }
                    break;
                    
                case RightLeft:
                    
                    offsetRight = posX - offsetX2;
                    break;
                    
                case LeftRight:
                    
                    if (selected2.status == Alignment.VERTICAL_LEFT) {
                        handleLeft = posX - offsetX2;
                        
                    } else if (selected2.status == Alignment.VERTICAL_RIGHT) {
                        handleRight = posX - offsetX2;
                        
                    } else if (selected2.status == Alignment.HORIZONTAL) {
                        handleCenter = posY - offsetY2;
                    }
                    break;
                    
                // In the *2 routes, offsetTop holds the horizontal segment's y and offsetRight the
                // vertical segment's x.
                case LeftTop2:
                case LeftBottom2:
                case RightTop2:
                case RightBottom2:
                    
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        offsetTop = posY - offsetY2;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetRight = posX - offsetX2;
                    }
                    break;
                    
                // In the *3 routes the roles are swapped against *2: offsetRight holds the
                // horizontal segment's y and offsetTop the vertical segment's x.
                case LeftTop3:
                case LeftBottom3:
                case RightTop3:
                case RightBottom3:
                    
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        offsetRight = posY - offsetY2;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetTop = posX - offsetX2;
                    }
                    break;
                    
                case LeftTop4:
                case LeftBottom4:
                case RightTop4:
                case RightBottom4:
                    
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        offsetTop = posY - offsetY2;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetLeft = posX - offsetX2;
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }
    
    @Override
    public void draw(Canvas canvas) {
        
        // Re-solving on every frame keeps the segments in step with any field that onResize
        // changed since the last draw.
        context.constraintSolver.solveLayout(this);
        context.palette.overlayPath.rewind();
        for (int n = 0; n < segments.size(); n++) {
            context.palette.overlayPath.moveTo( segments.get(n).x1, segments.get(n).y1);
            context.palette.overlayPath.lineTo( segments.get(n).x2, segments.get(n).y2);
        }
        
        // When not enabled, the segments are only added, shifted by (x, y), to a stroke path
        // chosen by the pending level: HIGH to the alert path, LOW to the sky path, anything else
        // to the grey path. The canvas itself is not drawn on in this branch.
        if (!enabled) {
        
            if (pendingState == LogicLevel.HIGH) {
                context.palette.alertStrokePath.addPath(context.palette.overlayPath, x, y);
            } else if (pendingState == LogicLevel.LOW) {
                context.palette.skyStrokePath.addPath(context.palette.overlayPath, x, y);
            } else {
                context.palette.greyStrokePath.addPath(context.palette.overlayPath, x, y);
            }
        
        } else {
            
            // Both highlight paths are rewound here, so only this connector's outline is left in
            // them.
            context.palette.highlightPath.rewind();
            context.palette.highlightTextPath.rewind();
            context.palette.highlightPath.addPath(context.palette.overlayPath, x, y);
            
            for (int n = 0; n < segments.size(); n++) {
                
                // Handle boxes are drawn in canvas coordinates straight from each region's rect,
                // without the (x, y) shift applied to the path.
                if (segments.get(n).status != Alignment.NONE) {
                    // outline the handle of each movable segment
                    context.palette.configurePaint(
                      context.palette.scratchPaint, Paint.Style.STROKE,
                       Color.argb(150, 255, 165, 0), true, 2, false);
                
                    canvas.drawRect(segments.get(n).rect,
                      context.palette.scratchPaint);
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean ok) {
        enabled = ok;
    }
    
    @Override
    public boolean contains(int touchX, int touchY) {
        
        for (int n = 0; n < segments.size(); n++) {
            // The first segment in list order whose rect holds the point wins.
            if (segments.get(n).rect.contains(touchX, touchY)) {
                
                // A hit on a fixed segment (status NONE) still counts as a hit, but it leaves
                // selected2 as it was.
                if (segments.get(n).status != Alignment.NONE) {
                    selected2 = segments.get(n);
                }
                
                return true;
            }
        }
        
        // A miss clears the selection, so a later onResize does nothing.
        selected2 = null;
        return false;
    }
    
    @Override
    public void setOffsetX2(int value) {
        // The raw value is stored even with no selection. The subtraction turns it into the grab
        // offset, so onResize gives the old value plus the drag distance. Example: handleLeft 20
        // and a grab at x 200 give offsetX2 180; dragging to 215 gives handleLeft 35.
        offsetX2 = value;
        if (selected2 != null) {
            
            switch(connection) {
                
                case LeftRight:

                    if (selected2.status == Alignment.VERTICAL_LEFT) {
                        offsetX2 -= handleLeft;
                        
                    } else if (selected2.status == Alignment.VERTICAL_RIGHT) {
                        offsetX2 -= handleRight;
                        
                    } else if (selected2.status == Alignment.HORIZONTAL) {
                        // no adjustments needed
                    }

                    
                    break;
                    
                case RightLeft:
                
                    // RightLeft only moves its one adjustable segment horizontally, through
                    // offsetRight.
                    offsetX2 -= offsetRight;
                    break;
                
                case TopBottom:
            
                    if (selected2.status == Alignment.HORIZONTAL_BOTTOM
                      || selected2.status == Alignment.HORIZONTAL_TOP) {
                        
                        // no adjustments needed
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetX2 -= handleCenter;
                    }
                
                    break;
                    
                case RightRight:
                case LeftLeft:

                    // The same offsetLeft that onResize clamps for these routes is the base of the
                    // grab offset.
                    offsetX2 -= offsetLeft;
                    break;
                    
                case LeftTop2:
                case LeftBottom2:
                case RightTop2:
                case RightBottom2:
                    
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        // no adjustments needed
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetX2 -= offsetRight;
                    }
                    
                    break;
                    
                case LeftTop3:
                case LeftBottom3:
                case RightTop3:
                case RightBottom3:
                
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        // no adjustments needed
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        // Matches onResize, where the vertical segment of the *3 routes is stored
                        // in offsetTop.
                        offsetX2 -= offsetTop;
                    }
                    
                    break;
                    
                case LeftTop4:
                case LeftBottom4:
                case RightTop4:
                case RightBottom4:
                    
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        // no adjustments needed
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        offsetX2 -= offsetLeft;
                    }

                    break;
                    
                default:
                    break;    
            }
        }
    }

    @Override
    public void setOffsetY2(int value) {
        
        // Unlike setOffsetX2, nothing is stored when no segment is selected, and the early returns
        // keep the old offsetY2.
        if (selected2 != null) {
            
            switch(connection) {

                case LeftRight:

                    if (selected2.status == Alignment.VERTICAL_RIGHT
                      || selected2.status == Alignment.VERTICAL_LEFT) {
                        
                        // no adjustments needed

                    } else if (selected2.status == Alignment.HORIZONTAL) {
                        value -= handleCenter;
                    } else {
                        // A LeftRight segment with any other alignment leaves offsetY2 untouched.
                        return;
                    }

                    break;

                // These routes move their segments only along x, so the raw y is kept as the grab
                // point.
                case RightLeft:
                case RightRight:
                case LeftLeft:
                
                    // no adjustments needed
                    break;
                    
                case TopBottom:
            
                    if (selected2.status == Alignment.HORIZONTAL_BOTTOM) {
                        value -= handleRight;
                        
                    } else if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        value -= handleLeft;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        // no adjustments needed
                    } else {
                        return;
                    }
                
                    break;

                case BottomTop:

                    value -= offsetRight;
                    break;
                    
                case BottomBottom:
                case TopTop:
                
                    value -= offsetLeft;
                    break;
                    
                case LeftTop2:
                case LeftBottom2:
                case RightTop2:
                case RightBottom2:
                
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        value -= offsetTop;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        // no adjustments needed
                    } else {
                        return;
                    }
                    
                    break;
                    
                case LeftTop3:
                case LeftBottom3:
                case RightTop3:
                case RightBottom3:
                
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        value -= offsetRight;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        // no adjustments needed
                    } else {
                        return;
                    }
                    
                    break;
                    
                case LeftTop4:
                case LeftBottom4:
                case RightTop4:
                case RightBottom4:
                
                    if (selected2.status == Alignment.HORIZONTAL_TOP) {
                        value -= offsetTop;
                        
                    } else if (selected2.status == Alignment.VERTICAL) {
                        // no adjustments needed
                    } else {
                        return;
                    }
                    break;
                    
                default:
                    // Route types not listed, NONE included, keep the previous offsetY2.
                    return;
            }
        
            offsetY2 = value;
        }
    }
}
