package com.epson.pos.SetupPOS.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

//----------------------------------------------------------------------
//  @CLASS:JarHelper
//  Reads the versions of the jars in the working directory, and holds
//  the temporary jar whose jpos/res/jpos.properties names a saved file
//  that CheckHealth uses before it is registered with JavaPOS.
//----------------------------------------------------------------------
public class JarHelper
{
    /** The temporary jar, null when there is none **/
    private static File m_objTmpFile = null;

    //----------------------------------------------------------------------
    //  @METHOD: getJarVersion
    //  The Implementation-Version of the named jar in the working
    //  directory, "" when the jar or its version is missing
    //----------------------------------------------------------------------
    public static String getJarVersion(String strJarName)
    {
        try (JarFile objJar = new JarFile(strJarName))
        {
            Manifest objManifest = objJar.getManifest();
            String strVersion = (objManifest == null) ? null
                : objManifest.getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            return (strVersion == null) ? "" : strVersion;
        }
        catch (IOException objException)
        {
            Log.warn(objException);
            return "";
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: writeTmpFile
    //  Replaces the temporary jar by one holding the given JavaPOS
    //  properties as jpos/res/jpos.properties
    //----------------------------------------------------------------------
    public static void writeTmpFile(Properties objJposProps)
        throws SetupPOSException
    {
        closeTmpFile();
        try
        {
            File objFile = File.createTempFile("jpos", ".jar");
            objFile.deleteOnExit();
            try (JarOutputStream objJar = new JarOutputStream(new FileOutputStream(objFile)))
            {
                objJar.putNextEntry(new JarEntry(PopulatorFileHandler.JPOS_PROPERTIES));
                objJposProps.store(objJar, null);
                objJar.closeEntry();
            }
            m_objTmpFile = objFile;
        }
        catch (IOException objException)
        {
            throw new SetupPOSException(objException.toString());
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getTmpFileName
    //  The path of the temporary jar, "" when there is none
    //----------------------------------------------------------------------
    public static String getTmpFileName()
    {
        return (m_objTmpFile == null) ? "" : m_objTmpFile.getAbsolutePath();
    }
    //----------------------------------------------------------------------
    //  @METHOD: closeTmpFile
    //  Deletes the temporary jar
    //----------------------------------------------------------------------
    public static void closeTmpFile()
    {
        if (m_objTmpFile != null)
        {
            m_objTmpFile.delete();
            m_objTmpFile = null;
        }
    }
}
