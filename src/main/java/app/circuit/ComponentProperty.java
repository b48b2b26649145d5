/*
 * Names the properties a circuit component can carry; the constants hold no data.
 */
package app.circuit;

public enum ComponentProperty
{
	TAG,
	TRIGGER,
	FREQUENCY,
	DELAY_ON,
	DELAY_OFF,
	TERMINALS,
	COLOR
}
