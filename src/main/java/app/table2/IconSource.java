/*
 * Holds an icon and the URL it came from, either of which may be null; neither is changed after
 * construction.
 */
package app.table2;

import java.net.URL;

import javax.swing.Icon;

public class IconSource {

   private Icon icon;

   private URL url;

   public IconSource (Icon icon, URL url) {
      this.icon = icon;
      this.url = url;
   }

   public Icon getIcon () {
      return icon;
   }

   public URL getUrl () {
      return url;
   }

   public boolean isEmpty () {
      return url == null && icon == null;
   }

   public boolean equals (Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }
      final IconSource that = (IconSource)o;
      // With both URLs present, their text alone decides and icons are ignored; comparing external
      // forms avoids URL.equals, which can resolve host names. Otherwise the icons alone decide.
      if (url != null && that.url != null) {
         return url.toExternalForm().equals(that.url.toExternalForm());
      }
      return icon == null ? that.icon == null : icon.equals(that.icon);
   }

   public int hashCode () {
      // Like equals: a source with a URL hashes by the URL text alone, so its icon plays no part.
      return url != null ? url.toExternalForm().hashCode() : (icon != null ? icon.hashCode(): 0);
   }

}
