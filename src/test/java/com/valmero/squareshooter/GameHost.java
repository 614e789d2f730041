package com.valmero.squareshooter;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * The host's part in the tests: the codebase is the built folder that holds res/, images come from
 * the Toolkit, clips from Applet.newAudioClip, and showDocument records what it is asked to open.
 */
final class GameHost implements AppletStub, AppletContext
{
  final SquareShooter game = new SquareShooter();
  final Vector<URL> shown = new Vector<>();
  final URL codeBase;

  GameHost() throws Exception {
    codeBase = new File("target/").toURI().toURL();
    game.setStub(this);
    game.setSize(500, 500);
  }

  /** A game with the fields set that start() sets once its site lock passes (it never does here). */
  static SquareShooter behindLock() throws Exception {
    SquareShooter game = new GameHost().game;
    SquareShooter.baseUrl = game.getCodeBase().toString().replaceAll("/$", "");
    game.loopClip = game.getAudioClip(game.getCodeBase(), "res/loop.wav");
    game.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    game.activePickup = null;
    game.barFill = 0;
    game.targetScore = 0;
    game.displayScore = 0;
    game.scoreText = "0";
    game.setFont(new Font(Font.DIALOG, Font.BOLD, 14)); // getFont() is null without a parent
    game.objects = new Vector();
    game.running = true;
    game.angle = 0;
    game.fireTimer = 0;
    game.bonusState = 0;
    game.barWidth = 100;
    game.energy = 100;
    game.width = game.height = -1;
    game.boosted = false;
    game.state = 0;
    game.gameLoop = new GameLoop(game); // not started: the tests call update(delta) themselves
    return game;
  }

  static BufferedImage paint(SquareShooter game) {
    BufferedImage image = new BufferedImage(game.getWidth(), game.getHeight(), BufferedImage.TYPE_INT_ARGB);
    game.paint(image.getGraphics());
    return image;
  }

  /** Pixels darker than mid-grey in the rows from top to bottom. */
  static int dark(BufferedImage shot, int top, int bottom) {
    int count = 0;
    for (int y = top; y < bottom; y++)
      for (int x = 0; x < shot.getWidth(); x++)
        if ((shot.getRGB(x, y) & 0xff) < 128)
          count++;
    return count;
  }

  static int count(SquareShooter game, Class<?> kind) {
    int count = 0;
    for (Object object : game.objects)
      if (kind.isInstance(object))
        count++;
    return count;
  }

  /** Play begun by a click on the title at (250, 250), with the title's random sparks taken away. */
  static SquareShooter playing() throws Exception {
    SquareShooter game = behindLock();
    paint(game);
    move(game, 250, 250);
    press(game);
    game.objects.clear();
    return game;
  }

  /** A spark that has faded in and stands still at (x, y). */
  static Spark movingSpark(SquareShooter game, int x, int y) {
    Spark spark = Spark.spawn(x, y, 10, 0);
    game.addObject(spark);
    spark.update(2100);
    return spark;
  }

  static void move(SquareShooter game, int x, int y) {
    game.processMouseMotionEvent(new MouseEvent(game, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
  }

  static void press(SquareShooter game) {
    game.processMouseEvent(new MouseEvent(game, MouseEvent.MOUSE_PRESSED, 0, 0, game.mouseX, game.mouseY, 1, false));
  }

  static void type(SquareShooter game, int keyCode, char keyChar) {
    game.processKeyEvent(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar));
  }

  /** Wraps the real clip so that a test can see whether it is looping. */
  static final class Clip implements AudioClip
  {
    final URL url;
    final AudioClip clip;
    boolean looping;

    Clip(URL url) { this.url = url; clip = Applet.newAudioClip(url); }
    public void play() { clip.play(); }
    public void loop() { looping = true; clip.loop(); }
    public void stop() { looping = false; clip.stop(); }
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return codeBase; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return null; }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { game.setSize(width, height); }

  // AppletContext
  public AudioClip getAudioClip(URL url) { return new Clip(url); }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton((Applet) game)); }
  public void showDocument(URL url) { shown.add(url); }
  public void showDocument(URL url, String target) { shown.add(url); }
  public void showStatus(String status) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
