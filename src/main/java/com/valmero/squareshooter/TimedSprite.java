/*
 * Base for pickups that spin, fade in over 500 ms, and fade out over 300 ms once collected (state
 * 2, rising) or expired (state 3). Subclasses supply drawContent and setAlpha. Removal clears
 * game.activePickup if it points here.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public abstract class TimedSprite extends GameObject {
 public TimedSprite() {
  fade = 0.0;
 }

 @Override
 public final void draw(Graphics2D g, AffineTransform originalTransform) {
  g.translate(x, y);
  g.rotate(angle);
  drawContent(g);
  // Restoring the caller's transform stops this translate and rotate leaking into the next drawn
  // object.
  g.setTransform(originalTransform);
 }

 @Override
 public final void onRemove() {
  if (game.activePickup == this)
   game.activePickup = null;
 }

 @Override
 public final boolean onCollide(GameObject other) {
  return false;
 }

 @Override
 public final void update(int dt) {
  lifetime -= dt;
  if (lifetime < 0) {
   state = 3;
   // The reset stops expiry from refiring on every frame. Expiry also turns a collected pickup
   // (state 2) into state 3, so it stops rising.
   lifetime = 1000;
   return;
  }

  angle += dt/200.0 * spin;

  if (state == 0) {
   fade += dt/500.0;
   if (fade >= 1.0) {
    fade = 1.0;
    state = 1;
   }
   if (fade >= 0.0) {
    setAlpha((int) (255.0 * fade));
   }

  } else if (state == 2 || state == 3) {
   fade -= dt/300.0;
   if (fade <= 0.0) {
    remove();
    return;
   } else if (fade > 0) {
    setAlpha((int) (255.0 * fade));
   }

   if (state == 2) {
    // A collected pickup rises 1 pixel per 5 ms.
    y -= dt/5.0f;
   }
  }

 }
 
 public abstract void drawContent(Graphics2D g);
 public abstract void setAlpha(int a);

 public int lifetime = 4000;
 public int state = 0;
 public double angle, fade, spin;
 public Color color;
}
