/*
 * Pin roles; Wire.propagate reports a conflict at any end not INPUT.
 */
package app.circuit;

public enum PinDirection {
    LOAD,
    CONTACT,
    INPUT,
    OUTPUT,
    OUTPUT_SOURCE
}
