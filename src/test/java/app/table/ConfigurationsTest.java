/*
 * Checks the named configuration registries for edges and nodes, the route strategy that smooths
 * bends, the port adapter that delegates to a style map, and antialias stepping. Each registry
 * test registers a type map under a name and binds or applies it to a view. It then removes the
 * name and expects lookups and binding to fail. Paths are compared as text from describe.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.graph.Node;

class ConfigurationsTest
{
   static Graphics2D graphics ()
   {
      return new BufferedImage (10, 10, BufferedImage.TYPE_INT_RGB).createGraphics ();
   }

   /** Segments as "M x,y", "L x,y", "Q cx,cy x,y". */
   static String describe (Shape s)
   {
      StringBuilder b = new StringBuilder ();
      float[] c = new float[6];
      for (PathIterator it = s.getPathIterator (null); !it.isDone (); it.next ())
      {
         int type = it.currentSegment (c);
         // Move, line and quad segments are types 0, 1 and 2, which index "MLQ". Any other segment
         // type falls outside the string, so only paths made of these three can be described.
         b.append (b.length () > 0 ? " " : "").append ("MLQ".charAt (type));
         // A quad fills four coordinates, control point then end point, and the others fill two,
         // so one or two points are printed.
         for (int i = 0; i < (type == PathIterator.SEG_QUADTO ? 4 : 2); i += 2)
            b.append (i > 0 ? " " : "").append (c[i]).append (',').append (c[i + 1]);
      }
      return b.toString ();
   }

   @Test
   void edgeConfigurationRegisteredLookedUpBoundAndRemoved ()
   {
      TypeRegistry registry = ConfigurableEdge.getRegistry ();
      Map types = registry.createDefaultTypeMap ();
      RouteStrategy route = new RouteStrategy ();
      List bound = new ArrayList ();
      types.put (PathCalculator.class, route);
      types.put (ConfigurationListener.class, (ConfigurationListener) bound::add);
      registry.register ("smooth", types);
      assertSame (route, registry.lookup ("smooth", PathCalculator.class));
      assertTrue (registry.getNames ().contains ("smooth"));

      Graph2D g = new Graph2D ();
      g.setDefaultEdgeView (new ConfigurableEdge ());
      Node a = g.createNode (), b = g.createNode ();
      g.getNodeView (a).setCenter (0, 0);
      g.getNodeView (b).setCenter (100, 0);
      ConfigurableEdge view = (ConfigurableEdge) g.getEdgeView (g.createEdge (a, b));
      view.addBend (50, 50);
      assertEquals ("M0.0,0.0 L50.0,50.0 L100.0,0.0", describe (view.getPath ()));
      registry.bindConfig (view, "smooth");
      // Binding twice notifies the listener only once, as the single entry in bound shows.
      registry.bindConfig (view, "smooth");
      assertEquals (List.of (view), bound);
      // The bend at (50, 50) becomes a quad with the bend as its control point. The curve is
      // entered 0.625 × 50 = 31.25 along the first leg and left at 50 + 18.75 = 68.75 on the
      // second.
      assertEquals ("M0.0,0.0 L31.25,31.25 Q50.0,50.0 68.75,31.25 L100.0,0.0", describe (view.getPath ()));

      registry.remove ("smooth");
      assertNull (registry.lookup ("smooth", PathCalculator.class));
      assertFalse (registry.getNames ().contains ("smooth"));
      assertThrows (IllegalArgumentException.class, () -> registry.bindConfig (view, "smooth"));
      types.remove (PathCalculator.class);
      // A map without a PathCalculator is refused, and nothing is kept under its name.
      assertThrows (IllegalArgumentException.class, () -> registry.register ("broken", types));
      assertFalse (registry.getNames ().contains ("broken"));
   }

   @Test
   void nodeConfigurationAppliedNodeRepaintedThroughIt ()
   {
      RealizerConfigurations configurations = GenericNode.getConfigurations ();
      List log = new ArrayList ();
      Map props = configurations.createMap ();
      RealizerPainter painter = (n, g) -> log.add ("paint " + n.getWidth ());
      props.put (RealizerPainter.class, painter);
      props.put (RealizerCallback.class, (RealizerCallback) n -> log.add ("changed"));
      configurations.registerConfiguration ("marked", props);
      assertSame (painter, configurations.getValueForType ("marked", RealizerPainter.class));

      Graph2D graph = new Graph2D ();
      graph.setDefaultNodeView (new GenericNode ());
      GenericNode view = (GenericNode) graph.getNodeView (graph.createNode ());
      view.setSize (40, 20);
      GraphCanvas canvas = new GraphCanvas (graph);
      canvas.setSize (100, 100);
      configurations.applyConfiguration (view, "marked");
      // The second apply adds no "changed", and painting the canvas goes through the configured
      // painter with the node's width of 40.
      configurations.applyConfiguration (view, "marked");
      canvas.paint (graphics ());
      assertEquals (List.of ("changed", "paint 40.0"), log);

      configurations.removeConfiguration ("marked");
      assertFalse (configurations.getConfigurationNames ().contains ("marked"));
      assertThrows (IllegalArgumentException.class, () -> configurations.applyConfiguration (view, "marked"));
   }

   @Test
   void routeStrategyStraightWithoutBendsSmoothedOrScaledWith ()
   {
      Graph2D g = new Graph2D ();
      EdgeView view = g.getEdgeView (g.createEdge (g.createNode (), g.createNode ()));
      GeneralPath path = new GeneralPath ();
      Point2D s = new Point2D.Double (0, 0), t = new Point2D.Double (100, 0);
      RouteStrategy route = new RouteStrategy ();
      route.route (view, view.bends (), path, s, t);
      assertEquals ("M0.0,0.0 L100.0,0.0", describe (path));
      view.addBend (50, 50);
      route.route (view, view.bends (), path, s, t);
      assertEquals ("M0.0,0.0 L31.25,31.25 Q50.0,50.0 68.75,31.25 L100.0,0.0", describe (path));
      route.setEnabled (false);
      route.route (view, view.bends (), path, s, t);
      // Disabled, the strategy joins the same cut points with a straight line instead of the quad.
      // Each describe shows only the latest call, so route starts the path afresh.
      assertEquals ("M0.0,0.0 L31.25,31.25 L68.75,31.25 L100.0,0.0", describe (path));
   }

   @Test
   void portAdapterPaintsAndHitTestsAPort ()
   {
      List painted = new ArrayList ();
      Map styles = new HashMap ();
      styles.put (RealizerPainter.class, (RealizerPainter) (n, g) -> painted.add (n.getX () + "," + n.getY () + " " + n.isSelected ()));
      styles.put (RealizerContainsTest.class, (RealizerContainsTest) (n, x, y) ->
            new Ellipse2D.Double (n.getX (), n.getY (), n.getWidth (), n.getHeight ()).contains (x, y));
      PortConfigurationAdapter adapter = new PortConfigurationAdapter (styles);
      // The adapter puts a NoHotSpotPainter into the caller's own map when none is given.
      assertTrue (styles.get (RealizerHotSpotPainter.class) instanceof NoHotSpotPainter);

      NodeView owner = new NodeView ();
      owner.setCenter (100, 100);
      // The 10x10 port sits 15 right of its owner's centre (100, 100), so its box runs from (110,
      // 95) to (120, 105).
      NodePort port = new NodePort (owner, 15, 0, 10, 10);
      port.setSelected (true);
      adapter.paint (port, graphics ());
      adapter.setHighlighted (true);
      adapter.paint (port, graphics ());
      // The port is selected, yet the painter sees false until setHighlighted(true), so the flag
      // it reads follows the adapter's highlight.
      assertEquals (List.of ("110.0,95.0 false", "110.0,95.0 true"), painted);
      assertTrue (adapter.contains (port, 115, 100));
      // (111, 96) is inside the box but outside the ellipse drawn in it, so containment comes from
      // the style's test, not the bounds.
      assertFalse (adapter.contains (port, 111, 96));
      // With no intersection style in the map, findIntersection throws IllegalStateException, as
      // paint and contains do on the bare adapter.
      assertThrows (IllegalStateException.class, () -> adapter.findIntersection (port, 0, 0, 1, 1, new Point2D.Double ()));

      PortConfigurationAdapter bare = new PortConfigurationAdapter (new HashMap ());
      assertThrows (IllegalStateException.class, () -> bare.paint (port, graphics ()));
      assertThrows (IllegalStateException.class, () -> bare.contains (port, 115, 100));
   }

   @Test
   void antialiasSteppedUpAndDown ()
   {
      Graphics2D g = graphics ();
      g.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      // One step up from off turns antialiasing on, and a step up and back down leaves it on.
      AntialiasSupport.increaseAntialias (g);
      assertEquals (RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint (RenderingHints.KEY_ANTIALIASING));
      AntialiasSupport.increaseAntialias (g);
      AntialiasSupport.decreaseAntialias (g);
      assertEquals (RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint (RenderingHints.KEY_ANTIALIASING));
      AntialiasSupport.decreaseAntialias (g);
      assertEquals (RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint (RenderingHints.KEY_ANTIALIASING));
      assertEquals (RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, g.getRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING));
      // Down to level -10, past the cached levels, and back up to 1.
      for (int i = 0; i < 10; i++)
         AntialiasSupport.decreaseAntialias (g);
      for (int i = 0; i < 10; i++)
         AntialiasSupport.increaseAntialias (g);
      // Ten steps down and ten up end at the starting level, which is still off, so all ten
      // downward steps were counted.
      assertEquals (RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint (RenderingHints.KEY_ANTIALIASING));
      AntialiasSupport.increaseAntialias (g);
      assertEquals (RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint (RenderingHints.KEY_ANTIALIASING));
   }
}
