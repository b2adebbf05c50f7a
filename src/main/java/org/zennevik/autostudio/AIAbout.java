package org.zennevik.autostudio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AIAbout extends JDialog implements ActionListener {

  private static final long serialVersionUID = 1L;
  private JPanel jPanel1 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabelVersion = new JLabel();
  private JLabel jLabelDeveloped = new JLabel();
  private JLabel jLabelProductKey;
  private JTextField jTextProductKey;
  private JButton jButtonOk = new JButton();

  public AIAbout(JFrame mainFrame) {
    // Passing true makes the dialog modal, so input to mainFrame is blocked until the dialog is
    // disposed.
    super(mainFrame, true);
    try {
      jbInit();
      manualInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Both the content pane and jPanel1 use null layouts, so every component is placed only by its
   * explicit bounds. The several size calls on jPanel1 here are overridden later, because
   * manualInit sets its final bounds after this method returns.
   */
  private void jbInit() throws Exception {
    this.setSize(new Dimension(489, 316));
    this.setTitle("About Nide");
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.setBackground(Color.white);
    jPanel1.setBorder(BorderFactory.createTitledBorder("About"));
    jPanel1.setLayout(null);
    jPanel1.setBounds(new Rectangle(45, 30, 430, 250));
    jPanel1.setSize(new Dimension(400, 200));
    jPanel1.setBackground(Color.white);
    jLabel2.setText("N-labs IDE (Nide)");
    jLabel2.setBounds(new Rectangle(125, 20, 375, 45));
    jLabel2.setFont(new Font("Tahoma", Font.BOLD, 16));
    jLabelVersion.setText("Version " + AIDeveloperConstant.PRODUCT_VERSION);
    jLabelVersion.setBounds(new Rectangle(65, 55, 290, 45));
    jLabelVersion.setFont(new Font("Tahoma", Font.BOLD, 12));
    jLabelVersion.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelDeveloped.setText(" Copyright © 2019 n-labs. All rights reserved.");
    jLabelDeveloped.setBounds(new Rectangle(48, 85, 328, 45));
    jLabelDeveloped.setFont(new Font("Tahoma", Font.BOLD, 12));
    jLabelDeveloped.setHorizontalAlignment(SwingConstants.CENTER);

    jButtonOk.setText("Ok");
    jButtonOk.setBounds(new Rectangle(175, 170, 73, 22));
    jButtonOk.addActionListener(this);
    jPanel1.setSize(500, 300);

    jPanel1.add(jButtonOk, null);
    jPanel1.add(jLabelVersion, null);
    jPanel1.add(jLabelDeveloped, null);
    jPanel1.add(jLabel2, null);
    // With a null layout on the content pane, the BorderLayout.CENTER constraint has no effect and
    // the panel's bounds decide where it sits.
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
  }


  private void manualInit() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the window as if it were 500x400, not its real 489x316 size: on a 1920x1080 screen
    // this gives (1420/2, 680/2) = (710, 340).
    this.setLocation((int) (screenSize.getWidth() - 500) / 2, (int) (screenSize.getHeight() - 400) / 2);
    // Runs after jbInit, so these are the panel bounds that take effect.
    jPanel1.setBounds(new Rectangle(40, 40, 415, 205));
    this.setBackground(Color.white);
  }

  /**
   * Disposes the dialog's native resources and then hides it, which also ends the modal block on
   * the owner.
   */
  public void close() {
    dispose();
    this.setVisible(false);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == jButtonOk) {
      close();
    }
  }
}
