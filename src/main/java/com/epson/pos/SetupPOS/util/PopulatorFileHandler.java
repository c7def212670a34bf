package com.epson.pos.SetupPOS.util;

import com.epson.pos.SetupPOS.prop.SetupPOSProps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

//----------------------------------------------------------------------
//  @CLASS:PopulatorFileHandler
//  Reads and writes the configuration file registered with JavaPOS:
//  jpos.config.populatorFile of jpos/res/jpos.properties under the
//  folder that Location.Jpos names.
//----------------------------------------------------------------------
public class PopulatorFileHandler
{
    /** The JavaPOS properties file, relative to Location.Jpos and in a jar **/
    static final String JPOS_PROPERTIES = "jpos/res/jpos.properties";
    private static final String m_strPopulatorFile = "jpos.config.populatorFile";

    //----------------------------------------------------------------------
    //  @METHOD: get
    //  The registered configuration file, "" when it cannot be read
    //----------------------------------------------------------------------
    public static String get()
    {
        try
        {
            return load().getProperty(m_strPopulatorFile, "");
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
            return "";
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: set
    //  Registers the file in the JavaPOS properties, or with bTemporary
    //  leaves them and has JarHelper write a temporary copy naming it
    //----------------------------------------------------------------------
    public static void set(String strFileName, boolean bTemporary)
        throws SetupPOSException
    {
        Properties objJposProps = load();
        objJposProps.setProperty(m_strPopulatorFile, strFileName);
        if (bTemporary)
        {
            JarHelper.writeTmpFile(objJposProps);
            return;
        }
        try (FileOutputStream objOut = new FileOutputStream(getFile()))
        {
            objJposProps.store(objOut, null);
        }
        catch (IOException objException)
        {
            throw new SetupPOSException(objException.toString());
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: load
    //  Reads the JavaPOS properties
    //----------------------------------------------------------------------
    private static Properties load()
        throws SetupPOSException
    {
        Properties objJposProps = new Properties();
        try (FileInputStream objIn = new FileInputStream(getFile()))
        {
            objJposProps.load(objIn);
        }
        catch (IOException objException)
        {
            throw new SetupPOSException(objException.toString());
        }
        return objJposProps;
    }
    //----------------------------------------------------------------------
    //  @METHOD: getFile
    //  The JavaPOS properties file under Location.Jpos
    //----------------------------------------------------------------------
    private static File getFile()
        throws SetupPOSException
    {
        SetupPOSProps objProps = SetupPOSProps.getInstance();
        try
        {
            return new File(objProps.getString("Location.Jpos"), JPOS_PROPERTIES);
        }
        finally
        {
            objProps.release();
        }
    }
}
