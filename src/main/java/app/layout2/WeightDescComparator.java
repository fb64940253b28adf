package app.layout2;

import java.util.Comparator;

/**
 * Provides comparison for {@link LayoutRecord} records.
 * Compares the descending order of the record's 'weight'.
 */
class WeightDescComparator implements Comparator {

	/**
	 * {@inheritDoc}
	 */
	public int compare(final Object o0, final Object o1) {
		// Larger weights come first. NaN weights compare as equal to any weight.
		final LayoutRecord r0 = (LayoutRecord) o0;
		final LayoutRecord r1 = (LayoutRecord) o1;
		
		// this is actually a reverse order
		if (r0.weight < r1.weight)
			return 1;
		else if (r0.weight > r1.weight)
			return -1;
		else
			return 0;
	}
	
}
