package garsato.pgedit;

import java.util.Vector;

/**Holds data for one sample, i.e. coordinates and class label, together
 * with its edges and a mark.
 */
final class Sample {
   int x, y;
   int label;
   Vector edgeTo = new Vector();
   int mark;

   public Sample () {
      // Placeholder values overwritten when a line from the data file is parsed.
      x=y=label=mark=-77; //visually easy to recognise...
   }
   Sample (int x, int y, int label) {
      this.x=x;
      this.y=y;
      this.label=label;
   }
   /**
    * Copies coordinates and label only; edges and mark start empty.
    */
   Sample (Sample s) {
      this(s.x,s.y,s.label);
   }

   final double distanceTo (Sample other) {
      return Math.sqrt(sqDistanceTo(other));
   }

   /**
    * Integer arithmetic; coordinate differences above about 46340 overflow.
    */
   final int sqDistanceTo (Sample other) {
      int xdist = x-other.x;
      int ydist = y-other.y;
      return xdist*xdist + ydist*ydist;
   }

   public String toString () {
      return new StringBuffer(20)
      .append("[(")
      .append(x)
      .append(",")
      .append(y)
      .append("): ")
      .append(label)
      .append("]")
      .toString();
   }

}
