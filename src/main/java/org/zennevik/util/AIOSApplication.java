package org.zennevik.util;

/**
 * Plain holder for one application entry. Every field is a String, including flags such as
 * isBuiltIn and addInMenu. AIOSUtil writes and reads each field as the text of an XML element with
 * the matching name.
 */
public class AIOSApplication {
	/**
	 * Fields are package-private, so other classes in org.zennevik.util can set them without going
	 * through the setters.
	 */
	String applicationName;
	String mainFileName;
	String applicationTitle;
	String applicationPublisher;
	String applicationInstalledOn;
	String applicationSize;
	String applicationVersion;
	/**
	 * Kept as text, not a boolean. It holds whatever string the config file carries.
	 */
	String isBuiltIn;
	/**
	 * When the loader finds no element for this field, or for the three fields below, it leaves
	 * the field null. saveConfig would then write the text "null" for it.
	 */
	String applicationStatus;	
	String applicationJarFileName;
	String applicationIconPath;
	String addInMenu;
	/**
	 * @return the applicationName
	 */
	public String getApplicationName() {
		return applicationName;
	}
	/**
	 * @param applicationName the applicationName to set
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}	
	/**
	 * @return the mainFileName
	 */
	public String getMainFileName() {
		return mainFileName;
	}
	/**
	 * @param mainFileName the mainFileName to set
	 */
	public void setMainFileName(String mainFileName) {
		this.mainFileName = mainFileName;
	}
	/**
	 * @return the applicationTitle
	 */
	public String getApplicationTitle() {
		return applicationTitle;
	}
	/**
	 * @param applicationTitle the applicationTitle to set
	 */
	public void setApplicationTitle(String applicationTitle) {
		this.applicationTitle = applicationTitle;
	}
	/**
	 * @return the applicationPublisher
	 */
	public String getApplicationPublisher() {
		return applicationPublisher;
	}
	/**
	 * @param applicationPublisher the applicationPublisher to set
	 */
	public void setApplicationPublisher(String applicationPublisher) {
		this.applicationPublisher = applicationPublisher;
	}
	/**
	 * @return the applicationInstalledOn
	 */
	public String getApplicationInstalledOn() {
		return applicationInstalledOn;
	}
	/**
	 * @param applicationInstalledOn the applicationInstalledOn to set
	 */
	public void setApplicationInstalledOn(String applicationInstalledOn) {
		this.applicationInstalledOn = applicationInstalledOn;
	}
	/**
	 * @param applicationSize the applicationSize to set
	 */
	public void setApplicationSize(String applicationSize) {
		this.applicationSize = applicationSize;
	}
	/**
	 * @return the applicationSize
	 */
	public String getApplicationSize() {
		return applicationSize;
	}
	/**
	 * @return the applicationVersion
	 */
	public String getApplicationVersion() {
		return applicationVersion;
	}
	/**
	 * @param applicationVersion the applicationVersion to set
	 */
	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}
	/**
	 * @return the isBuiltIn
	 */
	public String getIsBuiltIn() {
		return isBuiltIn;
	}
	/**
	 * @param isBuiltIn the isBuiltIn to set
	 */
	public void setIsBuiltIn(String isBuiltIn) {
		this.isBuiltIn = isBuiltIn;
	}
	/**
	 * @return the applicationStatus
	 */
	public String getApplicationStatus() {
		return applicationStatus;
	}
	/**
	 * @param applicationStatus the applicationStatus to set
	 */
	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	/**
	 * @return the applicationJarFileName
	 */
	public String getApplicationJarFileName() {
		return applicationJarFileName;
	}
	/**
	 * @param applicationJarFileName the applicationJarFileName to set
	 */
	public void setApplicationJarFileName(String applicationJarFileName) {
		this.applicationJarFileName = applicationJarFileName;
	}	
	/**
	 * @return the applicationIconPath
	 */
	public String getApplicationIconPath() {
		return applicationIconPath;
	}
	/**
	 * @param applicationIconPath the applicationIconPath to set
	 */
	public void setApplicationIconPath(String applicationIconPath) {
		this.applicationIconPath = applicationIconPath;
	}
	/**
	 * @return the addInMenu
	 */
	public String getAddInMenu() {
		return addInMenu;
	}
	/**
	 * @param addInMenu the addInMenu to set
	 */
	public void setAddInMenu(String addInMenu) {
		this.addInMenu = addInMenu;
	}	
}
