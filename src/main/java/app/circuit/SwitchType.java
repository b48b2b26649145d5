/*
 * Lists the four switch kinds: NONE, NO, NC and SELECTOR.
 */
package app.circuit;

public enum SwitchType {
    NONE,
    NO,
    NC,
    SELECTOR
}
