package com.epson.pos.SetupPOS.prop;

import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//----------------------------------------------------------------------
//  @CLASS:Localize
//  The strings of SetupPOS, from the bundle Resources shipped with the
//  program. One instance is shared; each getInstance is paired with a
//  release.
//----------------------------------------------------------------------
public class Localize
{
    private static Localize m_objInstance = null;
    private int m_iRefCount = 0;
    private final ResourceBundle m_objBundle =
        ResourceBundle.getBundle("com.epson.pos.SetupPOS.prop.Resources");

    //----------------------------------------------------------------------
    //  @METHOD: getInstance
    //----------------------------------------------------------------------
    public static synchronized Localize getInstance()
    {
        if (m_objInstance == null)
        {
            m_objInstance = new Localize();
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
        synchronized (Localize.class)
        {
            if (--m_iRefCount <= 0 && m_objInstance == this)
            {
                m_objInstance = null;
            }
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getString
    //  The string of the key; an unknown key throws
    //----------------------------------------------------------------------
    public String getString(String strKey)
        throws SetupPOSException
    {
        try
        {
            return m_objBundle.getString(strKey);
        }
        catch (MissingResourceException objException)
        {
            throw new SetupPOSException("Unknown string: " + strKey);
        }
    }
}
