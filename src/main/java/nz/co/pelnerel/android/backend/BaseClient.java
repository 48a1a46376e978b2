/*
 * Timestamps messages and appends them to a log file through a PelneRelLogger that is created on
 * first use and named by logName.
 */
package nz.co.pelnerel.android.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.PelneRelLogger.PelneRelLogger;

public class BaseClient {

    public PelneRelLogger logger;

    public String logName="Base";
    /**
     * Synchronized so that concurrent first calls create only one logger; logName is read only on
     * that first call, so changing it afterwards has no effect on the logger in use.
     */
    public  synchronized PelneRelLogger getMyLogger() {
        if(logger==null)
        {
            logger = new PelneRelLogger(logName);
        }
        return this.logger;
    }

    public  void  writeFileLog(String message)
    {
        Date date = new Date();
        // The date format uses the device's default locale, so each line starts with a timestamp
        // such as "2024-01-31 14:05:09".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedDate = sdf.format(date);
        getMyLogger().writeLog(ApplicationController.getInstance().getApplicationContext(), formattedDate+" "+message);
    }
}
