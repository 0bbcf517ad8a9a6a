package garsato.pgedit;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

/** Main class. This applet is used for containing and opening
 * up editing/generating session applets (written in the class
 * <code>Interface.java </code>). The data is loaded once here, and
 * each new session window is opened with a button.
 *
 * If you want to change the default values for <em>max_n_samples</em> and
 * <em>default_n_samples</em>, you can also do so using appropriate applet
 * parameters directly.<br>
 *
 * <b><br>Applet PARAMETERS</b><br>
 * <table border=1>
 *
 * <tr><td><i>data</i></td>
 * <td>The filename/URL of the data file</td></tr>
 *
 * <tr><td><i>max_n_samples</i></td>
 * <td>The value for the maximum number of samples for one class. It is
 * used during the data editing proces. Normally, it is set to<p>
 * <code>MAX_N_SAMPLES=60</code><p>
 * Note that this value cannot be smaller than<p>
 * <code>MIN_N_SAMPLES=5</code></td></tr>
 *
 * <tr><td><i>default_n_samples</i></td>
 * <td>The initial value of the number of samples for each class.
 * Normally set to<p>
 * <code>DEFAULT_N_SAMPLES=10</code><p>
 * Note that this value cannot be smaller than<p>
 * <code>MIN_N_SAMPLES=5</code><p>
 * and it cannot be larger than<p>
 * <code>max_n_samples</code>.
 * </td></tr>
 *
 * </table>
 */
public final class Main extends Applet implements ActionListener {
   /** Debugging */
   static final boolean DEBUG = false;

   /** Background initialization thread. The real work for this applet is not done
    * in the init() method, but rather inside this thread running _doInitialization().
    */
   Thread initialization_thread;

   Vector windows = new Vector();
   Label msg_label;
   Button new_win_button;

   /** The global data set */
   Data data;
   /** The (maximum) size of an active dataset.
    * Set by the applet parameter <em>max_n_samples</em>.
    */
   int max_n_samples = Globals.MAX_N_SAMPLES;
   /** The (default) size of an active dataset (the same for each
    * class). Set by the applet parameter <em>default_n_samples</em>.
    */
   int default_n_samples = Globals.DEFAULT_N_SAMPLES;


   public Main () {
      super();
   }


   public void init () {
      if (initialization_thread==null) {
         // Loading runs off the applet thread so init() returns at once and the browser stays
         // responsive.
         initialization_thread = new Thread(new Runnable() { public void run() { _doInitialization(); } });
         initialization_thread.start();
      }
   }


   /** The real work done here: loads the data and reads the applet parameters.
    */
   void _doInitialization () {
      //prepare feedback & info label
      msg_label=new Label();
      // The label is validated right away so progress text can show while data loads.
      add(msg_label);
      validate(); //for setText


      //
      // read applet parameters
      //

      URL document_base = getDocumentBase();
      URL code_base = getCodeBase();
      //browser does not handle document base properly?
      if (document_base==null) document_base=code_base;

      String data_param = getParameter("data");

      try {
         if (data_param==null) throw new Exception("location of data file ('data' applet parameter) not specified!");

         //open data file -> remember data!
         URL data_url = new URL(document_base,data_param);//absolute or relative URL
         progressMessage("loading data...");
         data=new Data(data_url);
         progressMessage("done");
      } catch (Exception e) {
         progressMessage("error! see console for details...");
         System.err.println(new StringBuffer(25).append("Error! ").append(e).toString());
         // Any load failure tears the applet down, since no window can work without data.
         destroy();
         return;
      }

      try {
         String tmp;
         if ((tmp=getParameter("max_n_samples"))!=null) {
            max_n_samples=Integer.parseInt(tmp);
            // Values below MIN_N_SAMPLES are treated like unparsable ones and reset to the
            // default.
            if (max_n_samples<Globals.MIN_N_SAMPLES) throw new NumberFormatException("out of range...");
         }
      } catch (NumberFormatException e) {
         System.err.println(new StringBuffer(25).append("max_n_samples: ").append(e).toString());
         max_n_samples=Globals.MAX_N_SAMPLES;
      }
      try {
         String tmp;
         if ((tmp=getParameter("default_n_samples"))!=null) {
            default_n_samples=Integer.parseInt(tmp);
            // Checked after max_n_samples so the bound uses the final maximum.
            if (default_n_samples<Globals.MIN_N_SAMPLES || default_n_samples>max_n_samples) throw new NumberFormatException("out of range...");
         }
      } catch (NumberFormatException e) {
         System.err.println(new StringBuffer(25).append("default_n_samples: ").append(e).toString());
         default_n_samples=Globals.DEFAULT_N_SAMPLES;
      }
      // The default may not exceed a max_n_samples lowered beneath it.
      if (default_n_samples>max_n_samples) default_n_samples=max_n_samples;


      //
      // Prepare the local interface (= spawn a new window button)
      //


      //prepare interface
      remove(msg_label);
      msg_label=null;
      new_win_button = new Button(">> OPEN NEW APPLET WINDOW <<");
      new_win_button.addActionListener(this);
      add(new_win_button);
      validate();

      progressMessage("init done.");
   }


   public void actionPerformed (ActionEvent ae) {
      if (ae.getSource()==new_win_button) {
         // Every click opens an independent window sharing the same loaded Data.
         addNewWindow(new Interface(data,max_n_samples,default_n_samples,this));
      }
   }


   /**
    * Synchronized because windows can be added while destroy walks the list.
    */
   synchronized void addNewWindow (Interface iface) {
      windows.addElement(iface);
   }


   public void destroy () {
      //first: get rid of all the opened window applets
      for (int i=0; i<windows.size(); i++) {
         ((Interface)(windows.elementAt(i))).close();
      }

      if (initialization_thread!=null) {
         // Stops a still-running load so it cannot touch fields after teardown.
         if (initialization_thread.isAlive()) initialization_thread.stop(); //ugly way
         initialization_thread=null;
      }

      data=null;

      progressMessage("exited.");

      //trap the SecurityException thrown when exiting is not allowed
      try {
         // Inside a browser exit is usually forbidden; the SecurityException is ignored so destroy
         // completes.
         System.exit(0);
      } catch (SecurityException se) {
      }

   }

   /**
    * Callable before and after the label exists; a null label only skips the in-applet text.
    */
   void progressMessage (String message) {
      //browser status window:
      getAppletContext().showStatus(new StringBuffer(20).append("PG Edit: ").append(message).toString());
      //applet window:
      if (msg_label!=null) {
         msg_label.setText(message);
         msg_label.invalidate();
         validate();
      }
   }
}
