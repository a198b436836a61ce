/*
 * Runs a desktop helper for the BiH electronic identity card. It shows a system-tray icon, or a
 * small window where no tray exists, whose menu finds a reader holding a matching card and starts
 * wizards for changing or unblocking the card's PIN. It also serves a local HTTP endpoint that a
 * browser can be redirected to. Readers are found by reading each card's ATR historical bytes and
 * comparing them, as ASCII, with two accepted strings; the matching reader's index is kept in the
 * static rbRidera and handed to the wizards. The HTTP handler waits on a PIN dialog, then
 * redirects either to a URL the dialog supplies or to an error page that shows a message with a
 * back link.
 */
package com.privoro.eid.client;

import com.privoro.eid.client.gui.DajDesktop;
import com.privoro.eid.client.gui.PINNoviPINPanel;
import com.privoro.eid.client.gui.PINPasswordPanel;
import com.privoro.eid.client.gui.PINPromijeniPINPanel;
import com.privoro.eid.client.gui.PINTheEndPanel;
import com.privoro.eid.client.gui.PINWelcomePanel;
import com.privoro.eid.client.gui.PUKPanel;
import com.privoro.eid.client.gui.PUKPromijeniPINPanel;
import com.privoro.eid.client.gui.PUKTheEndPanel;
import com.privoro.eid.client.gui.PUKWelcomePanel;
import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.OsCheck;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Holds only static members, so the tray, the fallback window and the reader index exist once per
 * JVM and are shared by every listener and handler.
 */
public class eIDTrayApp {    
           
    
    static String OldPIN = "";

    static char[] NewPIN;
    static byte[] baNewPIN;    
        
    static   Thread thread = null;
     
    /**
     * Position in the terminal list of the reader last found holding a matching card, or -1 when
     * the latest scan found none; both index-setting scan methods reset it to -1 before scanning.
     */
    static int rbRidera = -1;
    
    static TrayIcon trayIcon;
    static SystemTray tray;
    static ImageIcon icon;
    /**
     * Created only when the system tray is unsupported; createImageIcon looks resources up through
     * this object, so it must be assigned before that call.
     */
    static MainApp mainAppForm;
    
    
    /**
     * Sets the look and feel first so every component created later uses it, starts the loopback
     * HTTP server, then builds the UI on the event-dispatch thread. A look-and-feel failure is
     * only printed and startup goes on; failing to bind the port throws IOException out of main
     * before any UI exists.
     */
    public static void main(String[] args) throws IOException {
        
        try {
            if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                System.out.println("L&F:" + UIManager.getSystemLookAndFeelClassName());
            }
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        // Binding to the loopback address accepts connections from this machine only; the handlers
        // repeat this fixed port in their own redirect and CORS headers, so changing it means
        // changing those strings too.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 27089), 0);
        server.createContext("/eid-Client", new MyHttpHandler());
        server.createContext("/eid-Error", new MyHttpErrorHandler());
        // With no executor, HttpServer runs handlers on its single dispatcher thread, so requests
        // are served one at a time and a handler waiting on the PIN dialog holds up every later
        // request.
        server.setExecutor(null); // creates a default executor
        server.start();        
                
        // Turns off bold fonts in the Metal look and feel; this only has an effect if Metal is in
        // use, for example after setting the system look and feel failed.
        UIManager.put("swing.boldMetal", Boolean.FALSE);
        // Swing components must be created on the event-dispatch thread, hence the hand-off; main
        // returns at once while the server and AWT threads keep the JVM running.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
        
    }

    
    /**
     * Builds one popup menu, attaches it either to a tray icon or to a fallback window, then wires
     * the menu items. riderMenu starts disabled and is enabled only after a scan finds a matching
     * card, so the PIN actions cannot be chosen before that.
     */
    private static void createAndShowGUI() {        

        final PopupMenu popup = new PopupMenu();

        MenuItem aboutItem = new MenuItem("Elektronska lična karta Bosne i Hercegovine");
        
        final Menu riderMenu = new Menu("Nema ridera sa ubačenom lk");
        
        MenuItem podesiPIN = new MenuItem("Promijeni PIN (lični identifikacioni broj)");
        MenuItem otkljucajPIN = new MenuItem("Otključaj PIN korištenjem PUK-a"); 
        MenuItem prijavaELK = new MenuItem("Prijavi se korištenjem eLK BiH"); 
        MenuItem exitItem = new MenuItem("Kraj rada");

        //Add components to pop-up menu
        popup.add(aboutItem);
        popup.addSeparator();
        popup.add(riderMenu);
        riderMenu.add(podesiPIN);
        riderMenu.add(otkljucajPIN);
        riderMenu.add(prijavaELK);
        popup.add(exitItem);
        
        riderMenu.setEnabled(false);

        if (SystemTray.isSupported()) {
            trayIcon = new TrayIcon(createImage("images/iddeea16.gif", "tray icon"));
            tray = SystemTray.getSystemTray();
            

            JFrame.setDefaultLookAndFeelDecorated(true);

            
            trayIcon.setImageAutoSize(true);
            trayIcon.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                    trayIcon.setToolTip("Aplikacija za rad sa LK/OI BiH");
                    if (e.getButton() == MouseEvent.BUTTON3) {
                    }
                }

                @Override
                public void mousePressed(MouseEvent me) {
                    // Each press rescans the readers so the submenu label and tooltip describe the
                    // card present right now; the scan runs on the event thread and blocks it
                    // while cards are connected. A CardException from listing or connecting is
                    // logged and then treated like a missing card.
                    riderMenu.setEnabled(false);
                    String ime = null;
                    try{
                       ime = getReaderNameWithBIHEID_new();
                    }catch(CardException ex){
                        Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if(ime!=null){
                        riderMenu.setEnabled(true);                    
                        riderMenu.setLabel(ime.trim());
                        trayIcon.setToolTip("Lična karta nađena u uređaju " + ime.trim());  
                    }else{
                        riderMenu.setLabel("Nema ridera sa ubačenom lk");
                        trayIcon.setToolTip("Aplikacija za rad sa LK/OI BiH");
                    }
                }

                @Override
                public void mouseReleased(MouseEvent me) {
                   
                }

                @Override
                public void mouseEntered(MouseEvent me) {
                    
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    
                }
            });
            // A PopupMenu handed to a tray icon must not already have a parent, which is why popup
            // is added to a window only in the fallback branch.
            trayIcon.setPopupMenu(popup);

            try {
                // If adding the icon fails, the method returns here and none of the menu item
                // listeners below are ever registered.
                tray.add(trayIcon);
            } catch (AWTException e) {
                System.out.println("TrayIcon could not be added.");
                return;
            }

            // The tray icon's action event is platform-dependent, commonly a double click, and
            // only shows the about text.
            trayIcon.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JOptionPane.showMessageDialog(null, "Aplikacija za rad sa elektronskom ličnom kartom Bosne i Hercegovine");
                }
            });

        } else {
            // Without tray support, the same popup is opened by clicking a picture inside a
            // MainApp window.
            trayIcon = null;
            tray = null;
            // The window is assigned before createImageIcon runs, because that method resolves the
            // path through mainAppForm's class and would dereference null otherwise.
            mainAppForm = new MainApp();
            mainAppForm.setVisible(true);
            icon = createImageIcon("images/iddeea10grb.gif", "ikona u pozadini");
            mainAppForm.setIconImage(createImage("images/iddeea16.gif", "tray icon"));
            JLabel label3 = new JLabel(icon);
            mainAppForm.add(label3);
            // Adding popup makes the window its parent; PopupMenu.show requires its origin
            // component to lie inside that parent, and label3 is a child of the same window.
            mainAppForm.add(popup);
            label3.setVisible(true);             
            label3.setLocation(0, 0);
            
            // The height is also taken from the window width, so the label is a square as wide as
            // the window.
            label3.setSize(mainAppForm.getWidth(), mainAppForm.getWidth());
            
            label3.addMouseListener(new MouseListener() {
                // Here the scan is getReaderNameWithBIHEID, which returns a reader name or a chain
                // of messages. The label is updated either way, so an error text becomes the
                // disabled submenu's caption. The popup then opens 64 pixels right of and below
                // the label's corner.
                public void mouseClicked(MouseEvent me) {
                    riderMenu.setEnabled(false); 
                    String ime = getReaderNameWithBIHEID();                    
                    // a leading space marks an error message instead of a reader name
                    if(!ime.startsWith(" ")){
                        riderMenu.setEnabled(true);
                    }                    
                    riderMenu.setLabel(ime.trim()); 
                    
                    popup.show(label3, 64,64);
                }

                public void mousePressed(MouseEvent me) {}
                public void mouseReleased(MouseEvent me) {}
                public void mouseEntered(MouseEvent me) {}
                public void mouseExited(MouseEvent me) {}
            });
           

        }
        
        aboutItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null, "Aplikacija za rad sa elektronskom ličnom kartom Bosne i Hercegovine");
            }
        });  
        

        // Opens the registration page in the desktop browser through DajDesktop; a
        // URISyntaxException is only logged.
        ActionListener listenerPrijavaELK = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try{
                   String url = "https://e-id.gov.ba:3000/eIDDEEARegistracija";
                   URI LinkPrijava = new URI(url) ;                
                   DajDesktop.browse(LinkPrijava);
                }catch(URISyntaxException ex){
                    Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        
        prijavaELK.addActionListener(listenerPrijavaELK);
        
        
        //promjenaPIN-a
        ActionListener listenerPromijeniPin = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every click scans the readers again and gives the resulting index, possibly -1,
                // to a new wizard; the dialog flow and the card work live in the panels.
                MultiStepFormWizard cpn = new MultiStepFormWizard("Program za promjenu transportnog ključa ili aktivnog PIN-a");
                cpn.setRbRidera(getReaderNoWithBIHEID());

                // Along the page order, the second integer runs 1, 2, 3, 4 and then -1, while the
                // first is either -1 or the position of the preceding page.
                cpn.AddPage("Dobrodošli",       new PINWelcomePanel(),         -1, 1);
                cpn.AddPage("Transportni PIN",  new PINPasswordPanel(),         0, 2);
                cpn.AddPage("Novi PIN",         new PINNoviPINPanel(),          1, 3);
                cpn.AddPage("Razgovor sa karticom", new PINPromijeniPINPanel(), -1, 4);
                cpn.AddPage("Proces je završen",   new PINTheEndPanel(),           -1, -1);

                cpn.Start();
            }
        };
        
        podesiPIN.addActionListener(listenerPromijeniPin);
        //Promjena pin-a pukom
        ActionListener listenerPromijeniPinPUKom = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MultiStepFormWizard cpn = new MultiStepFormWizard("Otkljućavanje lične karte korištenjem PUK-a");
                cpn.setRbRidera(getReaderNoWithBIHEID());

                // Uses the same five-step layout and numbering as the PIN-change wizard, with PUK
                // panels in place of the transport PIN ones and PINNoviPINPanel reused for
                // entering the new PIN.
                cpn.AddPage("Dobrodošli",       new PUKWelcomePanel(),         -1, 1);
                cpn.AddPage("PUK",              new PUKPanel(),                 0, 2);
                cpn.AddPage("Novi PIN",         new PINNoviPINPanel(),          1, 3);
                cpn.AddPage("Razgovor sa karticom",new PUKPromijeniPINPanel(), -1, 4);
                cpn.AddPage("Proces je završen",   new PUKTheEndPanel(),       -1, -1);

                cpn.Start();
            }
        };  
        
        otkljucajPIN.addActionListener(listenerPromijeniPinPUKom);

        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit is ignored while thread is alive. tray is null in the window fallback,
                // hence the check before the icon is removed and System.exit ends the JVM.
                if (thread == null || !thread.isAlive()) {
                    if (tray != null) {
                        tray.remove(trayIcon);
                    }
                    System.exit(0);
                }
            }
        });

    }

    //Obtain the image URL
    protected static Image createImage(String path, String description) {
        // Resolves the path relative to this class's package on the classpath; a missing resource
        // prints the path and yields null.
        URL imageURL = eIDTrayApp.class.getResource(path);

        if (imageURL == null) {
            System.err.println("Resource not found: " + path);
            return null;
        } else {
            return (new ImageIcon(imageURL, description)).getImage();
        }
    }
 /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path,
                                           String description) {
        // Resolves relative to the package of mainAppForm's runtime class and needs mainAppForm to
        // be non-null.
        java.net.URL imgURL = mainAppForm.getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }    
    
    /**
     * Returns the name of the first reader, in list order, whose card's historical bytes read as
     * one of the two accepted strings, or null when none does. Unlike getReaderNameWithBIHEID, it
     * leaves rbRidera alone and builds no messages, and a CardException from listing or connecting
     * ends the scan and reaches the caller.
     */
    public static String getReaderNameWithBIHEID_new()throws CardException{
        
        TerminalFactory tf = TerminalFactory.getDefault();
        System.out.println(tf);
        // The terminal list is fetched here and again below, so each scan lists the terminals
        // twice.
        System.out.format("%d card terminals\n", tf.terminals().list().size());
        
        CardTerminals terminals = tf.terminals();

        List<CardTerminal> listaTerminala = terminals.list();
        
        for (CardTerminal ct: listaTerminala) {
           // Only terminals that report a card are connected; the protocol "*" accepts whichever
           // protocol the card offers.
           if (ct.isCardPresent()) {
                Card card = ct.connect("*");
            
                ATR atr = card.getATR();
                byte[] historicalBytes = atr.getHistoricalBytes();
                // The card is reset and released before the bytes are examined, because only the
                // ATR, already read, is needed.
                card.disconnect(true);
                System.out.println("historical bytes");
                for(byte b: historicalBytes){
                    System.out.println(b);
                }
                System.out.println("historical bytes");
                // the BiH eID card carries its version tag in the ATR historical bytes
                if (historicalBytes.length > 0 && historicalBytes[0] != 0x01) {
                    String hb = "";
                   try{
                       hb = new String(historicalBytes,"ASCII");                   
                       System.out.println("hb = " + hb);
                       if(hb.equalsIgnoreCase("BAEID1.0") || hb.equalsIgnoreCase("BAEID1.1")){
                           System.out.println("ct: " + ct.getName());
                          return ct.getName();
                       }
                   
                   } catch(Exception e){
                      // A decoding failure is printed and the loop moves on to the next terminal.
                      System.out.println(e.getMessage());
                   }
               
                }
                
           }
        }
        
        
        
        return null;    
    }
    
    /**
     * Starts from the no-reader message and walks the terminals by index. A matching card sets
     * rbRidera and replaces the whole string with the reader's name. Failing the string test
     * appends a not-an-ID message, a connect failure appends a no-card message, and a listing
     * failure appends a no-reader message; messages each begin with a space. Example: with reader
     * 0 empty and reader 1 holding a matching card, the result is reader 1's name and rbRidera is
     * 1.
     */
    public static String getReaderNameWithBIHEID() {
        String ime = "";
        try {
            ime = " Nema ridera sa ubačenom ličnom kartom!";
            rbRidera = -1;

            CardTerminals terminals = TerminalFactory.getDefault().terminals();

            List<CardTerminal> listaTerminala = terminals.list();
            if (listaTerminala != null) {
                int ukupno = terminals.list().size();
                System.out.println("ukupno: " + ukupno);
                for(CardTerminal c: listaTerminala){
                    System.out.println(c.getName() + " " + c.isCardPresent());
                }
                for (int i = 0; i < ukupno; i++) {
                    try {
                        // The list is fetched again on every pass and element i is taken, so the
                        // index stored in rbRidera refers to this list order.
                        CardTerminal terminal = TerminalFactory.getDefault().terminals().list().get(i);

                        // There is no presence check: an empty reader makes connect throw, which
                        // the catch below turns into the no-card message.
                        Card card = terminal.connect("*");

                        ATR atR = card.getATR();

                        
                        byte[] historicalBytes = atR.getHistoricalBytes();
                        
                        for(byte b: historicalBytes){
                           System.out.println(b);
                        }
                        System.out.println("*********************************");
                        card.disconnect(true);
                        
                                                    
                        // Cards with no historical bytes or with 0x01 as the first byte add no
                        // message at all.
                        if (historicalBytes.length > 0 && historicalBytes[0] != 0x01) {
                            String hb="";
                            try{
                                hb = new String( historicalBytes,"ASCII");
                            } catch (UnsupportedEncodingException ex) {
                                // Every Java platform must support ASCII, so this is not expected
                                // to run; if it did, hb would stay empty and the card would count
                                // as not matching.
                                Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            if(hb.equalsIgnoreCase("BAEID1.0") || hb.equalsIgnoreCase("BAEID1.1"))
                            {
                                
                                // A later matching reader overwrites both values, so the last
                                // match in list order wins.
                                rbRidera = i;
                            
                                ime = terminal.getName();
                            
                            }
                            else{
                                ime = ime + " U rideru se ne nalazi lična karta!";
                            }
                        }
                    } catch (CardException ee) {
                       ime = ime + " U rideru se ne nalazi nikakva smart kartica!";
                    }
                }
            }
        } catch (CardException ex) {
            ime = ime + " Na računar nije spojen rider!";
        }
        System.out.println("ime = " + ime);
        return ime;
    }
    /**
     * Scans like getReaderNameWithBIHEID but only returns the index, which it also stores in
     * rbRidera; -1 means no matching card or a failure to list terminals. Empty readers throw
     * CardNotPresentException from connect and are skipped silently, while other per-reader
     * CardExceptions are logged and the scan continues.
     */
    public static int getReaderNoWithBIHEID() {
        try {
            rbRidera = -1;

            int brojac = 0;

            CardTerminals terminals = TerminalFactory.getDefault().terminals();

            List<CardTerminal> listaTerminala = terminals.list();
            if (listaTerminala != null) {
                int ukupno = terminals.list().size();

                for (int i = 0; i < ukupno; i++) {
                    try {
                        CardTerminal terminal = TerminalFactory.getDefault().terminals().list().get(i);

                        // brojac is incremented before connect, so it equals i + 1 even when
                        // connect throws; for the third reader i is 2, brojac is 3, and brojac-1
                        // gives back 2.
                        brojac++;

                        Card card = terminal.connect("*");

                        if (terminal.isCardPresent()) {
                            ATR atR = card.getATR();

                            byte[] historicalBytes = atR.getHistoricalBytes();

                            card.disconnect(true);

                            if (historicalBytes.length > 0 && historicalBytes[0] != 0x01) {
                                String hb="";
                                try{
                                    hb = new String( historicalBytes,"ASCII");
                                } catch (UnsupportedEncodingException ex) {
                                    Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                // A later match overwrites the index, so with matching cards in
                                // readers 0 and 2 this returns 2, whereas
                                // getReaderNameWithBIHEID_new would return reader 0's name.
                                if( hb.equalsIgnoreCase("BAEID1.0") || hb.equalsIgnoreCase("BAEID1.1"))
                                        rbRidera = brojac-1;                          
                            }
                        }
                    } catch (CardNotPresentException ee) {
                    } catch (CardException ex) {
                        Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } catch (CardException ex) {
            Logger.getLogger(eIDTrayApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rbRidera;
    }

    /** Escapes text for safe insertion into HTML content and attributes. */
    private static String escapeHtml(String s) {
        // Null passes through unchanged, and string concatenation then renders it as the text
        // null.
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote is escaped because MyHttpErrorHandler places the back link
                // inside a single-quoted href attribute.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
   /**
    * Shows a PINDialog built from the exchange, then answers with an empty-bodied redirect. A
    * positive getClickedButton value gives a 308 to the dialog's redirect URL. Any other value
    * gives a 302 to the error context, with the dialog's URL value sent as errorMsg and the
    * request's query appended as a single encoded piece.
    */
   static class MyHttpHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange t) throws IOException {
            String response = "";
            PINDialog pin = new PINDialog(null, true, t);
            // getRedirectUrl and getClickedButton are read as soon as setVisible returns; the
            // exchange stays open until a response is sent below.
            pin.setVisible(true);
            String url = pin.getRedirectUrl();

            if (pin.getClickedButton()> 0) {
                // The allowed origin is this local server itself, on the same port that main
                // binds.
                t.getResponseHeaders().add("Access-Control-Allow-Origin", "http://127.0.0.1:27089");
                
                t.getResponseHeaders().add("Access-Control-Request-Method", "*");
                t.getResponseHeaders().add("Location", url);

                Headers responseHeaders = t.getResponseHeaders();
                responseHeaders.add("x-appuser", "DEMOUSER");
                responseHeaders.add("Content-Type", "application/html");
                responseHeaders.values().stream().forEach(name -> System.out.println(name));
                
                // A body length of 0 makes HttpServer use chunked encoding; writing the empty body
                // and closing the stream completes the exchange.
                t.sendResponseHeaders(308, response.length());
             
                OutputStream os = t.getResponseBody();                
                os.write(response.getBytes());                
                os.close();
                                
            } else {
                t.getResponseHeaders().add("Access-Control-Allow-Origin", "http://127.0.0.1:27089");
                t.getResponseHeaders().add("Access-Control-Request-Method", "*");
                // URLEncoder escapes '&', '=' and '?' in both parts and turns spaces into plus
                // signs; in MyHttpErrorHandler, URI.getQuery undoes the percent escapes but keeps
                // the plus signs, which URLDecoder then turns back into spaces.
                t.getResponseHeaders().add("Location",
                        "http://127.0.0.1:27089/eid-Error?errorMsg=" + URLEncoder.encode(url,"UTF-8") +
                                "&"+ URLEncoder.encode(t.getRequestURI().getQuery(),"UTF-8"));

                t.sendResponseHeaders(302, response.length());

                OutputStream os = t.getResponseBody();
                os.write(response.getBytes());
                os.close();

               
            }
                        
        }
    }
    
    /**
     * Renders a small UTF-8 HTML page with an error message and a back link, both taken from the
     * query shape that MyHttpHandler's 302 redirect builds.
     */
    private static class MyHttpErrorHandler implements HttpHandler {
       @Override
       public void handle(HttpExchange t) throws IOException {
           String response= "";

           // getQuery returns the query with percent escapes already decoded, so the original
           // query appended by MyHttpHandler appears here as plain text after the first '&'.
           String query = t.getRequestURI().getQuery();

           System.out.println("t.getRequestURI() " + t.getRequestURI().toString());
           System.out.println("query = " + query);
            
           String[] params = query.split("&");
                           
           // For a second piece such as url=A?k=v, splitting on '=' gives url, A?k and v; element
           // 1 is A?k, and cutting at '?' below leaves A.
           String backurl = params[1].split("=")[1];
           System.out.println("backurl = " + backurl);
         
           backurl = backurl.split("\\?")[0];
           
           // The message is the text between the first and second '=' of the first piece, and
           // decoding it turns plus signs back into spaces.
           String message = params[0].split("=")[1];
           System.out.println("message = " + message);
       
           backurl = backurl.replace("url=", "");
           message  = URLDecoder.decode( message, "UTF-8" );

           Headers responseHeaders = t.getResponseHeaders();
           responseHeaders.set("Content-Type", "text/html; charset=utf-8");

           // Headers are sent while response is still empty, so the length is 0 and HttpServer
           // switches to chunked encoding, which lets the HTML built afterwards have any length.
           // Content-Type is set before this call because headers cannot change after it.
           t.sendResponseHeaders(200, response.length());
           response = "<html>";
           response = response + "<title>Greška";
           response = response + "</title>";
           response = response + "<body>";
           
           // Both values pass through escapeHtml before being placed in the page text and in the
           // href attribute.
           response = response + "<p style='text-align:center'>" + escapeHtml(message) + "</p>";
           response = response + "<p style='text-align:center'>" + "<a href='" + escapeHtml(backurl) + "'>Nazad</a>" + "</p>";
           response = response + "</body>";
           response = response + "</html>";
           
           OutputStream os = t.getResponseBody();
           // Encoded as UTF-8 to match the charset declared in the Content-Type header.
           os.write(response.getBytes("UTF-8"));
           os.close();

       }
    }

}
