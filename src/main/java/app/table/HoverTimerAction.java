package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.geom.Location;

/**
 * Fired by a {@link MouseHoverTracker}'s timer: reports the resting position to the tracker's
 * owner once, and clears it.
 */
class HoverTimerAction implements ActionListener
{
   private final MouseHoverTracker tracker;

   HoverTimerAction (MouseHoverTracker tracker)
   {
      this.tracker = tracker;
   }

   public void actionPerformed (ActionEvent e)
   {
      Location p = MouseHoverTracker.getPosition (tracker);
      if (p != null)
      {
         MouseHoverTracker.setPosition (tracker, null);
         MouseHoverTracker.getOwner (tracker).mouseHovered (p.x, p.y);
      }
   }
}
