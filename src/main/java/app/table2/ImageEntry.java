package app.table2;

import java.awt.Image;
import java.net.URL;

/**
 * An image of an ImageList and the URL it was read from, if any. Like IconSource, entries with
 * URLs are equal by URL text, others by image.
 */
class ImageEntry {

   private final Image image;
   private final URL url;

   ImageEntry (Image image, URL url) {
      this.image = image;
      this.url = url;
   }

   public Image getImage () {
      return image;
   }

   public boolean equals (Object o) {
      if (!(o instanceof ImageEntry)) {
         return false;
      }
      ImageEntry that = (ImageEntry)o;
      if (url != null && that.url != null) {
         return url.toExternalForm().equals(that.url.toExternalForm());
      }
      return image == null ? that.image == null : image.equals(that.image);
   }

   public int hashCode () {
      return url != null ? url.toExternalForm().hashCode() : (image != null ? image.hashCode() : 0);
   }

}
