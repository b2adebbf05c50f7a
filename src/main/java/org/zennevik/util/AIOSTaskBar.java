/*
 * Builds a taskbar panel with narrow buttons at both ends, a slot for a start button, a
 * left-aligned row of task buttons, and a clock at the right. Windows add and remove their buttons
 * through addTask and removeTask, which lay out and repaint the task row again. The constructor
 * starts a background thread that keeps writing the current time and date into two labels.
 */
package org.zennevik.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AIOSTaskBar extends JPanel implements ActionListener{
	private JPanel centerPanel = new JPanel();
	private JPanel taskPanel = new JPanel();
	private JPanel rightPanel = new JPanel(); 
	private JPanel datePanel = new JPanel();
	
	private JButton leftButton = new JButton();
	private JButton rightButton = new JButton();
	
	private JLabel timeLebel = new JLabel();
	private JLabel dateLebel = new JLabel();
	
	
	/**
	 * Loops without pausing, rewriting both labels on every pass for as long as the thread lives.
	 */
	class Watch implements Runnable{
		Date date = new Date();
		/**
		 * hh is the 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05:00.
		 */
		DateFormat timeDateFormat = new SimpleDateFormat("hh:mm:ss");
		DateFormat dateDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		@Override
		public void run() {
			while(true){
				date = new Date();
				timeLebel.setText(timeDateFormat.format(date));
				dateLebel.setText(dateDateFormat.format(date));
			}
		}
	}
	
	public AIOSTaskBar(){
		init();
	}
	
	private void init(){
		setLayout(new BorderLayout());
		add(leftButton, BorderLayout.WEST);		
		leftButton.setPreferredSize(new Dimension(15, 40));
		leftButton.addActionListener(this);
		
		add(rightButton, BorderLayout.EAST);
		rightButton.setPreferredSize(new Dimension(15, 40));
		add(centerPanel, BorderLayout.CENTER);
		
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(taskPanel, BorderLayout.CENTER);
		centerPanel.add(rightPanel, BorderLayout.EAST);
		taskPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		rightPanelInit();
	}
	
	private void rightPanelInit(){
		rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// These texts show only until the Watch thread's first pass overwrites them.
		timeLebel.setText("11:28:00");
		dateLebel.setText("06-06-2009");
		datePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		datePanel.setPreferredSize(new Dimension(90, 40));
		datePanel.setBackground(Color.GREEN);
		datePanel.add(timeLebel);
		datePanel.add(dateLebel);
		rightPanel.add(datePanel);
		
		dateLebel.setPreferredSize(new Dimension(80, 10));
		timeLebel.setPreferredSize(new Dimension(60, 10));
		new Thread(new Watch()).start();
	}
	
	/**
	 * Places the start button to the left of the task row inside centerPanel.
	 */
	public void addButtons(JButton startButton){
		centerPanel.add(startButton, BorderLayout.WEST);
	}
	
	/**
	 * revalidate and repaint are called because adding to a container that is already shown does
	 * not lay it out again by itself.
	 */
	public void addTask(JButton taskButton){
		taskPanel.add(taskButton);
		taskPanel.revalidate();
		taskPanel.repaint();
	}
	
	public void removeTask(JButton taskButton){
		taskPanel.remove(taskButton);
		taskPanel.revalidate();
		taskPanel.repaint();
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Only leftButton has this listener; pressing it sets the whole panel's preferred and
		// minimum size to 15x40.
		if(actionevent.getSource()==leftButton){
			System.out.println("left button presed");
			this.setPreferredSize(new Dimension(15, 40));
			this.setMinimumSize(new Dimension(15, 40));
		}		
	}
}
