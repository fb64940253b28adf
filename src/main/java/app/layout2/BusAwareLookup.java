package app.layout2;

import app.graph.DataProvider;
import app.util.BaseValueMap;

/**
 * Returns objects unknown to the bus node provider through the saved
 * listener, and all others unchanged.
 */
class BusAwareLookup extends BaseValueMap {

	/**
	 * Instantiate a new BusAwareLookup.
	 * 
	 * @param saver the holder of the saved listener
	 * @param busNodeProvider the provider that marks bus nodes
	 */
	BusAwareLookup(ListenerSaver saver, DataProvider busNodeProvider) {
		this.saver = saver;
		this.busNodeProvider = busNodeProvider;
	}
	
	
	/**
	 * Return the value of the saved listener for the given object, or
	 * the object itself if the bus node provider has a value for it.
	 */
	public Object get(final Object o) {
		// The saved listener is read at each call, so replacing it changes later results. Objects
		// the bus node provider knows are returned as they are.
		if (busNodeProvider.get(o) == null) {
			return saver.savedListener.get(o);
		}
		else {
			return o;
		}
	}
	
	
	// Variable declarations.
	private final ListenerSaver saver;
    private final DataProvider busNodeProvider;
	
}
