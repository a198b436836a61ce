package com.privoro.eid.client;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Glavni prozor aplikacije kada radna površina nema system tray:
 * eIDTrayApp u njega stavlja grb, čiji klik otvara meni.
 */
public class MainApp extends JFrame {

    /** Creates new form MainApp */
    public MainApp() {
        initComponents();
    }

    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("eLK BiH");
        setResizable(false);
        getContentPane().setLayout(null);

        setSize(120, 150);
        setLocationRelativeTo(null);
    }
}
