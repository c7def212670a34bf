package com.epson.pos.SetupPOS;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * KeyboardShortcutAdapter Class processes the available keyboard input entered by the user
 * 
 */
class KeyboardShortcutAdapter extends KeyAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     **/
  KeyboardShortcutAdapter (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Processes Keyboard input from user
     * 
   * @param KeyEvent ke - associated KeyEvent object, registered by system
     */
  @Override
  public void keyPressed(KeyEvent ke) {

    // stateMask must equal exactly SWT.CONTROL, so Ctrl with Shift or Alt plus C or V does
    // nothing.
    switch (ke.stateMask) {
      case SWT.CONTROL:
        switch (ke.keyCode) {
          // Letter keys arrive as lowercase key codes in SWT, hence 'c' and 'v'.
          case 'c':
            frame.copyJposEntry();
            break;
          case 'v':
            frame.pasteJposEntry();
            break;
            
          default:
            break;
        }
        break;
      default:
        break;
    }
    // Checked apart from the modifiers, so Delete acts with any modifier held, Ctrl included.
    switch (ke.keyCode) {
      case SWT.DEL:
        frame.deleteJposEntry();
        break;

      default:
        break;
    }
  }
}
