package app.table;

/** Receives a {@link NodeView}. */
public interface EventHandler {
	/**
	 * Single abstract method, so a lambda or method reference fits.
	 */
	void handle(NodeView e);
}
