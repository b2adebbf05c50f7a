/*
 * Frame with a null layout that places a label and a translucent red panel at fixed bounds, then
 * shows itself from the constructor; main only builds one.
 */
package org.zennevik.modeling;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MyOptionPane extends JFrame {

	
	public MyOptionPane()
	{
		super();
		setSize(new Dimension(600, 800));
		setAlwaysOnTop(true);
		setLayout(null);
		setBackground(Color.WHITE);

		JPanel panel = new JPanel();
		panel.setOpaque(true);
		// An alpha of 25 out of 255 lets most of what lies behind show through the red tint.
		Color transparentRed = new Color(255, 0, 0, 25);
		panel.setBackground(transparentRed);
		panel.add(new JLabel("test"));
		
		JLabel jlb = new JLabel("Mytest");
		add(jlb);
		jlb.setBounds(50,50,100,100);
		

		panel.setBounds(10, 10, 300, 300);
		add(panel);

		show();
	
	}
	
	
	public static void main(String args[])
	
	{
		new MyOptionPane();
		
	}
}
