package app.layout2;

/**
 * A numeric range.
 */
class Interval {
	/**
	 * Both bounds are public and mutable, and nothing enforces min <= max.
	 */
	public double min;
	public double max;
}
