package app.layout.core;

import app.graph.DataProvider;

/**
 * A step run on a layout graph with two providers: that of the core and that of the delegate.
 */
public interface Stage {
   void apply (LayoutGraph g, DataProvider core, DataProvider delegee);
}
