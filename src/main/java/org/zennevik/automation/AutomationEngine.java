package org.zennevik.automation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 *  AutomationEngine initilize Scheduler engine for scheduler tasks
 */

public class AutomationEngine {

    //Initilization of SchedularManager
    AutomationSchedulerManager automationSchedulerManager = null;

    //Initilization of SchedularLog
    AutomationLog automationLog = null;

    /*This method start scheduler engine
    basePath specify absolute path of Automation configuration folder*/
    public boolean startEngine(String basePath) {
        System.out.println(basePath);
        //SchedularLog initilisation
        automationLog = new AutomationLog(basePath+AutomationConstant.PATH_DIVIDER+
                                          AutomationConstant.SCHEDULER_LOG_PATH+AutomationConstant.PATH_DIVIDER+
                                          AutomationConstant.SCHEDULER_LOG_FILE);
        //Fetch scheduler list
        ArrayList schedulerList = getSchedulerList(basePath+AutomationConstant.PATH_DIVIDER+
                                                   AutomationConstant.SCHEDULER_FOLDER);
        //State varible
        boolean schedulerExists = false;
        boolean status = false;

        //Get current date time;
        Date sysDate = new Date();
        for (AutomationSchedulerDetails automationSchedulerDetails: (ArrayList<AutomationSchedulerDetails>)schedulerList) {
            //Skip schedulers without end date or already ended
            if (automationSchedulerDetails.getEndDate() == null ||
                sysDate.compareTo(automationSchedulerDetails.getEndDate()) > 0){
                // Skipped schedulers are not removed, so they are still passed to the scheduler
                // manager.
                continue;
            }else if(sysDate.compareTo(automationSchedulerDetails.getStartDate()) <=0){
                // Schedulers that have not started run first at their start date. They count as
                // valid, so a list of only future schedulers starts the engine.
                automationSchedulerDetails.setNextExecutionTime(automationSchedulerDetails.getStartDate());
                schedulerExists = true;
                continue;
            }
            //Scheduler state exists as a valid scheduler
            schedulerExists = true;
            //Calculate next task execution time
            long diff = sysDate.getTime() - automationSchedulerDetails.getStartDate().getTime();
            // Elapsed whole minutes since the start date, truncated.
            long minDiff = diff / (60 * 1000);
            int minute = 0;
            int interval = 0;
            //Calulate next execution minute for Minute frequency
            if("MINUTE".equals(automationSchedulerDetails.getFrequency())){
                // The offset is the first multiple of the interval strictly after the elapsed
                // minutes. For example, interval 15 with 50 minutes elapsed gives 50/15=3, then
                // 3*15+15=60 minutes after start. Exactly 45 minutes elapsed also gives 60.
                interval = (int)minDiff /( automationSchedulerDetails.getInterval());
                minute = (interval * automationSchedulerDetails.getInterval()) + 
                    automationSchedulerDetails.getInterval();
            }
            //Calulate next execution minute for hour frequency
            else if("HOUR".equals(automationSchedulerDetails.getFrequency())){
                interval = (int) minDiff /( automationSchedulerDetails.getInterval() * 60);
                minute = (interval * (automationSchedulerDetails.getInterval() * 60)) +
                    (automationSchedulerDetails.getInterval() * 60);
            }
            //Calulate next execution minute for day frequency
            else if("DAY".equals(automationSchedulerDetails.getFrequency())){
                interval = (int) minDiff /( automationSchedulerDetails.getInterval() * 60 * 24);
                minute = (interval * (automationSchedulerDetails.getInterval() * 60 * 24)) +
                    (automationSchedulerDetails.getInterval() * 60 * 24);
            }
            //Calulate next execution minute for Week frequency
            else if("WEEK".equals(automationSchedulerDetails.getFrequency())){
                interval = (int) minDiff /( automationSchedulerDetails.getInterval() * 60 * 24 *7);
                minute = (interval * (automationSchedulerDetails.getInterval() * 60 * 24 *7)) +
                    (automationSchedulerDetails.getInterval() * 60 * 24 * 7);
            }
            //Calulate next execution minute for month frequency
            else if("MONTH".equals(automationSchedulerDetails.getFrequency())){
                // A month counts as 30 days and a year as 365, so runs drift from calendar dates.
                interval = (int) minDiff /( automationSchedulerDetails.getInterval() * 60 * 24 * 30);
                minute = (interval * (automationSchedulerDetails.getInterval() * 60 * 24 * 30)) +
                        automationSchedulerDetails.getInterval() * 60 * 24 * 30;
            }
            //Calulate next execution minute for year frequency
            else if("YEAR".equals(automationSchedulerDetails.getFrequency())){
                interval = (int) minDiff /( automationSchedulerDetails.getInterval() * 60 * 24 * 365);
                minute = (interval * (automationSchedulerDetails.getInterval() * 60 * 24 * 365)) +
                        automationSchedulerDetails.getInterval() * 60 * 24 * 365;
            }
            
            // The offset counts from the start date but is added to the current next execution
            // time. An unrecognised frequency leaves minute at 0, so the time is unchanged.
            automationSchedulerDetails.setNextExecutionTime(AutomationUtil.addMinute(
                automationSchedulerDetails.getNextExecutionTime(),minute));
            automationLog.writeLog("Scheduler Started , Name : "+ automationSchedulerDetails.getName()+" ,Frequency : "+
                                   automationSchedulerDetails.getFrequency()+" ,Next execution time : "+
                                   automationSchedulerDetails.getNextExecutionTime());
        }
        //Start the scheduler manager when valid schedulers exist
        if (schedulerList.size() == 0) {
            automationLog.writeLog("No scheduler found.Engine has not started.");
            System.out.println("No scheduler found.Engine has not started.");
        } else if(!schedulerExists) {
            automationLog.writeLog("No valid scheduler is found.");
            System.out.println("No valid scheduler is found.");
        }else {
            automationLog.writeLog("Engine has been started.");
            System.out.println("Engine has been started.");
            //Scheduler manager initialisation
            automationSchedulerManager = new AutomationSchedulerManager(basePath, schedulerList, automationLog);
            //Schedular manager thread start
            new Thread(automationSchedulerManager).start();
            status = true;
        }
        return status;
    }

    //This method is use to stop scheduler engine
    public boolean stopEngine() {
        //Schedular manager stop method call
        if(automationSchedulerManager != null)
            automationSchedulerManager.stopManager();
        // Returns true whether or not an engine was running.
        return true;
    }
    
    /*Method  use to load all scheduler from scheduler configuration
    schedulerPath specify of absolut path of scheduler config folder*/
    public ArrayList getSchedulerList(String schedulerPath) {
        System.out.println(schedulerPath);
        //Initialization of scheduler list
        ArrayList schedulerList = new ArrayList();
        //Get all xml file from scheduler config directory
        File dir = new File(schedulerPath);
        // Any exception ends the scan and returns the schedulers read so far.
        try {
            // list returns null when the path is not a readable directory, which gives an empty
            // result.
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // The match is a plain suffix test on the extension without the dot.
                    if (children[i] != null && children[i].endsWith(AutomationConstant.SCHEDULER_EXTENTION)) {
                        //Read scheduler details from xml file
                        AutomationSchedulerDetails automationSchedulerDetails =
                                AutomationUtil.readSchedulerDetails(schedulerPath +AutomationConstant.PATH_DIVIDER +children[i]);
                        // Disabled schedulers and zero intervals are dropped. The interval is a
                        // divisor in startEngine.
                        if(automationSchedulerDetails != null && automationSchedulerDetails.isEnable()
                                && automationSchedulerDetails.getInterval() != 0)
                            //Add scheduler in to scheduler queue
                            schedulerList.add(automationSchedulerDetails);
                    }
                }
            }
        }catch (Exception ex) {}
        return schedulerList;
    }
}
