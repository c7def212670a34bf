/*
 * Loads images from class-path resources on first request and keeps them in a map keyed by
 * resource name, so later requests for a name return the same Image. Users share one instance
 * through a reference count: getInstance creates the helper when none is shared and counts up,
 * while release counts down and at zero drops the shared instance and disposes every cached image.
 * The next getInstance then starts a new helper with an empty cache, so images are loaded again.
 */
package com.epson.pos.SetupPOS.prop;

import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

//----------------------------------------------------------------------
//  @CLASS:ImageHelper
//  The SWT images of the program's resources, made once each. One
//  instance is shared; each getInstance is paired with a release, and
//  the images are disposed when the last user releases it.
//----------------------------------------------------------------------
public class ImageHelper
{
    private static ImageHelper m_objInstance = null;
    private int m_iRefCount = 0;
    private final Map<String, Image> m_mapImages = new HashMap<String, Image>();

    //----------------------------------------------------------------------
    //  @METHOD: getInstance
    //----------------------------------------------------------------------
    public static synchronized ImageHelper getInstance()
    {
        if (m_objInstance == null)
        {
            m_objInstance = new ImageHelper();
        }
        m_objInstance.m_iRefCount++;
        return m_objInstance;
    }
    //----------------------------------------------------------------------
    //  @METHOD: release
    //----------------------------------------------------------------------
    public void release()
    {
        synchronized (ImageHelper.class)
        {
            // The identity check means only the helper that is currently shared clears the static
            // field and disposes its images.
            if (--m_iRefCount <= 0 && m_objInstance == this)
            {
                m_objInstance = null;
                for (Image objImage : m_mapImages.values())
                {
                    objImage.dispose();
                }
            }
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getImage
    //  The image of the named resource beside this class
    //----------------------------------------------------------------------
    public Image getImage(String strName)
        throws SetupPOSException
    {
        Image objImage = m_mapImages.get(strName);
        if (objImage == null)
        {
            // Class.getResourceAsStream resolves the name relative to this class's package unless
            // it starts with a slash; try-with-resources closes the stream once the Image has read
            // it.
            try (InputStream objIn = ImageHelper.class.getResourceAsStream(strName))
            {
                if (objIn == null)
                {
                    throw new SetupPOSException("Missing image: " + strName);
                }
                // The image belongs to the default Display and holds native resources until
                // release disposes it; callers must not dispose it themselves, or the cache would
                // hand out a disposed image.
                objImage = new Image(Display.getDefault(), objIn);
            }
            catch (IOException objException)
            {
                throw new SetupPOSException(objException.toString());
            }
            // A failed load throws before this put, so nothing is cached and the next call for
            // that name tries again.
            m_mapImages.put(strName, objImage);
        }
        return objImage;
    }
}
