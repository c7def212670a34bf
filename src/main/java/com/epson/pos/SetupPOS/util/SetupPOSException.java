package com.epson.pos.SetupPOS.util;

//----------------------------------------------------------------------
//  @CLASS:SetupPOSException
//  The checked exception for the failures of SetupPOS itself
//----------------------------------------------------------------------
public class SetupPOSException extends Exception
{
    private static final long serialVersionUID = 1L;

    //----------------------------------------------------------------------
    //  @METHOD: SetupPOSException
    //  Constructor with the message that is logged or shown
    //----------------------------------------------------------------------
    public SetupPOSException(String strMessage)
    {
        super(strMessage);
    }
}
