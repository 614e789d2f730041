/*
 * Runs the game as an applet. The start method resets all game state and launches a GameLoop
 * thread. Each update call advances the score counter and energy bar, resolves collisions,
 * repaints through an offscreen buffer, then moves objects and handles firing and spawning. The
 * state field selects the screen: 0 title, 1 playing, 2 finished, 3 name entry, and the mouse and
 * key handlers move between them. Objects live in the shared objects vector and are added through
 * addObject, which gives them their game reference. Bonus modes are set through setMode, and the
 * bonus bar then drains until the mode returns to 0.
 */
package com.valmero.squareshooter;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class SquareShooter extends Applet
{
  // Static variables
  public static String baseUrl;
  
  // Ui variables
  public int width, height, mouseX, mouseY;
  /**
   * The frame is drawn into this image and then copied to the screen in one step. It is created in
   * paint once the size is known and dropped in stop.
   */
  public Image backBuffer;
  public Graphics2D backGraphics;
  /**
   * Checked by update so no frame runs before start has set everything up or after stop.
   */
  public boolean running = false;
  /**
   * Translucent red used to fill the bonus bar.
   */
  public Color barColor = new Color(255, 128, 128, 128);
  public GameLoop gameLoop;
  public ButtonPanel buttonPanel;
  public String nameInput = "";
  
  // Game variables
  public int state;
  public Vector objects;
  /**
   * Set by spawnPickup. While it is non-null, the pickup timer does not advance.
   */
  public TimedSprite activePickup;
  /**
   * Bonus bar length in pixels. It is set to 100 by setMode and drained by 1 every 100 ms in
   * updateSpawns.
   */
  public double barFill;
  /**
   * The shown score counts up toward targetScore, one step per 30 ms tick.
   */
  public int displayScore;
  public int targetScore;
  public String scoreText;
  public AudioClip loopClip;
  /**
   * Length of the black energy line. It shrinks by 1 per tick until it equals energy, so damage
   * shows gradually.
   */
  public int barWidth;
  public int energy;
  public boolean boosted;
  /**
   * One rotation shared by the player square, the title square, the name cursor and the four
   * firing directions.
   */
  public double angle;
  public int fireTimer;
  /**
   * Mode set through setMode. Modes 1 and 3 make fired bullets hostile, and modes 2 and 3 shorten
   * the fire interval.
   */
  public int bonusState;

  /**
   * Setup proceeds only when the code base contains a specific host within its first 20
   * characters. Otherwise nothing is initialised, and the loop never starts.
   */
  public void start() {
    int pos = getCodeBase().toString().indexOf(".gamesportal.example/");
    if (pos < 0 || pos > 20)
      return;
    
    // The trailing slash is dropped so ScoreSubmitter can append its path after the base URL.
    baseUrl = getCodeBase().toString();
    if (baseUrl.endsWith("/"))
      baseUrl = baseUrl.substring(0, baseUrl.length()-1);
    
    loopClip = getAudioClip(getCodeBase(), "res/loop.wav");
    loopClip.loop();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    
    activePickup = null;
    barFill = 0;
    targetScore = 0;
    displayScore = 0;
    scoreText = "0";
    setFont(getFont().deriveFont(Font.BOLD, 14));
    objects = new Vector();
    running = true;
    angle = 0;
    fireTimer = 0;
    bonusState = 0;
    barWidth = 100;
    energy = 100;
    // A width of -1 tells paint to rebuild the buffer, the title sparks and the buttons on the
    // next frame.
    width = height = -1;
    boosted = false;
    state = 0; // Title screen
    
    System.gc();
    
    running = true;
    gameLoop = new GameLoop(this);
    gameLoop.start();
  }
  
  /**
   * Synchronized with update, so a frame in progress finishes before teardown. The loop thread
   * exits at its next check of stopRequested. With backGraphics null, paint returns early until
   * start and paint rebuild it.
   */
  public synchronized void stop() {
    loopClip.stop();
    loopClip = null;
    running = false;
    gameLoop.stopRequested = true;
    gameLoop = null;
    backGraphics = null;
    backBuffer = null;
    System.gc();
  }
  
  public final void addObject(GameObject obj) {
    objects.add(obj);
    obj.game = this;
  }

  public final void removeObject(GameObject obj) {
    obj.game = null;
    objects.remove(obj);
  }

  /**
   * Text is centred at width/2 minus half its measured width. For width 400 and a 200-pixel title,
   * the title is drawn at x = 100.
   */
  private void drawTitleScreen(Graphics2D g, AffineTransform originalTransform) {
    Font f = g.getFont();
    int y = height/5;
    Font heading = f.deriveFont(Font.BOLD, 40);
    String title = "Square Shooter";
    g.setFont(heading);
    int titleWidth = g.getFontMetrics().stringWidth(title);
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.BLACK);
    g.drawString(title, width/2 - titleWidth/2, y);
    g.setFont(f.deriveFont(Font.BOLD, 16));
    String str = "Click to begin";
    g.drawString(str, width/2 - g.getFontMetrics().stringWidth(str)/2, y+20);

    g.setFont(f.deriveFont(Font.BOLD, 14));
    str = "Copyright \u00a9 2007 Jordan Sample";
    g.drawString(str, width/2 - g.getFontMetrics().stringWidth(str)/2, height-g.getFontMetrics().getHeight()*3+20);
    
    // Draw the spinning square
    g.translate(width/2, height/2);
    // Translating before rotating makes the square spin about the screen centre. Restoring the
    // saved transform keeps later drawing unrotated.
    g.rotate(angle);
    g.fillRoundRect(-15, -15, 30, 30, 4, 4);
    g.setTransform(originalTransform);
    
    buttonPanel.draw(g);
  }
  
  /**
   * Draws the name-entry screen with a spinning square acting as the text cursor. A single red
   * pixel marks the mouse, since the system pointer was hidden when play began.
   */
  private void drawHighscoreScreen(AffineTransform originalTransform) {
    Font f = backGraphics.getFont();
    int y = height/4;
    Font heading = f.deriveFont(Font.BOLD, 40);
    String title = "Square Shooter";
    backGraphics.setFont(heading);
    int titleWidth = backGraphics.getFontMetrics().stringWidth(title);
    backGraphics.setColor(Color.WHITE);
    backGraphics.fillRect(0, 0, width, height);
    backGraphics.setColor(Color.BLACK);
    backGraphics.drawString(title, width/2 - titleWidth/2, y);
    backGraphics.setFont(heading.deriveFont(Font.BOLD, 25));
    backGraphics.drawString("Highscores", width/2 - backGraphics.getFontMetrics().stringWidth("Highscores")/2, y+20);
    
    backGraphics.setColor(Color.BLACK);
    String str = "Enter your name:";
    backGraphics.setFont(heading.deriveFont(Font.BOLD, 20));
    int tWidth = backGraphics.getFontMetrics().stringWidth(str);
    backGraphics.drawString(str, width/2 - tWidth/2, y+60);
    int strWidth = backGraphics.getFontMetrics().stringWidth(nameInput);
    int fontHeight = backGraphics.getFontMetrics().getHeight();
    // The cursor sits 10 pixels past the end of the centred name. For width 400 and a name 80
    // pixels wide, the text spans 160 to 240 and the cursor is at 250.
    int xStart = width/2-strWidth/2 + strWidth + 10;
    backGraphics.drawString(nameInput, width/2-strWidth/2, y+100);
    
    // Draw cursor
    backGraphics.translate(xStart, y+100-backGraphics.getFontMetrics().getAscent()+fontHeight/2);
    backGraphics.rotate(angle);
    backGraphics.fillRoundRect(-10, -10, 20, 20, 4, 4);
    backGraphics.setTransform(originalTransform);
    backGraphics.setColor(Color.RED);
    backGraphics.fillRect(mouseX, mouseY, 1, 1);
  }
  
  /**
   * Draws the screen chosen by state into backBuffer, then copies the buffer to the given
   * graphics. The update method calls it with the component's own graphics, which may be null.
   */
  public void paint(Graphics g1)
  {
    Graphics2D g = (Graphics2D)g1;
    if (g1 == null)
      return;
    
    // Set up the offscreen buffer and title screen once the applet size is known
    if (width == -1) {
      // If the component has no size yet, paint returns and width stays set, so setup is retried
      // only while width is -1 again. Here it is not, so a zero size leaves backGraphics null.
      width = getWidth();
      height = getHeight();
      if (width == 0 || height == 0)
        return;
      mouseX = width/2;
      mouseY = height/2;
      backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
      spawnAsteroid(20, 1);
      spawnAsteroid(13, 1);
      spawnAsteroid(15, 1);
      buttonPanel = new ButtonPanel();
      buttonPanel.add(new TextButton(width/2+5, height/2+100, width/2-10, 30, "More games",
          new UrlOpener(this, "http://www.gamesportal.example")));
      buttonPanel.add(new TextButton(width/2+5, height/2+135, width/2-10, 30, "Add Games to your site",
          new UrlOpener(this, "http://www.gamesportal.example/GamesForYourSite.html")));
      Image img = getImage(getCodeBase(), "res/logo.gif");
      buttonPanel.add(new ImageButton(5, height/2+72, width/2-5, 120, img,
          new UrlOpener(this, "http://www.gamesportal.example")));
      // The graphics object is created last, so the null check below skips drawing until setup has
      // completed.
      backGraphics = (Graphics2D)backBuffer.getGraphics();
    }
    
    if (backGraphics == null)
      return;
    
    // Saved so each object can translate and rotate freely and then restore the base transform.
    AffineTransform originalTransform = backGraphics.getTransform();
	backGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    if (state == 0 /* title screen */) {
      drawTitleScreen(backGraphics, originalTransform);
      if (backBuffer != null)  // Draw the contents of the buffer to g1
        g.drawImage(backBuffer, 0, 0, null);
      return;
    }
    if (state == 3 /* enter highscore screen */) {
      drawHighscoreScreen(originalTransform);
      if (backBuffer != null)  // Draw the contents of the buffer to g1
        g.drawImage(backBuffer, 0, 0, null);
      return;
    }
    
    // States 1 and 2 share this playfield rendering. The player square is drawn only while
    // playing.
    backGraphics.setFont(getFont());
    
    backGraphics.setColor(Color.WHITE);
    backGraphics.fillRect(0, 0, width, height);
    
    // Render the game objects
    for (int i=0; i<objects.size(); i++)
      ((GameObject)objects.get(i)).draw(backGraphics, originalTransform);
    
    if (state == 1 /* playing */) {
      // Draw the player's square
      if (boosted) {
        backGraphics.setColor(Color.RED);
        backGraphics.translate(mouseX, mouseY);
        backGraphics.rotate(angle);
        backGraphics.fillRoundRect(-15, -15, 30, 30, 10, 10);
      } else {
        backGraphics.setColor(Color.BLACK);
        backGraphics.translate(mouseX, mouseY);
        backGraphics.rotate(angle);
        backGraphics.fillRoundRect(-15, -15, 30, 30, 4, 4);
      }
      backGraphics.setTransform(originalTransform);
    }
    
    // draw the score
    backGraphics.setColor(Color.BLACK);
    int scoreWidth = backGraphics.getFontMetrics().stringWidth(scoreText);
    backGraphics.drawString(scoreText, width/2-scoreWidth/2, 5+backGraphics.getFontMetrics().getAscent());
    
    // draw the bar
    int y = backGraphics.getFontMetrics().getHeight()+6;
    backGraphics.setColor(Color.BLACK);
    // The energy line starts at width/2 - 50, so at its full length of 100 it is centred. The
    // 14-pixel bonus fill starts at y, which places the 3-pixel line at y+6 across its middle.
    backGraphics.fillRect(width/2-50, y+6, barWidth, 3);
    if (barFill > 0) {
      backGraphics.setColor(barColor);
      backGraphics.fillRect(width/2-50, y, (int)barFill, 14);
    }
    
    if (state == 2 /* finish */) {
      // Draw the send-score prompt in the bottom of the screen
      String str = "Click to send your score.";
      backGraphics.setColor(Color.BLACK);
      int strWidth = backGraphics.getFontMetrics().stringWidth(str);
      backGraphics.drawString(str, width/2-strWidth/2, height-30);
    }
    
    if (backBuffer != null)  // Draw the contents of the buffer to g1
      g.drawImage(backBuffer, 0, 0, null);
  }
  
  // Spawn an object of the given size at a random position
  private void spawnAsteroid(int size, double speed) {
    // Positions keep the object at least size pixels from every edge. For width 400 and size 20, x
    // falls between 20 and 379.
    addObject(Spark.spawn((int)(Math.random()*(width-size*2.0)) + size,
        (int)(Math.random()*(height-size*2.0)) + size, size, speed));
  }
  
  /**
   * Placed with the same edge margin as spawnAsteroid. It is recorded as activePickup, which
   * pauses the pickup timer.
   */
  private void spawnPickup(TimedSprite sprite) {
    int rX = (int)(Math.random()*(width-sprite.size*2.0)) + sprite.size;
    int rY = (int)(Math.random()*(height-sprite.size*2.0)) + sprite.size;
    sprite.x = rX;
    sprite.y = rY;
    addObject(sprite);
    activePickup = sprite;
  }

  /**
   * Only key presses are handled, and only on the name-entry screen. Letters and digits are
   * accepted, and spaces are accepted except as the first character, up to 20 characters. Enter
   * trims the name, ignores an empty result, submits targetScore, then restarts the applet from
   * the title screen through stop and start.
   */
  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (e.getID() != KeyEvent.KEY_PRESSED)
      return;
    
    // If we are on the highscores screen
    if (state == 3) {
      if (Character.isLetterOrDigit(e.getKeyChar()) ||
          (e.getKeyChar() == ' ' && !nameInput.equals("")))
      {
        if (nameInput.length() < 20)
          nameInput += e.getKeyChar();
      } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && !nameInput.equals("")) {
        nameInput = nameInput.substring(0, nameInput.length() - 1);
      } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        nameInput = nameInput.trim();
        if (nameInput.length() == 0)
          return;
        ScoreSubmitter.submit(nameInput, targetScore);
        stop();
  	    start();
      }
    }
  }

  /**
   * The mouse position is tracked on every screen. Hover highlighting is updated only on the title
   * screen, where the buttons are shown.
   */
  protected void processMouseMotionEvent(MouseEvent event) {
    super.processMouseMotionEvent(event);
    mouseX = event.getX();
    mouseY = event.getY();
    if (state == 0)
      buttonPanel.hover(mouseX, mouseY);
  }

  /**
   * On the title screen, a click on a button is consumed by that button. Any other click hides the
   * pointer with a transparent 1x1 cursor and starts play. A click on the finished screen moves to
   * name entry.
   */
  protected void processMouseEvent(MouseEvent event) {
    super.processMouseEvent(event);
    if (event.getID() != MouseEvent.MOUSE_PRESSED)
      return;
    if (state == 0) { // Title screen
      if (buttonPanel.press(mouseX, mouseY))
        return;
      setCursor(Toolkit.getDefaultToolkit().createCustomCursor(new BufferedImage(
          1, 1, BufferedImage.TYPE_4BYTE_ABGR), new Point(0, 0), "no cursor"));
      state = 1;
    } else if (state == 2) { // Finish
      state = 3;
    }
  }
  
  /**
   * The normal interval is 1100 ms at speed 1. Mode 2 gives 100 + 90 = 190 ms and mode 3 gives 100
   * ms, both at speed 1.5. Four bullets leave at right angles, 15 pixels from the centre, matching
   * the square's half-size. Resetting to 0 discards any overshoot.
   */
  private void updateFire(int delta) {
    fireTimer += delta;
    int extraInterval = bonusState == 2 ? 90 : 0;
    int fireInterval = 1100;
    double speed = 1;
    if (bonusState == 2 || bonusState == 3) {
      fireInterval = 100 + extraInterval;
      speed = 1.5;
    }
    if (fireTimer >= fireInterval) {
      boolean hostile = false;
      if (bonusState==1 || bonusState==3)
        hostile = true;
      addObject(Bullet.create(mouseX, mouseY, angle, speed, 15, hostile));
      addObject(Bullet.create(mouseX, mouseY, angle+Math.PI/2, speed, 15, hostile));
      addObject(Bullet.create(mouseX, mouseY, angle+Math.PI, speed, 15, hostile));
      addObject(Bullet.create(mouseX, mouseY, angle+Math.PI*3/2, speed, 15, hostile));
      fireTimer = 0;
    }
  }
  
  private void updateSpawns(int delta) {
    // The bar drains 1 pixel per 100 ms, so a full bar lasts 10 seconds. When it empties, the mode
    // returns to 0 and the boost ends.
    if (barFill > 0) {
      barFill -= (double)delta / 100;
      if (barFill <= 0) {
        barFill = 0;
        setMode(0);
        boosted = false;
      }
    }
    if (boosted)
      return;
    orbTimer += delta;
    if (orbTimer >= 30000) {
      orbTimer = 0;
      // Every 30 seconds an orb appears with a 40% chance.
      if (Math.random() > 0.6)
        addObject(new Orb());
    }
    // The pickup clock runs only while no pickup is active and the bonus bar is empty.
    if (activePickup == null && barFill == 0)
      pickupTimer += delta;
    if (pickupTimer >= 20000) {
      pickupTimer = 0;
      if (activePickup == null) {
        // The roll r falls between 0 and 19. Values 0 to 14 give a Bolt (75%), 15 to 18 a
        // CrossBonus (20%), and 19 a Mine (5%).
        int r = (int)(Math.random()*20);
        if (r < 15)
          spawnPickup(new Bolt());
        else if (r < 19)
          spawnPickup(new CrossBonus());
        else
          spawnPickup(new Mine());
      }
    }
  }
  
  private int tickAccumulator = 0;
  private int pickupTimer = 0;
  private int orbTimer = 0;
  private int spawnCounter = 0;
  /**
   * Synchronized with stop so teardown cannot interleave with a frame. Drawing happens here on the
   * loop thread, before objects move.
   */
  public final synchronized void update(int delta)
  {
    if (!running)
      return;
    
    tickAccumulator += delta;
    // At most one 30 ms step runs per call, even after a long delta. The remainder carries over.
    if (tickAccumulator > 30) {
      tickAccumulator -= 30;
      if (displayScore != targetScore) {
        // The counter climbs 100 per tick once the game is finished and 7 while playing, then is
        // clamped. Counting from 0 to 200 at 7 per tick, the 29th tick reaches 203 and is cut to
        // 200.
        if (state == 2)
          displayScore += 100;
        else
          displayScore += 7;
        if (displayScore > targetScore)
          displayScore = targetScore;
        scoreText = Integer.toString(displayScore);
      }
      if (barWidth > energy)
        barWidth--;
    }
    
    // The spin rate is 1 radian per 150 ms when boosted and 1 radian per 500 ms otherwise.
    if (boosted)
      angle += (double)delta/150;
    else
      angle += (double)delta/500;
    
    resolveCollisions();
    
    Graphics g = getGraphics();
    paint(g);
    if (g != null)
      g.dispose();
    
    // Objects stay frozen on the title and name-entry screens.
    if (state != 0 && state != 3) {
      for (int i=0; i<objects.size(); i++)
        ((GameObject)objects.get(i)).update(delta);
    }
    
    if (state == 1) {
      if (!boosted)
        updateFire(delta);
      updateSpawns(delta);
    }
  }

  /**
   * Squared distances are compared to avoid square roots. The player counts as a radius of 15, so
   * an object of size 5 at distance 19 gives 361 < 400 and is acted on. Every ordered pair is
   * tested, so each pair is checked twice, and obj2 is notified only when obj1's onCollide returns
   * false. The size() call is re-read on each pass, so the loops follow changes to the list.
   */
  private void resolveCollisions() {
    if (state == 1) {
      for (int i=0; i<objects.size(); i++) {
        GameObject obj = (GameObject)objects.get(i);
        double distance = (obj.x-mouseX)*(obj.x-mouseX) + (obj.y-mouseY)*(obj.y-mouseY);
        if (distance < ((obj.size+15)*(obj.size+15)))
          obj.act();
      }
    }
    for (int i=0; i<objects.size(); i++) {
      for (int j=0; j<objects.size(); j++) {
        if (i==j)
          continue;
        GameObject obj1 = (GameObject)objects.get(i);
        GameObject obj2 = (GameObject)objects.get(j);
        double distance = (obj1.x-obj2.x)*(obj1.x-obj2.x) + (obj1.y-obj2.y)*(obj1.y-obj2.y);
        if (distance < (obj1.size+obj2.size)*(obj1.size+obj2.size))
          if (!obj1.onCollide(obj2))
            obj2.onCollide(obj1);
      }
    }
  }
  
  public final void spawnPair() {
    // Sizes range from 10 to 24 and speeds from 0.8 to 1.8. The counter keeps growing while a
    // bonus or boost blocks the extra spawn, so the second object comes on the first eligible call
    // after four.
    spawnAsteroid((int)(Math.random()*15)+10, Math.random()+0.8);
    spawnCounter++;
    if (spawnCounter >= 4 && bonusState == 0 && !boosted) {
      spawnAsteroid((int)(Math.random()*15)+10, Math.random()+0.8);
      spawnCounter = 0;
    }
  }
  
  /**
   * Any non-zero mode refills the bar to 100. Mode 0 leaves the bar as it is.
   */
  public final void setMode(int mode) {
    bonusState = mode;
    if (bonusState != 0)
      barFill = 100;
  }
  
  public final void addScore(int score) {
    targetScore += score;
  }
  
  /**
   * Energy is clamped at 0. On death, an expanding square is left at the player's position and the
   * finished state begins, with barWidth shrinking toward 0 over the following ticks.
   */
  public final void takeDamage(int amount) {
    energy -= amount;
    if (energy <= 0) {
      energy = 0;
      addObject(new ExpandingSquare(mouseX, mouseY, angle));
      state = 2;
    }
  }
}
