/*
 * Reads and writes the list of installed applications as XML, and runs shell commands. saveConfig
 * turns a list of AIOSApplication objects into an AIOS/AIOSApplications document and writes it
 * under AIDeveloperConstant.HOME_PATH. getAIOSConfig reads that file, or a supplied stream, back
 * into AIOSApplication objects. Both use the same element names, so a saved list can be read back.
 * runDocCommnd runs a command through cmd /c and returns its standard output as text.
 */
package org.zennevik.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.zennevik.automation.AutomationConnectionConfig;
import org.zennevik.autostudio.AIDeveloperConstant;
import org.zennevik.plugInUtil.PlugInUtility;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AIOSUtil {
	
	/**
	 * A null stream makes the overload read the config file on disk.
	 */
	public static ArrayList getAIOSConfig(){
		return getAIOSConfig(null);
	}
	/**
	 * A null list writes nothing. An empty list writes the skeleton with no entries. Values are
	 * escaped, so text containing < or & reads back as written. Null values are written as the
	 * text "null".
	 */
	public static void saveConfig(ArrayList appList){
		StringBuffer sb=new StringBuffer();		
		if(appList!=null){
			sb.append("<?xml version=\"1.0\"?>"+"\n");
			sb.append("<AIOS>"+"\n");
			sb.append("	<AIOSApplications>"+"\n");
			
			// The list is raw, so each element is cast; a non-AIOSApplication entry throws
			// ClassCastException before anything is written.
			for (int i = 0; i < appList.size(); i++) {
				AIOSApplication aIOSApplication=(AIOSApplication)appList.get(i);
				sb.append("		<AIOSApplication>"+"\n");
				sb.append("			<ApplicationName>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationName())+"</ApplicationName>"+"\n");
				sb.append("			<MainFileName>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getMainFileName())+"</MainFileName>"+"\n");
				sb.append("			<ApplicationIconPath>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationIconPath())+"</ApplicationIconPath>"+"\n");
				sb.append("			<ApplicationTitle>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationTitle())+"</ApplicationTitle>"+"\n");
				sb.append("			<ApplicationPublisher>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationPublisher())+"</ApplicationPublisher>"+"\n");
				sb.append("			<ApplicationInstalledOn>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationInstalledOn())+"</ApplicationInstalledOn>"+"\n");
				sb.append("			<ApplicationSize>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationSize())+"</ApplicationSize>"+"\n");
				sb.append("			<ApplicationVersion>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationVersion())+"</ApplicationVersion>"+"\n");
				sb.append("			<IsBuiltIn>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getIsBuiltIn())+"</IsBuiltIn>"+"\n");
				sb.append("			<ApplicationStatus>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationStatus())+"</ApplicationStatus>"+"\n");
				sb.append("			<ApplicationJarFileName>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getApplicationJarFileName())+"</ApplicationJarFileName>"+"\n");
				sb.append("			<AddInMenu>"+AutomationConnectionConfig.escapeXml(aIOSApplication.getAddInMenu())+"</AddInMenu>"+"\n");				
				sb.append("		</AIOSApplication>"+"\n");
			}			
			sb.append("	</AIOSApplications>"+"\n");
			sb.append("</AIOS>"+"\n");			
			// HOME_PATH is joined to "config" with no separator added.
			PlugInUtility.createFile(AIDeveloperConstant.HOME_PATH+"config"+"\\ADSPluginConfig.xml", sb.toString(), true);
		}
	
	}

	/**
	 * Any failure, such as a missing file or a malformed entry, is swallowed, and the list built
	 * up to that point is returned, possibly empty or partial.
	 */
	public static ArrayList getAIOSConfig(InputStream is){
		
		ArrayList appList = new ArrayList();
		try{
		// The File is built even when a stream is given, but it is parsed only when is is null.
		File file = new File(AIDeveloperConstant.HOME_PATH+"config"+"\\ADSPluginConfig.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// no external entities in the config file
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc;
		if(is==null){
		doc = db.parse(file);
		}else{
			doc = db.parse(is);
		}
		// normalize merges adjacent text nodes, so item(0) of an element's children holds its
		// whole text.
		doc.getDocumentElement().normalize();		
		NodeList formLst = doc.getElementsByTagName("AIOS");
		// Only the first AIOS element is used; if there is none, item(0) is null, the call on it
		// throws, and an empty list is returned.
		Element fstElmnt = (Element) formLst.item(0);
		NodeList applicationLst = fstElmnt
				.getElementsByTagName("AIOSApplication");
		// getElementsByTagName searches all descendants, so an AIOSApplication nested anywhere
		// under the first AIOS element is read.
		for (int r = 0; r < applicationLst.getLength(); r++) {
			AIOSApplication aIOSApplication = new AIOSApplication();
			Element rowFieldElmnt = (Element) applicationLst.item(r);
			NodeList fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationName");
			// For the first nine fields, a missing element makes item(0) null, and the read stops
			// for this entry and every later one.
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();				
				// An empty element such as <ApplicationName/> has no child node, so item(0) is
				// null and the read stops in the same way.
				aIOSApplication.setApplicationName((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("MainFileName");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();				
				aIOSApplication.setMainFileName((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationTitle");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationTitle((fstNm.item(0)).getNodeValue());
			}
			
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationInstalledOn");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationInstalledOn((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationPublisher");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationPublisher((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationSize");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationSize((fstNm.item(0)).getNodeValue());				
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationVersion");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationVersion((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("IsBuiltIn");
			if(fstNmElmntLst!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setIsBuiltIn((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationStatus");
			// From here on a missing element is skipped and its field stays null, but an element
			// that is present and empty still stops the read.
			if(fstNmElmntLst!=null && fstNmElmntLst.item(0)!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setApplicationStatus((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationJarFileName");
			if(fstNmElmntLst!=null && fstNmElmntLst.item(0)!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();				
				aIOSApplication.setApplicationJarFileName((fstNm.item(0)).getNodeValue());
			}
			fstNmElmntLst = rowFieldElmnt
					.getElementsByTagName("ApplicationIconPath");
			if(fstNmElmntLst!=null && fstNmElmntLst.item(0)!=null){
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();				
				aIOSApplication.setApplicationIconPath((fstNm.item(0)).getNodeValue());
			}			
			fstNmElmntLst = rowFieldElmnt.getElementsByTagName("AddInMenu");
			if (fstNmElmntLst != null && fstNmElmntLst.item(0)!=null) {
				Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
				NodeList fstNm = fstNmElmnt.getChildNodes();
				aIOSApplication.setAddInMenu((fstNm.item(0)).getNodeValue());
			}			
			appList.add(aIOSApplication);
		}
		return appList;
		}catch(Exception e){
			
		}
		return appList;
		
	}
	
	public static String runDocCommnd(String workingPath,String command){
		
		StringBuilder outPut=new StringBuilder();		
		try{
			// A null path leaves directory null, so the child process runs in this process's
			// current directory.
			File workingDir = workingPath!=null?new File(workingPath):null;
			System.out.println("step1 "+command);
			// Standard error is discarded, so a program that writes much to it does not block
			Process process = new ProcessBuilder(("cmd /c "+command).split("\\s+")).directory(workingDir)
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			
			BufferedReader stdInput = new BufferedReader(new 
			InputStreamReader(process.getInputStream()));
	        String s;
	        // Blocks until the process closes its standard output.
	        while ((s = stdInput.readLine()) != null) {
	            // readLine strips the line ending and a "\n" is appended, so CRLF output comes
	            // back with LF endings.
	            outPut.append(s+"\n");
	        }
	        stdInput.close();
	        System.out.println("step3 "+outPut.toString());
		}catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception interrupts reading, the output read up to that point is still returned,
		// possibly empty.
		return outPut.toString();
	}
}
