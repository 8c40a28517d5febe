/*
 * Sends debug messages to Logcat under one fixed tag unless the static loggingDisabled flag is
 * true.
 */
package com.obvevan.transjakarta;

import android.util.Log;

/*
 * @brief Logging helper class
 */

public class Logger {

    private static boolean loggingDisabled = false;
    private static String assetsPath = "/data/data/com.obvevan.transjakarta/assets/";


    public static void log(String arg)
    {
        if ( !loggingDisabled )
            Log.d("TRANSJACK: ",arg);
    }

}
