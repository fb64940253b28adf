package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node view whose look is set by a named configuration.
 */
public class GenericNode extends NodeView
{
   private static final RealizerConfigurations configurations = new RealizerConfigurations ();
   RealizerConfiguration configuration = configurations.getDefaultConfiguration ();
   private RealizerPainter painter;
   private RealizerContainsTest containsTest;
   private RealizerIntersectionTest intersectionTest;
   private final Map properties = new HashMap ();
   private final List labels = new ArrayList ();
   private Color textColor = Color.black;
   private Object model;

   public GenericNode ()
   {
   }

   /** A view like v; a generic v also hands on its configuration, properties, text colour and model. */
   public GenericNode (NodeView v)
   {
      super (v);
      if (v instanceof GenericNode)
      {
         GenericNode g = (GenericNode) v;
         configuration = g.configuration;
         properties.putAll (g.properties);
         textColor = g.textColor;
         model = g.model;
         refresh ();
      }
   }

   public NodeView createCopy ()
   {
      return new GenericNode (this);
   }

   /** The named configurations that generic nodes can be given. */
   public static RealizerConfigurations getConfigurations ()
   {
      return configurations;
   }

   /**
    * Takes the painter and the tests of the current configuration; where it has none, the plain
    * view's painting and contains test are used.
    */
   public void refresh ()
   {
      painter = configuration.painter;
      containsTest = configuration.containsTest;
      intersectionTest = configuration.intersectionTest;
   }

   public void paint (Graphics2D g)
   {
      if (painter != null)
         painter.paint (this, g);
      else
         super.paint (g);
   }

   public boolean contains (double x, double y)
   {
      return containsTest != null ? containsTest.contains (this, x, y) : super.contains (x, y);
   }

   /** The configuration's intersection test; false if it has none. */
   public boolean findIntersection (double x1, double y1, double x2, double y2, Point2D result)
   {
      return intersectionTest != null && intersectionTest.findIntersection (this, x1, y1, x2, y2, result);
   }

   /** Places and sizes the view to the box. */
   public void setFrame (Rectangle2D r)
   {
      setLocation (r.getX (), r.getY ());
      setSize (r.getWidth (), r.getHeight ());
   }

   /** Stores a value under the key; a copy of the view takes the values along. */
   public void setProperty (String key, Object value)
   {
      properties.put (key, value);
   }

   /** The text colour. */
   public Color getTextColor ()
   {
      return textColor;
   }

   public void setTextColor (Color c)
   {
      textColor = c;
   }

   /** The model of the view, kept for its strategies. */
   public Object getModel ()
   {
      return model;
   }

   public void setModel (Object model)
   {
      this.model = model;
   }

   /** The number of labels. */
   public int labelCount ()
   {
      return labels.size ();
   }

   public GraphLabel getLabel (int i)
   {
      return (GraphLabel) labels.get (i);
   }

   public void removeLabel (GraphLabel label)
   {
      labels.remove (label);
   }
}
