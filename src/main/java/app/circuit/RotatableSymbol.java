/*
 * Holds a position plus a quarter-turn rotation. setRotation records the degrees and a 0–3 turn
 * count in marginRight, swaps the original width and height on odd turns, and shifts x and y.
 * onResize moves the element by the pointer delta tracked in offsetX2 and offsetY2.
 */
package app.circuit;

public class RotatableSymbol extends PositionedElement {
    public Rotation rotation;

    public int rotationDegrees;

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;

        if (rotation == Rotation.R0) {
            rotationDegrees = 0;
            this.marginRight = 0;
        } else if (rotation == Rotation.R90) {
            rotationDegrees = 90;
            this.marginRight = 1;
        } else if (rotation == Rotation.R180) {
            rotationDegrees = 180;
            this.marginRight = 2;
        } else if (rotation == Rotation.R270) {
            rotationDegrees = 270;
            this.marginRight = 3;
        }

        int tempWidth;
        int tempHeight;

        if (this.marginRight == 0 || this.marginRight == 2) {
            tempWidth = originalWidth;
            tempHeight = originalHeight;
        } else {
            tempWidth = originalHeight;
            tempHeight = originalWidth;
        }

        this.width = tempWidth;
        this.height = tempHeight;

        // The shift uses the new size. For example, a 120-wide, 60-tall symbol set to R90 becomes
        // 60 by 120. x then rises by 60 - 30 = 30 and y drops by 30, so the center stays at (x +
        // 60, y + 30).
        this.x += (this.height / 2) - (this.width / 2);
        this.y += (this.width / 2) - (this.height / 2);
    }

    public RotatableSymbol(Circuit circuit, int _x, int _y) {
        super(circuit);

        x = _x;
        y = _y;

        rotation = Rotation.R0;
    }

    @Override
    public void onResize(int eventX, int eventY) {
        // The stored offsets advance only when the rounded move is nonzero, and inverted is set on
        // the first such move and stays true.
        int movedX = Math.round(eventX - offsetX2);
        int movedY = Math.round(eventY - offsetY2);
        if (movedX != 0 || movedY != 0) {
            this.x += movedX;
            this.y += movedY;
            this.offsetX2 = eventX;
            this.offsetY2 = eventY;

            if(!inverted) {
                 inverted = true;
            }
        }
    }
}
