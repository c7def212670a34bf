package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Action listener class for shell control
 **/
class ShellControlAdapter extends ControlAdapter {

	   private final MainFrame frame;

	   /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  ShellControlAdapter (MainFrame frame) {
    this.frame = frame;
  }

    /**
     * <p>
     * stores the window position when the shell is moved
     * </p>
     */
    @Override
    public void controlMoved(ControlEvent event) {

      // Only x and y are written, and only after the state check below passes.
      Point p = new Point(frame.m_objShell.getLocation().x,
          frame.m_objShell.getLocation().y);
  
      // Skipping these states keeps the last normal-window position as the stored value, so
      // restoring never uses a maximized or minimized location.
      if ((!frame.m_objShell.getMaximized()) && (!frame.m_objShell.getMinimized())) {
        // store the top left point only if the window is not in maximized
        // or minimized state
        try {
          frame.m_objSetupPOSProps.setInt("Position.x", p.x);
          frame.m_objSetupPOSProps.setInt("Position.y", p.y);
        } catch (SetupPOSException e) {
          // A failed write is only logged, so moving the window never fails because of it.
          Log.warn(e);
          //Couldn't store window position.
        }
      }
    }

    /**
     * <p>
     * stores the window size and maximized state when the shell is resized
     * </p>
     */
    @Override
    public void controlResized(ControlEvent event) {
    	  try {
    		  // In the normal state the size and a false maximized flag are stored together.
    		  if ((!frame.m_objShell.getMaximized()) && !(frame.m_objShell.getMinimized())) {
    			  // store the width and height only if the window is not in maximized or minimized state
    		      frame.m_objSetupPOSProps.setInt("Size.Width", frame.getWindowSize().x);
    		      frame.m_objSetupPOSProps.setInt("Size.Height", frame.getWindowSize().y);
    		          
    		      frame.m_objSetupPOSProps.setBoolean("WindowState.Maximized", false);
    		    }
    		    else if (frame.m_objShell.getMaximized()) {
    		      // While maximized only the flag changes, so the stored size stays the last
    		      // normal size. A minimized shell stores nothing.
    		      frame.m_objSetupPOSProps.setBoolean("WindowState.Maximized", true);
    		    }
      } catch (SetupPOSException e) {
        // Any failed write stops the remaining writes in this call, so width, height and flag can
        // end up out of step.
        Log.error(e);
        //Couldn't store window size.
      }
    }
}
