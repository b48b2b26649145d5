package app.circuit;

import android.graphics.Rect;

/**
 * One straight segment of a Connector's route. ConstraintSolver sets its ends and builds rect,
 * the touch area a drag starts from; status says which way the segment may be dragged.
 */
public class Region {
    public int x1, y1, x2, y2;
    public Rect rect = new Rect();
    public Alignment status = Alignment.NONE;
    /**
     * Half the width of rect and what rect leaves free at each end: as wide as a pin's touch
     * padding, so that a tap near a pin reaches the pin rather than the wire.
     */
    public int inset = 15;

    /**
     * Stores the ends only. rect is not rebuilt here, so it keeps its old touch area until it is
     * set again.
     */
    public void setBounds(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
