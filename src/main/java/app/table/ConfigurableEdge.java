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

   /** A view with the configuration of v. */
   public ConfigurableEdge (ConfigurableEdge v)
   {
      configuration = v.configuration;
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

   /** Fills path through the configuration's path calculator. */
   void route (GeneralPath path, Point2D source, Point2D target)
   {
      configuration.pathCalculator.route (this, bends (), path, source, target);
   }
}
