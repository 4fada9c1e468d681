/*
 * Plain mutable record holding a name, a description and a count.
 */
package com.ixrovel.themelibrary.model;

public class ModelRecord{

    public String name;
    public String description;
    public int count;
}
