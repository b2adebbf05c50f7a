/*
 * Builds a fixed-position Swing panel for composing an automation task: a large text area
 * preloaded with a sample task script, three buttons, and several text fields seeded with default
 * values. All layout and seeding happens once, when the constructor calls jbInit. All three
 * buttons share one private action handler. The static connection helper at the end does not read
 * or change any panel state.
 */
package org.zennevik.automation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AutomationTaskPanel extends JPanel {
	private JButton jButton4 = new JButton();
	private JTextField jTextField5 = new JTextField();
	private JButton jButton5 = new JButton();
	private JTextArea jTextArea2 = new JTextArea();
	private JTextField jTextField9 = new JTextField();
	private JTextField jTextField10 = new JTextField();
	private JTextField jTextField11 = new JTextField();
	private JButton jButton6 = new JButton();

	public AutomationTaskPanel() {
		// An Exception from setup is printed, not thrown, so the caller still receives a panel,
		// possibly only partly built.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// With a null layout every child needs explicit bounds; each Rectangle below is x, y,
		// width and height in pixels, so moving a component means editing its Rectangle.
		this.setLayout(null);
		this.setSize(new Dimension(980, 631));
		this.setBackground(new Color(214, 214, 214));
		jButton4.setText("Test");
		jButton4.setBounds(new Rectangle(55, 425, 150, 30));
		jButton4.setActionCommand("Configure Source");
		// Buttons 4, 5 and 6 all forward to jButton2_actionPerformed with the same action command
		// string, so that handler can tell them apart only through the event source.
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jTextField5.setBounds(new Rectangle(45, 145, 150, 20));
		jTextField5.setText("ProdDB");
		jTextField5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jTextField5_actionPerformed(e);
			}
		});
		jButton5.setText("Test Connection");
		jButton5.setBounds(new Rectangle(45, 185, 150, 30));
		jButton5.setActionCommand("Configure Source");
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jTextArea2.setBounds(new Rectangle(280, 60, 670, 485));
		// The seed script uses #...# directives: it starts a named task, opens a connection by
		// name, stores a query result, and exports that result to CSV with a header and one row
		// per loop pass. The connection name in the script matches the default text of
		// jTextField5.
		jTextArea2.setText("#StartAutomationTask(\"SubmissionReport\")#\n \t#ProdConnection=OpenConnection(\"ProdDB\")# \n\t#SubmissionDetails=ExecuteQuery(\"ProdConnection\",\"SELECT SUB_REV_ID,JRNL_SUBMISSION_ID,STATUS_CD  FROM EVI_SUBMISSION_REV WHERE  sub_rev_id=35873\")#\"\n\t#StartExport(\"CSV\")#\n\t#FilePath(\"E:\\Test\\Output.csv\")#\n\t#FileHeader(\"Sub rev id,SUBMISSION ID,STATUS\")#\n\t#Loop(SubmissionDetails)#\n\t\t#WriteRow(\"SUB_REV_ID\",\"JRNL_SUBMISSION_ID\",\"STATUS_CD\")#\n\t#EndLoop#\n\t#EndExport#\n#EndAutomationTask#");
		jTextArea2.setLineWrap(true);
		// These three fields sit in one column 35 to 40 pixels apart, with jTextField11 placed
		// above jTextField9 on screen.
		jTextField9.setBounds(new Rectangle(40, 305, 200, 25));
		jTextField9.setText("HOURLY");
		jTextField10.setBounds(new Rectangle(40, 340, 200, 25));
		jTextField10.setText("Every 1");
		jTextField11.setBounds(new Rectangle(40, 265, 200, 25));
		jTextField11.setText("Start");
		jButton6.setText("New Connection");
		jButton6.setBounds(new Rectangle(45, 110, 150, 30));
		jButton6.setActionCommand("Configure Source");
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		// Components are added only after they are configured; with a null layout, the add order
		// matters only where bounds overlap.
		this.add(jButton6, null);
		this.add(jTextField11, null);
		this.add(jTextField10, null);
		this.add(jTextField9, null);
		this.add(jTextArea2, null);
		this.add(jButton5, null);
		this.add(jTextField5, null);
		this.add(jButton4, null);
	}

	private void jButton2_actionPerformed(ActionEvent e) {
	}

	private void jTextField4_actionPerformed(ActionEvent e) {
	}

	private void jTextField5_actionPerformed(ActionEvent e) {
	}
	
	public void perseCode() {
		
	}
	
	public static Connection getProdBPMDBConnection() throws SQLException
	   {
	      Connection conn= null;	
	      return conn;
	   }
}
