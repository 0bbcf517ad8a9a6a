package garsato.pgedit;

import java.util.Vector;

/**Encapsulates a proximity graph.
 */
class PGraph {
   static final boolean DEBUG = false;

   static final int GABRIEL_T = 1;
   static final int RNG_T = 2;
   static final int LUNE_BETA_SKEL_T = 3;
   static final int CIRCLE_BETA_SKEL_T = 4;

   static final String GABRIEL_S = "Gabriel";
   static final String RNG_S = "Relative Neighbor.";
   static final String LUNE_BETA_SKEL_S = "Beta-skeleton (lune)";
   static final String CIRCLE_BETA_SKEL_S = "Beta-skeleton (circle)";


   /** Proximity graph type (GABRIEL_T, RNG_T, ...)
    */
   int type;

   /** Beta parameter for beta-skeletons.*/
   double beta;


   PGraph (int type, float beta) {
      this.type=type;
      // Negative beta is refused; beta of zero still divides by zero in areConnected.
      if (beta<0) throw new IllegalArgumentException("PGraph: beta<0");
      this.beta=beta;
   }


   boolean areConnected (Sample s1, Sample s2, Vector sample_vect) {
      //
      //Globals for beta skeletons:
      double r_squared;
      Point circle_center1, circle_center2;

      // For beta<=1 the radius is |s1s2|/(2*beta); for beta>1 it is beta*|s1s2|/2. With distance 4
      // and beta 2, r squared is 16.
      if(beta<=1) r_squared=s1.sqDistanceTo(s2)/(4*beta*beta);
      else r_squared=beta*beta*s1.sqDistanceTo(s2)/4;

      // Circle centers are needed for beta<=1 and for the circle skeleton, so both circles pass
      // through s1 and s2.
      if (beta<=1 || type==CIRCLE_BETA_SKEL_T) {
         //calculate the two circle centers
         double y_diff_by_x_diff=(double)-(s2.x-s1.x) / (s2.y-s1.y);
         // Offset from midpoint follows Pythagoras: r^2 minus half the edge squared. Beta 1 gives
         // zero, both centers at the midpoint.
         double sqDist_circcent1_to_between_p1p2=r_squared-s1.sqDistanceTo(s2)/4.0;
         double dist_circcent1_to_between_p1p2=Math.sqrt(sqDist_circcent1_to_between_p1p2);
         //the centers lie on the perpendicular bisector of s1-s2, at the
         //distance computed before from the midpoint
         double x_diff=dist_circcent1_to_between_p1p2/Math.sqrt(1+y_diff_by_x_diff*y_diff_by_x_diff);
         double y_diff=_sign(y_diff_by_x_diff)*dist_circcent1_to_between_p1p2/Math.sqrt(1+1/(y_diff_by_x_diff*y_diff_by_x_diff));
         circle_center1=new Point((s1.x+s2.x)/2.0+x_diff, (s1.y+s2.y)/2.0+y_diff);
         circle_center2=new Point((s1.x+s2.x)/2.0-x_diff, (s1.y+s2.y)/2.0-y_diff);
      } else {
         double beta_1=beta/2;
         double beta_2=1-beta_1;
         //lune: the centers become the newly assigned 3rd points on the line s1-s2
         circle_center1=new Point(beta_1*s1.x+beta_2*s2.x,beta_1*s1.y+beta_2*s2.y);
         circle_center2=new Point(beta_2*s1.x+beta_1*s2.x,beta_2*s1.y+beta_1*s2.y);
      }
      //
      // we now do the acctual checking
      //
      if (beta>1 && type==CIRCLE_BETA_SKEL_T) {
         //circle-based region: the union of the two disks
         for (int i=sample_vect.size()-1; i>=0; i--) {
            Sample s3 = (Sample)sample_vect.elementAt(i);
            //ignore s1 and s2 themselves
            if ((circle_center1.sqDistanceTo(s3)<r_squared ||
            circle_center2.sqDistanceTo(s3)<r_squared) && s3!=s1 && s3!=s2) return false;
         }
         return true;
      } else {
         //brute force check: the intersection of the two disks
         for (int i=sample_vect.size()-1; i>=0; i--) {
            Sample s3 = (Sample)sample_vect.elementAt(i);
            //ignore s1 and s2 themselves
            if (circle_center1.sqDistanceTo(s3)<r_squared && circle_center2.sqDistanceTo(s3)<r_squared
            && s3!=s1 && s3!=s2) return false;
         }
         return true;
      }

   }

   static final int _sign (double val) {
      // Zero counts as positive so y_diff always has a nonzero sign factor.
      return val>=0 ? 1 : -1;
   }


   /**
    * Inner class because centers have double coordinates while samples hold ints.
    */
   class Point {
      double x, y;
      Point (double px, double py) {
         x=px;
         y=py;
      }
      final double sqDistanceTo (Sample s) {
         double xdist = x-s.x;
         double ydist = y-s.y;
         return xdist*xdist + ydist*ydist;
      }
   }
}
