package com.privoro.eid.client.gui;

/**
 * Strana čarobnjaka za promjenu PIN-a koja razgovara sa karticom: koraci PUKPromijeniPINPanel-a,
 * sa PIN-om sa strane 1 (PINPasswordPanel) kao lozinkom za PACE (3), kao u PromjenaPINa.
 */
public class PINPromijeniPINPanel extends PUKPromijeniPINPanel {

    public PINPromijeniPINPanel() {
        passwordRef = 3;
    }
}
