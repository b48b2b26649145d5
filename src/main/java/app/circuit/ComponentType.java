/*
 * Lists the kinds of component an element can be, with NONE as the no-kind value.
 */
package app.circuit;

/**
 * Enumeration for component type.
 */
public enum ComponentType {
	NONE,
	CONNECTOR,
	NUMBER,
	FREQUENCY,
	NUMBER_TAG,
	COLOR,
	FLIP_FLOP,
	NUMBER_DELAY,
	NUMBER_DELAY_ON_OFF,
	NUMBER_DELAY_FLASHER,
	NUMBER_TAG_TERMINALS,
	SOURCE
};
