/*
 * Loads key=value lines from a file into an insertion-ordered map at construction and returns
 * values by key. Lines whose trimmed text starts with # are skipped, and lines without = are
 * ignored. Key and value are split at the first = and trimmed. A missing file leaves the map
 * empty, and a read error is printed rather than thrown, so getPropertyValue returns null for any
 * key not loaded.
 */
package org.zennevik.plugInUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;

public class PropertyReader {
	
	LinkedHashMap properties = new LinkedHashMap();
	
	public String getPropertyValue(String property){
		return (String)properties.get(property);
	}
	
	public PropertyReader(String path) {
	 
	try{
	   File file = new File(path);
	 
	   if(file.exists()){
	    BufferedInputStream bis = null;
	    DataInputStream dis = null;
	 
	    try (FileInputStream fis = new FileInputStream(file)) {
	      bis = new BufferedInputStream(fis);
	      dis = new DataInputStream(bis);
	      // Reading goes on while the stream reports bytes available; readLine splits on line
	      // breaks and treats each byte as one character.
	      while (dis.available() != 0) {
	        String content = dis.readLine();
	 
	        // skip comment lines, keep key=value pairs
	        if(content !=null&content.trim().startsWith("#")!=true){
	          // A repeated key keeps its first position in the map but takes the later value.
	          if(content.indexOf("=")!=-1)
	          properties.put(content.substring(0,content.indexOf("=")).trim(), content.substring(content.indexOf("=")+1,content.length()).trim());
	        }
	      }
	    }
	   }
	
	  }catch(Exception e){
	   e.printStackTrace();
	  }
 }

}
