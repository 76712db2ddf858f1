/*
 * Holds one task: a fixed id, description and due date, plus a mutable completed flag. It is
 * Serializable so MainActivity can put the whole list in its saved-instance Bundle, which carries
 * completed across recreation.
 */
package com.example.timetablemanager20;

import java.io.Serializable;
import java.util.Date;

public class Task implements Serializable {
    private final long id;
    private final String description;
    private final Date date;
    public boolean completed;

    public Task(long id, String description, Date date) {
        this.id = id;
        this.description = description;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }
}
