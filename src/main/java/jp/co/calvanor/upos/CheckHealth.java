package jp.co.calvanor.upos;

import javax.swing.JOptionPane;

import jpos.BaseControl;
import jpos.JposException;

/**
 *        Test program for CheckHealth()
 *
 *        args[0] ... CategoryName
 *          ex. Scanner
 *        args[1] ... LogicalName
 *          ex. Scanner1
 *        args[2] ... language & country code([language code]_[country code])
 *          ex. ja_JP
 */
public class CheckHealth {
    public static void main(String args[]) {

        // Exactly three arguments are required. With fewer, args[2] may not exist, so the message
        // falls back to en_US. With more, the given language is still used.
        if( args.length != 3 ){
            if( args.length < 3 ) {
                JOptionPane.showMessageDialog(null, getArgumentError("en_US"), "CheckHealth", JOptionPane.ERROR_MESSAGE );
            } else {
                JOptionPane.showMessageDialog(null, getArgumentError(args[2]), "CheckHealth", JOptionPane.ERROR_MESSAGE );
            }
            System.exit(1);
        }
    // Create Category, return exception
    BaseControl jposDevice = null;
    try{
        // The category must match a JavaPOS control class name exactly, e.g. "Scanner" gives
        // jpos.Scanner.
        jposDevice = (BaseControl)Class.forName("jpos." + args[0]).newInstance();
    }
    catch(Throwable e){
        JOptionPane.showMessageDialog(null, getClassError(args[2]), "CheckHealth", JOptionPane.ERROR_MESSAGE );
        // Exiting here guarantees jposDevice is non-null below.
        System.exit(1);
    }

    // Open logical device,, return exception="jpos.JposException"
    try{
        jposDevice.open( args[1] );
    }
    catch(JposException e){
        String str = "";
        str += "ErrorCode : " + String.valueOf( e.getErrorCode() ) + "\n";
        str += "ErrorCodeExtended : " + String.valueOf( e.getErrorCodeExtended() ) + "\n";
        str += "Message : " + e.getMessage();
        JOptionPane.showMessageDialog(null, str, getOpenError(args[2]), JOptionPane.ERROR_MESSAGE );
        System.exit(1);
    }

    // Claim, return exception="jpos.JposException"
    // of cause, Keylock,MotionSensor,POSPower are unnecessary to claim
    if( !args[0].equals("Keylock") && !args[0].equals("MotionSensor") && !args[0].equals("POSPower") ){
        try{
            // Claim timeout in milliseconds.
            jposDevice.claim( 1000 );
        }
        catch(JposException e){
            String str = "";
            str += "ErrorCode : " + String.valueOf( e.getErrorCode() ) + "\n";
            str += "ErrorCodeExtended : " + String.valueOf( e.getErrorCodeExtended() ) + "\n";
            str += "Message : " + e.getMessage();
            JOptionPane.showMessageDialog(null, str, getClaimError(args[2]), JOptionPane.ERROR_MESSAGE );
            try{
                // Close releases the opened device before the process ends; a close failure is
                // ignored so the exit still happens.
                jposDevice.close();
            }catch(JposException e2){}
            System.exit(1);
        }
    }
    // SetDeviceEnabled, return exception="jpos.JposException"
    try{
        jposDevice.setDeviceEnabled( true );
    }catch(JposException e){
        String str = "";
        str += "ErrorCode : " + String.valueOf( e.getErrorCode() ) + "\n";
        str += "ErrorCodeExtended : " + String.valueOf( e.getErrorCodeExtended() ) + "\n";
        str += "Message : " + e.getMessage();
        JOptionPane.showMessageDialog(null, str, getEnableError(args[2]), JOptionPane.ERROR_MESSAGE );
        try{
            jposDevice.close();
        }catch(JposException e2){}
        System.exit(1);
    }
    // CheckHealth (interactive), return exception="jpos.JposException"
    try{
        // 3 is the JavaPOS interactive health check level. The device service shows the result
        // itself; a failure shows its error box and exits 1.
        jposDevice.checkHealth( 3 );
    }
    catch(JposException e){
        String str = "";
        str += "ErrorCode : " + String.valueOf( e.getErrorCode() ) + "\n";
        str += "ErrorCodeExtended : " + String.valueOf( e.getErrorCodeExtended() ) + "\n";
        str += "Message : " + e.getMessage();
        JOptionPane.showMessageDialog(null, str, "CheckHealth", JOptionPane.ERROR_MESSAGE );
        System.exit(1);
    }

    // This explicit exit ends the JVM even when Swing dialogs or the device service have left
    // threads running.
    System.exit(0);
    } // main

    /**
     * Get an error messages.
     * @param language language code
     * @return Error String
     */
    static String getArgumentError(String language) {
        String str;
        // Matching is exact and case-sensitive. Any code other than ja_JP gets the English text.
        if( language.equals("en_US") ){
            str = "Argument Error";
        }
        else if( language.equals("zh_CN") ){
            str = "Argument Error";
        }
        else if( language.equals("ja_JP") ){
            // The ja_JP text is a fixed escaped literal and is returned unchanged.
            str = "\u8811\u5893\u711a\u7e3a\u7881\u4fe3\u9a55\u8f14\u25b2\u7e3a\uff66\u7e3a\ufffd\u7e3a\uff7e\u7e3a\u5436\ufffd\ufffd";
        }
        else{
            str = "Argument Error";
        }
        return str;
    }
    /**
     * Get an error messages.
     * @param language language code
     * @return Error String
     */
    static String getClassError(String language) {
        String str;
        if( language.equals("en_US") ){
            str = "Class Error";
        }
        else if( language.equals("zh_CN") ){
            str = "Class Error";
        }
        else if( language.equals("ja_JP") ){
            str = "\u8373\u80b4\uff6d\uff63\u7e3a\uff6a\u7e67\uff6f\u7e5d\uff69\u7e67\uff79\u7e3a\uff67\u7e3a\u5436\ufffd\ufffd";
        }
        else{
            str = "Class Error";
        }
        return str;
    }
    /**
     * Get an error messages.
     * @param language language code
     * @return Error String
     */
    static String getOpenError(String language) {
        String str;
        if( language.equals("en_US") ){
            str = "Open Error";
        }
        else if( language.equals("zh_CN") ){
            str = "Open Error";
        }
        else if( language.equals("ja_JP") ){
            // Every language branch returns the same English text, so the argument does not affect
            // the result.
            str = "Open Error";
        }
        else{
            str = "Open Error";
        }
        return str;
    }
    /**
     * Get an error messages.
     * @param language language code
     * @return Error String
     */
    static String getClaimError(String language) {
        String str;
        if( language.equals("en_US") ){
            str = "Claim Error";
        }
        else if( language.equals("zh_CN") ){
            str = "Claim Error";
        }
        else if( language.equals("ja_JP") ){
            // Every branch returns the same text, just as in getOpenError.
            str = "Claim Error";
        }
        else{
            str = "Claim Error";
        }
        return str;
    }
    /**
     * Get an error messages.
     * @param language language code
     * @return Error String
     */
    static String getEnableError(String language) {
        String str;
        if( language.equals("en_US") ){
            str = "Enable Error";
        }
        else if( language.equals("zh_CN") ){
            str = "Enable Error";
        }
        else if( language.equals("ja_JP") ){
            // Every branch returns the same text here too.
            str = "Enable Error";
        }
        else{
            str = "Enable Error";
        }
        return str;
    }
} // class
