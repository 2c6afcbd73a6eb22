/*
 * Data holder with no validation; every field is a String, so maintenance is a text flag that
 * readers must compare as text, and any field left unset stays null.
 */
package com.guardnest.guardnestvpn.Models;

/** The maintenance status that the API server sends. */
public class StatusModel {
    private String maintenance;
    /**
     * The title, message and button label are kept exactly as sent, with no defaults.
     */
    private String dialogTitle;
    private String dialogMessage;
    private String buttonText;

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
