/*
 * Shows a fixed-size modal help dialog and closes it when Close is pressed. Its read-only text
 * area holds the Help.txt resource, loaded by getContent. jbInit places every component at
 * absolute bounds under a null layout, centres the window and loads the text. Any exception from
 * jbInit is printed, and the dialog is still built.
 */
package org.zennevik.autostudio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class AIHelp extends JDialog implements ActionListener {

    private JLabel jLabel7 = new JLabel();
    private JButton cancelButton = new JButton();
    private JSeparator jSeparator3 = new JSeparator();
    private JSeparator jSeparator4 = new JSeparator();
    private String schedulerPath;
    private boolean isEdit;
    private JComboBox frequencyComboBox1 = new JComboBox();
    private JComboBox frequencyComboBox2 = new JComboBox();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea jTextArea1 = new JTextArea();

    public AIHelp() {
        // The dialog has no owner frame and is modal.
        this(null, "Help", true);
    }

    public AIHelp(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(793, 631));
        this.getContentPane().setLayout(null);
        Image img1 = java.awt.Toolkit.getDefaultToolkit().getImage(
                getClass().getResource("/org/zennevik/autostudio/images/spla.png"));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window: on a 1920 by 1080 screen, x is (1920 - 793) / 2 = 563 and y is (1080
        // - 631) / 2 = 224.
        this.setLocation(((int) screenSize.getWidth() - 793) / 2,
                ((int) screenSize.getHeight() - 631) / 2);
        this.setIconImage(img1);
        this.setTitle("Help");
        jLabel7.setText("Help");
        jLabel7.setBounds(new Rectangle(15, 15, 155, 15));
        jLabel7.setFont(new Font("Tahoma", Font.BOLD, 14));
        cancelButton.setText("Close");
        cancelButton.setBounds(new Rectangle(665, 555, 100, 30));
        jSeparator3.setBounds(new Rectangle(0, 540, 790, 5));
        jSeparator4.setBounds(new Rectangle(0, 45, 800, 5));
        frequencyComboBox1.setBounds(new Rectangle(155, 205, 180, 25));
        frequencyComboBox2.setBounds(new Rectangle(155, 205, 180, 25));
        jScrollPane1.setBounds(new Rectangle(15, 65, 750, 455));
        jTextArea1.setEditable(false);
        jScrollPane1.getViewport().add(jTextArea1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jSeparator4, null);
        this.getContentPane().add(jSeparator3, null);
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add(jLabel7, null);
        // Makes the dialog modal, whatever modal value the constructor was given.
        this.setModal(true);
        cancelButton.addActionListener(this);
        // The help text is read once, when the dialog is built.
        jTextArea1.setText(getContent("Help.txt"));
        jScrollPane1.setPreferredSize(new Dimension(750, 455));

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            // dispose releases the window, which ends a modal setVisible(true) call that is
            // waiting on it.
            this.dispose();
        }
    }

    /**
     * Loads fileName from the classpath under org/zennevik/resource/. Every line, including the last,
     * ends with "\n". A missing resource makes InputStreamReader throw on the null stream, and the
     * method returns "".
     */
    public String getContent(String fileName) {
        try {
            InputStream in = getClass().getClassLoader().getResourceAsStream("org/zennevik/resource/" + fileName);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
                String strLine;
                StringBuffer sf = new StringBuffer();
                while ((strLine = br.readLine()) != null) {
                    sf.append(strLine);
                    sf.append("\n");
                }
                return sf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
