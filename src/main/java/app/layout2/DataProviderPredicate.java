package app.layout2;

import app.graph.DataProvider;
import app.util.Predicate;

/**
 * Predicate based on a given data provider.
 */
class DataProviderPredicate implements Predicate {
	
	/**
	 * Create a new instance based on the given data provider object.
	 */
	DataProviderPredicate(DataProvider provider) {
		this.provider = provider;
	}
	
	
	/**
	 * Returns true if the given object matches this predicate.
	 */
	public boolean accepts(Object o0) {
		// Acceptance is exactly the provider's boolean value for the object.
		return provider.getBool(o0);
	}
	
	
	// Variable definitions.
	private final DataProvider provider;
	
}
