package org.zennevik.automation;

import java.util.ArrayList;
import java.util.Date;

import org.zennevik.automation.spla.Compiler;
import org.zennevik.autostudio.AIDeveloperConstant;

/**
 * AutomationSchedulerManager runs the due tasks of the engine's schedulers until it is stopped
 */

public class AutomationSchedulerManager implements Runnable {

    //Delay between two looks at the scheduler list
    public static final int CHECK_DELAY = 2000;

    //Absolute path of Automation configuration folder
    private String basePath;

    //Schedulers handed over by the engine
    private ArrayList schedulerList;

    private AutomationLog automationLog;

    //Cleared by stopManager
    private volatile boolean running = true;

    public AutomationSchedulerManager(String basePath, ArrayList schedulerList, AutomationLog automationLog) {
        this.basePath = basePath;
        this.schedulerList = schedulerList;
        this.automationLog = automationLog;
    }

    public void run() {
        while (running) {
            Date sysDate = new Date();
            for (AutomationSchedulerDetails automationSchedulerDetails : (ArrayList<AutomationSchedulerDetails>) schedulerList) {
                //Skip disabled, ended and not yet due schedulers
                if (!automationSchedulerDetails.isEnable() || automationSchedulerDetails.getEndDate() == null
                        || sysDate.compareTo(automationSchedulerDetails.getEndDate()) > 0
                        || sysDate.compareTo(automationSchedulerDetails.getNextExecutionTime()) < 0) {
                    continue;
                }
                executeTask(automationSchedulerDetails);
                //Move the next execution time on by the interval until it is after now
                int minute = getFrequencyMinute(automationSchedulerDetails.getFrequency()) * automationSchedulerDetails.getInterval();
                // A frequency without a unit runs once.
                automationSchedulerDetails.setEnable(minute > 0);
                while (minute > 0 && sysDate.compareTo(automationSchedulerDetails.getNextExecutionTime()) >= 0) {
                    automationSchedulerDetails.setNextExecutionTime(AutomationUtil.addMinute(
                            automationSchedulerDetails.getNextExecutionTime(), minute));
                }
            }
            try {
                Thread.sleep(CHECK_DELAY);
            } catch (InterruptedException e) {
            }
        }
        automationLog.writeLog("Engine has been stopped.");
        System.out.println("Engine has been stopped.");
    }

    //Runs the scheduler's task script and logs its result
    private void executeTask(AutomationSchedulerDetails automationSchedulerDetails) {
        try {
            String script = AutomationUtil.getFileContent(basePath + AutomationConstant.PATH_DIVIDER + AutomationConstant.TASK_FOLDER
                    + AutomationConstant.PATH_DIVIDER + automationSchedulerDetails.getTaskName() + "." + AutomationConstant.TASK_EXTENTION);
            String message = new Compiler(AIDeveloperConstant.HOME_PATH, basePath).execute(script);
            automationLog.writeLog("Task executed , Name : " + automationSchedulerDetails.getName() + " ,Task : "
                    + automationSchedulerDetails.getTaskName() + " ,Result : " + message);
            System.out.println("Task " + automationSchedulerDetails.getTaskName() + " : " + message);
        } catch (Exception e) {
            automationLog.printLog(e);
            e.printStackTrace();
        }
    }

    //Minutes in one unit of the frequency, as startEngine counts them
    private int getFrequencyMinute(String frequency) {
        if ("MINUTE".equals(frequency)) {
            return 1;
        } else if ("HOUR".equals(frequency)) {
            return 60;
        } else if ("DAY".equals(frequency)) {
            return 60 * 24;
        } else if ("WEEK".equals(frequency)) {
            return 60 * 24 * 7;
        } else if ("MONTH".equals(frequency)) {
            return 60 * 24 * 30;
        } else if ("YEAR".equals(frequency)) {
            return 60 * 24 * 365;
        }
        return 0;
    }

    //This method is use to stop the manager after its current look
    public void stopManager() {
        running = false;
    }
}
