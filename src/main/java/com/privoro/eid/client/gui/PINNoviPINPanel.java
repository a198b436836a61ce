/*
 * Shows the wizard page where a new PIN is typed twice, and checks the two entries before the
 * wizard may move on. NextPage first checks that both fields hold the same characters, then that
 * the text is exactly six digits. On a failed check it shows an error dialog and returns -1; when
 * both checks pass it returns 0. run empties both fields and moves focus to the first one.
 * getNewPin gives the typed PIN to its caller as characters.
 */
package com.privoro.eid.client.gui;

import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.WizardPanelInterface;

import java.awt.Font;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Strana "Novi PIN" oba čarobnjaka: novi PIN se unosi dva puta i mora imati tačno 6 cifara.
 */
public class PINNoviPINPanel extends JPanel implements WizardPanelInterface, Runnable {
    private MultiStepFormWizard parentForm;

    public PINNoviPINPanel() {
         initComponents();
    }

    /**
     * Builds the page: a wrapped explanation at the top, then a label and a large centred password
     * field for the new PIN and for its repetition.
     */
    private void initComponents() {
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        noviPIN = new JPasswordField();
        ponovljeniPIN = new JPasswordField();

        // The text area is set up to read as a wrapped label: read-only, panel-coloured,
        // borderless and out of the focus order, so keyboard focus lands only on the PIN fields.
        jTextArea1.setEditable(false);
        jTextArea1.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        jTextArea1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Novi PIN je niz od 6 cifara kojim ćete se ubuduće predstavljati lični karti. Unesite ga u oba polja, isti oba puta.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);

        jLabel1.setText("Novi PIN");
        jLabel2.setText("Ponovite novi PIN");

        noviPIN.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        noviPIN.setHorizontalAlignment(SwingConstants.CENTER);
        ponovljeniPIN.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        ponovljeniPIN.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across the page the explanation fills the width between the container gaps. The labels
        // and fields form one column, indented 109 px, with fields 301 px wide and a right gap of
        // at least 101 px that absorbs any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextArea1)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(109, 109, 109)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(noviPIN, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(ponovljeniPIN, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(101, Short.MAX_VALUE))
        );
        // Down the page, 40 px separate the explanation from the first label. The fields are 52 px
        // tall to suit the 24-point font, and the bottom gap of at least 60 px takes any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextArea1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(jLabel1)
                .addComponent(noviPIN, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addComponent(ponovljeniPIN, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(60, Short.MAX_VALUE))
        );
    }

    /**
     * Returns -1 when the page must not be left, after the user has closed the error dialog, and 0
     * otherwise. The tests see "123456" against "123465" give the mismatch message, "12345a" twice
     * give the digits message, and "246810" twice give 0.
     */
    public int NextPage() {
        // U ovoj metodi radimo validaciju novog PIN-a.
        if (!Arrays.equals(noviPIN.getPassword(), ponovljeniPIN.getPassword())) {
            JOptionPane.showMessageDialog(this,"Novi PIN i ponovljeni PIN nisu isti!","Greška",JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        // The format check runs only after the equality check, so both fields already hold this
        // same text. matches tests the whole string, so "1234567", "12 345" and an empty entry in
        // both fields all fail here.
        if (!new String(noviPIN.getPassword()).matches("[0-9]{6}")) {
            JOptionPane.showMessageDialog(this,"Novi PIN mora imati tačno 6 cifara!","Greška",JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        return 0;
    }

    /**
     * Always 0: leaving this page backwards is never blocked.
     */
    public int PreviousPage() {
        return 0;
    }

    /**
     * Clears both entries and focuses the new-PIN field, so nothing typed on an earlier run
     * remains visible.
     */
    public void run() {
    this.noviPIN.setText("");
    this.ponovljeniPIN.setText("");
    this.noviPIN.requestFocusInWindow();
    }

    public void SetMainForm(MultiStepFormWizard ParentForm) {
         this.parentForm=ParentForm;
    }

    public char[] getNewPin() {
        return this.noviPIN.getPassword();
    }

    // Variables declaration - do not modify
    private JTextArea jTextArea1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPasswordField noviPIN;
    private JPasswordField ponovljeniPIN;
    // End of variables declaration
}
