/*
 * Clock frequency choices in ascending order, with NONE at ordinal zero.
 */
package app.circuit;

public enum Frequency {

    NONE,
    HZ0_2,
    HZ0_5,
    HZ1,
    HZ5,
    HZ10,
    HZ20,
    HZ40
}
