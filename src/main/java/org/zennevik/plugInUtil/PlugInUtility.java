/*
 * Static helpers for files and folders, an April-to-March financial-year label, and conversion
 * between underscore names and camel case, plus regex strings for checking names. File work goes
 * through java.io.File and none of these methods declares a checked exception; an IO error in
 * createFile is printed instead.
 */
package org.zennevik.plugInUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlugInUtility {


		/**
		 * Writes only when the file is absent or overWrite is true; an existing file is replaced,
		 * not appended to, because FileWriter opens without append mode.
		 */
		public static void createFile(String filePath,String fileContents,boolean overWrite)
		{
			File file = new File(filePath);
			if(!file.exists()||(file.exists()&&overWrite)){
				try (FileWriter fw = new FileWriter(filePath)) {
					fw.write(fileContents);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}


		/**
		 * A month of 4 or later in year Y gives "Y-(Y+1)", an earlier month gives "(Y-1)-Y"; any
		 * exception yields an empty string.
		 */
		public static String getFinancialYear()
		{
			String strFinancialYear = "";
			try{
				String currentYear = "";
				String currentMonth = "";

				Date nowDate=new Date();
				SimpleDateFormat formatNowYear =new SimpleDateFormat("yyyy");
				currentYear = formatNowYear.format(nowDate);

				java.sql.Date nowDate2=new java.sql.Date(new Date().getTime());
				DateFormat formatMonth=new SimpleDateFormat("MM");
				currentMonth=formatMonth.format(nowDate2);

				Integer intmOnth = Integer.parseInt(currentMonth);
				Integer intYear = Integer.parseInt(currentYear);

				// financial year starts in April
				if(intmOnth>=4)
				{
					strFinancialYear = currentYear+"-"+(intYear+1);
				}
				else
				{
					strFinancialYear = ""+(intYear-1)+"-"+currentYear;
				}
			}catch(Exception ex){
				strFinancialYear = "";
			}
			return strFinancialYear;
		}

		public static boolean deleteFolder(String folderPath , boolean deleteRoot) {
			return deleteFolder(new File(folderPath),deleteRoot);
		}

		/**
		 * Deletes depth-first and stops at the first child that fails, leaving earlier deletions
		 * done; with deleteRoot false the top directory is kept and true is returned once its
		 * contents are gone.
		 */
		public static boolean deleteFolder(File dir,boolean deleteRoot) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteFolder(new File(dir, children[i]),true);
					if (!success) {
						return false;
					}
				}
			}
			if(deleteRoot){
				// The directory is now empty so delete it
				return dir.delete();
			}else{
				return true;
			}
		}

		/**
		 * The result reflects only whether the folder was absent beforehand; mkdir creates one
		 * level, so the parent must already exist.
		 */
		public static boolean createFolder(String filePath) {
			File newFolder = new File(filePath);
			if(!newFolder.exists()) {
				  newFolder.mkdir();
					  return true;
			   }
			 return false;
		}

		public static void deleteFile(String filePath) {
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
		    }
		}

		 /**
		  * Renames only when the source exists and the target does not, so an existing target is
		  * never replaced; the renameTo result is not passed back.
		  */
		 public static void renameFile(String sourceFilePath,String targetFilePath){
			 File sourceFile = new File(sourceFilePath);
			 File targetFile = new File(targetFilePath);
			 if(sourceFile.exists() && !targetFile.exists()){
				 sourceFile.renameTo(targetFile);
			 }
		 }



		 /**
		  * Lower-cases the input, then replaces each underscore with the separator and upper-cases
		  * the letter after it: "ORDER_ITEM" with an empty separator gives "orderItem", and with "
		  * " gives "order Item". The input must not end with an underscore, since the character
		  * after each one is read.
		  */
		 public static String getCamelCase(String strValue,String seperator)
		 {
			 String newStrValue="";
			 strValue = strValue.toLowerCase();
			 for (int i=0;i<strValue.length();i++)
			 {
				 if(strValue.codePointAt(i)=='_')
				 {
					 if(strValue.codePointAt(i+1)>='a' && strValue.codePointAt(i+1) <= 'z')
					 {
						 // Subtracting 32 turns an ASCII lower-case letter into its capital, as
						 // 'i' (105) becomes 'I' (73).
						 newStrValue = newStrValue + seperator + (char)(strValue.charAt(i+1)-32);
					 }
					 else
					 {
						 newStrValue = newStrValue + seperator + strValue.charAt(i+1);
					 }
					 // Skips the character already consumed after the underscore.
					 i++;
				 }
				 else
				 {
					 newStrValue = newStrValue+ strValue.charAt(i);
				 }
			 }
			 return newStrValue;
		 }
		 /**
		  * Lower-cases only the first character; null or empty input gives an empty string.
		  */
		 public static String getStartWithLowerCase(String item)
			{
				if((item != null) && (!"".equals(item)))
				{
					return item.subSequence(0, 1).toString().toLowerCase()+item.subSequence(1, item.length()) ;
				}
				return "";
			}

			/**
			 * Upper-cases only the first character; null or empty input gives an empty string.
			 */
			public static String getStartWithUpperCase(String item)
			{
				if((item != null) && (!"".equals(item)))
				{
					return item.subSequence(0, 1).toString().toUpperCase()+item.subSequence(1, item.length()) ;
				}
				return "";
			}
			
			
			  /**
			   * Turns camel case into lower-case underscore names and drops spaces. A capital that
			   * starts a run of capitals gets an underscore before it, so "OrderID" gives
			   * "_order_id". A lower-case letter after two capitals also gets one, so "ABc" gives
			   * "_ab_c".
			   */
			  public static String getDBFieldCase(String strValue)
				 {
					 String newStrValue="";
					 
					 for (int i=0;i<strValue.length();i++)
					 {
						 if(strValue.codePointAt(i)>='A' && strValue.codePointAt(i) <= 'Z' && ( i == 0 || (strValue.codePointAt(i-1)<'A' || strValue.codePointAt(i-1) > 'Z') )){
							 // Adding 32 turns an ASCII capital into its lower-case letter.
							 newStrValue = newStrValue+ "_" + (char)(strValue.charAt(i)+32);
						 }else if(strValue.codePointAt(i)>='a' && strValue.codePointAt(i) <= 'z' && i != 0 && strValue.codePointAt(i-1) >= 'A' &&  strValue.codePointAt(i-1) <= 'Z' && i != 1 && strValue.codePointAt(i-2) >= 'A' &&  strValue.codePointAt(i-2) <= 'Z'){
							 newStrValue = newStrValue + "_" + strValue.charAt(i);
						 }else if(strValue.codePointAt(i) == ' '){
							 
						 }else{
							 newStrValue = newStrValue + strValue.charAt(i);
						 }
					 }
					 return newStrValue.toLowerCase();
				 }
			  
			  /**
			   * Left-pads the decimal form with zeros to the given width: addZero(7, 3) gives
			   * "007", and a number already that long or longer is returned unchanged.
			   */
			  public static String addZero(int no,int digit){
				  String not = "";
				  for(int i = 0;i < (digit-(no+"").length()) ;i++){
					  not+="0";
				  }
				  not+=(no+"");
				  return not;
			  }
			  
			 

			 /**
			  * Regex patterns for whole-string checks: letters, digits and dots; capitals only;
			  * lower case only; digits only.
			  */
			 public static String fieldNameCheck = "[a-zA-Z0-9.]+";
			 public static String upperCaseCheck = "[A-Z]+";
			 public static String lowerCaseCheck = "[a-z]+";
			 public static String numberCheck = "[0-9]+";
			
}
