package app.table;

/**
 * Watches the mouse on a view and reports where it comes to rest for the hover delay.
 * Subclasses react to it in {@link #mouseHovered}.
 */
public class HoverController
{
   private final int hoverDelay;

   /** Installs a hover tracker on view; the delay is in milliseconds. */
   public HoverController (GraphCanvas view, int hoverDelay)
   {
      this.hoverDelay = hoverDelay;
      view.addMouseMode (new MouseHoverTracker (this));
   }

   public int getHoverDelay ()
   {
      return hoverDelay;
   }

   /** Called when the mouse has rested at the world point (x, y); nothing happens here. */
   protected void mouseHovered (double x, double y)
   {
   }
}
