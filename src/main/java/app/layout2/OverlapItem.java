package app.layout2;

import app.layout.core.Cell;

/**
 * A cell with the box it is tested with for overlaps (OverlapVisitor).
 */
class OverlapItem {
   final Cell element;
   final double x;
   final double y;
   final double width;
   final double height;

   OverlapItem (Cell element, double x, double y, double width, double height) {
      this.element = element;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }
}
