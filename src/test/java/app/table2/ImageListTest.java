/*
 * ImageList appends ImageEntry objects to a list the caller owns and skips a URL or an image
 * instance it has already added. A URL that cannot be read still adds an entry, with a null image
 * and the URL kept. IconSource equality compares URL text when both sides have a URL and compares
 * icons otherwise; hash codes follow the URL text.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageListTest {

   @Test
   void readsEachImageOnceAndRecordsUnreadableUrls (@TempDir Path dir) throws Exception {
      File png = dir.resolve("dot.png").toFile();
      // A real 3x2 PNG on disk lets the URL read decode an image, whose width of 3 is checked
      // below.
      ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
      List entries = new ArrayList();
      ImageList list = new ImageList(entries);
      list.addFromUrl(png.toURI().toURL());
      // A second read of the same URL adds nothing, which is part of why five add calls leave only
      // three entries.
      list.addFromUrl(png.toURI().toURL());
      URL missing = dir.resolve("none.png").toUri().toURL();
      // The file does not exist, yet it still gets an entry: its image is null and the URL is
      // kept, as the equality check below shows.
      list.addFromUrl(missing);
      BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
      list.addImage(image);
      // The same image instance added again is skipped as well.
      list.addImage(image);
      assertEquals(3, entries.size());
      assertEquals(3, ((ImageEntry)entries.get(0)).getImage().getWidth(null));
      assertEquals(new ImageEntry(null, missing), entries.get(1));
      assertSame(image, ((ImageEntry)entries.get(2)).getImage());
   }

   @Test
   void iconSourcesWithUrlsAreEqualByUrlTextElseByIcon () throws Exception {
      URL url = new URL("http://example.org/a.png");
      ImageIcon icon = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
      // Two separately built URLs with the same text compare equal even though only one side
      // carries an icon.
      assertEquals(new IconSource(icon, url), new IconSource(null, new URL("http://example.org/a.png")));
      assertEquals(new IconSource(icon, url).hashCode(), new IconSource(null, url).hashCode());
      assertEquals(new IconSource(icon, url).hashCode(), new IconSource(icon, new URL(url.toExternalForm())).hashCode());
      // When one side has no URL, equality falls back to the icons, and here both hold the same
      // icon instance.
      assertEquals(new IconSource(icon, null), new IconSource(icon, url));
      // With no URLs on either side, two different icons make the sources unequal.
      assertNotEquals(new IconSource(icon, null), new IconSource(new ImageIcon(), null));
   }
}
