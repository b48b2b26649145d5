package app.circuit;

/**
 * Four constants from R0 to R270, named in steps of ninety.
 */
public enum Rotation {
    R0,
    R90,
    R180,
    R270;

    private Rotation() {
    }
}
