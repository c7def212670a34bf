package com.epson.pos.SetupPOS.prop;

import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

//----------------------------------------------------------------------
//  @CLASS:SetupPOSProps
//  The settings of SetupPOS in SetupPOS.properties of the working
//  directory. One instance is shared; each getInstance is paired with a
//  release. Changes are written by save().
//----------------------------------------------------------------------
public class SetupPOSProps
{
    /** The settings file in the working directory **/
    public static final String FILE_NAME = "SetupPOS.properties";
    private static SetupPOSProps m_objInstance = null;
    private int m_iRefCount = 0;
    private final Properties m_objProps = new Properties();

    //----------------------------------------------------------------------
    //  @METHOD: SetupPOSProps
    //  Reads the file; a missing file leaves no settings
    //----------------------------------------------------------------------
    private SetupPOSProps()
    {
        try (FileInputStream objIn = new FileInputStream(FILE_NAME))
        {
            m_objProps.load(objIn);
        }
        catch (IOException objException)
        {
            Log.warn(objException);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getInstance
    //----------------------------------------------------------------------
    public static synchronized SetupPOSProps getInstance()
    {
        if (m_objInstance == null)
        {
            m_objInstance = new SetupPOSProps();
        }
        m_objInstance.m_iRefCount++;
        return m_objInstance;
    }
    //----------------------------------------------------------------------
    //  @METHOD: release
    //  The shared instance is dropped when the last user releases it
    //----------------------------------------------------------------------
    public void release()
    {
        synchronized (SetupPOSProps.class)
        {
            if (--m_iRefCount <= 0 && m_objInstance == this)
            {
                m_objInstance = null;
            }
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getString
    //  The value of the key; a missing key throws
    //----------------------------------------------------------------------
    public String getString(String strKey)
        throws SetupPOSException
    {
        String strValue = m_objProps.getProperty(strKey);
        if (strValue == null)
        {
            throw new SetupPOSException("Missing setting: " + strKey);
        }
        return strValue.trim();
    }
    public int getInt(String strKey)
        throws SetupPOSException
    {
        try
        {
            return Integer.parseInt(getString(strKey));
        }
        catch (NumberFormatException objException)
        {
            throw new SetupPOSException("Malformed setting: " + strKey);
        }
    }
    public boolean getBoolean(String strKey)
        throws SetupPOSException
    {
        String strValue = getString(strKey);
        if (strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("false"))
        {
            return Boolean.parseBoolean(strValue);
        }
        throw new SetupPOSException("Malformed setting: " + strKey);
    }
    //----------------------------------------------------------------------
    //  @METHOD: setString
    //  Sets the value of the key; a missing key or value throws
    //----------------------------------------------------------------------
    public void setString(String strKey, String strValue)
        throws SetupPOSException
    {
        if (strKey == null || strValue == null)
        {
            throw new SetupPOSException("Missing setting: " + strKey);
        }
        m_objProps.setProperty(strKey, strValue);
    }
    public void setInt(String strKey, int iValue)
        throws SetupPOSException
    {
        setString(strKey, String.valueOf(iValue));
    }
    public void setBoolean(String strKey, boolean bValue)
        throws SetupPOSException
    {
        setString(strKey, String.valueOf(bValue));
    }
    //----------------------------------------------------------------------
    //  @METHOD: save
    //  Writes the settings to the file
    //----------------------------------------------------------------------
    public void save()
        throws SetupPOSException
    {
        try (FileOutputStream objOut = new FileOutputStream(FILE_NAME))
        {
            m_objProps.store(objOut, "SetupPOS");
        }
        catch (IOException objException)
        {
            throw new SetupPOSException(objException.toString());
        }
    }
}
