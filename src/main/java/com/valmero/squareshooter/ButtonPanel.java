/*
 * Holds buttons in insertion order and hit-tests mouse positions against them. The hover method
 * keeps the panel's hovered reference and each button's hovered flag in step. The press method
 * clicks the first button hit.
 */
package com.valmero.squareshooter;

import java.awt.Graphics2D;
import java.util.Vector;

public final class ButtonPanel
{
  public Vector buttons;
  public Button hovered;
  
  public ButtonPanel() {
    buttons = new Vector();
    hovered = null;
  }
  
  public final void add(Button button) {
    buttons.add(button);
  }
  
  /**
   * The hit area is half-open, from x up to but not including x+width. If buttons overlap, only
   * the earliest added one is clicked. The return value tells the caller whether a button took the
   * click.
   */
  public final boolean press(int mouseX, int mouseY) {
    for (int i=0; i<buttons.size(); i++) {
      Button button = (Button)buttons.get(i);
      if (mouseX >= button.x && mouseY >= button.y &&
          mouseX < button.x+button.width && mouseY < button.y+button.height)
      {
        button.click();
        return true;
      }
    }
    return false;
  }
  
  /**
   * The flag is cleared on the previous button before it is set on the new one, so at most one
   * button draws as hovered. A miss clears both the flag and the reference.
   */
  public final void hover(int mouseX, int mouseY) {
    for (int i=0; i<buttons.size(); i++) {
      Button button = (Button)buttons.get(i);
      if (mouseX >= button.x && mouseY >= button.y &&
          mouseX < button.x+button.width && mouseY < button.y+button.height)
      {
        if (hovered != null)
          hovered.hovered = false;
        button.hovered = true;
        hovered = button;
        return;
      }
    }
    
    if (hovered != null)
      hovered.hovered = false;
    hovered = null;
  }
  
  public final void draw(Graphics2D g) {
    for (int i=0; i<buttons.size(); i++)
      ((Button)buttons.get(i)).draw(g);
  }
}
