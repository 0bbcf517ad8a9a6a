package garsato.pgedit;

import java.awt.Color;

interface Globals {
   /** In the <i>active dataset</i>, this is the minimum number of samples per class */
   int MIN_N_SAMPLES = 5;
   /** In the <i>active dataset</i>, this is the maximum number of samples per class */
   int MAX_N_SAMPLES = 60;
   /** In the <i>active dataset</i>, this is the default number of samples per class */
   int DEFAULT_N_SAMPLES = 10;

   /** How many classes (labels) in this dataset */
   int N_CLASSES = 4;


   /**
    * Zoom factor applied to the feature space image by default.
    */
   int FSPACE_DEFAULT_ZOOM = 2;


   /** Class background colors */
   Color[] CLASS_AREA = {
      Color.lightGray, //"background"
      Color.green,
      Color.blue,
      Color.yellow
   };


   /** Sample drawing color */
   Color SAMPLE_COLOR = Color.black;
   /** Sample drawing radius */
   int SAMPLE_RADIUS = 2;
   /** Rogue sample drawing color */
   Color ROGUE_COLOR = Color.red;
   /** Rogue sample drawing radius */
   int ROGUE_RADIUS = 2*SAMPLE_RADIUS;
   /** Edge drawing color */
   Color EDGE_COLOR = Color.black;
}
