/*
 * Plain mutable holder of a program record: two integer ids and a Date, with getters and setters
 * and no checks, so pt stays null until set.
 */
package com.elnotra.tv.program;

import java.util.Date;

public class ProgramInfo {
    int id;

    int foreId;

    Date pt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFore_id() {
        return foreId;
    }

    public void setFore_id(int foreId) {
        this.foreId = foreId;
    }

    public Date getPt() {
        return pt;
    }

    public void setPt(Date pt) {
        this.pt = pt;
    }
    
    
}
