/*
 * Turns key presses on an Overview into zoom and pan commands on its view, but only when its
 * client property Overview.AllowKeyboardNavigation is Boolean.TRUE. Keypad minus and plus divide
 * or multiply the zoom by 1.25 and refresh the view. Arrow keys move the view center by half the
 * canvas size in world units, passing 0.5 as panTo's third argument. Typed and released events are
 * ignored.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/**
 * Keyboard bindings for panning and zooming.
 *
 * KeyPad +/- modify zoom, while cursor keys pan in five-tenths of a viewport increments.
 */
class KeyNavigationListener implements KeyListener {

    private final Overview owner;

    KeyNavigationListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        boolean altFlow = NodeView.altFlow;
        // Boolean.TRUE.equals treats a missing or non-Boolean property as disabled.
        if (!Boolean.TRUE.equals(owner.getClientProperty("Overview.AllowKeyboardNavigation"))) {
            return;
        }
        // each case falls through to the next one while altFlow is set
        switch (e.getKeyCode()) {
            case KeyEvent.VK_SUBTRACT: {
                // Dividing keeps the zoom positive: 2.0 becomes 1.6, and pressing plus brings it
                // back to 2.0.
                owner.view.setZoom( owner.view.getZoom() / 1.25);
                owner.view.updateView();
                if (!altFlow) {
                    break;
                }
            }
            case KeyEvent.VK_ADD: {
                owner.view.setZoom( owner.view.getZoom() * 1.25);
                owner.view.updateView();
                if (!altFlow) {
                    break;
                }
            }
            case KeyEvent.VK_LEFT: {
                Point2D center = owner.view.getViewCenter();
                // Half the canvas width in pixels divided by the zoom gives world units: an
                // 800-pixel canvas at zoom 2 moves the center 200 units left.
                owner.panTo( center.getX() - 0.5 * owner.view.getCanvasComponent().getWidth() / owner.view.getZoom(), center.getY(), 0.5);
                if (!altFlow) {
                    break;
                }
            }
            case KeyEvent.VK_RIGHT: {
                Point2D center = owner.view.getViewCenter();
                owner.panTo( center.getX() + 0.5 * owner.view.getCanvasComponent().getWidth() / owner.view.getZoom(), center.getY(), 0.5);
                if (!altFlow) {
                    break;
                }
            }
            case KeyEvent.VK_UP: {
                Point2D center = owner.view.getViewCenter();
                // Same half-viewport step as the horizontal keys, using the canvas height.
                owner.panTo( center.getX(),  center.getY() - 0.5 * owner.view.getCanvasComponent().getHeight() / owner.view.getZoom(), 0.5);
                if (!altFlow) {
                    break;
                }
            }
            case KeyEvent.VK_DOWN: {
                Point2D center = owner.view.getViewCenter();
                owner.panTo( center.getX(),  center.getY() + 0.5 * owner.view.getCanvasComponent().getHeight() / owner.view.getZoom(), 0.5);
                break;
            }
        }
    }
}
