/*
 * Checks the colour history's ordering, removal of duplicates and size limit.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

class ColorHistoryModelTest {

   @Test
   void keepsRecentColoursInOrderAndDropsTheOldest () {
      ColorHistoryModel model = new ColorHistoryModel(3, List.of(Color.RED, Color.GREEN, Color.BLUE));
      // Re-adding GREEN moves it to the newest end instead of adding a second copy.
      model.addColor(Color.GREEN);
      assertEquals(List.of(Color.RED, Color.BLUE, Color.GREEN), colours(model));
      // A fourth colour over the limit of 3 drops RED, the oldest, and the call returns 3.
      assertEquals(3, model.addColor(Color.BLACK));
      assertEquals(List.of(Color.BLUE, Color.GREEN, Color.BLACK), colours(model));
      model.setMaxSize(1);
      // Shrinking the limit to 1 leaves room for the newest colour only.
      model.addColor(Color.RED);
      assertEquals(List.of(Color.RED), colours(model));
   }

   private static List<Color> colours (ColorHistoryModel model) {
      return java.util.stream.IntStream.range(0, model.getSize()).mapToObj(model::colorAt).toList();
   }
}
