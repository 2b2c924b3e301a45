/**
 * Holds the two constants LEFT and RIGHT, with no fields or methods.
 */
public enum EnmRoll {

	LEFT,
	RIGHT,

}
