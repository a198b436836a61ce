/*
 * Swing dialog that collects a PIN and, on OK, runs a background SwingWorker that relays
 * smart-card APDUs between a local card reader and a remote server, using a session ID taken from
 * the HTTP request's query. The worker asks the server for each next command through getCommand,
 * sends that command to the card, and feeds the card's answer back. Along the way it publishes the
 * server's messages to the progress bar. When the worker ends, done() stores the result URL or
 * error text in redirectUrl and changes the OK button's text. FinishedListener reacts to that text
 * change, sets status to 1 only on success, and hides the dialog, after which the caller reads
 * getClickedButton and getRedirectUrl.
 */
package com.privoro.eid.client;

import com.privoro.eid.lib.RemoteCardHandler;
import com.privoro.eid.server.EIDServer;
import com.privoro.eid.server.GetCommandResult;
import com.privoro.eid.server.GetSession_Service;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class PINDialog extends JDialog {

    /**
     * Only FinishedListener sets this to 1, and only when the task ended with progress 100; Cancel
     * and every error path leave it at 0.
     */
    private int status = 0; //Cancel by deffault
    private LoginTask loginTask;
    private final HttpExchange exchange;

    /**
     * Becomes the tcToken URL on success, the exception or no-reader message on failure, or the
     * cancel message set by the Cancel button.
     */
    private String redirectUrl = "";
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JPasswordField jPasswordField1;
    private JProgressBar jProgressBar1;

    public PINDialog(Frame parent, boolean modal, HttpExchange httpExchange) {
        super(parent, modal);
        this.exchange = httpExchange;
        initComponents();
    }

    /**
     * Returns 1 after a successful login run and 0 otherwise; it is meaningful only once the
     * dialog has been hidden.
     */
    public int getClickedButton() {
        return status;
    }

    /**
     * @return the redirectUrl
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * @return the PIN
     */
    public String getPin() {
        // Rebuilds the field's char array into a String; an empty field yields "".
        String password = "";
        for (char ch : jPasswordField1.getPassword()) {
            password += ch;
        }
        return password;
    }

    private void initComponents() {


        jPasswordField1 = new JPasswordField();
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jProgressBar1 = new JProgressBar();

        setTitle("PIN");
        setAlwaysOnTop(true);

        jPasswordField1.setText("");

        jLabel1.setText("Unos PIN koda");

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Odustani");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jProgressBar1.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 100, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButton1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton2, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(26, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jButton2))
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1))
                .addGap(19, 19, 19)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Disabling OK means a dialog starts at most one task; the added listener watches the text
        // that done() changes to signal completion.
        jButton1.setEnabled(false);
        status = 0;
        loginTask = new LoginTask();
        jButton1.addPropertyChangeListener("text", new FinishedListener());
        loginTask.execute();
        // This fixed starting value is then raised by 2 for each batch that process() handles.
        jProgressBar1.setValue(35);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Cancelling interrupts a running task, so done() skips its update because isCancelled()
        // is true; the cancel message set here stays in redirectUrl and status stays 0.
        jButton2.setEnabled(false);
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        jProgressBar1.setValue(100);
        redirectUrl = "Odustali ste od prijave!";
        setVisible(false);
    }

    // Closes the dialog once the background task reports completion via the OK button text.
    private class FinishedListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent pce) {
            // Progress is 100 only when doInBackground reached its end; every failure path resets
            // it to 0.
            if (loginTask.getProgress() == 100) {
                status = 1;    //OK button clicked
            }
            setVisible(false);
        }
    }

    /**
     * Payload of publish(); process() reads only the message text.
     */
    private static class LoginStep {

        private final long step;
        private final long total;
        private final String poruka;

        LoginStep(long step, long total, String poruka) {
            this.step = step;
            this.total = total;
            this.poruka = poruka;
        }
    }

    private class LoginTask extends SwingWorker<Void, LoginStep> {

        // the task's redirectUrl, handed to the dialog in done() unless the user has cancelled
        private String url = "";

        @Override
        protected Void doInBackground() {
            setProgress(0);
            try {

                String query = exchange.getRequestURI().getQuery();
                System.out.println("query = " + query);

                String body = exchange.getRequestBody().toString();
                System.out.println("body = " + body);

                Map<String, String> parms = new HashMap<String, String>();
                String defs[] = query.contains("apex") ? query.split("[?]")[2].split("[&]") : query.split("[?]")[1].split("[&]");
                for (String def : defs) {
                    int ix = def.indexOf('=');
                    String name;
                    String value;
                    if (ix < 0) {
                        name = def;
                        value = "";
                    } else {
                        name = def.substring(0, ix);
                        value = def.substring(ix + 1);
                    }
                    // Values are not URL-decoded, and a repeated name keeps its last value.
                    parms.put(name, value);
                }

                String sessID = parms.get("sessionID");
                // The first payload sent to the server is the PIN's bytes in the platform default
                // charset; every later payload is the card's previous response.
                byte[] respBytes = getPin().getBytes();
                RemoteCardHandler ch = new RemoteCardHandler();
                int kojiTerminal = ch.getReaderIndexWithBihEID();

                // A negative index means no reader holds a matching card, so the task ends with
                // progress 0 and this message as its result.
                if (kojiTerminal < 0) {
                    url = "Nema čitača sa ličnom kartom!";
                    setProgress(0);
                    return null;
                }
                ch.connect(kojiTerminal);

                GetCommandResult rezultat;
                int brojac = 1;
                try {
                    // Each round fetches the next command and forwards any non-empty command to
                    // the card. The loop stops when the server returns an empty command. From the
                    // third round on, it also stops when SW1 of the last response is not 0x90. For
                    // example, after round 2 brojac is 3, so a response ending 6A 82 ends the loop
                    // and then fails the check below.
                    do {
                        if (isCancelled()) {
                            return null;
                        }
                        rezultat = getCommand(sessID, respBytes);
                        if (rezultat.getNaredba().length > 0) {
                            ResponseAPDU response = ch.transceive(new CommandAPDU(rezultat.getNaredba()));
                            respBytes = response.getBytes();
                        }
                        publish(new LoginStep(brojac, brojac, rezultat.getPoruka()));
                        brojac++;
                    } while ((rezultat.getNaredba().length > 0) && ((brojac <= 2) || (respBytes[respBytes.length - 2] == (byte) 0x90)));

                    // SW1 is the second-to-last byte of the last response; anything other than
                    // 0x90 fails the login through the catch block.
                    if (respBytes[respBytes.length - 2] != (byte) 0x90) {
                        throw new Exception("Odgovor nije 0x9000");
                    }
                } finally {
                    // The reader is released whether the loop finishes, throws or returns on
                    // cancellation.
                    ch.disconnect();
                }
                String tcTokenUrl = exchange.getRequestURI().getQuery().split("url=")[1];

                if (tcTokenUrl.contains("apex")) {
                    String splits[] = tcTokenUrl.split("[?]");
                    for (String s : splits) {
                        System.out.println(s);
                    }
                    tcTokenUrl = splits[0] + "?" + splits[1];
                }
                System.out.println("tcTokenUrl = " + tcTokenUrl);
                url = tcTokenUrl;
                setProgress(100);
            } catch (Exception ex) {
                setProgress(0);
                url = ex.getLocalizedMessage();
                SwingUtilities.invokeLater(() -> jLabel1.setText(ex.getLocalizedMessage())); //Swing operation.
                return null;
            }
            return null;
        }

        // On the event thread: the OK button's text tells FinishedListener that the task is over.
        @Override
        protected void done() {
            // Runs on the event thread; after cancellation it leaves redirectUrl and the button
            // text unchanged, so FinishedListener is not triggered.
            if (!isCancelled()) {
                PINDialog.this.redirectUrl = url;
                jButton1.setText(getProgress() == 100 ? "Finished-ok" : "Finished-error");
            }
        }

        @Override
        protected void process(List<LoginStep> steps) {
            /*
             * Only need the latest completion value.
             */
            LoginStep step = steps.get(steps.size() - 1);
            /*
             * Update progress bar, etc.
             */
            jProgressBar1.setString(step.poruka + " (" + jProgressBar1.getValue() + "%)");
            // Batched publish() calls are merged: each process() call shows only the newest
            // message and adds 2 to the bar, whatever the batch size.
            jProgressBar1.setValue(jProgressBar1.getValue() + 2);
        }
    }

    /**
     * Each call builds a new service and port, then asks the server for the next command, given
     * the session and the last card response.
     */
    private static GetCommandResult getCommand(java.lang.String sessionID, byte[] lastCommandRespond) {
        GetSession_Service service = new GetSession_Service();
        EIDServer port = service.getEIDServerPort();
        return port.getCommand(sessionID, lastCommandRespond);
    }
}
