package org.zennevik.util;

public class ActionDtls {
    /** Action string. */
    String action;

    /** Object attached to the action. */
    Object actionObject;

    /**
     * Constructor to set Action and Action Object.
     */
    public ActionDtls(final String pAction, final Object pObj) {
        this.action = pAction;
        this.actionObject = pObj;
    }

    /**
     * @return action
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return actionObject
     */
    public Object getActionObject() {
        return actionObject;
    }

    public void setActionObject(Object actionObject) {
        this.actionObject = actionObject;
    }

}
