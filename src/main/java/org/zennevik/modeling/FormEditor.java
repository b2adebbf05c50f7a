/*
 * Editor that wraps a Modeler built from the file path and shows sub-editor panels as tabs in a
 * tabbed pane. Save, close, file path, last action, undo and redo are passed straight to that
 * Modeler. Icon, file name and use case are kept in this object's own fields. A panel given to
 * addNewTab must be a Swing component that also implements the sub-editor listener, because it is
 * cast to both.
 */
package org.zennevik.modeling;

import java.awt.BorderLayout;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.zennevik.autostudio.AIDeveloperEditor;
import org.zennevik.autostudio.AIDeveloperSubEditorListner;
import org.zennevik.autostudio.AIDeveloperTabPanePanel;

public class FormEditor extends AIDeveloperEditor implements Serializable {

	
	String filePath;
	private JTabbedPane formTabPane = new JTabbedPane();
	
	Modeler modeler = null;
	ApplicationPreview applicationPreview = null;
	JTextArea textArea = new JTextArea();
	AIUseCase aIUseCase = null;

    /**
     * The Modeler is created here, before any tab exists, and every delegating method below relies
     * on it.
     */
    public FormEditor(String filePath,String formName){
	    this.filePath =filePath;
	    modeler = new Modeler(filePath);
	    setLayout(new BorderLayout());
	    add(formTabPane, BorderLayout.CENTER);
	}
	
    public boolean save(boolean isSave){
		return modeler.save(isSave);
    }

    
    public boolean close(){
    		return modeler.close();
    }
    
    public String getFilePath(){
    	return modeler.getFilePath();
    }
    
	public void addNewTab(String title,ImageIcon iCon,Object panel,String tabName){
		formTabPane.addTab(title,iCon, (JComponent)panel, tabName);
	    // The new tab sits at index count minus one; its header is replaced by a custom component
	    // that receives the pane, that index, the title, the icon and the panel as listener.
	    formTabPane.setTabComponentAt(formTabPane.getTabCount()-1, new AIDeveloperTabPanePanel(formTabPane,formTabPane.getTabCount()-1,title, iCon,(AIDeveloperSubEditorListner)panel));
	    
	    // Selecting the last index brings the newly added tab to the front.
	    formTabPane.setSelectedIndex(formTabPane.getTabCount()-1);
	}


	@Override
	public String getLastAction() {
		return modeler.getLastAction();
	}


	@Override
	public boolean undoAtion() {
		
		return modeler.undoAtion();
	}


	@Override
	public boolean redoAtion() {
		return modeler.redoAtion();
	}
	
	public AIUseCase getAIUseCase() {
		return aIUseCase;
	}
	public void setAIUseCase(AIUseCase useCase) {
		aIUseCase = useCase;
	}
	
	
	/**
	 * Answers false whatever state the Modeler is in.
	 */
	@Override
	public boolean isSaveRequired() {
		return false;
	}
	public ImageIcon icon;
	 @Override
	 public ImageIcon getIcon(){
		return icon;
	 }
	@Override
	public void setIcon(ImageIcon icon){
			this.icon = icon;
	}
	@Override
	public void setFilePath(String filePath ){
		this.filePath  = filePath;
		
	}
	public String fileName;
	@Override
	public String getFileName() {
		return fileName;
	}
	
	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public JPanel getEditor() {
		return this;
	}
}
