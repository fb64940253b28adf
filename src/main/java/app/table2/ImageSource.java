package app.table2;

import java.util.Collection;

/**
 * A collection of images, as ImageEntry.
 */
interface ImageSource {

   Collection getImages ();

}
