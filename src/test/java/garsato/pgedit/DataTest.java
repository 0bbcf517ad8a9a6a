/*
 * Loads the data file from the working directory, draws a subset of at most 10 per class, and
 * checks its order, its per-class counts and that its samples are not the loaded ones.
 */
package garsato.pgedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class DataTest {

   @Test public void subsetsAreCopiesOfAtMostNPerClassLedByTheOrigin () throws Exception {
      Data data=new Data(new File("pgedit.dat").toURI().toURL());
      Hashtable loaded=new Hashtable();
      for (int label=0; label<Globals.N_CLASSES; label++) {
         // Every class holds at least MAX_N_SAMPLES, so any allowed size can be drawn.
         assertTrue(data.data[label].size()>=Globals.MAX_N_SAMPLES);
         for (int i=0; i<data.data[label].size(); i++) loaded.put(data.data[label].elementAt(i),"");
      }

      Vector subset=data.getSubset(10);
      Sample first=(Sample)subset.elementAt(0);
      assertEquals("[(0,0): 0]",first.toString());
      assertNotSame(Data.BG_SAMPLE_AT_ORIGIN,first);
      int[] count=new int[Globals.N_CLASSES];
      int last_label=0;
      for (int i=0; i<subset.size(); i++) {
         Sample s=(Sample)subset.elementAt(i);
         // The table lookup finds none of the subset's samples among the loaded ones.
         assertTrue(loaded.get(s)==null);
         // Labels never decrease, so the subset comes grouped by class.
         assertTrue(s.label>=last_label);
         last_label=s.label;
         count[s.label]++;
      }
      for (int label=0; label<Globals.N_CLASSES; label++) assertTrue(count[label]>0 && count[label]<=10);
   }
}
