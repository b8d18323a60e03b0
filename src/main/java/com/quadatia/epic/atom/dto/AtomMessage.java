package com.quadatia.epic.atom.dto;

/**
 * Represents an atom message.
 */
public class AtomMessage {

    /** An id of the message used to make this message unique to others */
    public String id;

    /**
     * Null when the type is absent.
     */
    public Type type;

    /** Optional title of the message */
    public String title;

    /** Optional text of the message */
    public String text;

    /** Optional version code that this message targets */
    public Integer version;

    /** Optional package name that this message targets */
    public String packageName;

    /** Optional donated status that this message targets */
    public Boolean donated;


    public AtomMessage () {
    }

    /**
     * Positional parameters, several of them Strings; id, title, text and packageName are easy to
     * swap.
     */
    public AtomMessage(String id, Type type, String title, String text, Integer version, String packageName, Boolean donated) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.text = text;
        this.version = version;
        this.packageName = packageName;
        this.donated = donated;
    }

    @Override
    public String toString () {
        // Prints key=value pairs without quotes, unlike the analytics events.
        return new StringBuilder().append("AtomMessage{ id=")
                                 .append(id)
                                 .append(", type=")
                                 .append(type)
                                 .append(", title=")
                                 .append(title)
                                 .append(", text=")
                                 .append(text)
                                 .append(", version=")
                                 .append(version)
                                 .append(", packageName=")
                                 .append(packageName)
                                 .append(", donated=")
                                 .append(donated)
                                 .append(" }")
                                 .toString();
    }

    /**
     * Constant names appear verbatim in toString. The trailing comma is legal Java.
     */
    public enum Type {
        Simple,
        Version,
        Install,
        Donated,
    }
}
