package garsato.pgedit;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/** An editing/generating session window. It generates random training
 * sets from the (shared, read-only) data, shows their nearest-neighbour
 * decision regions, and edits them with a proximity graph.
 */
final class Interface extends Frame implements ActionListener {
   static final boolean DEBUG = false;

   /** Width and height of the feature space */
   static final int FSPACE_SIZE = 256;

   /** The global data set */
   Data data;
   /** The maximum number of samples per class */
   int max_n_samples;

   /** The generated training set; editing works on copies of it. */
   TSet tset;
   /** The samples drawn in the view, with their edges and marks. */
   Vector shown_samples;

   /** The decision regions (row 0 is y=255), shown through region_producer. */
   byte[] region_data = new byte[FSPACE_SIZE*FSPACE_SIZE];
   FSpaceImageProducer region_producer;
   Image region_image;

   Canvas fspace_canvas;
   TextField n_field, beta_field;
   Choice graph_choice, method_choice;
   Button generate_button, edit_button;
   Label msg_label;


   /** Opens the window and generates a first set of default_n_samples per class.
    * @param main the applet that opens this window
    */
   Interface (Data data, int max_n_samples, int default_n_samples, Main main) {
      super("PG Edit session");
      this.data=data;
      this.max_n_samples=max_n_samples;

      //feature space view
      int n=Globals.N_CLASSES;
      // One palette entry per class. Each byte of region_data is a class label, and that label
      // picks its class colour from this palette.
      byte[] r=new byte[n], g=new byte[n], b=new byte[n];
      for (int i=0; i<n; i++) {
         r[i]=(byte)Globals.CLASS_AREA[i].getRed();
         g[i]=(byte)Globals.CLASS_AREA[i].getGreen();
         b[i]=(byte)Globals.CLASS_AREA[i].getBlue();
      }
      region_producer=new FSpaceImageProducer(region_data,FSPACE_SIZE,FSPACE_SIZE,new IndexColorModel(8,n,r,g,b));
      // The image keeps reading region_data through the producer, so showSet refreshes this same
      // image in place.
      region_image=createImage(region_producer);
      fspace_canvas=new Canvas() {
         public Dimension getPreferredSize () {
            return new Dimension(FSPACE_SIZE*Globals.FSPACE_DEFAULT_ZOOM,FSPACE_SIZE*Globals.FSPACE_DEFAULT_ZOOM);
         }
         public void paint (Graphics gr) {
            paintFSpace(gr,this);
         }
      };

      //controls
      Panel controls=new Panel(new GridLayout(0,1));
      controls.add(new Label(new StringBuffer("Samples per class (").append(Globals.MIN_N_SAMPLES)
            .append("..").append(max_n_samples).append("):").toString()));
      controls.add(n_field=new TextField(String.valueOf(default_n_samples)));
      controls.add(generate_button=new Button("Generate"));
      controls.add(new HorizontalLineComponent());
      controls.add(new Label("Proximity graph:"));
      graph_choice=new Choice();
      graph_choice.add(PGraph.GABRIEL_S);
      graph_choice.add(PGraph.RNG_S);
      graph_choice.add(PGraph.LUNE_BETA_SKEL_S);
      graph_choice.add(PGraph.CIRCLE_BETA_SKEL_S);
      controls.add(graph_choice);
      controls.add(new Label("Beta (beta-skeletons):"));
      controls.add(beta_field=new TextField("1.5"));
      controls.add(new HorizontalLineComponent());
      controls.add(new Label("Edit method:"));
      method_choice=new Choice();
      method_choice.add("First order");
      method_choice.add("Second order");
      controls.add(method_choice);
      controls.add(edit_button=new Button("Edit"));
      generate_button.addActionListener(this);
      edit_button.addActionListener(this);

      add(fspace_canvas,BorderLayout.CENTER);
      add(controls,BorderLayout.EAST);
      add(msg_label=new Label(),BorderLayout.SOUTH);
      addWindowListener(new WindowAdapter() {
         public void windowClosing (WindowEvent we) { close(); }
      });

      // The first set is generated before the window is shown, so the first paint finds
      // shown_samples set.
      generate();
      pack();
      setVisible(true);
   }


   public void actionPerformed (ActionEvent ae) {
      if (ae.getSource()==generate_button) generate();
      else if (ae.getSource()==edit_button)
         edit(method_choice.getSelectedIndex()==0 ? EditMethod.FIRST_ORDER : EditMethod.SECOND_ORDER);
   }


   /** Generates a new training set with the number of samples per class
    * given in the window; a value out of range is refused.
    */
   void generate () {
      int n;
      try {
         n=Integer.parseInt(n_field.getText().trim());
         // An out-of-range value is thrown as NumberFormatException so it gets the same message as
         // text that is not a number. In both cases tset and the view stay as they were.
         if (n<Globals.MIN_N_SAMPLES || n>max_n_samples) throw new NumberFormatException("out of range...");
      } catch (NumberFormatException e) {
         message(new StringBuffer("samples per class: give a number from ").append(Globals.MIN_N_SAMPLES)
               .append(" to ").append(max_n_samples).toString());
         return;
      }
      tset=new TSet(data.getSubset(n));
      showSet(tset,tset.getVector());
      message(new StringBuffer().append(tset.getVector().size()).append(" samples generated").toString());
   }


   /** The proximity graph chosen in the window, or null (and a message)
    * when its beta is refused.
    */
   PGraph chosenGraph () {
      String name=graph_choice.getSelectedItem();
      // Gabriel and RNG take a fixed beta of 1 and 2. The beta field is read only for the two
      // skeletons.
      if (name.equals(PGraph.GABRIEL_S)) return new PGraph(PGraph.GABRIEL_T,1);
      if (name.equals(PGraph.RNG_S)) return new PGraph(PGraph.RNG_T,2);
      try {
         float beta=Float.valueOf(beta_field.getText().trim()).floatValue();
         return new PGraph(name.equals(PGraph.LUNE_BETA_SKEL_S) ? PGraph.LUNE_BETA_SKEL_T : PGraph.CIRCLE_BETA_SKEL_T,beta);
      } catch (IllegalArgumentException e) {
         message(new StringBuffer("beta refused: ").append(e.getMessage()).toString());
         return null;
      }
   }


   /** Edits a copy of the generated set with the chosen graph; the second
    * order method prunes the result once more, on a graph built anew.
    * @param method EditMethod.FIRST_ORDER or EditMethod.SECOND_ORDER
    */
   void edit (int method) {
      PGraph graph=chosenGraph();
      if (graph==null) return;
      // Edits work on a copy, so tset stays the generated set and every edit starts from it again.
      TSet edited=new TSet(tset);
      //keep the samples of the pass, so the removed ones can be shown
      Vector pass_samples=(Vector)edited.getVector().clone();
      // prune takes the removed samples out of edited's vector and marks them ROGUE. The clone
      // still holds them, so they are drawn as rogues.
      int removed=edited.prune(graph);
      if (method==EditMethod.SECOND_ORDER) {
         // The second pass runs over a new TSet of the samples left, so its graph is built from
         // those only. The view then marks just this pass's removals, and samples dropped in the
         // first pass are not drawn.
         edited=new TSet(edited);
         pass_samples=(Vector)edited.getVector().clone();
         // The message counts the removals of both passes.
         removed+=edited.prune(graph);
      }
      showSet(edited,pass_samples);
      message(new StringBuffer().append(removed).append(" samples removed, ")
            .append(edited.getVector().size()).append(" left").toString());
   }


   /** Shows the decision regions of the set, and the samples given. */
   void showSet (TSet set, Vector samples) {
      shown_samples=samples;
      // This fills region_data in place with the nearest-neighbour label of every point.
      // sliceDataUpdated then makes the image take the new bytes before the repaint.
      set.nnClassifyAll(region_data);
      region_producer.sliceDataUpdated();
      fspace_canvas.repaint();
   }


   /** Draws the regions, then the graph edges and the samples on top. */
   void paintFSpace (Graphics g, Canvas canvas) {
      int zoom=Globals.FSPACE_DEFAULT_ZOOM;
      // The 256 by 256 region image is stretched by zoom to the canvas's preferred size.
      g.drawImage(region_image,0,0,FSPACE_SIZE*zoom,FSPACE_SIZE*zoom,canvas);
      g.setColor(Globals.EDGE_COLOR);
      // Edges are drawn first so the samples cover their ends.
      for (int i=shown_samples.size()-1; i>=0; i--) {
         Sample s=(Sample)shown_samples.elementAt(i);
         for (int j=s.edgeTo.size()-1; j>=0; j--) {
            Sample t=(Sample)s.edgeTo.elementAt(j);
            // y is flipped so that y=255 is drawn at the top, as in region_data. For example,
            // y=250 lands at (255-250)*zoom.
            g.drawLine(s.x*zoom,(255-s.y)*zoom,t.x*zoom,(255-t.y)*zoom);
         }
      }
      for (int i=shown_samples.size()-1; i>=0; i--) {
         Sample s=(Sample)shown_samples.elementAt(i);
         // Samples removed by the last pass carry the ROGUE mark and get their own colour and
         // radius.
         boolean rogue=(s.mark==TSet.ROGUE);
         int radius=rogue ? Globals.ROGUE_RADIUS : Globals.SAMPLE_RADIUS;
         g.setColor(rogue ? Globals.ROGUE_COLOR : Globals.SAMPLE_COLOR);
         // The box is shifted by radius so that the sample is the oval's centre. The radius does
         // not grow with zoom.
         g.fillOval(s.x*zoom-radius,(255-s.y)*zoom-radius,2*radius,2*radius);
      }
   }


   void message (String message) {
      msg_label.setText(message);
   }


   /** Closes the window. */
   void close () {
      dispose();
   }
}
