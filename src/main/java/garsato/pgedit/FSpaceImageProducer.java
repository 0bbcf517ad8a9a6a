package garsato.pgedit;

import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/** 8-bpp memory (direct) feature space image producer.<p>
 */
class FSpaceImageProducer extends MemoryImageSource {
   static final boolean DEBUG = false;

   /** The data/slice (index) array that is used as image data. */
   byte[] slice_data;

   /** Created from constructor; needed for reconstruction. */
   int slice_width, slice_height;
   /** Created from constructor; needed for reconstruction. */
   IndexColorModel colormap;


   /** Create a new animated image producer with the given colormap.
    */
   FSpaceImageProducer (byte[] data, int w, int h, IndexColorModel cm) {
      // Scanline stride equals width, so data must hold at least w*h bytes laid out row by row.
      super(w,h,cm,data,0,w);
      // Animated mode keeps consumers attached so later newPixels calls repaint without rebuilding
      // the image.
      setAnimated(true);
      setFullBufferUpdates(true);

      //keep
      colormap = cm;
      slice_width=w;
      slice_height=h;
      slice_data=data;
   }

   /** Reports the request and resends the data by re-registering the consumer.
    */
   public final void requestTopDownLeftRightResend (ImageConsumer ic) {
      System.err.println(new StringBuffer(String.valueOf(this))
            .append(": hmmm, requestTopDownLeftRightResend called by ").append(ic).toString());
      // Re-adding the consumer makes MemoryImageSource send the whole buffer again.
      removeConsumer(ic);
      addConsumer(ic);
   }


   /** Recreates the MemoryImageSource from scratch (important, since we're using a
    * new data array).
    */
   synchronized void sliceDataUpdated (byte[] data) {
      // The new array replaces the old one and must keep the same width/height layout.
      this.slice_data=data;
      //recreate memory image:
      newPixels(this.slice_data,this.colormap,0,this.slice_width);
   }

   /**
    * Use this form when the existing array was modified in place.
    */
   synchronized void sliceDataUpdated () {
      //recreate memory image:
      newPixels();
   }
}
