/*
 * Collects the user's PUK in a masked field as one wizard page, with a read-only explanation above
 * it, and checks only its length when the wizard asks to move forward. The wizard links the page
 * through SetMainForm. It calls run to clear and focus the field on entry, and NextPage before
 * leaving. The change-PIN page later reads the entered value through getOldPIN.
 */
package com.privoro.eid.client.gui;

import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.WizardPanelInterface;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Implements the wizard page contract; run is the Runnable hook that resets the input each time
 * the page is shown.
 */
public class PUKPanel extends JPanel implements WizardPanelInterface, Runnable {
    private MultiStepFormWizard parentForm;

    public PUKPanel() {
         initComponents();
    }

    private void initComponents() {
        transportniKljuc = new JPasswordField();
        jTextArea1 = new JTextArea();

        setFocusable(false);
        // The panel itself takes no focus and hands it to the input field.
        setNextFocusableComponent(transportniKljuc);

        transportniKljuc.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        transportniKljuc.setHorizontalAlignment(SwingConstants.CENTER);
        transportniKljuc.setToolTipText("");
        transportniKljuc.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        // The field is its own focus cycle root and its own next component, so Tab keeps focus in
        // the field instead of moving to the explanation text.
        transportniKljuc.setFocusCycleRoot(true);
        transportniKljuc.setNextFocusableComponent(transportniKljuc);

        jTextArea1.setEditable(false);
        // The panel background and no border make the non-editable text area read as a label
        // rather than an input.
        jTextArea1.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        jTextArea1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("PUK je niz od 8 brojava koji ste dobili prilikom podnošenja zahtjeva za izdavanje elektronske lične karte Bosne i Hercegovine. To je ključ kojim možete otključati ličnu kartu i ponovo podesiti PIN ako ste:\na) zaboravili Vaš PIN\nb) zaključali ličnu kartu tako što ste tri puta unijeli pogrešan PIN\n\nNa ovoj formi u polje za unos teksta morate unijeti Vaš PUK broj.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The field and text area sit in separate parallel groups. The field is fixed 109 px from
        // the left, 301 px wide, 171 px down and 52 px tall. The text area spans the width at the
        // top.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(109, 109, 109)
                .addComponent(transportniKljuc, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(101, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTextArea1)
                    .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(171, 171, 171)
                .addComponent(transportniKljuc, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(180, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTextArea1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(285, Short.MAX_VALUE)))
        );
    }

    public int Run() {
        return 0;
    }

    /**
     * Returns 0 to let the wizard move on, or -1 to stay on this page. The only rule is a length
     * of 5 to 10 characters inclusive, so an 8-digit PUK passes, while 4 or 11 characters show an
     * error dialog. The characters themselves are not checked for digits.
     */
    public int NextPage() {
        // U ovoj metodi radimo validaciju unesenog kljuca.
        if((transportniKljuc.getPassword().length>=5) && (transportniKljuc.getPassword().length<=10)){
            return 0;
        }
        else {
            JOptionPane.showMessageDialog(this,"Ključ koji ste unijeli nije u skladu sa pravilima!","Greška",JOptionPane.ERROR_MESSAGE);
            return -1;
        }
    }

    public int PreviousPage() {
        return 0;
    }

    /**
     * Clears any earlier entry so a revisit starts empty, then asks for keyboard focus;
     * requestFocusInWindow can only succeed once the panel is showing.
     */
    public void run() {
    this.transportniKljuc.setText("");
    this.transportniKljuc.requestFocusInWindow();
    }

    public void SetMainForm(MultiStepFormWizard ParentForm) {
         this.parentForm=ParentForm;
    }

    /**
     * Returns the masked field's text, which is the PUK typed on this page. The change-PIN page
     * reads it from wizard page 1 and passes it to PACE as the password.
     */
    public String getOldPIN() {
        
        return this.transportniKljuc.getText();
    }


    // Variables declaration - do not modify
    
    protected javax.swing.JTextArea jTextArea1;
    /**
     * Masked input holding the PUK; NextPage checks its length and getOldPIN returns its text.
     */
    private javax.swing.JPasswordField transportniKljuc;
    // End of variables declaration

    
}
