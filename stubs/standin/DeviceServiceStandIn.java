// STAND-IN: a JavaPOS device service and its device, which this machine lacks.
// An entry names this class as its factoryClass; the service it makes answers for the entry's
// deviceCategory through jpos.services.<Category>Service114 of org.javapos:javapos. It keeps the
// JavaPOS states of open, claim, setDeviceEnabled, checkHealth, release and close, and refuses
// every other call with JPOS_E_ILLEGAL. No hardware is touched.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class DeviceServiceStandIn implements JposServiceInstanceFactory, InvocationHandler
{
    /** Sharable categories: they are enabled without a claim **/
    private static final List<String> m_lstSharable = Arrays.asList("Keylock", "MotionSensor", "POSPower");
    private String m_strLogicalName;
    private String m_strCategory;
    private boolean m_bOpen = false;
    private boolean m_bClaimed = false;
    private boolean m_bEnabled = false;
    private String m_strCheckHealthText = "";

    public JposServiceInstance createInstance(String strLogicalName, JposEntry objEntry)
        throws JposException
    {
        DeviceServiceStandIn objService = new DeviceServiceStandIn();
        objService.m_strLogicalName = strLogicalName;
        objService.m_strCategory = String.valueOf(objEntry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME));
        try
        {
            Class<?> objInterface = Class.forName("jpos.services." + objService.m_strCategory + "Service114");
            return (JposServiceInstance) Proxy.newProxyInstance(DeviceServiceStandIn.class.getClassLoader(),
                new Class<?>[] {objInterface, JposServiceInstance.class}, objService);
        }
        catch (ClassNotFoundException objException)
        {
            throw new JposException(JposConst.JPOS_E_NOSERVICE,
                "No device service for category " + objService.m_strCategory, objException);
        }
    }

    public Object invoke(Object objProxy, Method objMethod, Object[] objArgs)
        throws Throwable
    {
        if (objMethod.getDeclaringClass() == Object.class)
        {
            return objMethod.invoke(this, objArgs);
        }
        switch (objMethod.getName())
        {
        case "open":
            m_bOpen = true;
            return null;
        case "close":
        case "deleteInstance":
            m_bOpen = m_bClaimed = m_bEnabled = false;
            return null;
        case "getDeviceServiceVersion":
            return 1014000;
        case "getDeviceServiceDescription":
            return "Stand-in " + m_strCategory + " service";
        case "getPhysicalDeviceName":
        case "getPhysicalDeviceDescription":
            return m_strLogicalName;
        case "getState":
            // Only idle or closed is ever reported, while a real device service can also report
            // busy or error.
            return m_bOpen ? JposConst.JPOS_S_IDLE : JposConst.JPOS_S_CLOSED;
        case "getClaimed":
            return m_bClaimed;
        case "getDeviceEnabled":
            return m_bEnabled;
        case "getCheckHealthText":
            return m_strCheckHealthText;
        default:
            break;
        }
        if (!m_bOpen)
        {
            throw new JposException(JposConst.JPOS_E_CLOSED, "The device is not open");
        }
        switch (objMethod.getName())
        {
        // The timeout argument is ignored and the claim always succeeds at once, whereas a real
        // service can fail with JPOS_E_TIMEOUT while another holder keeps the device.
        case "claim":
            m_bClaimed = true;
            return null;
        case "release":
            m_bClaimed = m_bEnabled = false;
            return null;
        case "setDeviceEnabled":
            if (!m_bClaimed && !m_lstSharable.contains(m_strCategory))
            {
                throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "The device is not claimed");
            }
            m_bEnabled = (Boolean) objArgs[0];
            return null;
        case "checkHealth":
            if (!m_bEnabled)
            {
                throw new JposException(JposConst.JPOS_E_DISABLED, "The device is not enabled");
            }
            int iLevel = (Integer) objArgs[0];
            if (iLevel < JposConst.JPOS_CH_INTERNAL || iLevel > JposConst.JPOS_CH_INTERACTIVE)
            {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unknown health check level " + iLevel);
            }
            // No test is run and the text always reports success, unlike a real service, which
            // checks the device and can report a failure.
            m_strCheckHealthText = new String[] {"Internal", "External", "Interactive"}[iLevel - 1]
                + " HealthCheck: Successful";
            return null;
        default:
            throw new JposException(JposConst.JPOS_E_ILLEGAL,
                objMethod.getName() + " is not supported by the stand-in");
        }
    }
}
