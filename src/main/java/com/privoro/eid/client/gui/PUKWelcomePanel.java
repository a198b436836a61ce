/*
 * Shows the first, read-only page of the PUK unlock wizard: scrollable text explaining that the
 * user enters the PUK, then a new PIN, then waits while the card is updated. It takes part in the
 * wizard contract but does no work. Every navigation method returns 0, allowing movement, run does
 * nothing, and the page holds no state beyond the stored wizard reference.
 */
package com.privoro.eid.client.gui;

import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.WizardPanelInterface;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PUKWelcomePanel extends JPanel implements WizardPanelInterface, Runnable {
    protected MultiStepFormWizard parentForm; // X-ref telo Wizard glavne forme

    public PUKWelcomePanel() {
         initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();

        // Minimum and preferred size are both 430 by 300. The scroll pane starts at 278 px tall
        // and grows with the panel, keeping container gaps on each side.
        setMinimumSize(new Dimension(430, 300));
        setPreferredSize(new Dimension(430, 300));

        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("Poštovani,\n\nova aplikacija Vam omogućava da otključate Vašu elektrosnku ličnu kartu.\nPrvo unesete PUK broj koji ste dobili prilikom podnošenja zahtjeva za izdavanje lične karte,a zatim morate unijeti novi PIN i na kraju biti malo strpljivi i sačekati da aplikacija kroz razgovor sa karticom proslijedi potrebne naredbe.\n\nIDDEEA tim.");
        jTextArea1.setWrapStyleWord(true);
        // Wrapping the text area in a scroll pane lets the text scroll instead of being clipped
        // when the panel is small.
        jScrollPane1.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    public int Run() {
        return 0;
    }

    /**
     * Returns 0 with no check, so Next is always allowed from this page.
     */
    public int NextPage() {
        return 0;
    }

    public int PreviousPage() {
        return 0;
    }

    /**
     * Nothing to reset when the page is shown.
     */
    public void run() {
    }

    public void SetMainForm(MultiStepFormWizard ParentForm) {
         this.parentForm=ParentForm;
    }


    // Variables declaration - do not modify
    private JScrollPane jScrollPane1;
    protected JTextArea jTextArea1;
    // End of variables declaration

    
}
