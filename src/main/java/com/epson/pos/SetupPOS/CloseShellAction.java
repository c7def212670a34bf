package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for shell close
 **/
class CloseShellAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Gets the parent and the object
     * @param frame the main frame
     **/
  CloseShellAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Closes the shell
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // close() goes through the shell's normal close, so its close listeners still run.
    frame.m_objShell.close();
  }
}
