/*
 * Plain mutable holder for one database connection configuration: name, type, database name,
 * driver, host and port, plus user and password. Every value is a String with one getter and one
 * setter each, and nothing is checked or converted.
 */
package org.zennevik.automation;

/**
 * AutomationConnectionDetails holds one connection configuration (.dncn)
 */

public class AutomationConnectionDetails {

    private String connectionName;
    private String connectionType;
    /**
     * The accessors keep this same spelling, getDatabsename and setDatabsename, so code that reads
     * or writes this value must use those names.
     */
    private String databsename;
    private String driver;
    private String host;
    /**
     * Stored as a String, not a number, so no range or numeric check happens here; an empty or
     * non-numeric port is kept exactly as given.
     */
    private String port;
    private String user;
    /**
     * Held as plain text in memory and returned unchanged by getPassword.
     */
    private String password;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getDatabsename() {
        return databsename;
    }

    public void setDatabsename(String databsename) {
        this.databsename = databsename;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
