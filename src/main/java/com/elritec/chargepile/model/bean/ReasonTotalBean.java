/*
 * Pairs two lists of RSBean_Reason, one for appointments and one for charging, which the only
 * constructor sets together. The lists are stored by reference without copying, so later changes
 * through the passed lists show up here, and either list may be null.
 */
package com.elritec.chargepile.model.bean;

import java.util.List;

public class ReasonTotalBean {
    private List<RSBean_Reason> appointreason;
    private List<RSBean_Reason> chargereason;

    public List<RSBean_Reason> getAppointreason() {
        return appointreason;
    }

    public void setAppointreason(List<RSBean_Reason> appointreason) {
        this.appointreason = appointreason;
    }

    public List<RSBean_Reason> getChargereason() {
        return chargereason;
    }

    public void setChargereason(List<RSBean_Reason> chargereason) {
        this.chargereason = chargereason;
    }

    public ReasonTotalBean(List<RSBean_Reason> appointreason, List<RSBean_Reason> chargereason) {

        this.appointreason = appointreason;
        this.chargereason = chargereason;
    }
}
