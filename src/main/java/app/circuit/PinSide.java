/*
 * The four sides of an element body where a pin can sit.
 */
package app.circuit;

public enum PinSide {
	LEFT, TOP, RIGHT, BOTTOM;
}
