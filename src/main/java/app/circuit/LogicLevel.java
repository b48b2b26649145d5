package app.circuit;

/**
 * Tri-state level; NONE means not yet driven.
 */
public enum LogicLevel {

    // Circuit element state
    NONE,
    HIGH,
    LOW;
}
