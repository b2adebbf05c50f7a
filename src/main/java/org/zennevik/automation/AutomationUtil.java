/*
 * Collects static helpers for the automation package: UTF-8 file reading, file writing, a
 * restricted XML parse of a whole file, and readers that map first-match tag text into scheduler
 * and connection detail beans. Reads chain getFileContent into getDocument into getElementValue.
 * Opening a connection builds a JDBC URL from the detail bean and instantiates the named driver
 * from jars in an external library directory through a fresh class loader. The detail readers
 * return null on failure instead of throwing; the scheduler reader prints the trace, the
 * connection reader drops it.
 */
package org.zennevik.automation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.zennevik.autostudio.AIDeveloperConstant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AutomationUtil {

	public AutomationUtil() {
	}

	/**
	 * Truncates any existing file and writes with the platform default charset; returns true on
	 * success, or false after any exception, whose stack trace is printed.
	 */
	public static boolean writeFile(String filepath, String content) {
		try (FileWriter fw = new FileWriter(filepath)) {
			fw.write(content);
			return true;
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return false;

	}

	/**
	 * Decodes as UTF-8 line by line and ends every line, the last included, with a newline, so a
	 * CRLF-separated "a" and "b" becomes "a\nb\n", and an empty file yields an empty string.
	 * Underlying causes are replaced by exceptions that carry only a message.
	 */
	public static String getFileContent(String fileName) throws Exception {

		StringBuffer buffer = new StringBuffer();

		try (FileInputStream fr = new FileInputStream(fileName)) {
			InputStreamReader isr = new InputStreamReader(fr, "UTF-8");

			BufferedReader reader = new BufferedReader(isr);

			String line = null;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
				buffer.append("\n");
			}

			reader.close();
		} catch (FileNotFoundException e) {
			throw new Exception("File not found : " + fileName);

		} catch (IOException e) {
			throw new Exception("I/O error");
		}

		return buffer.toString();
	}

	/**
	 * Looks only at the first element with this tag anywhere in the document and returns the value
	 * of its first child node, which is the text for a text child; null here means no such element
	 * exists.
	 */
	public static String getElementValue(Document doc, String elementName) {
		NodeList fstNmElmntLst = doc.getElementsByTagName(elementName);
		Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
		if (fstNmElmnt != null) {
			NodeList fstNm = fstNmElmnt.getChildNodes();
			return fstNm.item(0).getNodeValue();
		}
		return null;
	}

	public static Document getDocument(String filePath) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputSource is = new InputSource();

		// Parsing from a character stream means the text was already decoded as UTF-8 by
		// getFileContent, so an encoding declaration in the XML does not affect decoding.
		is.setCharacterStream(new StringReader(getFileContent(filePath)));
		Document doc = db.parse(is);
		// Normalizing merges adjacent text nodes, so the first child that getElementValue reads
		// holds the element's whole text.
		doc.getDocumentElement().normalize();
		return doc;
	}

	/**
	 * Calendar carries over hour and day boundaries, and a negative count subtracts: 23:50 plus 15
	 * gives 00:05 on the next day.
	 */
	public static Date addMinute(Date date, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, minute);
		return cal.getTime();
	}

	public static void main(String[] argc) {
		AutomationUtil util = new AutomationUtil();
		util.readSchedulerDetails("E:\\MyTest\\AutomationStudio\\Projects\\Sample\\Automation\\Schedulers\\HourlyReport.dnts");
	}

	/**
	 * A missing interval tag leaves the interval unset, but a non-numeric interval, like an
	 * unparsable date, aborts the whole read: the trace is printed and null is returned.
	 */
	public static AutomationSchedulerDetails readSchedulerDetails(String filePath) {

		AutomationSchedulerDetails automationSchedulerDetails = new AutomationSchedulerDetails();
		try {
			Document document = AutomationUtil.getDocument(filePath);

			automationSchedulerDetails.setName(AutomationUtil.getElementValue(document, "name"));
			automationSchedulerDetails.setTaskName(AutomationUtil.getElementValue(document, "taskname"));
			automationSchedulerDetails.setFrequency(AutomationUtil.getElementValue(document, "frequency"));
			if (AutomationUtil.getElementValue(document, "interval") != null)
				automationSchedulerDetails.setInterval(Integer.parseInt(AutomationUtil.getElementValue(document, "interval")));
			automationSchedulerDetails.setStartDate(AutomationConstant.SIMPLE_DATE_FORMAT.parse(AutomationUtil.getElementValue(document, "startdate")));
			automationSchedulerDetails.setEndDate(AutomationConstant.SIMPLE_DATE_FORMAT.parse(AutomationUtil.getElementValue(document, "enddate")));
			// The first run is set to the start date itself.
			automationSchedulerDetails.setNextExecutionTime(automationSchedulerDetails.getStartDate());

			// Only the exact lowercase text true enables the scheduler; a missing tag, True or yes
			// all give false.
			if (AutomationUtil.getElementValue(document, "enable") != null && "true".equals(AutomationUtil.getElementValue(document, "enable"))) {
				automationSchedulerDetails.setEnable(true);
			} else {
				automationSchedulerDetails.setEnable(false);
			}
			return automationSchedulerDetails;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Tags absent from the file leave their fields null; any exception returns null without
	 * printing anything.
	 */
	public static AutomationConnectionDetails readConnectionDetails(String filePath) {

		AutomationConnectionDetails automationConnectionDetails = new AutomationConnectionDetails();
		try {
			Document document = AutomationUtil.getDocument(filePath);

			automationConnectionDetails.setDatabsename(AutomationUtil.getElementValue(document, "databasename"));
			automationConnectionDetails.setDriver(AutomationUtil.getElementValue(document, "driver"));
			automationConnectionDetails.setPort(AutomationUtil.getElementValue(document, "port"));
			automationConnectionDetails.setUser(AutomationUtil.getElementValue(document, "user"));
			automationConnectionDetails.setPassword(AutomationUtil.getElementValue(document, "password"));
			automationConnectionDetails.setHost(AutomationUtil.getElementValue(document, "host"));
			automationConnectionDetails.setConnectionType(AutomationUtil.getElementValue(document, "type"));
			automationConnectionDetails.setConnectionName(AutomationUtil.getElementValue(document, "name"));
			return automationConnectionDetails;
		} catch (Exception e) {
			return null;
		}		
	}
	
	public static Connection getConnection(AutomationConnectionDetails automationConnectionDetails) throws Exception
	{
		Connection conn= null;	
	    
	    try {
	    	// Only the Oracle and MySQL driver class names get a URL prefix; any other driver
	    	// keeps an empty prefix, so its URL begins with the host. Example: Oracle driver, host
	    	// db, port 1521, database ORCL gives jdbc:oracle:thin:@db:1521/ORCL.
	    	String starting="";
		    if("oracle.jdbc.driver.OracleDriver".equals(automationConnectionDetails.getDriver()))
		    {
		    	starting="jdbc:oracle:thin:@";
		    }
		    else if("com.mysql.jdbc.Driver".equals(automationConnectionDetails.getDriver()))
		    {
		    	starting="jdbc:mysql://";
		    }
	    	String url = starting+automationConnectionDetails.getHost()+":"+automationConnectionDetails.getPort()+"/"+automationConnectionDetails.getDatabsename();
		    // Each call builds a new class loader over the jars under HOME_PATH plus ExternalLib.
		    // The driver is instantiated from that loader and asked to connect directly rather
		    // than through DriverManager, so it need not be on the application class path.
		    ClassLoader cl = loadClasses(AIDeveloperConstant.HOME_PATH+"ExternalLib"+File.separator);

		    Driver loadedDriver = (java.sql.Driver)Class.forName(automationConnectionDetails.getDriver(), true, cl).newInstance();		    
			java.util.Properties properties = new java.util.Properties();
			properties.put("user", automationConnectionDetails.getUser());	// Database username
			properties.put("password", automationConnectionDetails.getPassword());  // Database password
			// Under the JDBC Driver contract, connect returns null when the driver does not accept
			// the URL, so the returned connection can be null.
			conn = loadedDriver.connect(url, properties);
			
	     } catch (Exception e) { 
	    	 // Any failure is rethrown as a plain Exception carrying only the message, without the
	    	 // original type or cause.
	    	 throw new Exception(e.getMessage());
	     }
	    return conn;

	}
	
	/**
	 * The loader holds the jars of the directory, if any, followed by ourls.
	 */
	public static ClassLoader loadClasses( String path, URL[] ourls )
	{
		// Every directory entry is wrapped as jar:file:dir/name!/ whatever its extension, followed
		// by ourls: with a.jar and b.jar present and one extra URL u, the order is a.jar, b.jar,
		// u. If the path is not a listable directory, list returns null and ourls is used alone.
		URL[] urls = ourls; 
		File dir = new File(path);
		try {
		    String[] children = dir.list();
		    if (children != null) {
		    		urls = new URL[children.length+ourls.length];
		    		int i=0;
			        for(String ch: children) {
			        	URL url = new URL("jar:file:"+ dir.getPath() +"/"+ ch+"!/");
			        	urls[i++] = url;
			        }
			        System.arraycopy(ourls, 0, urls, i, ourls.length);
		    }
		} catch (Exception e) {}	
		ClassLoader cl = new URLClassLoader(urls);
		return cl;
	}
	
	/**
	 * Works like the two-argument form but with no extra URLs; a missing directory yields a loader
	 * with no URLs that only delegates to its parent.
	 */
	public static ClassLoader loadClasses( String path )
	{
		URL[] urls = new URL[0]; 
		File dir = new File(path);
		try {
		    String[] children = dir.list();
		    if (children != null) {
		    	urls = new URL[children.length];
		        for(int i=0; i<children.length;i++) {
		        	URL url = new URL("jar:file:"+ dir.getPath() +"/"+ children[i]+"!/");
		        	urls[i]=url;
		        }
		    } 
		} catch (Exception e) {}	
		ClassLoader cl = new URLClassLoader(urls);
		return cl;
	}
	
	/**
	 * The match is case-sensitive: only the six upper-case codes map to capitalized words, and
	 * anything else, including null or lower-case input, returns an empty string.
	 */
	public static String getFrequencyDetails(String frequency)
	{
		if("MINUTE".equals(frequency))
		{
			return "Minute";
		}
		else if("HOUR".equals(frequency))
		{
			return "Hour";
		}
		else if("DAY".equals(frequency))
		{
			return "Day";
		}
		else if("WEEK".equals(frequency))
		{
			return "Week";
		}
		else if("MONTH".equals(frequency))
		{
			return "Month";
		}
		else if("YEAR".equals(frequency))
		{
			return "Year";
		}
		return "";
	}
}
