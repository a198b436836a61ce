package com.privoro.eid.client.gui;

/**
 * Posljednja strana čarobnjaka za otključavanje PUK-om: ista kao PINTheEndPanel.
 */
public class PUKTheEndPanel extends PINTheEndPanel {
}
