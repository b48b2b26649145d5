/*
 * An element whose icon, drawn into the palette's overlay path, shows a lead, two small circles
 * and a lever whose position follows pathsChanged. The constructor clears inverted3 and fixes its
 * offset fields.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ToggleSwitchIcon        extends InvertingOutput
{
    @Override
    public void clearPath(Canvas g)
    {

        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(30f, 5);
        this.context.palette.overlayPath.lineTo(30f, 20);
        this.context.palette.overlayPath.addCircle(30f, 26, 6, Path.Direction.CCW);
        this.context.palette.overlayPath.addCircle(30f, 94, 6, Path.Direction.CCW);
        // lever drawn closed or open depending on the output
        if(this.pathsChanged) {
            this.context.palette.overlayPath.moveTo(23f, 28);
            this.context.palette.overlayPath.lineTo(23f, 92);
            this.context.palette.overlayPath.moveTo(23f, 60);
            this.context.palette.overlayPath.lineTo(3f, 60);
            this.context.palette.overlayPath.moveTo(3f, 48);
            this.context.palette.overlayPath.lineTo(3f, 72);
        }
        else {
            this.context.palette.overlayPath.moveTo(10f, 28);
            this.context.palette.overlayPath.lineTo(10f, 92);
            this.context.palette.overlayPath.moveTo(10f, 60);
            this.context.palette.overlayPath.lineTo(-10f, 60);
            this.context.palette.overlayPath.moveTo(-10f, 48);
            this.context.palette.overlayPath.lineTo(-10f, 72);
        }
    }

    public ToggleSwitchIcon(Circuit circuit, int posX, int posY)
    {
        super(circuit, posX, posY);
        this.inverted3 = false;
        // The offsets are -15 across for the 0 and 180 fields and -15 down for the 90 and 270
        // fields; each other coordinate comes from height / 2 or halfHeight.
        this.offsetX0 = -15;
        this.offsetY0 = this.halfHeight;
        this.offsetX90 = this.height / 2;
        this.offsetY90 = -15;
        this.offsetX180 = -15;
        this.offsetY180 = this.halfHeight;
        this.offsetX270 = this.halfHeight;
        this.offsetY270 = -15;
    }
}
