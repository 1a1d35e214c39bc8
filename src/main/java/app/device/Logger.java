package app.device;

import app.flow.model.TextValue;
import app.tracker.Draveza;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class Logger {
    private static int errorCount = 0;
    private static HashMap<String, Integer> errorCodes;

    /**
     * This restarts the indexes at 0 and lifts the seven-error cap.
     */
    public static void reset(){
        if(errorCodes!=null){
            errorCodes.clear();
        }
        errorCount = 0;
    }

    public static void reportFail(int eventType, String message){
        try {
            // For example, "timeout" with event type 3 becomes "timeout::3".
            message = message + "::" + eventType;
            TextValue data = new TextValue("SEND_FAIL_TYPE", message);
            Draveza.getInstance().sendEventWithData(13, data);
        }catch (Exception e1){
        }
    }

    public static void logError(String type, Exception e){
        // At most seven errors are sent per reset. The check comes before the increment, so counts
        // 0 through 6 pass.
        if(errorCount>6){
            return;
        }
        errorCount++;
        try {
            if(Draveza.isEnabled()) {
                String errorValue = e.toString();
                String sendValue;
                if (errorCodes == null) {
                    errorCodes = new HashMap<>();
                }
                // each distinct error text is sent as its index in the table
                if (errorCodes.containsKey(errorValue)) {
                    sendValue = String.valueOf(errorCodes.get(errorValue));
                } else {
                    // Indexes follow first-seen order from 0. The first distinct error text sends
                    // "0" and the second sends "1".
                    int index = (errorCodes.size());
                    errorCodes.put(errorValue, index);
                    sendValue = String.valueOf(index);
                }
                TextValue data = new TextValue(type, sendValue);
                Draveza.getInstance().sendEventWithData(13, data);
            }
        }catch (Exception exception){

        }
    }
    public static void reportCrash(Throwable e){
        try {
            String errorType = "CRITICAL_ERROR";
            StringWriter errors = new StringWriter();
            PrintWriter printWriter = new PrintWriter(errors);
            e.printStackTrace(printWriter);
            printWriter.close();

            String sendValue = DeviceUtils.escapeJs(errors.toString());
            TextValue data = new TextValue(errorType, sendValue);
            if (Draveza.isEnabled()) {
                Draveza.getInstance().sendEventWithData(13, data);
            }
        }catch (Exception errors){

        }
    }

    /**
     * This returns the text-to-index table once, then clears it, so indexes restart at 0. Returns
     * null when the table is empty.
     */
    public static TextValue takeTable(){
        String errorType = "TABLE";
        String sendValue = null;
        TextValue data=null;
        try{
            if(errorCodes !=null && !errorCodes.isEmpty()){
                sendValue = errorCodes.toString();
                data = new TextValue(errorType, sendValue);
                errorCodes.clear();
            }
        }catch(Throwable e){

        }
        return data;
    }
}
