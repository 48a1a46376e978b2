/*
 * Sends one text command over a pair of streams, collects the reply up to a '>' character, and
 * turns that reply into bytes. run does the exchange and then calls fillResultArray, which parses
 * the stored rawData into result. Both getters expose state from the latest successful run, so
 * rawData is null and result is empty until run succeeds.
 */
package nz.co.pelnerel.android.Utilities;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ODBCommand {

    /**
     * Parsed reply bytes; cleared and refilled on each successful run, and getResult hands out
     * this same list.
     */
    private ArrayList<Byte> result = new ArrayList<>();
    private String command;
    private String rawData;

    public ODBCommand(String command){
        this.command = command;
    }


    /**
     * Returns the reply text with the command removed, or null if any step throws; a failure
     * before the reply is stored leaves rawData and result as they were.
     */
    public String run(InputStream in, OutputStream out){
        byte b = 0;
        StringBuilder res = new StringBuilder();

        try{
            // The command ends with a carriage return, and flush pushes it out before the blocking
            // read.
            out.write((command + "\r").getBytes());
            out.flush();

            // Read until end of stream or the '>' prompt
            while ((b = (byte) in.read()) > -1) {
                char c = (char) b;
                if (c == '>')
                    break;
                res.append(c);
            }

            String cmd = this.command;

            // Strips the command text from the reply, so a reply that repeats the command keeps
            // only the data.
            String finalResult = res.toString().replaceAll(cmd,"");
            Log.d("ODB2",command + ": " + finalResult);

            rawData = finalResult;
            // Clearing first means result holds only this reply's bytes, never an earlier run's.
            result.clear();
            fillResultArray();

            return finalResult.toString();
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns rawData into bytes two hex digits at a time. Example: "41 0C 1A F8" is lowercased and
     * loses its whitespace to become "410c1af8", which gives 0x41, 0x0C, 0x1A and 0xF8 (stored as
     * -8 after the byte cast).
     */
    private void fillResultArray(){
        String resultCopy = rawData.toLowerCase();
        resultCopy = resultCopy.replaceAll("searching...","");

        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(resultCopy);
        resultCopy = m.replaceAll("");

        p = Pattern.compile("-?[0-9a-fA-F]+");
        m = p.matcher(resultCopy);

        // matches needs the whole string to be hex, so any other text, such as an error word,
        // leaves result empty.
        if(m.matches())
        {
            int i = 0;
            while(i<resultCopy.length()){
                int start = i;
                i = i +2;

                try
                {
                    // With an odd digit count the last substring runs past the end and throws, and
                    // the empty catch drops that lone digit.
                    String str = resultCopy.substring(start, i);
                    byte b = (byte) Integer.parseInt(str,16);
                    result.add(b);
                }
                catch(Exception ex)
                {}
            }
        }
    }

    public String getRawData() {
        return rawData;
    }

    public ArrayList<Byte> getResult() {
        return result;
    }
}
