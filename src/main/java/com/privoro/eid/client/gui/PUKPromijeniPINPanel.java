/*
 * Does the card-side work of unlocking an eID card with its PUK and setting a new PIN, as a
 * progress page of the wizard. run connects to the chosen reader, selects the card application and
 * decodes its security info file. It then performs PACE with the PUK from wizard page 1 and sends
 * the new PIN from page 2 over the resulting secure channel. Each stage bolds its label while
 * running and ticks a checkbox when done, so the checkboxes hold the progress state. getPinChanged
 * reads the last one.
 */
package com.privoro.eid.client.gui;

import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.WizardPanelInterface;

import de.tsenger.animamea.AmCardHandler;
import de.tsenger.animamea.asn1.SecurityInfos;
import de.tsenger.animamea.iso7816.CardCommands;
import de.tsenger.animamea.iso7816.FileAccess;
import de.tsenger.animamea.iso7816.SecureMessaging;
import de.tsenger.animamea.iso7816.SecureMessagingException;
import de.tsenger.animamea.pace.PaceException;
import de.tsenger.animamea.pace.PaceOperator;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class PUKPromijeniPINPanel extends JPanel implements WizardPanelInterface, Runnable {
    final static byte[] fid_efca = {0x1,0x1C};
    final static byte[] fid_efcs = {0x1,0x1D};
    /**
     * Short file identifier passed to FileAccess.getFile in run. The bytes read are decoded as
     * SecurityInfos, and the first PACE info among them drives the PACE setup.
     */
    static byte sfid = 0x1C;
    private MultiStepFormWizard parentForm;
    /**
     * Password reference handed to PACE; protected so a subclass can switch from the PUK (4) to
     * the PIN (3).
     */
    protected int passwordRef = 4; // lozinka za PACE: PUK (4), PIN (3)

    public PUKPromijeniPINPanel() {
        initComponents();
    }



    private void initComponents() {
    	l1 = new JLabel();
    	l3 = new JLabel();
    	l2 = new JLabel();
    	l4 = new JLabel();
    	l5 = new JLabel();
    	cb1 = new JCheckBox();
    	cb2 = new JCheckBox();
    	cb3 = new JCheckBox();
    	cb4 = new JCheckBox();
    	cb5 = new JCheckBox();

    	// The labels name the steps in run order: connect, check for the eID, PACE, change the
    	// PIN, finish.
    	l1.setText("Konektujem se na rider");

    	l3.setText("Izvršavam PACE protokol");

    	l2.setText("Provjeravam postojanje eID ");

    	l4.setText("Izvršavam promjenu PIN-a");

    	l5.setText("Završavam aktivnost");

    	// Each checkbox is a green completion tick for one step. run sets them, and cb5 doubles as
    	// the success flag for getPinChanged.
    	cb1.setForeground(new Color(0, 204, 102));
    	cb1.setHorizontalAlignment(SwingConstants.CENTER);

    	cb2.setForeground(new Color(0, 204, 102));
    	cb2.setHorizontalAlignment(SwingConstants.CENTER);

    	cb3.setForeground(new Color(0, 204, 102));
    	cb3.setHorizontalAlignment(SwingConstants.CENTER);

    	cb4.setForeground(new Color(0, 204, 102));
    	cb4.setHorizontalAlignment(SwingConstants.CENTER);

    	cb5.setForeground(new Color(0, 204, 102));
    	cb5.setHorizontalAlignment(SwingConstants.CENTER);

    	GroupLayout layout = new GroupLayout(this);
    	this.setLayout(layout);
    	layout.setHorizontalGroup(
    		layout.createParallelGroup(Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    				.addGroup(layout.createParallelGroup(Alignment.TRAILING)
    					.addGroup(layout.createSequentialGroup()
    						.addContainerGap()
    						.addComponent(l5, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
    					.addGroup(Alignment.LEADING, layout.createSequentialGroup()
    						.addGap(75)
    						.addGroup(layout.createParallelGroup(Alignment.TRAILING)
    							.addComponent(l2, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
    							.addComponent(l1, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
    							.addComponent(l3, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
    							.addComponent(l4, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))))
    				.addPreferredGap(ComponentPlacement.UNRELATED)
    				.addGroup(layout.createParallelGroup(Alignment.LEADING)
    					.addComponent(cb1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb2, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb3, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb4, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb5, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
    				.addContainerGap(78, Short.MAX_VALUE))
    	);
    	// Rows start 64 px from the top. Each 24 px label shares a row with its checkbox.
    	layout.setVerticalGroup(
    		layout.createParallelGroup(Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    				.addGap(64)
    				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
    					.addComponent(l1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb1))
    				.addPreferredGap(ComponentPlacement.RELATED)
    				.addGroup(layout.createParallelGroup(Alignment.LEADING)
    					.addComponent(l2, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb2))
    				.addPreferredGap(ComponentPlacement.RELATED)
    				.addGroup(layout.createParallelGroup(Alignment.LEADING)
    					.addComponent(l3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb3))
    				.addPreferredGap(ComponentPlacement.RELATED)
    				.addGroup(layout.createParallelGroup(Alignment.LEADING)
    					.addComponent(l4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb4))
    				.addPreferredGap(ComponentPlacement.RELATED)
    				.addGroup(layout.createParallelGroup(Alignment.LEADING)
    					.addComponent(l5, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
    					.addComponent(cb5))
    				.addContainerGap(132, Short.MAX_VALUE))
    	);
    }

    /**
     * Always allows leaving; run reports its own failures by dialog and keeps Next disabled until
     * it ends.
     */
    public int NextPage() {
       return 0;
    }

    public int PreviousPage() {
        return 0;
    }

    public void SetMainForm(MultiStepFormWizard ParentForm) {
        this.parentForm=ParentForm;
    }


    
      /**
       * Runs the whole sequence synchronously on the calling thread, blocking on each card
       * exchange. Fonts and ticks are reset first, so a repeated run starts from a clean state.
       */
      public void run() {
     

    // Locks both navigation buttons so the user cannot leave while the card session is open.
    this.parentForm.jbPrethodni.setEnabled(false);
    this.parentForm.jbSledeci.setEnabled(false);
    l1.setFont(new Font("Tahoma", Font.PLAIN, 11));
    l2.setFont(new Font("Tahoma", Font.PLAIN, 11));
    l3.setFont(new Font("Tahoma", Font.PLAIN, 11));
    l4.setFont(new Font("Tahoma", Font.PLAIN, 11));
    l5.setFont(new Font("Tahoma", Font.PLAIN, 11));
    this.cb1.setSelected(false);
    this.cb2.setSelected(false);
    this.cb3.setSelected(false);
    this.cb4.setSelected(false);
    this.cb5.setSelected(false);
    // Created outside the try so the finally block can disconnect it, even when connect itself
    // throws.
    AmCardHandler ch = new AmCardHandler();
          try {
        l1.setFont(new Font("Tahoma", Font.BOLD, 13));
        // Reader index chosen earlier in the wizard; it is also printed to standard output.
        int rbRidera=this.parentForm.getRbRidera();
        System.out.println("Redni broj ridera:");
        System.out.println(rbRidera);
        ch.connect(rbRidera);
        this.cb1.setSelected(true);
        l1.setFont(new Font("Tahoma", Font.PLAIN, 11));
        l2.setFont(new Font("Tahoma", Font.BOLD, 13));
        // No secure messaging yet, so the application select and file read go out as plain
        // commands before PACE.
        ch.setSecureMessaging(null);
        byte[] MFAPP =
        {'M', 'F', 'A', 'P', 'P'};
        // Selects the card application by the name MFAPP so the following file read targets its
        // files.
        ch.transceive(CardCommands.selectApp(MFAPP));
        FileAccess facs = new FileAccess(ch);
        // Reads the file by short identifier; getting past this read is what ticks the eID-present
        // step.
        byte[] efcaBytes = facs.getFile(sfid);
        this.cb2.setSelected(true);
        l2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        l3.setFont(new Font("Tahoma", Font.BOLD, 13));

        SecurityInfos efca = new SecurityInfos();
        efca.decode(efcaBytes);
        PaceOperator pop = new PaceOperator(ch);
        // Depends on page order: the wizard list must hold PUKPanel at index 1 and PINNoviPINPanel
        // at index 2. Any other panel there makes a cast fail, and the failure lands in the
        // generic Exception handler as an unknown error.
        PUKPanel old=(PUKPanel) this.parentForm.getListaStrana().get(1).getPanel();
        // PUK kao lozinka (4), tip terminala 2
        pop.setAuthTemplate(efca.getPaceInfoList().get(0), old.getOldPIN(), passwordRef, 2);
        // PACE uses the card's first PACE info, the PUK text, password reference 4 and terminal
        // type 2. A wrong PUK surfaces as PaceException. The returned object carries the session
        // keys for secure messaging.
        SecureMessaging sm = pop.performPace();
        this.cb3.setSelected(true);
        l3.setFont(new Font("Tahoma", Font.PLAIN, 11));
        l4.setFont(new Font("Tahoma", Font.BOLD, 13));
        PINNoviPINPanel newPINPanel=(PINNoviPINPanel) this.parentForm.getListaStrana().get(2).getPanel();
        char[] newPIN=newPINPanel.getNewPin();
        byte[] baNewPIN=new byte[newPIN.length];
        // Each char is cast to a byte, so an ASCII digit keeps its code: '1' (0x31) becomes 0x31.
        // A character above 0xFF would lose its high bits.
        for(int i=0;i<newPIN.length;i++) baNewPIN[i]=(byte)newPIN[i];
        // From here on, commands are wrapped with the keys from PACE, so the PIN change travels
        // over the authenticated channel.
        ch.setSecureMessaging(sm);
        // ISO 7816-4 RESET RETRY COUNTER (INS 0x2C). P1 0x02 sends only the new reference data,
        // and P2 0x03 matches the PIN reference noted on passwordRef.
        CommandAPDU setEIDPin = new CommandAPDU(0x00, 0x2C, 0x02, 0x03, baNewPIN);
        ResponseAPDU resp = ch.transceive(setEIDPin);
        // Success means the first byte of the raw response equals 0x90. Any other answer is
        // reported as a new-PIN format problem and leaves cb4 and cb5 clear, so getPinChanged
        // returns false.
        if (resp.getBytes()[0] == (byte) 0x90) 
        	{
            this.cb4.setSelected(true);
            l4.setFont(new Font("Tahoma", Font.PLAIN, 11));
            l5.setFont(new Font("Tahoma", Font.BOLD, 13));
            // Short pause before the final tick; an interrupt here goes to the
            // InterruptedException handler.
            Thread.sleep(500);
            this.cb5.setSelected(true);
            l5.setFont(new Font("Tahoma", Font.PLAIN, 11));
            JOptionPane.showMessageDialog(this,"Postavljanje aktivnog PIN-a uspješno obavljeno","Promjena završena",JOptionPane.INFORMATION_MESSAGE);
        }
        
        
        else
        	{
        	JOptionPane.showMessageDialog(this,"Postavljanje aktivnog PIN-a NIJE obavljeno zbog formata novog PIN-a","Greška u formatu novog PIN-a",JOptionPane.ERROR_MESSAGE);
        	}
    } catch (PaceException ex) {
        // Each handler shows an error dialog and logs the exception. None of them ticks further
        // boxes, so getPinChanged stays false after any failure.
        JOptionPane.showMessageDialog(this,"PACE nije prošao jer ste unijeli pogrešan transportni ključ ili PIN","PACE greška",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
        JOptionPane.showMessageDialog(this,"Transportni ključ ili PIN nisu promjenjeni zbog IO greške","IO greška",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SecureMessagingException ex) {
        JOptionPane.showMessageDialog(this,"Transportni ključ ili PIN nisu promjenjeni zbog SM greške","SM greška",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } catch (CardException ex) {
        JOptionPane.showMessageDialog(this,"Transportni ključ ili PIN nisu promjenjeni zbog greške kartice","Greška kartice",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InterruptedException ex) {
        JOptionPane.showMessageDialog(this,"Transportni ključ ili PIN nisu promjenjeni zbog prekida aktivnosti od strane korisnika","Korisnički prekid aktivnost",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } catch (Exception ex) {
        JOptionPane.showMessageDialog(this,"Transportni ključ ili PIN nisu promjenjeni zbog nepoznate greške","Nepoznata greška",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(PUKPromijeniPINPanel.class.getName()).log(Level.SEVERE, null, ex);
    } finally {
        // Closes the reader connection on success and after every handled failure.
        ch.disconnect();
    }
    // Whatever the outcome, only Next is enabled afterwards. Previous stays disabled, so this page
    // cannot be revisited to retry with other input.
    this.parentForm.jbPrethodni.setEnabled(false);
    this.parentForm.jbSledeci.setEnabled(true);
    }

  
    // Funkcija koja vraca true ako je pin promjenjen.
  public boolean getPinChanged(){
    // True only when run reached the last step after a 0x90 answer; run clears it at start, and it
    // is false before any run.
    return this.cb5.isSelected();
  }


    // Variables declaration - do not modify
    private javax.swing.JCheckBox cb1;
    private javax.swing.JCheckBox cb2;
    private javax.swing.JCheckBox cb3;
    private javax.swing.JCheckBox cb4;
    private javax.swing.JCheckBox cb5;
    private JLabel l1;
    private JLabel l2;
    private JLabel l3;
    private JLabel l4;
    private JLabel l5;
    // End of variables declaration

}
