/*
 * A switch built on InvertingOutput, with inverted3 set at construction. clearPath rewrites the
 * shared overlayPath with a lead, two contact circles and a bar. pathsChanged picks the bar's
 * position: at x 50 with its handle at x 23 when true, or at x 37 with its handle at x 10 when
 * false, 13 units apart.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class Switch extends InvertingOutput {

    public Switch(Circuit sim, int xa, int ya) {
        super(sim, xa, ya);
        inverted3 = true;
    }

    @Override
    public void clearPath(Canvas dc) {
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(30, 5);
        context.palette.overlayPath.lineTo(30, 20);
        context.palette.overlayPath.addCircle(30, 26, 6, Path.Direction.CCW);
        context.palette.overlayPath.addCircle(30, 94, 6, Path.Direction.CCW);
        if (pathsChanged) {
            context.palette.overlayPath.moveTo(50, 28);
            context.palette.overlayPath.lineTo(50, 92);
            context.palette.overlayPath.moveTo(50, 60);
            context.palette.overlayPath.lineTo(23, 60);
            context.palette.overlayPath.moveTo(23, 48);
            context.palette.overlayPath.lineTo(23, 72);
        } else {
            context.palette.overlayPath.moveTo(37, 28);
            context.palette.overlayPath.lineTo(37, 92);
            context.palette.overlayPath.moveTo(37, 60);
            context.palette.overlayPath.lineTo(10, 60);
            context.palette.overlayPath.moveTo(10, 48);
            context.palette.overlayPath.lineTo(10, 72);
        }
    }
}
