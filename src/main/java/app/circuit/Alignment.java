/*
 * Seven alignment choices: none, vertical, horizontal and four edge-bound variants.
 */
package app.circuit;

public enum Alignment {
    NONE,
    VERTICAL,
    HORIZONTAL,
    HORIZONTAL_TOP,
    HORIZONTAL_BOTTOM,
    VERTICAL_LEFT,
    VERTICAL_RIGHT;

    private Alignment() {
    }
}
