/*
 * Draws a bar of labels for status text, time, date, insert mode and line and column, and keeps
 * the time and date current through a background Watch thread. The constructor lays out the
 * labels, then manualInit sizes three of them and starts the thread. removeNotify interrupts the
 * thread. The setters put a new label into the old one's slot, so later text goes to the label on
 * screen.
 */
package org.zennevik.autostudio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AIStatusBar extends JPanel {

    private static final long serialVersionUID = 1L;
    private JLabel timeLebel = new JLabel();
    private JLabel dateLebel = new JLabel();
    private JLabel statusLebel = new JLabel();
    private JLabel lineColLebel = new JLabel();
    private JLabel insertLebel = new JLabel();
    /**
     * Each bar has one thread. A Thread can start only once, so after removeNotify interrupts it
     * the clock stays stopped even if the bar is shown again.
     */
    private Thread watch = new Thread(new Watch());

    /**
     * Refreshes the time and date labels from a new Date every second, on the event thread, until
     * it is interrupted.
     */
    class Watch implements Runnable {

        @Override
        public void run() {
            while (true) {
                date = new Date();
                final String time = timeDateFormat.format(date);
                final String day = dateDateFormat.format(date);
                // Labels change only on the event thread. time and day are formatted here first,
                // so only this thread uses the formatters.
                SwingUtilities.invokeLater(() -> {
                    timeLebel.setText(time);
                    dateLebel.setText(day);
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends the loop. An interrupt that arrives outside
                    // sleep leaves the flag set, so the next sleep throws at once.
                    return;
                }
            }
        }

        Date date = new Date();
        /**
         * "HH" is a 24-hour clock, so 13:05:00 shows as 13:05:00.
         */
        DateFormat timeDateFormat = new SimpleDateFormat("HH:mm:ss");
        /**
         * A four-digit year, then a two-digit month and day, joined by hyphens.
         */
        DateFormat dateDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public AIStatusBar() {
        try {
            jbInit();
            manualInit();
        } catch (Exception e) {
            // If jbInit throws, the trace is printed and manualInit is skipped, so the clock never
            // starts.
            e.printStackTrace();
        }
    }

    public void setStatus(String status) {
        statusLebel.setText(status);
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(464, 50));
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.setBackground(new Color(231, 231, 231));
        this.setBorder(BorderFactory.createLineBorder(Color.black, 1));

        // The Watch thread replaces these texts on its first pass, right after manualInit starts
        // it.
        timeLebel.setText("11:28:00");
        dateLebel.setText("06-06-2009");
        statusLebel.setText(" Copyright \u00a9 2019, Acme Software. ");
        this.add(statusLebel, null);
        this.add(timeLebel, null);
        this.add(dateLebel, null);
        this.add(insertLebel, null);
        this.add(lineColLebel, null);

    }

    private void manualInit() throws Exception {
        statusLebel.setPreferredSize(new Dimension(300, 20));
        dateLebel.setPreferredSize(new Dimension(100, 20));
        timeLebel.setPreferredSize(new Dimension(100, 20));
        // A daemon, so the clock does not keep the program running
        watch.setDaemon(true);
        watch.start();
    }

    /**
     * The clock stops when the window that shows the bar is disposed.
     */
    public void removeNotify() {
        super.removeNotify();
        watch.interrupt();
    }

    public JLabel getStatusLebel() {
        return statusLebel;
    }

    /**
     * Puts the label in the panel in place of the one it replaces, so setStatus writes to the
     * shown label.
     */
    public void setStatusLebel(JLabel statusLebel) {
        // Example: with the old label at index 0, the new one is added at 0 and the old one moves
        // to 1. The old one is then removed, leaving the new one at 0. If the old label is not in
        // the panel, index -1 appends the new one at the end.
        add(statusLebel, getComponentZOrder(this.statusLebel));
        remove(this.statusLebel);
        this.statusLebel = statusLebel;
    }

    public JLabel getLineColLebel() {
        return lineColLebel;
    }

    public void setLineColLebel(JLabel lineColLebel) {
        // Same swap as setStatusLebel, so setLineColLebel puts the new label where the old line
        // and column label was.
        add(lineColLebel, getComponentZOrder(this.lineColLebel));
        remove(this.lineColLebel);
        this.lineColLebel = lineColLebel;
    }

    public JLabel getInsertLebel() {
        return insertLebel;
    }

    public void setInsertLebel(JLabel insertLebel) {
        // Same swap as setStatusLebel, so setInsertLebel puts the new label where the old insert
        // label was.
        add(insertLebel, getComponentZOrder(this.insertLebel));
        remove(this.insertLebel);
        this.insertLebel = insertLebel;
    }
}
