package app.table;

import javax.swing.Timer;

import app.geom.Location;

/**
 * Keeps track of the last mouse location and restarts a one-shot timer on every
 * move; the delay comes from the owner {@link HoverController}.
 */
class MouseHoverTracker extends MouseMode {

    private final Timer hoverTimer;
    private Location position;
    private final HoverController owner;

    MouseHoverTracker(HoverController owner) {
        this.owner = owner;
        // The delay is read once here; a later change to the owner's delay does not reach this
        // timer.
        hoverTimer = new Timer(owner.getHoverDelay() /* delay */,
                new HoverTimerAction(this));
        hoverTimer.setRepeats(false);
    }

    @Override
    public void mouseMoved(double x, double y) {
        super.mouseMoved(x, y);
        position = new Location(x, y);
        // Restarting on every move means the action fires only after the mouse rests for the full
        // delay, and only once.
        hoverTimer.restart();
    }

    static Location getPosition(MouseHoverTracker tracker) {
        return tracker.position;
    }

    static HoverController getOwner(MouseHoverTracker tracker) {
        return tracker.owner;
    }

    static Location setPosition(MouseHoverTracker tracker, Location newPosition) {
        tracker.position = newPosition;
        return newPosition;
    }
}
