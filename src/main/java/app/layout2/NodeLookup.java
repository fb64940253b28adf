package app.layout2;

import app.graph.Edge;
import app.layout.core.PortKey;
import app.util.ProviderBase;

/**
 * Provides a port key for each edge.
 */
class NodeLookup extends ProviderBase {
	
	NodeLookup(DebugFlags flags) {
		this.flags = flags;
	}
	
	
	/**
	 * Return a port key for the given edge.
	 */
	public Object get(Object o) {
		final Edge edge = (Edge) o;
		// Every key uses byte 0 as its first part. Only the resolved value distinguishes edges.
		return PortKey.of((byte) 0, DebugFlags.resolve(flags, edge, false));
	}
	
	
	// Variable declarations.
	private final DebugFlags flags;
}
