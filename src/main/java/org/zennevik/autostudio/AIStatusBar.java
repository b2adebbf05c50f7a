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

/**
 * Status bar laying out the status, time, date, insert and line/column labels from left to right.
 */
public class AIStatusBar extends JPanel {

    private static final long serialVersionUID = 1L;
    private JLabel timeLebel = new JLabel();
    private JLabel dateLebel = new JLabel();
    private JLabel statusLebel = new JLabel();
    private JLabel lineColLebel = new JLabel();
    private JLabel insertLebel = new JLabel();

    /**
     * Loops forever, refreshing the time and date labels from a new Date on every pass.
     */
    class Watch implements Runnable {

        @Override
        public void run() {
            while (true) {
                date = new Date();
                timeLebel.setText(timeDateFormat.format(date));
                dateLebel.setText(dateDateFormat.format(date));
            }
        }

        Date date = new Date();
        /**
         * "hh" is a 12-hour clock with no AM/PM marker, so 13:05:00 shows as 01:05:00.
         */
        DateFormat timeDateFormat = new SimpleDateFormat("hh:mm:ss");
        DateFormat dateDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public AIStatusBar() {
        try {
            jbInit();
            manualInit();
        } catch (Exception e) {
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

        // Initial texts are overwritten once Watch starts.
        timeLebel.setText("11:28:00");
        dateLebel.setText("06-06-2009");
        statusLebel.setText(" Copyright \u00a9 2019, Acme Software. ");
        this.add(statusLebel, null);
        this.add(timeLebel, null);
        this.add(dateLebel, null);
        this.add(insertLebel, null);
        this.add(lineColLebel, null);

    }

    /**
     * Runs after jbInit, so the labels are already in the panel when the Watch thread starts
     * writing them.
     */
    private void manualInit() throws Exception {
        statusLebel.setPreferredSize(new Dimension(300, 20));
        dateLebel.setPreferredSize(new Dimension(100, 20));
        timeLebel.setPreferredSize(new Dimension(100, 20));
        new Thread(new Watch()).start();
    }

    public JLabel getStatusLebel() {
        return statusLebel;
    }

    /**
     * Replaces the field only. The panel still shows the label added in jbInit, while setStatus
     * writes to the new one.
     */
    public void setStatusLebel(JLabel statusLebel) {
        this.statusLebel = statusLebel;
    }

    public JLabel getLineColLebel() {
        return lineColLebel;
    }

    public void setLineColLebel(JLabel lineColLebel) {
        this.lineColLebel = lineColLebel;
    }

    public JLabel getInsertLebel() {
        return insertLebel;
    }

    public void setInsertLebel(JLabel insertLebel) {
        this.insertLebel = insertLebel;
    }
}
