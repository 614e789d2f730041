/*
 * Base for clickable rectangles. Subclasses draw themselves, and click runs the action only when
 * one is set. ButtonPanel hit-tests clicks against x, y, width and height.
 */
package com.valmero.squareshooter;

import java.awt.Graphics2D;

public abstract class Button
{
  public int x, y, width, height;
  public boolean hovered = false;
  public Runnable action;
  
  public Button(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  public abstract void draw(Graphics2D g);
  
  public final void click() {
    if (action != null)
      action.run();
  }
}
