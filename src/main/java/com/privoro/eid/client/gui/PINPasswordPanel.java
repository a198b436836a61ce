package com.privoro.eid.client.gui;

/**
 * Strana "Transportni PIN": ista forma i isto pravilo kao PUKPanel, za transportni ili aktivni PIN.
 */
public class PINPasswordPanel extends PUKPanel {

    public PINPasswordPanel() {
        jTextArea1.setText("Transportni PIN je niz brojeva koji ste dobili uz elektronsku ličnu kartu Bosne i Hercegovine. Ako ste PIN već promijenili, unesite Vaš aktivni PIN.\n\nNa ovoj formi u polje za unos teksta morate unijeti Vaš transportni ili aktivni PIN.");
    }
}
