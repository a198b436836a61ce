package com.privoro.eid.client;

import com.privoro.eid.lib.MultiStepFormWizard;
import com.privoro.eid.lib.RemoteCardHandler;
import com.privoro.eid.lib.WizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.smartcardio.CommandAPDU;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the running program as a user would: its window, its menu, its dialogs and wizards. */
final class AppDriver {

    private AppDriver() {
    }

    /** eIDTrayApp.main, once a JVM; returns when the MainApp window and its menu are ready. */
    static void start() throws Exception {
        // mainAppForm is static, so main runs once for all test classes in the JVM; later calls
        // only wait.
        if (eIDTrayApp.mainAppForm == null) {
            eIDTrayApp.main(new String[0]);
        }
        // The label must be there too, because label() and the popup lookup read content pane
        // component 0.
        await(() -> eIDTrayApp.mainAppForm != null && eIDTrayApp.mainAppForm.isShowing() && label() != null);
        SwingUtilities.invokeAndWait(() -> { }); // the rest of createAndShowGUI: the listeners
    }

    static JLabel label() {
        Container pane = eIDTrayApp.mainAppForm.getContentPane();
        // Null while the pane is empty; throws ClassCastException if component 0 is not a JLabel.
        return pane.getComponentCount() > 0 ? (JLabel) pane.getComponent(0) : null;
    }

    /** A click on the window's label, as the user gives it. */
    static void clickLabel() throws Exception {
        JLabel label = label();
        SwingUtilities.invokeAndWait(() -> {
            // The event goes straight to the label's listeners on the event thread, so their
            // effects are done when invokeAndWait returns.
            MouseEvent click = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false, MouseEvent.BUTTON1);
            for (MouseListener l : label.getMouseListeners()) {
                l.mouseClicked(click);
            }
        });
    }

    /** The popup menu that the label's click opens. */
    static PopupMenu popup() throws Exception {
        for (MouseListener l : label().getMouseListeners()) {
            // Only the program's own listeners qualify, skipping any the look and feel adds.
            if (l.getClass().getName().startsWith(eIDTrayApp.class.getName())) {
                // The popup is read from the listener's captured variable, held in a field named
                // val$popup; renaming that variable in eIDTrayApp breaks this.
                Field f = l.getClass().getDeclaredField("val$popup");
                f.setAccessible(true);
                return (PopupMenu) f.get(l);
            }
        }
        throw new AssertionError("no popup menu on the label");
    }

    /**
     * Depth first: the first item whose label starts with labelStart wins, even a whole submenu;
     * null when none does.
     */
    static MenuItem item(Menu menu, String labelStart) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuItem it = menu.getItem(i);
            if (it.getLabel().startsWith(labelStart)) {
                return it;
            }
            if (it instanceof Menu) {
                MenuItem found = item((Menu) it, labelStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses a menu item (its action may open a modal dialog, so it is not awaited). */
    static void choose(String labelStart) throws Exception {
        MenuItem it = item(popup(), labelStart);
        // invokeLater, because a modal dialog opened by the action would block invokeAndWait until
        // it closes.
        SwingUtilities.invokeLater(() -> {
            for (ActionListener l : it.getActionListeners()) {
                l.actionPerformed(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
            }
        });
    }

    static <T extends Window> T showing(Class<T> type) {
        // The first showing window of the type, in getWindows order; hidden and disposed ones are
        // skipped.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    static <T extends Window> T awaitWindow(Class<T> type) throws Exception {
        await(() -> showing(type) != null);
        return showing(type);
    }

    /**
     * Waits for a modal dialog, and a little longer: one hidden before its show() has entered
     * the modal loop leaves that show() blocked for good.
     */
    static <T extends Window> T awaitModal(Class<T> type) throws Exception {
        T dialog = awaitWindow(type);
        Thread.sleep(300);
        return dialog;
    }

    /** Waits for a JOptionPane message, closes it and returns its text. */
    static String answerMessage() throws Exception {
        // Takes the first showing JDialog, so no other dialog may be open at that moment.
        JDialog dialog = awaitModal(JDialog.class);
        JOptionPane pane = find(dialog, JOptionPane.class).get(0);
        // Setting the value closes the option pane's dialog just as pressing OK does.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        await(() -> !dialog.isShowing());
        return String.valueOf(pane.getMessage());
    }

    static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    static Component page(MultiStepFormWizard wizard) {
        return (Component) ((WizardPage) wizard.getListaStrana().get(wizard.getTrenutnaStrana())).getPanel();
    }

    /** Waits until the current page's thread ends. */
    static void settle(MultiStepFormWizard wizard) throws Exception {
        Field f = MultiStepFormWizard.class.getDeclaredField("thread");
        f.setAccessible(true);
        Thread thread = (Thread) f.get(wizard);
        // At most 20 s; a page whose thread is still running then fails the test.
        thread.join(20000);
        if (thread.isAlive()) {
            throw new AssertionError("the page's thread still runs");
        }
    }

    /** Types the values into the current page's password fields, in order. */
    static void type(MultiStepFormWizard wizard, String... values) throws Exception {
        settle(wizard);
        // Fields come in component-tree order, which decides which value goes where; more values
        // than fields throws IndexOutOfBoundsException.
        List<JPasswordField> fields = find(page(wizard), JPasswordField.class);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
        });
    }

    /** "Sledeći >" once the current page's thread has ended. */
    static void next(MultiStepFormWizard wizard) throws Exception {
        settle(wizard);
        SwingUtilities.invokeAndWait(() -> wizard.jbSledeci.doClick());
    }

    /** Runs a wizard of the menu to its card page; returns the card page's message and the last page's text. */
    static String[] runWizard(String menuItem, String password, String newPin) throws Exception {
        choose(menuItem);
        MultiStepFormWizard wizard = awaitWindow(MultiStepFormWizard.class);
        try {
            // The steps assume the order: first page, old PIN or PUK, new PIN twice, card page
            // with its message, last page.
            next(wizard);
            type(wizard, password);
            next(wizard);
            type(wizard, newPin, newPin);
            next(wizard);
            String cardMessage = answerMessage();
            next(wizard);
            // Waits for the last page's run() to set its text before reading it.
            settle(wizard);
            return new String[]{cardMessage, find(page(wizard), JTextComponent.class).get(0).getText()};
        } finally {
            // Disposed even when a step fails, so showing() cannot find this wizard in a later
            // test.
            SwingUtilities.invokeAndWait(wizard::dispose);
        }
    }

    /** VERIFY of the card's PIN (password reference 3): the status word. */
    static int verifyPin(String pin) throws Exception {
        RemoteCardHandler ch = new RemoteCardHandler();
        ch.connect(0);
        // CLA 00, INS 20, P1 00, P2 03; the PIN goes as its ASCII digits, e.g. "123456" as six
        // bytes.
        int sw = ch.transceive(new CommandAPDU(0x00, 0x20, 0x00, 0x03, pin.getBytes(StandardCharsets.US_ASCII))).getSW();
        ch.disconnect();
        return sw;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for at most 20 s, off the event thread.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
