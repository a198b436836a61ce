package com.privoro.eid.client.gui;

/**
 * Posljednja strana čarobnjaka (forma kao PUKWelcomePanel): kaže da li je PIN promijenjen
 * na strani 3 (razgovor sa karticom).
 */
public class PINTheEndPanel extends PUKWelcomePanel {

    public PINTheEndPanel() {
        // Empty until run() knows the result, so the inherited welcome text never shows here.
        jTextArea1.setText("");
    }

    @Override
    public void run() {
        // Relies on list element 3 being a PUKPromijeniPINPanel; any other panel there throws
        // ClassCastException.
        PUKPromijeniPINPanel kartica = (PUKPromijeniPINPanel) this.parentForm.getListaStrana().get(3).getPanel();
        if (kartica.getPinChanged()) {
            jTextArea1.setText("PIN je uspješno promijenjen.\n\nOd sada lična karta prihvata samo novi PIN. Ovaj prozor možete zatvoriti.");
        } else {
            jTextArea1.setText("PIN NIJE promijenjen.\n\nLična karta i dalje prihvata stari PIN. Ovaj prozor možete zatvoriti.");
        }
    }
}
