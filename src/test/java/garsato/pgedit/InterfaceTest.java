/*
 * Opens session windows through the applet's new-window button and drives them by dispatching
 * action events to their own buttons. It then checks the shown samples, the region map and the
 * message against sets that the test rebuilds itself. Removed samples stay in the view marked
 * ROGUE, so stripping them recovers the set whose regions are drawn.
 */
package garsato.pgedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.Test;

/** Session windows opened through the applet's button, driven through their own controls. */
public class InterfaceTest {

   static Interface open (Main main) {
      // The event reaches the button's listeners on this thread, so the new window is already the
      // last one the applet holds.
      click(main.new_win_button);
      return (Interface)main.windows.lastElement();
   }

   static void click (Button button) {
      button.dispatchEvent(new ActionEvent(button,ActionEvent.ACTION_PERFORMED,button.getLabel()));
   }

   /** The samples that the view shows unmarked: the set whose regions it shows. */
   static TSet unmarked (Vector samples) {
      Vector v=new Vector();
      for (int i=0; i<samples.size(); i++)
         if (((Sample)samples.elementAt(i)).mark!=TSet.ROGUE) v.addElement(samples.elementAt(i));
      return new TSet(v);
   }

   /**
    * Classifies all 256 by 256 points with the expected set and compares that map byte for byte
    * with the window's.
    */
   static void assertRegionsOf (Interface iface, TSet set) {
      byte[] expected=new byte[256*256];
      set.nnClassifyAll(expected);
      assertArrayEquals(expected,iface.region_data);
   }

   @Test public void generatesAndEditsWithEachMethod () throws Exception {
      Main main=MainTest.start(new String[] {"data","pgedit.dat"});
      Interface iface=open(main);
      try {
         assertTrue(iface.isShowing());
         // The bound takes four classes of at most DEFAULT_N_SAMPLES each, the size the window
         // opens with.
         assertTrue(iface.tset.getVector().size()<=4*Globals.DEFAULT_N_SAMPLES);

         iface.n_field.setText("60");
         click(iface.generate_button);
         TSet generated=iface.tset;
         int size=generated.getVector().size();
         assertTrue(size>4*Globals.DEFAULT_N_SAMPLES && size<=4*60);
         assertSame(generated.getVector(),iface.shown_samples);
         assertRegionsOf(iface,generated);

         //first order: the graph of the one pass, its removed samples marked
         PGraph gabriel=new PGraph(PGraph.GABRIEL_T,1);
         // With the controls left at their defaults, this edit uses the first-order method and the
         // Gabriel graph, the first item of the choice.
         click(iface.edit_button);
         Vector pass=iface.shown_samples;
         TSet first=unmarked(pass);
         int removed_first=size-first.getVector().size();
         assertEquals(size,pass.size());
         assertTrue(removed_first>0);
         // Edit prunes a copy, so pruning another copy removes the same count, and the generated
         // set keeps its size.
         assertEquals(new TSet(generated).prune(gabriel),removed_first);
         assertRegionsOf(iface,first);
         assertTrue(iface.msg_label.getText().startsWith(removed_first+" samples removed"));
         assertSame(generated,iface.tset);
         assertEquals(size,generated.getVector().size());

         //second order: a second pass over what the first one left
         iface.method_choice.select(1);
         // Editing starts again from the generated set, and the view shows only the second pass,
         // whose samples are what the first pass left.
         click(iface.edit_button);
         pass=iface.shown_samples;
         TSet second=unmarked(pass);
         assertEquals(first.getVector().size(),pass.size());
         assertEquals(new TSet(first).prune(gabriel),first.getVector().size()-second.getVector().size());
         assertRegionsOf(iface,second);
         // The message counts both passes together: the generated size minus what the second pass
         // left.
         assertTrue(iface.msg_label.getText().startsWith((size-second.getVector().size())+" samples removed"));

         //another window holds its own set
         Interface other=open(main);
         assertNotSame(iface.tset,other.tset);
         other.close();
      } finally {
         iface.close();
      }
   }

   @Test public void refusesSizesOutOfRangeAndBadBeta () throws Exception {
      Main main=MainTest.start(new String[] {"data","pgedit.dat","max_n_samples","30"});
      Interface iface=open(main);
      try {
         TSet generated=iface.tset;
         // "31" is above the maximum of 30 and "ten" is not a number; both leave the set as it was
         // and give the same message.
         String[] refused={"31","ten"};
         for (int i=0; i<refused.length; i++) {
            iface.n_field.setText(refused[i]);
            click(iface.generate_button);
            assertSame(generated,iface.tset);
            assertEquals("samples per class: give a number from 5 to 30",iface.msg_label.getText());
         }

         Vector shown=iface.shown_samples;
         iface.graph_choice.select(PGraph.CIRCLE_BETA_SKEL_S);
         // "x" fails to parse and "-1" is refused by the graph; in both cases edit returns before
         // the view changes.
         String[] bad_betas={"x","-1"};
         for (int i=0; i<bad_betas.length; i++) {
            iface.beta_field.setText(bad_betas[i]);
            click(iface.edit_button);
            assertSame(shown,iface.shown_samples);
            assertTrue(iface.msg_label.getText().startsWith("beta refused"));
         }
      } finally {
         iface.close();
      }
   }
}
