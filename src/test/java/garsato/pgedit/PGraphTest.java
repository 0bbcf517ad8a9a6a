/*
 * Checks each proximity graph on the edge (0,0)-(8,6), of length 10. A third sample inside the
 * graph's region removes the edge, and one outside keeps it.
 */
package garsato.pgedit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Each graph with a third point inside and outside its region, for the
 * edge (0,0)-(8,6) of length 10.
 */
public class PGraphTest {

   static boolean connected (PGraph graph, int x3, int y3) {
      Sample s1=new Sample(0,0,1), s2=new Sample(8,6,1);
      Vector v=new Vector();
      v.addElement(s1);
      v.addElement(s2);
      v.addElement(new Sample(x3,y3,2));
      return graph.areConnected(s1,s2,v);
   }

   @Test public void gabrielIsTheDiskOnTheEdge () {
      PGraph graph=new PGraph(PGraph.GABRIEL_T,1);
      // (1,6) is about 4.2 from the midpoint (4,3), inside radius 5; (0,8) is about 6.4 away.
      assertFalse(connected(graph,1,6));
      assertTrue(connected(graph,0,8));
   }

   @Test public void rngIsTheLuneOfBeta2 () {
      PGraph graph=new PGraph(PGraph.RNG_T,2);
      // (0,8) is within 10 of both ends, while (-2,11) is about 11.2 from the origin.
      assertFalse(connected(graph,0,8));
      assertTrue(connected(graph,-2,11));
   }

   @Test public void luneBetaSkeleton () {
      PGraph graph=new PGraph(PGraph.LUNE_BETA_SKEL_T,1.5f);
      assertFalse(connected(graph,0,8));
      assertTrue(connected(graph,-1,10));
   }

   @Test public void circleBetaSkeletonIsTheUnionOfTheDisks () {
      PGraph graph=new PGraph(PGraph.CIRCLE_BETA_SKEL_T,1.5f);
      // The disks of radius 7.5 through both ends are centred near (0.65,7.47) and (7.35,-1.47).
      // (-2,11) lies about 4.4 from the first centre, and (-5,14) about 8.6.
      assertFalse(connected(graph,-2,11));
      assertTrue(connected(graph,-5,14));
   }

   @Test(expected=IllegalArgumentException.class) public void negativeBetaIsRefused () {
      new PGraph(PGraph.LUNE_BETA_SKEL_T,-0.5f);
   }
}
