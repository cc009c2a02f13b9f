/*
 * Static key and app ID strings grouped under one class.
 */
package cn.brinovik.app.rdp.dynamicformandroid.pgyer.model;

public class Pgyer {

public static final String  API_KEY = "YOUR_PGYER_API_KEY";
    public static final String  APP_ID = "YOUR_PGYER_APP_ID";


}
