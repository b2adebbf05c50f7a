/*
 * Lays out seven text fields at fixed pixel positions on a null-layout panel. Each field is seeded
 * with a default connection value, such as a host, a node name, a driver class or a database type.
 * Setup runs once, when the constructor calls jbInit. Two of the fields forward their Enter-key
 * action events to private handlers.
 */
package org.zennevik.automation;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConnectionSetting extends JPanel {
	private JTextField jTextField8 = new JTextField();
	private JTextField jTextField7 = new JTextField();
	private JTextField jTextField6 = new JTextField();
	private JTextField jTextField4 = new JTextField();
	private JTextField jTextField3 = new JTextField();
	private JTextField jTextField2 = new JTextField();
	private JTextField jTextField9 = new JTextField();

	public ConnectionSetting() {
		// Setup exceptions are printed, not thrown, so the caller still receives a panel, possibly
		// only partly built.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// With a null layout every field needs explicit bounds; each Rectangle is x, y, width and
		// height in pixels. On screen the fields are ordered by y rather than by their numbered
		// names.
		this.setLayout(null);
		jTextField8.setBounds(new Rectangle(45, 195, 150, 20));
		jTextField8.setText("Oracle");
		jTextField7.setBounds(new Rectangle(45, 160, 150, 20));
		jTextField7.setText("com.oracle.jdbc");
		jTextField6.setBounds(new Rectangle(45, 135, 150, 20));
		jTextField6.setText("PRODAPP");
		jTextField4.setBounds(new Rectangle(40, 70, 150, 20));
		jTextField4.setText("NODE");
		jTextField4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jTextField4_actionPerformed(e);
			}
		});
		jTextField3.setBounds(new Rectangle(45, 105, 150, 20));
		jTextField3.setText("PROD_NODE");
		jTextField2.setBounds(new Rectangle(45, 45, 150, 20));
		jTextField2.setText("prod-db1.example");
		jTextField9.setBounds(new Rectangle(45, 235, 150, 20));
		jTextField9.setText("Oracle");
		jTextField9.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jTextField9_actionPerformed(e);
			}
		});
		this.add(jTextField9, null);
		this.add(jTextField2, null);
		this.add(jTextField3, null);
		this.add(jTextField4, null);
		this.add(jTextField6, null);
		this.add(jTextField7, null);
		this.add(jTextField8, null);
	}

	private void jTextField4_actionPerformed(ActionEvent e) {
	}

	private void jTextField9_actionPerformed(ActionEvent e) {
	}
}
