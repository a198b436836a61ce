package com.privoro.eid.lib;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds one wizard step: a label, a panel and three int fields. Nothing here checks the ints
 * against each other or against any list of pages, and every setter replaces its field freely.
 */
public class WizardPage {

    private int redniBroj;
    private JLabel labela;
    private WizardPanelInterface panel;
    private int prethodnaStrana;
    private int sledecaStrana;

    /**
     * Arguments are stored as given, with no null or range checks; a null Labela or Panel stays
     * null.
     */
    public WizardPage(int RedniBroj, JLabel Labela, WizardPanelInterface Panel, int PrethodnaStrana, int SledecaStrana){

        redniBroj = RedniBroj;
        labela = Labela;
        panel = Panel;
        prethodnaStrana = PrethodnaStrana;
        sledecaStrana = SledecaStrana;

    }

    public WizardPage(int RedniBroj, JLabel Labela, JPanel Panel){

    }

    /**
     * @return the redniBroj
     */
    public int getRedniBroj() {
        return redniBroj;
    }

    /**
     * @param redniBroj the redniBroj to set
     */
    public void setRedniBroj(int redniBroj) {
        this.redniBroj = redniBroj;
    }

    /**
     * @return the labela
     */
    public JLabel getLabela() {
        return labela;
    }

    /**
     * @param labela the labela to set
     */
    public void setLabela(JLabel labela) {
        this.labela = labela;
    }

    /**
     * @return the panel
     */
    public WizardPanelInterface getPanel() {
        return panel;
    }

    /**
     * @param panel the panel to set
     */
    public void setPanel(WizardPanelInterface panel) {
        this.panel = panel;
    }

    /**
     * @return the prethodnaStrana
     */
    public int getPrethodnaStrana() {
        return prethodnaStrana;
    }

    /**
     * @param prethodnaStrana the prethodnaStrana to set
     */
    public void setPrethodnaStrana(int prethodnaStrana) {
        this.prethodnaStrana = prethodnaStrana;
    }

    /**
     * @return the sledecaStrana
     */
    public int getSledecaStrana() {
        return sledecaStrana;
    }

    /**
     * @param sledecaStrana the sledecaStrana to set
     */
    public void setSledecaStrana(int sledecaStrana) {
        this.sledecaStrana = sledecaStrana;
    }

}
