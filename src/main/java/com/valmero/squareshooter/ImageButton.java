/*
 * A button that draws an image centred in its rectangle, with a rounded outline while hovered.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

public final class ImageButton extends Button
{
  public Image image;
  
  public ImageButton(int x, int y, int width, int height, Image image, Runnable action) {
    super(x, y, width, height);
    this.image = image;
    this.action = action;
  }

  public final void draw(Graphics2D g) {
    // Centring subtracts half the image size from the rectangle's midpoint. Before the image has
    // loaded, getWidth(null) and getHeight(null) return -1.
    g.drawImage(image, x+width/2-image.getWidth(null)/2, y+height/2-image.getHeight(null)/2, null);
    if (hovered) {
      g.setColor(Color.BLACK);
      g.drawRoundRect(x, y, width-1, height-1, 6, 6);
    }
  }
}
