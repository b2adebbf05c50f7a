/*
 * A Swing editor panel that loads a text file into a wrapping text pane inside a scroll pane, with
 * a read-only line-number gutter as the row header and a right-click menu for Run, Cut, Copy and
 * Paste. After loading, every document edit goes to an UndoManager bound to Ctrl+Z and Ctrl+Y,
 * while Tab indents the lines touched by a selection and F5 reloads the file. Key events on the
 * pane are logged to actionList and, like cut and paste, set saveRequired. saved() checks that
 * flag and asks the user before writing the text back to filePath as UTF-8, and close() and save()
 * both route through it.
 */
package org.zennevik.textEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import org.zennevik.autostudio.AIDeveloperEditor;
import org.zennevik.autostudio.AIDeveloperMain;
import org.zennevik.util.ActionDtls;
import org.zennevik.util.DnLabsStyledDocument;
import org.zennevik.util.Utility;

/**
 * Registers itself as a KeyListener on the text pane for logging, alongside a separate KeyAdapter
 * that handles F5 and Tab, and its own ActionListener method does nothing.
 */
@SuppressWarnings("serial")
public class DnLabsTextEditor extends AIDeveloperEditor implements KeyListener, ActionListener, Serializable
{	
	/**
	 * Written by saved() and reloaded by F5, while setFilePath changes it without reloading the
	 * text.
	 */
	String filePath;
	/**
	 * Its document is also kept in doc once the constructor has loaded the file.
	 */
	JTextWrapPane jTextPane = new JTextWrapPane(new DnLabsStyledDocument());
	/**
	 * Receives edits only after the listener is registered, so the text loaded in the constructor
	 * cannot be undone.
	 */
	UndoManager undo = new UndoManager();
	/**
	 * Each entry pairs an event name with a "keyCode#keyChar" string, and nothing here ever
	 * removes entries.
	 */
	ArrayList<ActionDtls> actionList = new ArrayList<ActionDtls>();
	/**
	 * Set by logged key events, cut and paste, and cleared only by a successful write in saved().
	 */
	boolean saveRequired = false;
	/**
	 * Assigned right after the first readFile, and the paste and Tab handlers insert text through
	 * it.
	 */
	Document doc;
	/**
	 * Its whole text is rebuilt from the line count on each document change.
	 */
	JTextArea editerLineNumbers = new JTextArea("1");
	private JPopupMenu menu = new JPopupMenu();
	private JMenuItem runMenuItem = new JMenuItem("Run");
	private JMenuItem copyMenuItem = new JMenuItem("Copy");
	private JMenuItem cutMenuItem = new JMenuItem("Cut");
	private JMenuItem pasteMenuItem = new JMenuItem("Paste");
	public ImageIcon icon;
	public String fileName;
    
	public DnLabsTextEditor(String path)
	{
		this.filePath = path;
		
		setBackground(Color.gray);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		jTextPane.setMinimumSize(new Dimension((int) screenSize.getWidth(), (int) (screenSize.getHeight())));
		
		setLayout(new BorderLayout());
		jTextPane.addKeyListener(this);
        
		JScrollPane scroller = new JScrollPane();
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scroller.getViewport().add(jTextPane);
		
		add(scroller, BorderLayout.CENTER);
	    
		setBackground(Color.WHITE);
		scroller.setBackground(Color.WHITE);
		jTextPane.setBackground(Color.WHITE);
		scroller.getViewport().setBackground(Color.WHITE);

		// As the row header, the gutter scrolls vertically together with the text.
		scroller.setRowHeaderView(editerLineNumbers);
		
		editerLineNumbers.setBackground(Color.LIGHT_GRAY);
		editerLineNumbers.setForeground(Color.gray);
		editerLineNumbers.setEditable(false);
	    
	    menu.add(runMenuItem);
		menu.addSeparator();
		menu.add(cutMenuItem);
		menu.add(copyMenuItem);
		menu.add(pasteMenuItem);
		
		// Icons load as classpath resources relative to Utility.IMAGE_PATH.
		ImageIcon testIcon = new ImageIcon(this.getClass().getResource(Utility.IMAGE_PATH+"/test.png"));
		ImageIcon cutIcon = new ImageIcon(this.getClass().getResource(Utility.IMAGE_PATH+"/cut.png"));
		ImageIcon copyIcon = new ImageIcon(this.getClass().getResource(Utility.IMAGE_PATH+"/copy.png"));
		ImageIcon pasteIcon = new ImageIcon(this.getClass().getResource(Utility.IMAGE_PATH+"/paste.png"));
		
		runMenuItem.setIcon(testIcon);
		cutMenuItem.setIcon(cutIcon);
		copyMenuItem.setIcon(copyIcon);
		pasteMenuItem.setIcon(pasteIcon);
		
		// Run hands off to the shared AIDeveloperMain instance and does not touch this editor's
		// text.
		runMenuItem.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent e) {
				AIDeveloperMain.getInstance().runTask();
			}
		});
		cutMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// With nothing selected there is nothing to cut
				if (jTextPane.getSelectedText() == null) {
					return;
				}
				StringSelection selection = new StringSelection(jTextPane.getSelectedText()); 
				// Both values are read before replaceSelection clears the selection, so a
				// selection from 4 to 9 gives cur 9, len 5, and the caret ends at 4.
				int cur = jTextPane.getSelectionEnd();
				int len = jTextPane.getSelectedText().length();
		        // The selection object also serves as its own clipboard owner.
		        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		        jTextPane.replaceSelection("");
		        saveRequired = true;
		        // cur minus len is the selection start, whichever way the selection was made.
		        jTextPane.setCaretPosition(cur-len);
			}
		});
		copyMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Copy changes neither the document nor saveRequired.
				StringSelection selection = new StringSelection(jTextPane.getSelectedText()); 
			    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
			}
		});
		pasteMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Only string clipboard data is pasted, and any exception from reading or
					// inserting is swallowed with no message.
					String clipboard = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	                // Inserts at the selection start, and any selected text stays in place.
	                doc.insertString(jTextPane.getSelectionStart(), clipboard, null);
	                saveRequired = true;
	                jTextPane.setFocusable(true);
				} catch (BadLocationException
						| HeadlessException | UnsupportedFlavorException | IOException e1) {
				}
			}
		});
		
		// Keeps the line-number gutter in step with the document
		jTextPane.getDocument().addDocumentListener(new DocumentListener() {
			
			// Uses the index of the line holding the document end as the last line's index, so a
			// three-line document (index 2) makes the loop add rows 2 and 3 after row 1, while an
			// empty document shows only row 1.
			public String getText() {
		        int endPosition = jTextPane.getDocument().getLength();

		        Element root = jTextPane.getDocument().getDefaultRootElement();
		        StringBuffer sf = new StringBuffer();
		        sf.append(1+" ");
		        sf.append(System.getProperty("line.separator"));
		        for(int i = 2;i < root.getElementIndex(endPosition) + 2;i++) {
		            sf.append(i);
		            sf.append(" ");
		            sf.append(System.getProperty("line.separator"));
		        }
		        return sf.toString();
		    }

		    @Override
		    public void removeUpdate(DocumentEvent de) {
		        editerLineNumbers.setText(getText());
		    }

		    @Override
		    public void insertUpdate(DocumentEvent de) {
		    	editerLineNumbers.setText(getText());
		    }

			// Attribute-only changes also rebuild the whole gutter.
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				editerLineNumbers.setText(getText());
			}
			
		});
		// Loads the file before doc is captured and before the undo listener exists.
		readFile(path);

		doc = jTextPane.getDocument();
		// From here on every edit, including the text replaced by an F5 reload, enters the undo
		// history.
		doc.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent evt) {
				undo.addEdit(evt.getEdit());
			}
		});
	    
		// Bound through the pane's focused input map, so Ctrl+Z acts only while the pane has
		// focus.
		jTextPane.getActionMap().put("Undo", new AbstractAction("Undo") {
			public void actionPerformed(ActionEvent evt) {
				try {
					if (undo.canUndo()) {
						undo.undo();
					}
				} catch (CannotUndoException e) {}
			}
		});
		jTextPane.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

		jTextPane.getActionMap().put("Redo", new AbstractAction("Redo") {
			public void actionPerformed(ActionEvent evt) {
				try {
					if (undo.canRedo()) {
						undo.redo();
					}
				} catch (CannotRedoException e) {}
			}
		});
		jTextPane.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");


		jTextPane.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				// Only a single right-click that is not already consumed opens the menu, and every
				// click is consumed afterwards.
				if (e.getClickCount() == 1 && (e.getButton() == MouseEvent.BUTTON3) && !e.isConsumed())
	            {
				 menu.show(e.getComponent(), e.getX(), e.getY());
	            }
	            e.consume();
	        }
		});
		
		jTextPane.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Reloads from the current filePath, not from the constructor argument, then
				// collapses the selection to position 0.
				if(e.getKeyCode() == KeyEvent.VK_F5)
				{
					readFile(filePath);
					jTextPane.setSelectionStart(0);
					jTextPane.setSelectionEnd(0);
				}
				if(e.getKeyCode()==KeyEvent.VK_TAB && e.isShiftDown() == false)
				{
					try
                    {
						// start stays -1 when no line break precedes the selection, and tabs
						// counts the inserted tabs so the selection end can be moved by that
						// amount.
						int cur, i, startSel, endSel, start = -1, end = 0, caretPosition = 0, tabs = 0;
						
						cur = jTextPane.getCaretPosition();
						startSel = jTextPane.getSelectionStart();
						endSel = jTextPane.getSelectionEnd();
						
						e.consume();
						
						// With a selection the lines are indented, and without one a single tab
						// goes in at the caret.
						if(jTextPane.getSelectionStart() != jTextPane.getSelectionEnd())
						{
							caretPosition = jTextPane.getDocument().getLength();
							// The last line may have no line break after it
							end = caretPosition - 1;
			                
							// Walks back from the selection start to the nearest line break. start
							// stays -1 when no break precedes it, so the first line is covered.
							for (i = jTextPane.getSelectionStart(); i >= 0; i--)
			                {
								if (jTextPane.getText(i, 1).equals("\n") || jTextPane.getText(i, 1).equals("\r")) 
			                    {
			                        start = i;
			                        break;
			                    }
			                }    
		 
							// Scans forward from the selection end and stops at the first line
							// break, and if none is found, end keeps its fallback of the last
							// character.
							for (i = jTextPane.getSelectionEnd(); i < caretPosition; i++)  
			                {
								if (jTextPane.getText(i,1).equals("\n") || jTextPane.getText(i, 1).equals("\r")) 
			                    {
			                        end = i;
			                        break;
			                    }
			                } 
			                
			                // A tab goes in after every line break from start through end, and at the
			                // document start for start -1, which indents each following line.
			                for (i = start; i <= end; i++) 
			                {
								if (i < 0 || jTextPane.getText(i, 1).equals("\n") || jTextPane.getText(i, 1).equals("\r")) 
			                    {
			                        doc.insertString(i + 1, "\t", null);
			                        tabs++;
			                    }
			                }
							jTextPane.select(cur,20);	
			                jTextPane.setFocusable(true);
			                jTextPane.setCaretPosition(cur);
			                // The old start is kept and the end moves right by the number of tabs,
			                // so the selection still spans the indented text.
			                jTextPane.setSelectionStart(startSel);
			                jTextPane.setSelectionEnd(endSel+tabs);
						}
						else
						{
							// Without a selection, the selection start equals the caret, so this
							// inserts at the caret.
							doc.insertString(jTextPane.getSelectionStart(), "\t", null);
			                jTextPane.setFocusable(true);
						}
		                
                    }
                    catch (BadLocationException ex)
                    {
                        ex.printStackTrace();
                    }
				}
                else if(e.getKeyCode()==KeyEvent.VK_TAB && e.isShiftDown() == true)
                {
                    // Shift+Tab is consumed and has no other effect here.
                    e.consume();
	                
	                jTextPane.setFocusable(true);
                }
			}
		});
	}

	/**
	 * Reads the file as UTF-8 line by line and rejoins the lines with "\n", so "\r\n" endings
	 * become "\n" and non-empty text always ends with a line break. On a read error it only prints
	 * a message, and the pane keeps its old text because setText runs last.
	 */
	public void readFile(String path) {
			try {
	            new FileInputStream(new File(path)).close();
	            FileInputStream fileStream = new FileInputStream(filePath);
	            
	            //Construct BufferedReader from InputStreamReader
	
	            InputStreamReader streamReader = new InputStreamReader(fileStream, "UTF-8");
	
	            BufferedReader reader = new BufferedReader(streamReader);
	
	            StringBuffer buffer = new StringBuffer();
	            String line = null;
	            while((line = reader.readLine()) != null){

                    buffer.append(line);
                    buffer.append("\n");
	            }
	            reader.close();
	            // Replacing the whole text fires the document listener, which rebuilds the gutter.
	            jTextPane.setText(buffer.toString());
	            jTextPane.setLineWrap(false);
	        } catch (FileNotFoundException fnf) {
	                System.out.println("File not found");
	        } catch (IOException ex) {
	                System.out.println("I/O error");
	        }
	} 

	/**
	 * Returns true when no save is needed, after a successful write, or when the user picks No or
	 * closes the dialog, and false on Cancel or a write error. The dialog title keeps what follows
	 * the last backslash, so C:\a\b.txt shows b.txt.
	 */
	public boolean saved(boolean showMessage)
	{
		if(saveRequired)
		{
			int save = JOptionPane.showConfirmDialog(null, "Do you want to save ?", "Confirm save of "+filePath.substring(filePath.lastIndexOf("\\")+1), JOptionPane.YES_NO_CANCEL_OPTION);
			
			if(save == JOptionPane.YES_OPTION)
			{
				try {	             
		             FileWriter writer = new FileWriter(new File(filePath), StandardCharsets.UTF_8);
		             // Writes the pane's current text, and saveRequired is cleared only once close
		             // also succeeds.
		             jTextPane.write(writer);	
		             writer.close();
		             
		             saveRequired = false;
		             
		             return true;
		         } catch (IOException ex) {
		             System.out.println("I/O error");
		             JOptionPane.showMessageDialog(null,filePath+" has not been saved successfully.", "Save", JOptionPane.ERROR_MESSAGE);
		             
		             return false;
		         }
			}
			else if(save == JOptionPane.CANCEL_OPTION)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Passes on saved()'s result, so Cancel or a failed write returns false.
	 */
	public boolean closed()
	{
		return saved(false);
	}
	
	@Override
	public String getFilePath()
	{
		return filePath;
	}
	
	@Override
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	/**
	 * Standalone demo that opens one fixed file in an 800 by 600 frame.
	 */
	public static void main(String[] args) {
		
		JFrame frame = new JFrame("JTextArea Focus Inverter");
		DnLabsTextEditor textEditor = new DnLabsTextEditor("D:\\temp\\Test.java");
		frame.add(textEditor);
		frame.setPreferredSize(new Dimension(800, 600));
		frame.setSize(new Dimension(800, 600));
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	@Override
	public boolean close() {
		return closed();
	}	

	@Override
	public boolean save(boolean showmessage) {
		return saved(showmessage);
	}

	@Override
	public String getLastAction() {
		return null;
	}

	/**
	 * Always false, since undo and redo here run only through the Ctrl+Z and Ctrl+Y bindings.
	 */
	@Override
	public boolean redoAtion() {
		return false;
	}

	@Override
	public boolean undoAtion() {
		return false;
	}

	/**
	 * Every press on the pane is logged and marks the editor as needing a save, even for keys such
	 * as arrows that change no text.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode()==KeyEvent.VK_TAB)
		{
			jTextPane.setFocusable(true);
		}
		if(e.getSource() == jTextPane)
		{
			// The detail is the key code and character joined by '#', so pressing A gives "65#a".
			addToActionList(new ActionDtls("keyPressed", e.getKeyCode()+"#"+e.getKeyChar()));
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if(e.getKeyCode()==KeyEvent.VK_TAB)
		{
			jTextPane.setFocusable(true);
		}
		if(e.getSource() == jTextPane)
		{
			addToActionList(new ActionDtls("keyReleased", e.getKeyCode()+"#"+e.getKeyChar()));
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if(e.getKeyCode()==KeyEvent.VK_SPACE)
		{
			System.out.println("space");
		}
		if(e.getKeyCode()==128)
		{
			System.out.println("cntrl");
		}
	}
	
	/**
	 * Every logged action also sets saveRequired.
	 */
	public void addToActionList(ActionDtls actionDtls)
	{
		actionList.add(actionDtls);
		saveRequired = true;
	}

	@Override
	public boolean isSaveRequired() {
		return saveRequired;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {		
		
	}

	@Override
	public ImageIcon getIcon() {
		return icon;
	}

	@Override
	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The panel itself is the component handed to callers.
	 */
	@Override
	public JPanel getEditor() {
		return this;
	}
}
