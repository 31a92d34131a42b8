/*
 * Holds the header fields shared by SendPassInfo and ReceivePassInfo. The class has no
 * @DatabaseTable of its own; ORMLite collects annotated fields from superclasses, so each subclass
 * table gets these six columns next to its own params column.
 */
package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;

public class BaseInfo {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int CMD;

    @DatabaseField
    private int PV;

    @DatabaseField
    private int SEQ;

    /**
     * FROM and TO are NOT NULL columns, so both must be set before a subclass row is created or
     * the insert fails; the int fields just default to 0.
     */
    @DatabaseField(canBeNull = false)
    private String FROM;

    @DatabaseField(canBeNull = false)
    private String TO;

    public int getCMD() {
        return CMD;
    }

    public String getFROM() {
        return FROM;
    }

    public int getId() {
        return id;
    }

    public int getPV() {
        return PV;
    }

    public int getSEQ() {
        return SEQ;
    }

    public String getTO() {
        return TO;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setFROM(String FROM) {
        this.FROM = FROM;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public void setTO(String TO) {
        this.TO = TO;
    }
}
