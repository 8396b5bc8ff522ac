/*
 * Pairs a sex code with its display value. Both are plain strings, set through the two-argument
 * constructor or the setters.
 */
package com.elritec.chargepile.model.bean;

/**
 * 性别bean
 *
 */

public class SexBean {
    private String sexcode;
    private String sexvalue;

    public String getSexcode() {
        return sexcode;
    }

    public void setSexcode(String sexcode) {
        this.sexcode = sexcode;
    }

    public String getSexvalue() {
        return sexvalue;
    }

    public void setSexvalue(String sexvalue) {
        this.sexvalue = sexvalue;
    }

    public SexBean(String sexcode, String sexvalue) {
        this.sexcode = sexcode;
        this.sexvalue = sexvalue;
    }

    public SexBean() {
    }

    @Override
    public String toString() {
        // Returns only sexvalue, so anything that renders the object through toString shows the
        // value and never the code. It returns null when sexvalue is unset.
        return sexvalue;
    }
}
