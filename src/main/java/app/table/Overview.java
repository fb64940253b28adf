package app.table;

import javax.swing.JComponent;

/**
 * The overview of a view. When its client property "Overview.AllowKeyboardNavigation" is
 * Boolean.TRUE, keypad +/- zoom the view and the arrow keys pan it.
 */
public class Overview extends JComponent
{
   final GraphCanvas view;

   public Overview (GraphCanvas view)
   {
      this.view = view;
      setFocusable (true);
      addKeyListener (new KeyNavigationListener (this));
   }

   /** Centres the view on the world point (x, y) at once; the third value is not used. */
   public void panTo (double x, double y, double unused)
   {
      view.setViewCenter (x, y);
   }
}
