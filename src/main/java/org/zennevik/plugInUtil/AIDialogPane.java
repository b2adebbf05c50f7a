/*
 * Modal dialog base owned by a parent frame, with a button panel in the south area of a border
 * layout. The cancel flag starts true and is cleared by close, which also hides the dialog, so
 * callers read isCancel afterwards to tell closing from cancelling. A class loader can be stored
 * and read back through its accessors.
 */
package org.zennevik.plugInUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AIDialogPane extends JDialog implements ActionListener{

	protected boolean cancel = true;
	protected JPanel buttomPanel;
	protected JButton cancelButton;
	protected ClassLoader cl;

	public AIDialogPane(JFrame cms)
	{
		super(cms,true);
		// A null parent is accepted; the icon is copied only when a frame is given.
		if(cms!=null)
			this.setIconImage(cms.getIconImage());
		getContentPane().setLayout(new BorderLayout());
		buttomPanel=new JPanel();
		getContentPane().add(buttomPanel,BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}

	public void actionPerformed(ActionEvent e) {

	}

	public void refresh(){
		repaint();
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public boolean cancel(){
		return false;
	}

	/**
	 * Hides the dialog without disposing it and marks it as not cancelled; the return value is
	 * always false.
	 */
	public boolean close(){
		setVisible(false);
		cancel = false;
		return false;
	}

	public JPanel getButtomPane(){return null;};
	public JPanel getCenterPane(){return null;};
	public ClassLoader getCl() {
		return cl;
	}

	public void setCl(ClassLoader cl) {
		this.cl = cl;
	}

}
