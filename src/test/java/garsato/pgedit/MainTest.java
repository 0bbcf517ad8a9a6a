/*
 * Starts the applet the way its host does and checks what init() makes of its parameters. Values
 * in range are taken as given, and values out of range are reset to the Globals defaults. A
 * missing or unreadable data file leaves no data, no new-window button and an error message.
 */
package garsato.pgedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.junit.Test;

/** The applet started as its host starts it: a stub hands it its parameters
 * and the project root as document base, then init() runs.
 */
public class MainTest {

   /** Starts the applet with the given name/value parameters and waits for its initialization. */
   static Main start (String[] params) throws Exception {
      final Hashtable table=new Hashtable();
      // Parameters come as name/value pairs, so the array must have an even length.
      for (int i=0; i<params.length; i+=2) table.put(params[i],params[i+1]);
      final java.net.URL base=new File(System.getProperty("user.dir")).toURI().toURL();
      // One proxy serves as both stub and context. It answers parameters from the table, gives the
      // working directory as document and code base, returns itself as context and true for
      // isActive; every other call gets null.
      Object stub=Proxy.newProxyInstance(MainTest.class.getClassLoader(),
            new Class[] {AppletStub.class,AppletContext.class},new InvocationHandler() {
         public Object invoke (Object proxy, Method m, Object[] args) {
            String name=m.getName();
            if (name.equals("getParameter")) return table.get(args[0]);
            if (name.equals("getDocumentBase") || name.equals("getCodeBase")) return base;
            if (name.equals("getAppletContext")) return proxy;
            if (name.equals("isActive")) return Boolean.TRUE;
            return null;
         }
      });
      Main main=new Main();
      main.setStub((AppletStub)stub);
      main.init();
      // init() hands the loading to a thread; joining it lets the checks read data, button and
      // label only after loading has finished.
      main.initialization_thread.join();
      return main;
   }

   @Test public void loadsTheDataAndTakesItsParameters () throws Exception {
      Main main=start(new String[] {"data","pgedit.dat","max_n_samples","40","default_n_samples","20"});
      assertNotNull(main.data);
      assertNotNull(main.new_win_button);
      assertEquals(40,main.max_n_samples);
      assertEquals(20,main.default_n_samples);
   }

   @Test public void resetsParametersOutOfRange () throws Exception {
      Main main=start(new String[] {"data","pgedit.dat","max_n_samples","3","default_n_samples","70"});
      assertEquals(Globals.MAX_N_SAMPLES,main.max_n_samples);
      assertEquals(Globals.DEFAULT_N_SAMPLES,main.default_n_samples);
   }

   @Test public void missingOrUnreadableDataEndsInTheErrorMessage () throws Exception {
      // One applet gets no data parameter at all, and the other a name that resolves to no file.
      Main[] mains={start(new String[0]),start(new String[] {"data","no-such-file.dat"})};
      for (int i=0; i<mains.length; i++) {
         assertNull(mains[i].data);
         assertNull(mains[i].new_win_button);
         assertEquals("error! see console for details...",mains[i].msg_label.getText());
      }
   }
}
