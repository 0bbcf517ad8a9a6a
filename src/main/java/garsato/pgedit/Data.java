package garsato.pgedit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import jiv.Util;

/** The dataset (a collection of samples). Each sample is a (x,y,label) triple,
 * stored in the vector of its class.
 */
class Data {
   static final boolean DEBUG = false;

   /** Special sample, used as the background seed sample. It doesn't belong
    * to the dataset loaded from the data file; it is always put first into
    * the class 0 part of every subset.
    */
   static Sample BG_SAMPLE_AT_ORIGIN = new Sample(0,0,0);

   /** The array containing the "actual dataset" (data[label])
    */
   Vector[] data = new Vector[Globals.N_CLASSES];


   Data () {
      for (int i=0; i<Globals.N_CLASSES; i++) data[i] = new Vector();
   }

   /**
    * Each line must hold at least three whitespace-separated integers "x y label"; a missing
    * token, non-integer or label outside 0..N_CLASSES-1 aborts loading with an exception.
    */
   Data (URL dataurl) throws IOException{
      this();
      InputStream in=Util.openURL(dataurl);
      BufferedReader reader=new BufferedReader(new InputStreamReader(in));
      String line;
      try {
         while((line=reader.readLine())!=null){
            StringTokenizer tokenizer=new StringTokenizer(line," \t",false);
            Sample newSample = new Sample();
            newSample.x=Integer.parseInt(tokenizer.nextToken());
            newSample.y=Integer.parseInt(tokenizer.nextToken());
            newSample.label=Integer.parseInt(tokenizer.nextToken());
            data[newSample.label].addElement(newSample);
         }
      } finally {
         reader.close();
         in.close();
      }
   }


   /** Get n-sized subset of each class, returns a Vector containing all subsets.
    * No sample is added to the Vector if there is already a sample with the same
    * coordinates in it (i.e. repeatable samples are avoided).
    */
   Vector getSubset (int n) {
      Random random = new Random();
      Vector subsetv = new Vector();
      Hashtable keyHash = new Hashtable();

      // Subsets are appended class by class, so the result is ordered by label.
      for (int label=0; label<Globals.N_CLASSES; label++) {
         int size = data[label].size();
         //create random subset
         keyHash.clear();
         for (int i=0; i<n; i++) {
            // Index lies in 0..size-1 because nextDouble() is below 1.0; an empty class with n>0
            // makes elementAt throw.
            int index = (int)(random.nextDouble()*size);
            // For class 0 the first draw is replaced by the origin sample, so the background seed
            // always leads the subset.
            Sample sample =
            (label==0 && i==0) ? BG_SAMPLE_AT_ORIGIN :
            ((Sample)data[label].elementAt(index));
            // Coordinates alone form the key, so two samples at the same point count once and a
            // subset may hold fewer than n samples per class.
            String key = (new StringBuffer()).append(sample.x).append(" ").append(sample.y).toString();
            if (keyHash.get(key)==null) {
               // A copy is added so edges and marks set on subset samples never touch the loaded
               // dataset.
               subsetv.addElement(new Sample(sample));
               keyHash.put(key,key);
            }
         }

      }

      return subsetv;
   }
}
