/*
 * A labelled button: a filled black rounded box with white centred bold text, or a black outline
 * with black text when hovered.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public final class TextButton extends Button {
 public TextButton(int x, int y, int width, int height, String title, Runnable action) {
  super(x, y, width, height);
  this.title = title;
  this.action = action;
 }
 
 @Override
 public final void draw(Graphics2D g) {
  g.setFont(g.getFont().deriveFont(Font.BOLD, 13.0f));
  g.setColor(Color.BLACK);
  if (hovered) {
		// Shrinking by one pixel keeps the outline's right and bottom edges inside the area the
		// fill covers.
		g.drawRoundRect(x, y, width - 1, height - 1, 6, 6);
	} else {
		g.fillRoundRect(x, y, width, height, 6, 6);
   }
  
  if (!hovered) g.setColor(Color.WHITE);
  FontMetrics m = g.getFontMetrics();
  // For y=0, height=30, font height 16 and ascent 12, the baseline is 15-8+12=19, which centres
  // the text box vertically.
  g.drawString(title, x + width/2 - m.stringWidth(title)/2, y + height/2 - m.getHeight()/2 + m.getAscent());
 }
 
 public String title;
}
