/*
 * Collects image entries into a caller-supplied collection, skipping any entry the collection
 * already contains.
 */
package app.table2;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.imageio.ImageIO;

class ImageList implements ImageSource {

   private Collection images;

   public ImageList (Collection images) {
      this.images = images;
   }

   public Collection getImages () {
      return images;
   }

   public void addImage (Image image) {
      addEntry(new ImageEntry(image, null));
   }

   public void addFromUrl (URL url) {
      try {
         // ImageIO.read yields null when no reader fits, so an entry's image can be null even
         // without an exception.
         BufferedImage bi = ImageIO.read(url);
         addEntry(new ImageEntry(bi, url));
      }
      catch (IOException x) {
         // An unreadable URL is still recorded, as an entry with no image.
         addEntry(new ImageEntry(null, url));
      }
   }

   public void addEntry (ImageEntry entry) {
      if (!images.contains(entry)) {
         images.add(entry);
      }
   }

}
