/*
 * Trigger conditions: two levels, two edges, and NONE at ordinal zero.
 */
package app.circuit;

public enum TriggerType{
    NONE,
    LOW_LEVEL,
    HIGH_LEVEL,
    FALLING_EDGE,
    RAISING_EDGE
};
