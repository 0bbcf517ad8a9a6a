/* Stand-in for the jiv library's Util class, which no registry serves:
 * only the member that garsato.pgedit.Data calls, opening the URL's stream.
 */
package jiv;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class Util {

   /** Opens a stream for reading from the given URL. */
   public static InputStream openURL (URL url) throws IOException {
      return url.openStream();
   }
}
