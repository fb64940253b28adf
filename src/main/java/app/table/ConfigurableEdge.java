package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge view whose strategies come from a named {@link EdgeConfiguration} of the
 * {@link TypeRegistry} (the default one until another is bound); its path is computed by the
 * configuration's path calculator.
 */
public class ConfigurableEdge extends EdgeView
{
   private static final TypeRegistry registry = new TypeRegistry ();
   private EdgeConfiguration configuration = registry.getDefaultConfig ();

   public ConfigurableEdge ()
   {
   }

   /** A view like v, with its configuration when it has one. */
   public ConfigurableEdge (EdgeView v)
   {
      super (v);
      if (v instanceof ConfigurableEdge)
         configuration = ((ConfigurableEdge) v).configuration;
   }

   public EdgeView createCopy ()
   {
      return new ConfigurableEdge (this);
   }

   /** The registry of the edge configurations. */
   public static TypeRegistry getRegistry ()
   {
      return registry;
   }

   static EdgeConfiguration getConfiguration (ConfigurableEdge e)
   {
      return e.configuration;
   }

   static void setConfiguration (ConfigurableEdge e, EdgeConfiguration c)
   {
      e.configuration = c;
   }

   /** Called after a configuration was bound; repaints the views of the edge's graph. */
   public void configurationChanged ()
   {
      if (edge != null && edge.graph () instanceof Graph2D)
         ((Graph2D) edge.graph ()).updateViews ();
   }

   /** The path from the centre of the source node view to that of the target node view. */
   public GeneralPath getPath ()
   {
      Graph2D g = (Graph2D) edge.graph ();
      NodeView s = g.getNodeView (edge.source ()), t = g.getNodeView (edge.target ());
      GeneralPath p = new GeneralPath ();
      configuration.pathCalculator.route (this, bends (), p, new Point2D.Double (s.getCenterX (), s.getCenterY ()),
            new Point2D.Double (t.getCenterX (), t.getCenterY ()));
      return p;
   }
}
