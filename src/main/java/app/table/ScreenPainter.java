package app.table;

import java.awt.Graphics2D;

class ScreenPainter extends BasePainter{


  /**
   * Paints the base and then the overlay onto the given graphics context.
   */
  void paintHints(Graphics2D gc) {
    paintBase(gc);
    // The overlay is painted second so that it draws on top of the base.
    paintOverlay(gc);
  }
}
