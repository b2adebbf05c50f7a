package org.zennevik.automation;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * AutomationConstant interface use to set constant value
 */

public interface AutomationConstant {

    //Default folder for scheduler
    public static final String SCHEDULER_FOLDER = "Schedulers";
    
   //Default folder for engine logs
    public static final String SCHEDULER_LOG_PATH = "EngineLog";

    //Default file name for engine logs
    public static final String SCHEDULER_LOG_FILE = "engine.log";

    //Default folde for tasks
    public static final String TASK_FOLDER = "Source";

    //Default folder for connections
    public static final String CONNECTION_FOLDER = "Connections";

    //Path dividers
    public static final String PATH_DIVIDER = File.separator;

    //File extentions
    public static final String SCHEDULER_EXTENTION = "dnts";
    /**
     * Connection files are saved as name + "." + this extension.
     */
    public static final String CONNECTION_EXTENTION = "dncn";
    public static final String TASK_EXTENTION = "dnat";
    
    //DATE FORMATS
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used by several
     * threads at once.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT);
    
}
