/*
 * Holds two string keys for intent extras; neither field is final.
 */
package com.ixrovel.themelibrary;

public class IntentExtraKeys {
    public  static  String  playerErrorKey = "PLAYER_ERROR";
    public  static  String  fromKey = "FROM";
}
