/*
 * Routes a connector between two pins as a chain of axis-aligned Region segments.
 * resolveConnection sorts the pair of pin sides and their relative positions into a RouteType and,
 * only when that type changes, rebuilds the segment list with the matching count and alignment
 * tags through clearEntries, resetState and addEntries. solveLayout calls resolveConnection first,
 * then writes each segment's endpoints from pin anchors, pin centers and the connector's offset
 * and handle fields, snapping middle lines to multiples of 30. updateRects then derives a padded
 * rectangle for each horizontal or vertical segment. The connector carries all state between
 * calls, so its offsets survive relayouts until the route type changes.
 */
package app.circuit;

public class ConstraintSolver {
    /**
     * Empties the connector's segment list, first setting each entry's rect and status to null, so
     * any other holder of those Region objects no longer sees their old rectangle or tag.
     */
    public final void clearEntries(Connector connector) {
        for (int i = 0; i < connector.segments.size(); i++) {
            connector.segments.get(i).rect = null;
            connector.segments.get(i).status = null;
        }
        connector.segments.clear();
    }

    /**
     * Appends count fresh Region entries; callers always clear first, so the list ends up holding
     * exactly count entries.
     */
    public final void addEntries(Connector connector, int count) {
        for (int i = 0; i < count; i++)
            connector.segments.add(new Region());
    }

    /**
     * Zeroes every offset, pivot, span and handle field, so adjustments made for the previous
     * route shape do not leak into the geometry of a new one.
     */
    public final void resetState(Connector connector) {
        connector.offsetLeft = 0;
        connector.offsetTop = 0;
        connector.offsetRight = 0;
        connector.offsetBottom = 0;
        connector.pivotX = 0;
        connector.pivotY = 0;
        connector.spanX = 0;
        connector.handleLeft = 0;
        connector.handleRight = 0;
        connector.handleCenter = 0;
        connector.spanY = 0;
    }

    // Picks the route shape from the pin sides and their relative positions;
    // the segments are only rebuilt when the shape changes.
    public void resolveConnection(Connector connector) {
        // These are local copies: the swaps below reorder only these variables and never the
        // connector's own sourcePin and targetPin.
        Pin startPin = connector.sourcePin;
        Pin endPin = connector.targetPin;

        // Same-side pairs always get three segments, two legs and one joining bar at index 2,
        // whose status tells which outer side the bar lies on.
        if (startPin.side == PinSide.BOTTOM && endPin.side == PinSide.BOTTOM || startPin.side == PinSide.TOP && endPin.side == PinSide.TOP) {
            if (startPin.side == PinSide.BOTTOM) {
                if (connector.connection == RouteType.BottomBottom)
                    return;
                // Rebuild order matters: clearing and resetting come before adding, so the new
                // entries start from a zeroed connector and indices 0 to 2 exist before the status
                // is set.
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 3);
                connector.connection = RouteType.BottomBottom;
                connector.segments.get(2).status = Alignment.HORIZONTAL_BOTTOM;
                return;
            }
            if (connector.connection == RouteType.TopTop)
                return;
            clearEntries(connector);
            resetState(connector);
            addEntries(connector, 3);
            connector.connection = RouteType.TopTop;
            connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
            return;
        }
        // Mirror of the case above for left and right sides, where the joining bar is vertical
        // instead of horizontal.
        if (startPin.side == PinSide.RIGHT && endPin.side == PinSide.RIGHT || startPin.side == PinSide.LEFT && endPin.side == PinSide.LEFT) {
            if (startPin.side == PinSide.RIGHT) {
                if (connector.connection == RouteType.RightRight)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 3);
                connector.connection = RouteType.RightRight;
                connector.segments.get(2).status = Alignment.VERTICAL_RIGHT;
                return;
            }
            if (connector.connection == RouteType.LeftLeft)
                return;
            clearEntries(connector);
            resetState(connector);
            addEntries(connector, 3);
            connector.connection = RouteType.LeftLeft;
            connector.segments.get(2).status = Alignment.VERTICAL_LEFT;
            return;
        }
        // A bottom pin paired with a top pin is handled in either order; the swap makes startPin
        // the bottom one.
        if (startPin.side == PinSide.BOTTOM && endPin.side == PinSide.TOP || startPin.side == PinSide.TOP && endPin.side == PinSide.BOTTOM) {
            if (startPin.side != PinSide.BOTTOM) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // When the bottom pin sits no lower than the top pin (for example centerY 100 against
            // 260), a straight three-segment route fits; otherwise the route must loop around with
            // five segments.
            if (startPin.centerY <= endPin.centerY) {
                if (connector.connection == RouteType.BottomTop)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 3);
                connector.connection = RouteType.BottomTop;
                connector.segments.get(2).status = Alignment.HORIZONTAL;
                return;
            }
            if (startPin.centerY > endPin.centerY) {
                if (connector.connection == RouteType.TopBottom)
                    return;
                clearEntries(connector);
                resetState(connector);
                // Five segments: the two pin legs at 0 and 4, two horizontal runs at 1 and 3, and
                // a vertical middle at 2.
                addEntries(connector, 5);
                connector.connection = RouteType.TopBottom;
                connector.segments.get(1).status = Alignment.HORIZONTAL_TOP;
                connector.segments.get(2).status = Alignment.VERTICAL;
                connector.segments.get(3).status = Alignment.HORIZONTAL_BOTTOM;
                return;
            }
        }
        // Same split as the bottom/top case but along x, with startPin made the right-side pin.
        if (startPin.side == PinSide.RIGHT && endPin.side == PinSide.LEFT || startPin.side == PinSide.LEFT && endPin.side == PinSide.RIGHT) {
            if (startPin.side != PinSide.RIGHT) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // A right pin to the left of, or level with, a left pin (for example centerX 40
            // against 200) needs only three segments; otherwise five.
            if (startPin.centerX <= endPin.centerX) {
                if (connector.connection == RouteType.RightLeft)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 3);
                connector.connection = RouteType.RightLeft;
                connector.segments.get(2).status = Alignment.VERTICAL;
                return;
            }
            if (startPin.centerX > endPin.centerX) {
                if (connector.connection != RouteType.LeftRight) {
                    clearEntries(connector);
                    resetState(connector);
                    addEntries(connector, 5);
                    connector.connection = RouteType.LeftRight;
                    connector.segments.get(1).status = Alignment.VERTICAL_LEFT;
                    connector.segments.get(2).status = Alignment.HORIZONTAL;
                    connector.segments.get(3).status = Alignment.VERTICAL_RIGHT;
                    return;
                }
                return;
            }
        }
        // Corner pairs have four sub-cases chosen by comparing startPin.anchorY with
        // endPin.centerY and startPin.centerX with endPin.anchorX, after making the right-side pin
        // startPin.
        if (startPin.side == PinSide.RIGHT && endPin.side == PinSide.TOP || startPin.side == PinSide.TOP && endPin.side == PinSide.RIGHT) {
            if (startPin.side != PinSide.RIGHT) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // Example: start anchorY 100 and centerX 50, end centerY 200 and anchorX 150; both
            // tests hold, so RightTop1 is chosen, a two-segment single-corner route.
            if (startPin.anchorY <= endPin.centerY && startPin.centerX <= endPin.anchorX) {
                if (connector.connection == RouteType.RightTop1)
                    return;
                clearEntries(connector);
                resetState(connector);
                // Two segments only and no status tags; solveLayout fills indices 0 and 1.
                addEntries(connector, 2);
                connector.connection = RouteType.RightTop1;
                return;
            }
            // Sub-cases 2 to 4 all allocate four segments and tag index 1 VERTICAL and index 2
            // HORIZONTAL_TOP; they differ only in how solveLayout places the bends.
            if (startPin.anchorY < endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.RightTop2)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightTop2;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.RightTop3)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightTop3;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.RightTop4)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightTop4;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            // If no sub-case matches, such as anchorY exactly equal to centerY while centerX is
            // greater than anchorX, the method returns and the existing route type and segments
            // stay as they were.
            return;
        }
        // Left/top mirror of the right/top block: the x comparisons flip so that sub-case 1 covers
        // a left pin to the right of the top pin.
        if (startPin.side == PinSide.LEFT && endPin.side == PinSide.TOP || startPin.side == PinSide.TOP && endPin.side == PinSide.LEFT) {
            if (startPin.side != PinSide.LEFT) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // Example: start anchorY 100 and centerX 300, end centerY 200 and anchorX 150; both
            // tests hold, giving the single-corner LeftTop1.
            if (startPin.anchorY <= endPin.centerY && startPin.centerX >= endPin.anchorX) {
                if (connector.connection == RouteType.LeftTop1)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 2);
                connector.connection = RouteType.LeftTop1;
                return;
            }
            if (startPin.anchorY < endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.LeftTop2)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftTop2;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.LeftTop3)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftTop3;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.LeftTop4)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftTop4;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            return;
        }
        // Right/bottom pairs flip the y comparisons relative to right/top: sub-case 1 needs the
        // right pin at or below the bottom pin's center.
        if (startPin.side == PinSide.RIGHT && endPin.side == PinSide.BOTTOM || startPin.side == PinSide.BOTTOM && endPin.side == PinSide.RIGHT) {
            if (startPin.side != PinSide.RIGHT) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // Example: start anchorY 300 and centerX 50, end centerY 200 and anchorX 150;
            // RightBottom1 is chosen.
            if (startPin.anchorY >= endPin.centerY && startPin.centerX <= endPin.anchorX) {
                if (connector.connection == RouteType.RightBottom1)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 2);
                connector.connection = RouteType.RightBottom1;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.RightBottom2)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightBottom2;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY < endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.RightBottom3)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightBottom3;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY < endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.RightBottom4)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.RightBottom4;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            return;
        }
        // Left/bottom pairs flip both comparisons relative to right/top; unlike the other corner
        // blocks, the final sub-case and the block itself end without an explicit return.
        if (startPin.side == PinSide.LEFT && endPin.side == PinSide.BOTTOM || startPin.side == PinSide.BOTTOM && endPin.side == PinSide.LEFT) {
            if (startPin.side != PinSide.LEFT) {
                Pin tempPin = startPin;
                startPin = endPin;
                endPin = tempPin;
            }
            // Example: start anchorY 300 and centerX 300, end centerY 200 and anchorX 150;
            // LeftBottom1 is chosen.
            if (startPin.anchorY >= endPin.centerY && startPin.centerX >= endPin.anchorX) {
                if (connector.connection == RouteType.LeftBottom1)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 2);
                connector.connection = RouteType.LeftBottom1;
                return;
            }
            if (startPin.anchorY > endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.LeftBottom2)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftBottom2;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY < endPin.centerY && startPin.centerX > endPin.anchorX) {
                if (connector.connection == RouteType.LeftBottom3)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftBottom3;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
                return;
            }
            if (startPin.anchorY < endPin.centerY && startPin.centerX < endPin.anchorX) {
                if (connector.connection == RouteType.LeftBottom4)
                    return;
                clearEntries(connector);
                resetState(connector);
                addEntries(connector, 4);
                connector.connection = RouteType.LeftBottom4;
                connector.segments.get(1).status = Alignment.VERTICAL;
                connector.segments.get(2).status = Alignment.HORIZONTAL_TOP;
            }
        }
    }

    // Snaps the value to a multiple of 30, truncating toward zero.
    public final int floorToStep(int value) {
        // Java's remainder keeps the sign of value, so 95 gives 95 - 5 = 90 and -40 gives -40 -
        // (-10) = -30.
        int remainder = value % 30;
        return value - remainder;
    }

    /**
     * Turns each segment into a band of half-width inset around its line, shortened by inset at
     * both ends; each entry's rect must be non-null here, and a segment that is neither vertical
     * nor horizontal keeps its old rect.
     */
    public final void updateRects(Connector connector) {
        for (int i = 0; i < connector.segments.size(); i++) {
            Region entry = connector.segments.get(i);
            int x1 = entry.x1;
            int x2 = entry.x2;
            // A vertical segment: left and right are x1 minus and plus inset, and top and bottom
            // come from the smaller and larger y, so the result does not depend on direction.
            // Example: x 60, y from 0 to 90, inset 5 gives 55, 5, 65, 85.
            if (x1 == x2) {
                int y1 = entry.y1;
                int y2 = entry.y2;
                entry.rect.left = x1 - entry.inset;
                if (y1 < y2) {
                    entry.rect.top = y1 + entry.inset;
                    entry.rect.right = x1 + entry.inset;
                    entry.rect.bottom = y2 - entry.inset;
                } else {
                    entry.rect.top = y2 + entry.inset;
                    entry.rect.right = x1 + entry.inset;
                    entry.rect.bottom = y1 - entry.inset;
                }
            } else {
                int y1 = entry.y1;
                // A horizontal segment, again normalised by ordering the x values. Example: x from
                // 90 to 30, y 60, inset 4 gives left 34, top 56, right 86, bottom 64.
                if (y1 == entry.y2) {
                    if (x1 < x2) {
                        entry.rect.left = x1 + entry.inset;
                        entry.rect.top = y1 - entry.inset;
                        entry.rect.right = x2 - entry.inset;
                    } else {
                        entry.rect.left = x2 + entry.inset;
                        entry.rect.top = y1 - entry.inset;
                        entry.rect.right = x1 - entry.inset;
                    }
                    // Set once for both directions, since bottom depends only on y1.
                    entry.rect.bottom = y1 + entry.inset;
                }
            }
        }
    }

    /**
     * Computes the endpoint geometry for whatever route type resolveConnection settles on; if none
     * matches and the connection stays unset, no branch below runs and only the rectangles are
     * refreshed.
     */
    public void solveLayout(Connector connector) {
        Pin startPin = connector.sourcePin;
        Pin endPin = connector.targetPin;

        // Must run first: every branch below indexes segments by a fixed position (up to 4), which
        // is only valid once the list has the size matching the connection.
        resolveConnection(connector);

        // For bottom/bottom the bar sits at the larger centerY (the lower pin) and for top/top at
        // the smaller one, shifted by offsetLeft; both legs end at that level.
        if (connector.connection == RouteType.BottomBottom || connector.connection == RouteType.TopTop) {
            int midX;
            if (connector.connection == RouteType.BottomBottom)
                midX = Math.max(startPin.centerY, endPin.centerY) + connector.offsetLeft;
            else
                midX = Math.min(startPin.centerY, endPin.centerY) + connector.offsetLeft;
            // Stored in handleLeft so both legs share exactly one bar level.
            connector.handleLeft = midX;

            // Segment 0 runs from the source anchor and segment 1 from the target anchor, both
            // vertical to the bar level; segment 2 joins their far ends.
            connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, startPin.anchorX, connector.handleLeft);
            connector.segments.get(1).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, connector.handleLeft);
            connector.segments.get(2).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.segments.get(1).x2, connector.segments.get(1).y2);
        } else if (connector.connection == RouteType.RightRight || connector.connection == RouteType.LeftLeft) {
            // Same scheme along x: the vertical bar sits at the larger centerX for right/right and
            // the smaller for left/left, plus offsetLeft.
            if (connector.connection == RouteType.RightRight)
                connector.handleLeft = Math.max(startPin.centerX, endPin.centerX) + connector.offsetLeft;
            else
                connector.handleLeft = Math.min(startPin.centerX, endPin.centerX) + connector.offsetLeft;

            connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, connector.handleLeft, startPin.anchorY);
            connector.segments.get(1).setBounds(endPin.anchorX, endPin.anchorY, connector.handleLeft, endPin.anchorY);
            connector.segments.get(2).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.segments.get(1).x2, connector.segments.get(1).y2);
        } else if (connector.connection == RouteType.TopBottom || connector.connection == RouteType.BottomTop) {
            int midY;
            // In the five-segment form, offsetLeft and offsetTop are overwritten with the two
            // horizontal-run levels, while handleLeft, handleRight and handleCenter act as the
            // adjustable shifts.
            if (connector.connection == RouteType.TopBottom) {
                connector.offsetLeft = startPin.centerY + connector.handleLeft;
                connector.offsetTop = endPin.centerY + connector.handleRight;

                // Midpoint of the two anchor x values plus handleCenter; for example anchors 400
                // and 100 give 150 + 100 = 250, snapped to 240.
                midY = (startPin.anchorX - endPin.anchorX) / 2 + endPin.anchorX + connector.handleCenter;
                connector.pivotX = midY;

                midY = floorToStep(midY);
                connector.pivotX = midY;

                // Segments 0 and 4 are the vertical pin legs; 1 and 3 run horizontally from the
                // snapped middle x to the leg ends; segment 1 starts at the middle, which is why
                // segment 2 takes segment 1's first point.
                connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, startPin.anchorX, connector.offsetLeft);
                connector.segments.get(1).setBounds(midY, connector.offsetLeft, connector.segments.get(0).x2, connector.segments.get(0).y2);
                connector.segments.get(4).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, connector.offsetTop);
                connector.segments.get(3).setBounds(connector.pivotX, connector.offsetTop, connector.segments.get(4).x2, connector.segments.get(4).y2);
                // The vertical middle joins the start points of segments 1 and 3, both at the
                // snapped x.
                connector.segments.get(2).setBounds(connector.segments.get(1).x1, connector.segments.get(1).y1, connector.segments.get(3).x1, connector.segments.get(3).y1);
            } else {
                // Three-segment form: offsetLeft and offsetTop just record the pin centers, and
                // offsetRight is the user shift of the shared horizontal line.
                connector.offsetLeft = startPin.centerY;
                connector.offsetTop = endPin.centerY;

                // Integer midpoint of the centers: with centerY 100 and 260 this is -80 + 260 =
                // 180 plus offsetRight, already a multiple of 30.
                midY = (startPin.centerY - endPin.centerY) / 2 + endPin.centerY + connector.offsetRight;
                connector.offsetBottom = midY;

                midY = floorToStep(midY);
                connector.offsetBottom = midY;

                // Both legs stop at the snapped level offsetBottom, and segment 2 bridges their
                // ends.
                connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, startPin.anchorX, connector.offsetBottom);
                connector.segments.get(1).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, connector.offsetBottom);
                connector.segments.get(2).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.segments.get(1).x2, connector.segments.get(1).y2);
            }
        } else if (connector.connection == RouteType.LeftRight || connector.connection == RouteType.RightLeft) {
            int midX;
            // Mirror of the top/bottom five-segment form along the other axis: offsetLeft and
            // offsetTop hold the two vertical-run x positions and pivotX holds the shared y of the
            // middle run.
            if (connector.connection == RouteType.LeftRight) {
                connector.offsetLeft = startPin.centerX + connector.handleLeft;
                connector.offsetTop = endPin.centerX + connector.handleRight;

                // Midpoint of the anchor y values plus handleCenter, snapped like the x case;
                // anchors 50 and 290 give 120 + 50 = 170, snapped to 150.
                midX = (startPin.anchorY - endPin.anchorY) / 2 + endPin.anchorY + connector.handleCenter;
                connector.pivotX = midX;

                midX = floorToStep(midX);
                connector.pivotX = midX;

                connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, connector.offsetLeft, startPin.anchorY);
                // Here segment 1 starts at the end of segment 0, unlike the top/bottom form, so
                // segment 2 joins the second points of segments 1 and 3.
                connector.segments.get(1).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.offsetLeft, connector.pivotX);
                connector.segments.get(4).setBounds(endPin.anchorX, endPin.anchorY, connector.offsetTop, endPin.anchorY);
                connector.segments.get(3).setBounds(connector.segments.get(4).x2, connector.segments.get(4).y2, connector.offsetTop, connector.pivotX);
                connector.segments.get(2).setBounds(connector.segments.get(1).x2, connector.segments.get(1).y2, connector.segments.get(3).x2, connector.segments.get(3).y2);
            } else {
                connector.offsetLeft = startPin.centerX;
                connector.offsetTop = endPin.centerX;

                // Three-segment form along x: the vertical bar's x is the integer midpoint of the
                // centers plus offsetRight, snapped to a multiple of 30.
                midX = (startPin.centerX - endPin.centerX) / 2 + endPin.centerX + connector.offsetRight;
                connector.offsetBottom = midX;

                midX = floorToStep(midX);
                connector.offsetBottom = midX;

                connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, connector.offsetBottom, startPin.anchorY);
                connector.segments.get(1).setBounds(endPin.anchorX, endPin.anchorY, connector.offsetBottom, endPin.anchorY);
                connector.segments.get(2).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.segments.get(1).x2, connector.segments.get(1).y2);
            }
        }

        else if (
                connector.connection == RouteType.RightTop1 || connector.connection == RouteType.RightTop2 || connector.connection == RouteType.RightTop3 || connector.connection == RouteType.RightTop4
                        || connector.connection == RouteType.LeftTop1 || connector.connection == RouteType.LeftTop2 || connector.connection == RouteType.LeftTop3 || connector.connection == RouteType.LeftTop4
                        || connector.connection == RouteType.RightBottom1 || connector.connection == RouteType.RightBottom2 || connector.connection == RouteType.RightBottom3 || connector.connection == RouteType.RightBottom4
                        || connector.connection == RouteType.LeftBottom1 || connector.connection == RouteType.LeftBottom2 || connector.connection == RouteType.LeftBottom3 || connector.connection == RouteType.LeftBottom4
        ) {
            // Repeats resolveConnection's local swap so that startPin is again the side pin (right
            // or left) and endPin the top or bottom pin.
            if (connector.connection == RouteType.RightTop1 || connector.connection == RouteType.RightTop2 || connector.connection == RouteType.RightTop3 || connector.connection == RouteType.RightTop4
                    || connector.connection == RouteType.RightBottom1 || connector.connection == RouteType.RightBottom2 || connector.connection == RouteType.RightBottom3 || connector.connection == RouteType.RightBottom4) {
                if (startPin.side != PinSide.RIGHT) {
                    Pin tempPin = startPin;
                    startPin = endPin;
                    endPin = tempPin;
                }

            }
            else
            if (connector.connection == RouteType.LeftTop1 || connector.connection == RouteType.LeftTop2 || connector.connection == RouteType.LeftTop3 || connector.connection == RouteType.LeftTop4
                    || connector.connection == RouteType.LeftBottom1 || connector.connection == RouteType.LeftBottom2 || connector.connection == RouteType.LeftBottom3 || connector.connection == RouteType.LeftBottom4) {
                if (startPin.side != PinSide.LEFT) {
                    Pin tempPin = startPin;
                    startPin = endPin;
                    endPin = tempPin;
                }
            }

            // Single-corner routes need no offsets: the corner is at the end pin's anchor x and
            // the start pin's anchor y.
            if (connector.connection == RouteType.RightTop1 || connector.connection == RouteType.LeftTop1
                    || connector.connection == RouteType.RightBottom1 || connector.connection == RouteType.LeftBottom1) {
                // Two segments meeting in a single corner
                connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, endPin.anchorX, startPin.anchorY);
                // Drawn from the end pin toward the corner, so both segments finish at the same
                // point.
                connector.segments.get(1).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, startPin.anchorY);
            } else {
                if (connector.connection == RouteType.RightTop2 || connector.connection == RouteType.LeftTop2
                        || connector.connection == RouteType.RightBottom2 || connector.connection == RouteType.LeftBottom2) {
                    // Sub-case 2 puts the horizontal run halfway between the anchors in y, shifted
                    // by offsetTop and snapped; the outward leg reaches centerX plus offsetRight
                    // before turning.
                    connector.offsetLeft = floorToStep((startPin.anchorY - endPin.anchorY) / 2 + endPin.anchorY + connector.offsetTop);
                    connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, startPin.centerX + connector.offsetRight, startPin.anchorY);
                    connector.segments.get(1).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, startPin.centerX + connector.offsetRight, connector.offsetLeft);
                    // Segment 3 is the end pin's vertical leg up or down to the shared run;
                    // segment 2 is filled after the branches.
                    connector.segments.get(3).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, connector.offsetLeft);
                } else if (connector.connection == RouteType.RightTop3 || connector.connection == RouteType.LeftTop3
                        || connector.connection == RouteType.RightBottom3 || connector.connection == RouteType.LeftBottom3) {
                    // Sub-case 3 instead places the vertical run halfway between the anchors in x,
                    // shifted by offsetTop and snapped, and the horizontal run at the end pin's
                    // centerY plus offsetRight.
                    connector.offsetLeft = floorToStep((startPin.anchorX - endPin.anchorX) / 2 + endPin.anchorX + connector.offsetTop);
                    connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, connector.offsetLeft, startPin.anchorY);
                    connector.segments.get(1).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, connector.offsetLeft, endPin.centerY + connector.offsetRight);
                    connector.segments.get(3).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, endPin.centerY + connector.offsetRight);
                } else {
                    // Sub-case 4 uses offsetLeft and offsetTop directly as shifts from the start
                    // pin's centerX and the end pin's centerY, with no midpoint or snapping.
                    connector.segments.get(0).setBounds(startPin.anchorX, startPin.anchorY, startPin.centerX + connector.offsetLeft, startPin.anchorY);
                    connector.segments.get(1).setBounds(connector.segments.get(0).x2, connector.segments.get(0).y2, startPin.centerX + connector.offsetLeft, endPin.centerY + connector.offsetTop);
                    connector.segments.get(3).setBounds(endPin.anchorX, endPin.anchorY, endPin.anchorX, endPin.centerY + connector.offsetTop);
                }
                // For every four-segment sub-case, segment 2 bridges the end of segment 1 and the
                // end of segment 3, which both sub-case branches have already set.
                connector.segments.get(2).setBounds(connector.segments.get(1).x2, connector.segments.get(1).y2, connector.segments.get(3).x2, connector.segments.get(3).y2);
            }
        }

        // Rectangles are rebuilt after every layout so they match the newly placed endpoints.
        updateRects(connector);
    }
}
