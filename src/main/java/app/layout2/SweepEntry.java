package app.layout2;

import app.util.IntCompare;

/**
 * Represents a single sweep event. A sweep event consists of an independent
 * (sweep) coordinate and a dependent value.
 */
class SweepEntry implements Comparable {
	
	/**
	 * Instantiates an new SweepEntry.
	 * 
	 * @param coordinate the sweep coordinate.
	 * @param value the entry value.
	 */
	private SweepEntry(final double coordinate, final double value) {
		// Instances can only be created inside this class.
		this.coordinate = coordinate;
		this.value = value;
	}
	
	
	/**
	 * Compares this object with the specified object for order.
	 */
	public int compareTo(final Object o) {
		// Only the coordinate is compared, so entries with equal coordinates and different values
		// compare as equal.
		return IntCompare.compare(this.coordinate, ((SweepEntry) o).coordinate);
	}
	
	
	/**
	 * @return a description of this entry
	 */
	public String toString() {
		return "SweepEntry{" + "coordinate=" + coordinate + ", value=" + value + '}';
	}
	
	
	// Variable declarations.
	final double coordinate;
	final double value;	
}
