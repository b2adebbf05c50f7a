/*
 * Built-in keywords of the script language: Compiler calls the public methods of one instance by
 * reflection, so its fields carry state from one statement to the next. Include records plugins
 * from the configuration for Compiler to load, and OpenConnection and ExecuteQuery return a
 * Connection and ResultSet for script variables. The export methods write query rows to a CSV
 * file. An export needs ExportFilePath before ExportFileHeader, which starts the file anew, and
 * then one ExportQueryResult per row, each appending a line.
 */
package org.zennevik.automation.spla;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import org.zennevik.automation.AutomationConnectionDetails;
import org.zennevik.automation.AutomationConstant;
import org.zennevik.automation.AutomationUtil;
import org.zennevik.util.AIOSApplication;
import org.zennevik.util.AIOSUtil;

public class CoreLib {
	  /**
	   * Plugins included by the current script, in Include order; Compiler reads it through
	   * IncludeList when a Start statement is met.
	   */
	  private ArrayList includePlugInList = new ArrayList();
	  private String automationPath;
	  private String exportFilePath;
	  private String exportFormat;
	  
	  public CoreLib(String automationPath){
		  this.automationPath = automationPath;
	  }
	  /**
	   * Adds each configured application whose name equals plugInName. found is set only when one
	   * is newly added, so including the same plugin twice throws the "Invalid PlugIn name"
	   * exception.
	   */
	  public void Include(String plugInName) throws Exception{
		  	ArrayList plugInList = AIOSUtil.getAIOSConfig();
		  	boolean found = false;
		  	for (Iterator i = plugInList.iterator(); i.hasNext();) {
				AIOSApplication aIOSApplication = (AIOSApplication)i.next();
				if(aIOSApplication.getApplicationName().equals(plugInName)){
					if(!includePlugInList.contains(aIOSApplication)){
						includePlugInList.add(aIOSApplication);
						found = true;
					}
				}
			}
			if(!found){
				throw new Exception("Unable to include "+plugInName+".Invalid PlugIn name.");
			}
	  }
	  public void Start(String appName){
		  
	  }
	  
	  public void End(){
		  
	  }
	  
	  public Connection OpenConnection(String connectionName) throws Exception{
            // The details file is automationPath + CONNECTION_FOLDER + PATH_DIVIDER + name + "." +
            // CONNECTION_EXTENTION.
            String filePath = automationPath+AutomationConstant.CONNECTION_FOLDER+AutomationConstant.PATH_DIVIDER+connectionName+"."+AutomationConstant.CONNECTION_EXTENTION;
            AutomationConnectionDetails automationConnectionDetails = AutomationUtil.readConnectionDetails(filePath);
            return AutomationUtil.getConnection(automationConnectionDetails);
	  }
	  public ResultSet ExecuteQuery(Connection conn,String query) throws Exception{
		  	// The query text is run as given, with no parameters bound.
		  	PreparedStatement stmt = conn.prepareStatement(query);
		 
	  		return stmt.executeQuery();
	  }
	  public void ExportFilePath(String exportFilePath){
		  this.exportFilePath = exportFilePath;
	  }
	  public void StartExport(String exportFormat){
		  this.exportFormat = exportFormat;
	  }
	  /**
	   * Writes the header as the first line, replacing earlier file content; it is split on ","
	   * and joined again, so a part is quoted only if it holds CR or LF.
	   */
	  public void ExportFileHeader(String header) throws Exception{
		  	openFile(exportFilePath, getCSVLine(header.split(","),","));
	  }
	  /**
	   * After this, ExportFileHeader and ExportQueryResult need a new ExportFilePath first, since
	   * a null path makes FileOutputStream throw.
	   */
	  public void EndExport(){
		  exportFilePath = null;
		  exportFormat = null;
	  }
	  /**
	   * Moves the cursor one row and appends that row, reading each column by label; returns false
	   * without writing when the set is null or has no row left. Example: columns "id,name" on a
	   * row (7, null) append "7,".
	   */
	  public boolean ExportQueryResult(ResultSet resultSet,String allColumns) throws Exception{
		  String[] columns = allColumns.split(",");
		  String[] values = new String[columns.length];
		  if(resultSet!=null && resultSet.next()){
			  for(int i=0;i<columns.length;i++){
				  values[i] = resultSet.getString(columns[i]);
				  // The text "null" is treated like SQL NULL and written as empty.
				  if(values[i]==null || "null".equals(values[i])){
					  values[i]="";
				  }
			  }
		  }else{
			  return false;
		  }
		  appendLine(exportFilePath, getCSVLine(values, ","));
		  return true;
	  }
	  /**
	   * Returns the same live list as IncludeList.
	   */
	  public ArrayList includeList(){
		  return includePlugInList;
	  }
	  /**
	   * Values containing the separator, CR or LF are quoted, with inner quotes doubled. The
	   * separator goes between values only. Example: {"a","b,c"} gives a,"b,c".
	   */
	  public String getCSVLine(String[] values,String seperator)
	    {
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < values.length; i++)
	        {
	            if (values[i] != null && (values[i].indexOf(seperator) != -1 || values[i].indexOf("\r") != -1 || values[i].indexOf("\n") != -1))
	            {
	                sb.append(Constant.DOUBLE_COTE);
	                sb.append(values[i].replace("\"", "\"\""));
	                sb .append(Constant.DOUBLE_COTE);
	            }
	            else
	            {
	                // A null value is appended as the text "null".
	                sb.append(values[i]);
	            }
	            if(i<values.length-1){
	            	sb.append(seperator);
	            }
	        }
	        return sb.toString();
	    }
	  private void openFile(String path,String line) throws Exception {
	    	// Truncates the file before writing, unlike appendLine.
	    	fileWriter(path,line,false);
	    }

	    public void appendLine(String path,String line) throws Exception {
	    	fileWriter(path,line,true);
	    }
	    
	    /**
	     * Opens and closes the file on each call and ends each line with the platform line
	     * separator. Errors are printed and rethrown, so the script stops.
	     */
	    public void fileWriter(String path,String line,boolean append) throws Exception{
	    	try {
	    		 FileOutputStream fr = new FileOutputStream(path, append); 
	    		 OutputStreamWriter fstream = new OutputStreamWriter(fr, "UTF-8");
	    		 BufferedWriter fbw = new BufferedWriter(fstream);
	    		fbw.write(line);
	    		fbw.newLine();
	    		fbw.close();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		throw e;
	    	}
	    }
	    public ArrayList IncludeList(){
	    	return includePlugInList;
	    }
}
