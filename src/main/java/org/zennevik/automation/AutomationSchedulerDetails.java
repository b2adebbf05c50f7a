/*
 * Mutable holder for one scheduler configuration together with the time it should next run. Each
 * field has one getter and one setter, with no checks; AutomationSchedulerManager reads and
 * updates these values while it runs.
 */
package org.zennevik.automation;

import java.util.Date;

/**
 * AutomationSchedulerDetails holds one scheduler configuration (.dnts) and its next run time
 */

public class AutomationSchedulerDetails {

    private String name;
    private String taskName;
    //Frequency code (MINUTE, HOUR, DAY, WEEK, MONTH, YEAR)
    private String frequency;
    /**
     * Number of frequency units between runs. The manager multiplies it by the minutes in one
     * unit, so a value of 0 makes the scheduler run once and then be disabled.
     */
    private int interval;
    private Date startDate;
    /**
     * The manager skips a scheduler whose end date is null, and it stops running one once the
     * current time is past this date.
     */
    private Date endDate;
    /**
     * After each run, the manager moves this forward one interval step at a time until it lies
     * after the current time. A run happens only once the clock reaches it.
     */
    private Date nextExecutionTime;
    /**
     * The manager clears this after a run when frequency times interval comes to zero minutes.
     */
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getNextExecutionTime() {
        return nextExecutionTime;
    }

    public void setNextExecutionTime(Date nextExecutionTime) {
        this.nextExecutionTime = nextExecutionTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
