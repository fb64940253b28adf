package app.layout2;

import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.Layouter;

/**
 * A layouter that installs itself as the delegate of a stage and records
 * whether its own delegate can lay out the graph.
 */
class DeferredFallbackLayout extends AbstractLayouter {
	
	/**
	 * Installs this instance as the delegate of the given stage,
	 * remembering the previous delegate.
	 */
	DeferredFallbackLayout(LayoutStage registry) {
		// The constructor replaces the stage's delegate with this instance. canLayout puts the
		// remembered delegate back.
		this.registry = registry;
		this.delegate = registry.getDelegate();
		registry.setDelegate(this);
	}
	
	
	/**
	 * Doesn't actually delegate the call. Instead, it records whether the given
	 * graph can be laid out by the delegate.
	 */
	public void doLayout(LayoutGraph lGraph) {
		// enabled only changes from true to false, so a single rejected graph keeps the result
		// false for all later calls.
		if (delegate.canLayout(lGraph) == false)
			enabled = false; 
	}


	/**
	 * Restores the remembered delegate of the registry and returns the recorded result.
	 */
	public boolean canLayout(LayoutGraph graph) {
		registry.setDelegate(delegate);

		return enabled; 
	}
	
	
	// Variable declarations.
    Layouter delegate;
	LayoutStage registry;
	boolean enabled = true;

	
}
