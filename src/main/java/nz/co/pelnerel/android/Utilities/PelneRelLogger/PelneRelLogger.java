package nz.co.pelnerel.android.Utilities.PelneRelLogger;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The log of one client, kept as a text file under the app's files folder in
 * logs/&lt;folderName&gt;/log.txt. StatusActivity shows it and mails it.
 */
public class PelneRelLogger {

    private static final String TAG = "PelneRelLogger";

    public String folderName;

    public PelneRelLogger(String folderName) {
        this.folderName = folderName;
    }

    private File getLogFile(Context context) {
        return new File(new File(context.getFilesDir(), "logs/" + folderName), "log.txt");
    }

    /**
     * Appends the message as a new line.
     */
    public synchronized void writeLog(Context context, String message) {
        File logFile = getLogFile(context);
        logFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(message).append("\n");
        } catch (IOException e) {
            Log.e(TAG, "writeLog " + folderName, e);
        }
    }

    /**
     * The whole log, or "" when nothing has been written.
     */
    public synchronized String retrieveLogs(Context context) {
        File logFile = getLogFile(context);
        if (!logFile.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "retrieveLogs " + folderName, e);
            return "";
        }
    }

    public synchronized void clearLogs(Context context) {
        getLogFile(context).delete();
    }
}
