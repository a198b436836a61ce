package com.privoro.eid.client.gui;

/**
 * Prva strana čarobnjaka za promjenu PIN-a: ista forma kao PUKWelcomePanel, sa tekstom o promjeni PIN-a.
 */
public class PINWelcomePanel extends PUKWelcomePanel {

    public PINWelcomePanel() {
        jTextArea1.setText("Poštovani,\n\nova aplikacija Vam omogućava da promijenite transportni ili aktivni PIN Vaše elektronske lične karte.\nPrvo unesete transportni PIN koji ste dobili uz ličnu kartu ili Vaš aktivni PIN, zatim dva puta unesete novi PIN i na kraju budete malo strpljivi i sačekate da aplikacija kroz razgovor sa karticom proslijedi potrebne naredbe.\n\nIDDEEA tim.");
    }
}
