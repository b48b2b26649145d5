/*
 * Modes the editor can be in: editing, viewing or simulating a circuit.
 */
package app.circuit;

public enum  EditorMode {
    EDITING,
    VIEWING,
    SIMULATING,
}
