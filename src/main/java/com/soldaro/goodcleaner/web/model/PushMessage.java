/*
 * Push message record that Gson fills from capitalized JSON keys and that ORMLite maps to a table
 * keyed by the id column. Date and time arrive as separate strings, and getMillis joins them into
 * epoch milliseconds.
 */
package com.soldaro.goodcleaner.web.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

@DatabaseTable
public class PushMessage implements Serializable {

    /**
     * Column names kept as constants so queries and the field annotation use the same string.
     */
    public static class Columns {

        public static final String ID = "id";

    }

    /**
     * Shared by all instances and parses in the device's default time zone.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The guid is both the JSON Guid key and the table's primary key.
     */
    @SerializedName("Guid")
    @DatabaseField(columnName = Columns.ID, id = true)
    public String guid;

    @SerializedName("Title")
    public String title;

    @SerializedName("Desc")
    public String desc;

    @SerializedName("Image")
    public String image;

    @SerializedName("Link")
    public String link;

    @SerializedName("Date")
    public String date;

    @SerializedName("Time")
    public String time;

    /**
     * The no-argument constructor is needed by ORMLite to build rows.
     */
    public PushMessage() {
    }

    /**
     * Fills every field except image.
     */
    public PushMessage(final String date, final String time, final String guid, final String link, final String title,
                       final String desc) {
        this.date = date;
        this.time = time;
        this.guid = guid;
        this.link = link;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Joins date and time with a space to fit the yyyy-MM-dd HH:mm pattern. A null part becomes
     * the text "null" and makes parse throw ParseException.
     */
    public long getMillis() throws ParseException {
        String formatString = String.format("%s %s", date, time);

        return dateFormat.parse(formatString).getTime();
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", guid='" + guid + '\'' +
                '}';
    }
}
