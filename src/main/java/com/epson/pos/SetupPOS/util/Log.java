package com.epson.pos.SetupPOS.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

//----------------------------------------------------------------------
//  @CLASS:Log
//  The session log SetupPOS.log in the working directory. Each line
//  holds the time, the level and the message.
//----------------------------------------------------------------------
public class Log
{
    /** Log file in the working directory **/
    private static final String m_strFileName = "SetupPOS.log";
    /** Writer of the running session, null outside a session **/
    private static PrintWriter m_objWriter = null;

    //----------------------------------------------------------------------
    //  @METHOD: start
    //  Opens the log file for appending and marks the session start
    //----------------------------------------------------------------------
    public static synchronized void start()
    {
        try
        {
            m_objWriter = new PrintWriter(new FileWriter(m_strFileName, true), true);
        }
        catch (IOException objException)
        {
            // Without a file the lines go to the standard error stream.
            System.err.println(objException);
        }
        write("START", "Session started");
    }
    //----------------------------------------------------------------------
    //  @METHOD: stop
    //  Marks the session end and closes the log file
    //----------------------------------------------------------------------
    public static synchronized void stop()
    {
        write("STOP", "Session stopped");
        if (m_objWriter != null)
        {
            m_objWriter.close();
            m_objWriter = null;
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: printJavaProperties
    //  Logs the Java system properties, sorted by name
    //----------------------------------------------------------------------
    public static void printJavaProperties()
    {
        for (java.util.Map.Entry<Object, Object> objProp
                 : new TreeMap<Object, Object>(System.getProperties()).entrySet())
        {
            trace(objProp.getKey() + "=" + objProp.getValue());
        }
    }
    public static void trace(String strMessage)
    {
        write("TRACE", strMessage);
    }
    public static void out(String strMessage)
    {
        write("OUT", strMessage);
    }
    public static void warn(Throwable objThrowable)
    {
        write("WARN", objThrowable.toString());
    }
    public static void error(Throwable objThrowable)
    {
        write("ERROR", objThrowable.toString());
    }
    public static void error(String strMessage)
    {
        write("ERROR", strMessage);
    }
    public static void err(String strMessage)
    {
        write("ERR", strMessage);
    }
    public static void fatal(Throwable objThrowable)
    {
        write("FATAL", objThrowable.toString());
    }
    public static void fatal(String strMessage)
    {
        write("FATAL", strMessage);
    }
    //----------------------------------------------------------------------
    //  @METHOD: write
    //  Writes one line to the session log
    //----------------------------------------------------------------------
    private static synchronized void write(String strLevel, String strMessage)
    {
        String strLine = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
            + " " + strLevel + " " + strMessage;
        if (m_objWriter != null)
        {
            m_objWriter.println(strLine);
        }
        else
        {
            System.err.println(strLine);
        }
    }
}
