package app.table2;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

/**
 * Recent colours, newest last; once there are more than maxSize, the oldest entry at the front is
 * dropped.
 */
class ColorHistoryModel extends DefaultComboBoxModel {

   private int maxSize;
   private int count;

   public ColorHistoryModel (int maxSize) {
      this.maxSize = maxSize;
   }

   public ColorHistoryModel (int maxSize, Collection colors) {
      this(maxSize);
      for (Iterator i=colors.iterator(); i.hasNext();) {
         Color c = (Color)i.next();
         addColor(c);
      }
   }

   public int addColor (Color color) {
      // Colours are matched by equals, so re-adding an existing colour moves it to the end:
      // [A,B,C] plus B becomes [A,C,B].
      if (getIndexOf(color) >= 0) {
         removeElement(color);
         count--;
      }
      count++;
      // With maxSize 3 and [A,B,C], adding D drops A and leaves [B,C,D]; the method returns 3.
      // After setMaxSize lowers the limit, as many of the oldest entries go as it takes.
      while (count > maxSize) {
         removeElementAt(0);
         count--;
      }
      if (count >= getSize()) {
         addElement(color);
      }
      else {
         replaceAt(count, color);
      }
      return count;
   }

   public void replaceAt (int index, Color color) {
      removeElementAt(index);
      insertElementAt(color, index);
   }

   public Color colorAt (int index) {
      return (Color)getElementAt(index);
   }

   public int getMaxSize () {
      return maxSize;
   }

   public void setMaxSize (int newValue) {
      // Only stores the limit; existing entries are kept until the next colour is added.
      maxSize = newValue;
   }

}
