/*
 * Interprets scripts made of #...# statements by calling Java methods through reflection, and
 * separately launches an external interpreter on a script file. execute lists the public methods
 * of a fresh CoreLib as keywords and splits the script with perseCode. It then runs each Include
 * at once while checking every statement, and adds the public methods of the included plugins when
 * a Start statement is met, before handing the list to execureCode. Each statement is matched to a
 * MethodDetails by getKeyWord and its arguments are read by perseParamater. Results named with "="
 * are kept in objectMap, so later statements can pass them by name; methodList, objectMap and
 * coreLib are rebuilt on each execute.
 */
package org.zennevik.automation.spla;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.zennevik.automation.AutomationUtil;
import org.zennevik.autostudio.AIDeveloperMain;
import org.zennevik.plugInUtil.PropertyReader;
import org.zennevik.util.AIOSApplication;
import org.zennevik.util.AIOSUtil;

public class Compiler {
	/**
	 * Keywords for the current execute run: CoreLib's methods first, then plugin methods appended
	 * when a Start statement is met; getKeyWord and isValidKeyWord search it in this order.
	 */
	private ArrayList methodList;
	/**
	 * Script variables by name, filled from method results and read by addParamValue; replaced on
	 * each execute and swept for open resources at the end of execureCode.
	 */
	private HashMap objectMap;
	/**
	 * Receiver for the CoreLib keywords; loadKeyWordList replaces it with a new instance, which
	 * also starts with an empty list of included plugins.
	 */
	private CoreLib coreLib;
	/**
	 * Joined to "Plugin" and "ExternalLib" with no separator, so it has to end with one.
	 */
	private String basePath;
	private String automationPath;
	
	public Compiler(String basePath,String automationPath) {
		this.basePath = basePath;
		this.automationPath = automationPath;
	}
	/**
	 * Returns every keyword name, core and from each configured plugin, each followed by "|", e.g.
	 * "Include|Start|...|". An overloaded method appears once per overload, the order follows
	 * getDeclaredMethods, which is unspecified, and coreLib is replaced along the way.
	 */
	public String getAllKeyWord(){
		ArrayList methodList = new ArrayList();
		methodList.addAll(loadKeyWordList(automationPath));
		methodList.addAll(loadAllExternalKeyWordList());
		StringBuilder sb = new StringBuilder();
		for (Iterator i = methodList.iterator(); i.hasNext();) {
			MethodDetails methodDetails  =  (MethodDetails)i.next();
			sb.append(methodDetails.getMethodName()).append("|");
		}
		return sb.toString();
	}
	public String executeFile(String filePath){
		try{
			// The properties file sits in the folder above "Source": "/p/Source/a.s" reads
			// "/p/app.properties". A path without "Source" makes substring throw, which the outer
			// catch turns into "Task not executed".
			PropertyReader propertyReader = new PropertyReader(filePath.substring(0,filePath.indexOf("Source"))+"app.properties");
			String SPLA_HOME = propertyReader.getPropertyValue("SPLA_HOME");
			String SPLA_EXE = propertyReader.getPropertyValue("SPLA_EXE");
			String SPLA_ARGUMENTS = propertyReader.getPropertyValue("SPLA_ARGUMENTS");
			AIDeveloperMain.getInstance().getProgramConsole().setText("");
			StringBuilder command = new StringBuilder();
			// Runtime.exec(String) splits the command on whitespace, so a home folder, file path
			// or argument containing spaces becomes several arguments.
			command.append(SPLA_HOME+File.separator+SPLA_EXE+" "+filePath+" "+SPLA_ARGUMENTS);
			try {
				  Process p = Runtime.getRuntime().exec(command.toString());
				  // The console sends the lines typed into it to this process.
				  AIDeveloperMain.getInstance().getProgramConsole().setProcess(p);
				  BufferedReader stdInput = new BufferedReader(new 
			             InputStreamReader(p.getInputStream()));
				  BufferedReader stdError = new BufferedReader(new 
			             InputStreamReader(p.getErrorStream()));
			  // The error stream is read beside the output, so a program that writes much to it
			  // does not block
			  new Thread(() -> stdError.lines().forEach(line -> AIDeveloperMain.getInstance().getProgramConsole().appendText(line+"\n"))).start();
				  String s = null;
				  // Mirror the program's standard output into the console
				  while ((s = stdInput.readLine()) != null) {
					  AIDeveloperMain.getInstance().getProgramConsole().appendText(s+"\n");
			          }
			} catch (IOException e) {
				System.out.println("Error: ");
				e.printStackTrace();
				return "Task not executed : "+e.getMessage();
			}
		// Reached once standard output ends; the process is not waited for, and its exit code
		// plays no part in the result.
		return "Executed";
		}catch(Exception e){
			return "Task not executed : "+e.getMessage();
		}
	}
	/**
	 * First pass: Include statements run at once and each statement is checked against methodList.
	 * The method returns "Invalid keyword ..." at the first unknown statement, after any earlier
	 * Includes have already run.
	 */
	public String execute(String script) throws Exception{
		methodList = loadKeyWordList(automationPath);
		objectMap = new HashMap();
		ArrayList scriptList = perseCode(script);
		for(Iterator i = scriptList.iterator();i.hasNext();){
			String scriiptWord = (String)i.next();
			// Include has to run in this pass, because the plugins it records are what
			// loadExternalKeyWordList reads when a later Start is met.
			if(scriiptWord.startsWith(Constant.START_CHAR+"Include(\"")){
				executeMethod(scriiptWord,getKeyWord(scriiptWord));	
			}
			// Plugin keywords become valid only from here on, so statements using them must follow
			// a Start, which in turn must follow the matching Include.
			if(scriiptWord.startsWith(Constant.START_CHAR+"Start(\"")){
				methodList.addAll(loadExternalKeyWordList());	
			}
			if(!isValidKeyWord(scriiptWord)){
				return "Invalid keyword "+scriiptWord;
			}
		}
		return execureCode(scriptList);
	}
	/**
	 * Second pass: runs every statement except Include in script order, stopping at the first
	 * exception; Start runs here too, but CoreLib.Start does nothing.
	 */
	private String execureCode(ArrayList scriptList) throws Exception{
		try{
			for(Iterator i = scriptList.iterator();i.hasNext();){
				String scriiptWord = (String)i.next();
				// Include already ran in execute; a second call would throw, since CoreLib.Include
				// reports a plugin already in its list as not found.
				if(!scriiptWord.startsWith(Constant.START_CHAR+"Include(\"")){
					executeMethod(scriiptWord,getKeyWord(scriiptWord));
				}
			}
		}finally{
			// Release any result sets and connections left in the variables, also when a statement failed
			for (Iterator iterator = objectMap.values().iterator(); iterator.hasNext();) {
				Object obj = iterator.next();
				try{
					if(obj!=null && obj instanceof ResultSet){
						((ResultSet)obj).close();
					}
					if(obj!=null && obj instanceof Connection ){
						if(!((Connection)obj).isClosed()){
							((Connection)obj).close();
						}
					}
				}catch(Exception e){
					
				}
			}
		}
		// Reached only when every statement ran without throwing.
		return Constant.SUCCESS_MESSAGE;
	}
	/**
	 * A value is stored only when the method is non-void and the statement names a variable. A
	 * null result is stored too. An exception thrown inside the called method aborts the script
	 * with its message, and so does any other invocation error, such as a wrong argument count or
	 * type.
	 */
	private void executeMethod(String scriiptWord, MethodDetails methodDetails) throws Exception{
		HashMap paramVarList = perseParamater(scriiptWord,methodDetails.getMethodName());
		String variableName = null;
		if(paramVarList.get(Constant.VARIABLE_NAME)!=null){
			variableName = (String)paramVarList.get(Constant.VARIABLE_NAME);
		}
		Object []paramList = (Object[])paramVarList.get(Constant.PARAM_LIST);
		try {
			if("void".equals(methodDetails.getReturnType().getName())){
				methodDetails.getMthod().invoke(methodDetails.getObject(),paramList);
			}else{
				Object obj = methodDetails.getMthod().invoke(methodDetails.getObject(),paramList);
				if(variableName!=null){
					objectMap.put(variableName, obj);
				}
			}
		} catch(InvocationTargetException e){
			throw new Exception(e.getCause().getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Returns a map with VARIABLE_NAME, set only when the statement contains "=", and PARAM_LIST,
	 * the resolved argument array. Example: "#rs=ExecuteQuery(conn,\"select 1\")#" gives the
	 * variable "rs" and the arguments {value of conn, "select 1"}.
	 */
	public HashMap perseParamater(String scriptWord,String keyWord) throws Exception{
		HashMap paramVarList = new HashMap();
		// The first "=" anywhere in the statement ends the variable name, which starts right after
		// the leading "#".
		if(scriptWord.indexOf(Constant.EQUAL)!=-1){
			paramVarList.put(Constant.VARIABLE_NAME, scriptWord.substring(1,scriptWord.indexOf(Constant.EQUAL)));
		}
		ArrayList paramValuesList = new ArrayList();
		String fullParam ="";
		int position=0;
		if(scriptWord.indexOf(Constant.FIRST_BRACKET_OPEN)!=-1){
			// Arguments lie between the first "(" and the last ")"; "()" leaves fullParam empty,
			// so the loop is skipped and the array is empty.
			fullParam = scriptWord.substring(scriptWord.indexOf(Constant.FIRST_BRACKET_OPEN)+1,scriptWord.lastIndexOf(Constant.FIRST_BRACKET_CLOSE));
			while(position<fullParam.length()){
				// No comma left: the rest is one value, quoted or not. Values are never trimmed,
				// so "a, b" looks up the variable " b".
				if(fullParam.indexOf(Constant.COMMA, position)==-1){
					String paramValue = fullParam.substring(position,fullParam.length());
					addParamValue(paramValuesList,paramValue);
					break;
				}
				// A quoted value ends at the next quote followed by a comma, or else at the next
				// quote, so commas inside quotes stay in the value. Example: fullParam "\"x, y\""
				// holds no quote-comma pair, so the value runs to the closing quote at index 5 and
				// position jumps to 7, past the end.
				if(fullParam.startsWith(Constant.DOUBLE_COTE, position)){
					if(fullParam.indexOf(Constant.DOUBLE_COTE+Constant.COMMA, position)!=-1){
						String paramValue = fullParam.substring(position,fullParam.indexOf(Constant.DOUBLE_COTE+Constant.COMMA, position+1)+1);
						addParamValue(paramValuesList,paramValue);
						position = fullParam.indexOf(Constant.DOUBLE_COTE+Constant.COMMA, position)+2;
					}else{
						if(fullParam.indexOf(Constant.DOUBLE_COTE, position)!=-1){
							String paramValue = fullParam.substring(position,fullParam.indexOf(Constant.DOUBLE_COTE, position+1)+1);
							addParamValue(paramValuesList,paramValue);
							position = fullParam.indexOf(Constant.DOUBLE_COTE, position+1)+2;
						}else{
							throw new Exception("End  \" not found");
						}
					}
				}else{
					// An unquoted value runs to the next comma; fullParam is then cut after that
					// comma and the scan restarts at 0, while the quoted branch only moves
					// position.
					String paramValue = fullParam.substring(position,fullParam.indexOf(Constant.COMMA, position));
					addParamValue(paramValuesList,paramValue);
					fullParam = fullParam.substring(fullParam.indexOf(Constant.COMMA, position)+1);
					position=0;
				}
			}
			
		}
		paramVarList.put(Constant.PARAM_LIST, paramValuesList.toArray());
		return paramVarList;
	}
	// Quoted values are literals, anything else is looked up as a variable
	private void addParamValue(ArrayList paramValuesList,String paramValue) throws Exception{
		if(paramValue.startsWith(Constant.DOUBLE_COTE)){
			// Literals are always Strings, so they fit only String parameters.
			paramValuesList.add(paramValue.substring(1,paramValue.length()-1));
		}else{
			// A variable whose stored result is null fails here just like a name that was never
			// assigned.
			if(objectMap.get(paramValue)!=null){
				paramValuesList.add(objectMap.get(paramValue));
			}else{
				throw new Exception("Variable "+paramValue+" not found.");
			}
		}
	}
	// Splits the script into #...# statements, skipping those starting with #@
	private ArrayList perseCode(String script){
		ArrayList scriptList = new ArrayList();
		int position=0;
		while(position<script.length() && 
				script.indexOf(Constant.START_CHAR)!=-1 && 
				script.indexOf(Constant.START_CHAR, script.indexOf(Constant.START_CHAR, position)+1)!=-1){
			 if(!script.substring(
					script.indexOf(Constant.START_CHAR, position),
					script.indexOf(Constant.START_CHAR, script.indexOf(Constant.START_CHAR, position)+1)+1)
					.startsWith(Constant.START_CHAR+"@")){
				scriptList.add(script.substring(
						script.indexOf(Constant.START_CHAR, position), 
						script.indexOf(Constant.START_CHAR, script.indexOf(Constant.START_CHAR, position)+1)+1));
			 }
			 // The scan resumes two characters past the closing "#", so statements need at least
			 // one character between them: "#A#\n#B#" yields both, "#A##B#" yields only "#A#".
			 position  = script.indexOf(Constant.START_CHAR, script.indexOf(Constant.START_CHAR, position)+1)+2;
		}
		return scriptList;
	}
	/**
	 * Three statement forms match: the name right after "#" and again before the closing "#",
	 * "#Name(...)#", and "#var=Name...#". The first MethodDetails in methodList order that fits is
	 * returned, or null when none does.
	 */
	private MethodDetails getKeyWord(String scriiptWord){
			for (Iterator i = methodList.iterator(); i.hasNext();) {
				MethodDetails methodDetails  =  (MethodDetails)i.next();
				if(scriiptWord.startsWith(Constant.START_CHAR+methodDetails.getMethodName()) && 
						scriiptWord.endsWith(methodDetails.getMethodName()+Constant.END_CHAR)){
					return methodDetails;
				}else if(scriiptWord.startsWith(Constant.START_CHAR+methodDetails.getMethodName()+Constant.FIRST_BRACKET_OPEN)
						&& scriiptWord.endsWith(Constant.END_CHAR)){
					return methodDetails;
				}else if(scriiptWord.startsWith(Constant.START_CHAR)
							&& scriiptWord.contains(Constant.EQUAL+methodDetails.getMethodName())
							&& scriiptWord.endsWith(Constant.END_CHAR)){
						return methodDetails;
				} 
			}
		return null;
	}
	/**
	 * The first form here needs the name only after the leading "#", not before the closing one,
	 * so it accepts more than getKeyWord does.
	 */
	private boolean isValidKeyWord(String scriiptWord){
			for (Iterator i = methodList.iterator(); i.hasNext();) {
				MethodDetails methodDetails  =  (MethodDetails)i.next();
				if(scriiptWord.startsWith(Constant.START_CHAR+methodDetails.getMethodName()) && 
						scriiptWord.endsWith(Constant.END_CHAR)){
					return true;
				} else if(scriiptWord.startsWith(Constant.START_CHAR)
							&& scriiptWord.contains(Constant.EQUAL+methodDetails.getMethodName())
							&& scriiptWord.endsWith(Constant.END_CHAR)){
						return true;
				} 
			}
		return false;
	}
	/**
	 * Loads the plugins CoreLib has included. Each jar under basePath/Plugin goes to
	 * AutomationUtil.loadClasses with the ExternalLib folder, its main class is instantiated once
	 * through its no-argument constructor, and each public declared method becomes a keyword bound
	 * to that instance.
	 */
	private ArrayList loadExternalKeyWordList(){
		ArrayList keyWordList = new ArrayList();
		MethodDetails automationMethodDetails = null;
		try{
			// Reads coreLib, so loadKeyWordList must have run first.
			for (Iterator i = coreLib.IncludeList().iterator(); i.hasNext();) {
				AIOSApplication plugIn = (AIOSApplication)i.next();
				File file = new File(basePath+"Plugin"+File.separator+plugIn.getApplicationJarFileName());
				URL url = new URL("jar:" + file.toURL().toString() + "!/");
				URL[] urls = new URL[] { url };
				ClassLoader classLoader = AutomationUtil.loadClasses(basePath+"ExternalLib", urls);
				Class cl = classLoader.loadClass(plugIn.getMainFileName());
				Object object = cl.newInstance();
				// getMethod throws for a non-public method and the inner catch skips it, so only
				// public methods become keywords.
				Method[] methods=cl.getDeclaredMethods();
				for (Method method : methods) {
					Method m;
					try {
						Class [] params = method.getParameterTypes();
						m = cl.getMethod(method.getName(),params);
						automationMethodDetails = new MethodDetails();
						automationMethodDetails.setMethodName(method.getName());
						automationMethodDetails.setObject(object);
						automationMethodDetails.setMthod(m);
						automationMethodDetails.setParamsType(params);
						automationMethodDetails.setReturnType(method.getReturnType());
						keyWordList.add(automationMethodDetails);
					} catch (Exception e) {
					}
				}
			}
		}catch (Exception e) {
			// A failure in one plugin ends the loop, so later plugins are not loaded; the keywords
			// collected so far are still returned.
			e.printStackTrace();
		}
		return keyWordList;
	}
	/**
	 * Same loading as loadExternalKeyWordList, but over every configured plugin, included or not;
	 * getAllKeyWord uses it only to list names.
	 */
	private ArrayList loadAllExternalKeyWordList(){
		ArrayList keyWordList = new ArrayList();
		MethodDetails automationMethodDetails = null;
		try{
			for (Iterator i = AIOSUtil.getAIOSConfig().iterator(); i.hasNext();) {
				AIOSApplication plugIn = (AIOSApplication)i.next();
				File file = new File(basePath+"Plugin"+File.separator+plugIn.getApplicationJarFileName());
				URL url = new URL("jar:" + file.toURL().toString() + "!/");
				URL[] urls = new URL[] { url };
				ClassLoader classLoader = AutomationUtil.loadClasses(basePath+"ExternalLib", urls);
				Class cl = classLoader.loadClass(plugIn.getMainFileName());
				Object object = cl.newInstance();
				Method[] methods=cl.getDeclaredMethods();
				for (Method method : methods) {
					Method m;
					try {
						Class [] params = method.getParameterTypes();
						m = cl.getMethod(method.getName(),params);
						automationMethodDetails = new MethodDetails();
						automationMethodDetails.setMethodName(method.getName());
						automationMethodDetails.setObject(object);
						automationMethodDetails.setMthod(m);
						automationMethodDetails.setParamsType(params);
						automationMethodDetails.setReturnType(method.getReturnType());
						keyWordList.add(automationMethodDetails);
					} catch (Exception e) {
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return keyWordList;
	}
	/**
	 * Builds a fresh CoreLib, stores it in coreLib and lists its public methods bound to it; this
	 * drops the plugins included by any earlier script.
	 */
	private ArrayList loadKeyWordList(String automationPath){
		ArrayList keyWordList = new ArrayList();
		MethodDetails automationMethodDetails = null;
		try{
			Class cl = CoreLib.class;
			coreLib = new CoreLib(automationPath);
			Method[] methods = cl.getDeclaredMethods();
			for (Method method : methods) {
				Method m;
				try {
					Class [] params = method.getParameterTypes();
					m = cl.getMethod(method.getName(),params);
					automationMethodDetails = new MethodDetails();
					automationMethodDetails .setMethodName(method.getName());
					automationMethodDetails .setObject(coreLib);
					automationMethodDetails .setMthod(m);
					automationMethodDetails .setParamsType(params);
					automationMethodDetails .setReturnType(method.getReturnType());
					keyWordList.add(automationMethodDetails );
				} catch (Exception e) {
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return keyWordList;
	}
}
