package org.zennevik.automation;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AutomationLog use to log all operation which can be used for debugging purpose
 */

public class AutomationLog {

    //Intitialize SchedularLog
    public AutomationLog(String logPath) {
        this.logPath = logPath;
    }
    //Method used to set logpth in string format file/folder/filename.log
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    //Level of log (INFO,DEBUG,ERROR)
    public static int INFO = 0;
    public static int DEBUG = 1;
    public static int ERROR = 2;

    //Minimum loging value
    public static int LOG_LEVEL = 0;

    //Date format for log entry timestamps
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //Writer for the log file
    BufferedWriter fbw ;
    //Local variable of schedlar log path
    String logPath = "";

    //Method use to print execption in log
    public void printLog(Exception ex){
        StringWriter errors = new StringWriter();
        // The full stack trace is logged at ERROR level.
        ex.printStackTrace(new PrintWriter(errors));
        writeLog(ERROR,"Error : "+errors.toString());
    }
    //Method to write information msg over log file
    public void writeLog(String msg) {
        writeLog(INFO, msg);
    }
    //Method to write message over log file with level information
    public void writeLog(int level, String msg) {
        // Messages below LOG_LEVEL are dropped. LOG_LEVEL is static, so changing it affects every
        // log instance.
        if (level >= LOG_LEVEL)
        {
            // Write failures are ignored and the message is lost.
            try
            {
                // The file is opened in append mode and closed on each call, so it is never held
                // open between writes.
                FileWriter fstream = new FileWriter(logPath,true);
                fbw = new BufferedWriter(fstream);
                try {
                    fbw.write(sdf.format(new Date())+" # "+msg);
                    fbw.newLine();
                } finally {
                    fbw.close();
                }
            }
            catch (Exception e){}
        }
    }
}
