/*
 * Paints a component onto the canvas under its transform, clipped to the component's own size, and
 * reports the transformed box as its bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Paints a component on a view under a transform from component to world coordinates.
 */
class ComponentDrawable implements Drawable
{
   private final JComponent component;
   private final AffineTransform transform;

   ComponentDrawable (GraphCanvas view, JComponent component, AffineTransform transform)
   {
      this.component = component;
      this.transform = transform;
   }

   public void paint (Graphics2D g)
   {
      // A copy keeps the transform and clip from reaching the caller's graphics; dispose releases
      // it.
      Graphics2D g2 = (Graphics2D) g.create ();
      g2.transform (transform);
      g2.clipRect (0, 0, component.getWidth (), component.getHeight ());
      component.paint (g2);
      g2.dispose ();
   }

   public Rectangle getBounds ()
   {
      // A 50×20 component under scale 2 reports 100×40.
      return transform.createTransformedShape (new Rectangle (0, 0, component.getWidth (), component.getHeight ())).getBounds ();
   }
}
