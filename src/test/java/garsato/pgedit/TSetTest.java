package garsato.pgedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Vector;

import org.junit.Test;

public class TSetTest {

   static TSet set (int[][] samples) {
      Vector v=new Vector();
      for (int i=0; i<samples.length; i++) v.addElement(new Sample(samples[i][0],samples[i][1],samples[i][2]));
      return new TSet(v);
   }

   @Test public void nearestNeighbourClassification () {
      // The view's row 0 is y=255, so (0,255) is index 0 and (255,0) is the last byte.
      TSet ts=set(new int[][] {{0,255,1},{255,0,2},{200,250,3}});
      // (190,240) is about 14 from (200,250), far nearer than the others.
      assertEquals(3,ts.nnClassify(new Sample(190,240,0)));
      assertEquals(2,ts.nnClassify(new Sample(250,10,0)));

      //row 0 is y=255, columns run over x
      byte[] map=new byte[256*256];
      ts.nnClassifyAll(map);
      assertEquals(1,map[0]);
      assertEquals(2,map[255*256+255]);
      // Row 255-250=5, column 200, gives index 1480.
      assertEquals(3,map[(255-250)*256+200]);
   }

   @Test public void pruneRemovesTheSampleItsNeighboursOutvote () {
      //a class 2 sample inside a hexagon of class 1; the origin, whose one
      //neighbour is of class 1, is kept; (200,200) ties its own label and stays
      TSet ts=set(new int[][] {{0,0,0},{100,100,2},{80,100,1},{120,100,1},{90,83,1},
            {110,83,1},{90,117,1},{110,117,1},{200,200,3},{215,215,3}});
      Sample intruder=(Sample)ts.getVector().elementAt(1);
      assertEquals(1,ts.prune(new PGraph(PGraph.GABRIEL_T,1)));
      assertEquals(9,ts.getVector().size());
      assertTrue(!ts.getVector().contains(intruder));
      // The removed sample is kept as an object and marked ROGUE, which is how the view marks it.
      assertEquals(TSet.ROGUE,intruder.mark);
   }

   @Test public void aSecondPruneWorksOnTheGraphOfTheSamplesLeft () {
      //pruned again with the same graph, the set loses what a prune of a
      //fresh copy of the samples left would remove
      Random random=new Random(7);
      Vector v=new Vector();
      for (int i=0; i<120; i++) v.addElement(new Sample(random.nextInt(256),random.nextInt(256),random.nextInt(4)));
      TSet ts=new TSet(v);
      PGraph gabriel=new PGraph(PGraph.GABRIEL_T,1);
      ts.prune(gabriel);
      // The copy is taken after the first prune, over the samples it left.
      int fresh=new TSet(ts).prune(gabriel);
      assertTrue(fresh>0);
      // A second prune of the same set removes as many as the fresh copy does, so prune works on a
      // graph of the samples left.
      assertEquals(fresh,ts.prune(gabriel));
   }
}
