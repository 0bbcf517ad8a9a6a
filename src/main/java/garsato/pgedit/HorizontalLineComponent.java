/*
 * Draws a single horizontal line in the panel's foreground color along its top row, across its
 * full width; both paint and update draw it, and the reported size is 1x1 pixels.
 */
package garsato.pgedit;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/** Horizontal line component. Useful for seperating other components
 * in a panel.
 */
public final class HorizontalLineComponent extends Panel {
   static final boolean DEBUG = false;


   /**
    * Returned as both the minimum and the preferred size, so layout managers are asked for only
    * one pixel of height.
    */
   static final Dimension MINIMUM_SIZE = new Dimension(1,1);

   public final Dimension getMinimumSize () {
      return MINIMUM_SIZE;
   }

   public final Dimension getPreferredSize () {
      return MINIMUM_SIZE;
   }

   public final void paint (Graphics g) {
      g.setColor(getForeground());
      // The last visible column is width-1, since coordinates start at 0; a 100-pixel-wide panel
      // gets a line from x=0 to x=99.
      g.drawLine(0,0,getSize().width-1,0);
   }

   public final void update (Graphics g) {
      g.setColor(getForeground());
      g.drawLine(0,0,getSize().width-1,0);
   }
}
