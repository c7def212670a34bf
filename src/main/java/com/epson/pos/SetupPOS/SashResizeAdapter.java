package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.Log;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

/**
 * Action listener class for resizing
 **/
class SashResizeAdapter extends ControlAdapter {

  private final MainFrame frame;
  private final int editMinWidth;
  private final int treeMinWidth;

  /**
   * Both minimums are in pixels: the first for the edit part, the second for the tree part.
   */
  SashResizeAdapter (MainFrame frame, int editMinW, int treeMinW) {
    this.frame = frame;
    this.editMinWidth = editMinW;
    this.treeMinWidth = treeMinW;
  }

  /**
   * Controls the relative form sizes when the window is resized
   * 
   * @param ControlEvent
   *            ev - associated ControlEvent object, registered by system
   */
  @Override
  public void controlResized(ControlEvent ev) {
    // With no tree items nothing is adjusted, and the layout call at the end is skipped too.
    if (frame.m_objUposEntryTree.getTree().getItemCount() == 0) {
      return;
    }
    int iShellWidth = frame.m_objShell.getSize().x;

    // read current weights
    int[] iWeights = frame.m_objSashForm.getWeights();

    // compute present width
    int iEditW = (iShellWidth * iWeights[1]) / 1000 + 1;
    // Weights are read as parts of 1000. Example: shell 800 with weights {250,750} gives tree 201
    // and edit 601 pixels.
    int iTreeW = (iShellWidth * iWeights[0]) / 1000 + 1;
    // The edit minimum wins; the tree minimum is only checked when the edit part is wide enough.
    if (iEditW < editMinWidth) {
      // A zero width leaves the weights unchanged, avoiding division by zero; they are still set
      // again.
      if (iShellWidth > 0) {
        // Example: edit minimum 300 on a 600-pixel shell gives edit weight 500 and tree weight
        // 500.
        iWeights[1] = (editMinWidth * 1000) / iShellWidth;
        iWeights[0] = 1000 - iWeights[1];
      }
      // else ignore

      // set weights
      try {
        frame.m_objSashForm.setWeights(iWeights);
      } catch (Throwable exc) {
        Log.err(exc.getMessage());
      }
    }
    else if (iTreeW < treeMinWidth) {
      // create new weight
      if (iShellWidth > 0) {
        iWeights[0] = (treeMinWidth * 1000) / iShellWidth;
        iWeights[1] = 1000 - iWeights[0];
      }
      // set weights
      try {
        frame.m_objSashForm.setWeights(iWeights);
      } catch (Throwable exc) {
        Log.out(exc.getMessage());
      }
    }
    // Relayout runs whether or not the weights changed.
    frame.m_objSashForm.layout();
}

}
