package app.table2;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Colours of the property table.
 */
final class Palette {

   static Color getHighlightColor () {
      return SystemColor.controlHighlight;
   }

}
