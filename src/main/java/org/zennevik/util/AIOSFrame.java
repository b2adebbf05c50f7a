/*
 * Shows an existing JFrame's menu bar and content pane inside an internal frame and ties that
 * frame to a taskbar button. The constructor registers this object as listener on both the button
 * and itself, adds the button to the AIOSTaskBar, and shows the frame at 30,30 with size 800x600.
 * Clicking the button toggles visibility, iconifying hides the frame, deiconifying shows it, and
 * closing removes the button from the taskbar.
 */
package org.zennevik.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class AIOSFrame extends JInternalFrame implements InternalFrameListener,ActionListener{

    private static final long serialVersionUID = 1L;
    
    final static int xPosition = 30, yPosition = 30;
    
    AIOSTaskBar aIOSTaskBar;
    JButton taskButton;
    
    public AIOSFrame(JFrame f, String name,AIOSTaskBar aIOSTaskBar,JButton taskButton) {
        this(f,name,aIOSTaskBar,taskButton,true,true,true,true);
    }
    
    public AIOSFrame(JFrame f, String name,AIOSTaskBar aIOSTaskBar,JButton taskButton, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
    	super(name,resizable,closable,maximizable,iconifiable);
    	this.aIOSTaskBar = aIOSTaskBar;
    	this.taskButton = taskButton;
    	taskButton.addActionListener(this);
    	addInternalFrameListener(this);
        if(f.getIconImage()!=null){
        	setFrameIcon(new ImageIcon(f.getIconImage()));
        }
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setJMenuBar(f.getJMenuBar());
        // The same container object as f's content pane is used here, not a copy.
        setContentPane(f.getContentPane());
        aIOSTaskBar.addTask(taskButton);
        this.setSize(800,600);
        setLocation(xPosition, yPosition);
       setVisible(true);
        
        // setSelected can throw PropertyVetoException; it is caught and only a message is printed,
        // so construction still completes.
        try {
            setSelected(true);
        } catch (Exception e) {
            System.out.println("Please add a icon.png file in images path.");
        }
    }

	@Override
	public void internalFrameActivated(InternalFrameEvent internalframeevent) {
		
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent internalframeevent) {
		// With DISPOSE_ON_CLOSE this runs once the frame is disposed, so the button leaves the
		// taskbar together with the frame.
		aIOSTaskBar.removeTask(taskButton);
		
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent internalframeevent) {
		
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent internalframeevent) {
		
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent internalframeevent) {
		setVisible(true);
		
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent internalframeevent) {
		setVisible(false);
		
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent internalframeevent) {
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Hiding here does not iconify, so a second click on the same button shows the frame
		// again.
		if(actionevent.getSource()==taskButton){
			if(isVisible()){
				setVisible(false);
			}else{
				setVisible(true);
			}
		}
		
	}
}
