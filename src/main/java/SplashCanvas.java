/*
 * Runs a three-stage splash: a logo, then the front image, then a hand-off to the game. While
 * shown, a thread repaints every 500 ms, and each paint in stages 1 and 2 counts a tick, so each
 * stage advances after a fixed number of frames. A tap or the play or select key skips the front
 * image. showNotify loads the images and builds the game's shared bitmap font once; hideNotify
 * stops the loop and drops the images.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {
  
  private CricketStreetCup game;
  private int width = getWidth();
  private int height = getHeight();
  private Thread thread;
  private boolean running;
  /**
   * Stage 1 shows the logo, 2 shows the front image, and 3 hands over to the game on its next
   * paint.
   */
  private byte stage = 1;
  private boolean toggled;
  private Image frontImage = null;
  private Image logoImage = null;
  private byte stageTicks = 0;
  private Image fontImage;
  private int waitTime;
  
  /**
   * Fixes width and height at the 480×800 design size, replacing the real size read by the field
   * initializers. waitTime is the repaint period in ms.
   */
  public SplashCanvas(CricketStreetCup gameMIDlet)
  {
    this.game = gameMIDlet;
    setFullScreenMode(true);
    this.width = 480;
    this.height = 800;
    this.waitTime = 500;
  }
  
  public final void releaseImages()
  {
    this.frontImage = null;
    this.logoImage = null;
    System.gc();
  }
  
  /**
   * The font is built only when the game has none, so later shows reuse it. A load failure is
   * ignored and the splash goes on.
   */
  public final void showNotify()
  {
    try
    {
      this.frontImage = Image.createImage("/front.jpg");
      this.logoImage = Image.createImage("/logo.jpg");
      if (this.fontImage == null) {
        this.fontImage = Image.createImage("/blackfont.png");
      }
      int[] widths = { 
        4, 6, 11, 8, 13, 11, 4, 6, 6, 7, 
        8, 5, 7, 5, 5, 10, 5, 8, 8, 9, 
        8, 9, 8, 8, 9, 4, 4, 6, 8, 6, 
        7, 11, 11, 10, 10, 11, 9, 9, 11, 12, 
        4, 5, 11, 9, 13, 12, 12, 10, 12, 10, 
        6, 8, 11, 10, 15, 10, 10, 9, 7, 5, 
        7, 8, 7, 4, 9, 9, 7, 9, 9, 6, 
        9, 9, 4, 4, 10, 4, 14, 9, 9, 10, 
        9, 6, 6, 6, 9, 9, 13, 7, 9, 8, 
        6, 5, 6, 9, 4 };
      
      String chars = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";
      if (this.game.font == null) {
        this.game.font = new BitmapFont(this.fontImage, chars, widths, 0);
      }
    }
    catch (Exception e) {}
    this.running = true;
    if (this.thread == null)
    {
      this.thread = new Thread(this);
      this.thread.start();
    }
    // Wakes run if a previous hide left it waiting; running is already true, so it will not wait
    // again.
    waitFor(-1);
  }
  
  public final void hideNotify()
  {
    this.running = false;
    this.game.stopSound(0);
    
    releaseImages();
  }
  
  /**
   * A tap during the front image jumps straight to the hand-off stage.
   */
  public final void pointerReleased(int x, int y)
  {
    if (this.stage == 2)
    {
      this.stage = ((byte)(this.stage + 1));
      this.stageTicks = 0;
    }
  }
  
  public final void keyPressed(int keyCode)
  {
    if (this.stage == 2)
    {
      switch (getGameAction(keyCode))
      {
      case LEFT: 
      case RIGHT: 
        if (this.toggled) {
          this.toggled = false;
        } else {
          this.toggled = true;
        }
        break;
      }
      if (((keyCode == this.game.playKey) || (keyCode == this.game.selectKey)) && (this.stage == 2))
      {
        this.stage = ((byte)(this.stage + 1));
        this.stageTicks = 0;
      }
    }
  }
  
  /**
   * Clears the design area to white before drawing the image for the current stage.
   */
  public final void paint(Graphics g)
  {
    CricketStreetCup.backLightOn();
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, this.width, this.height);
    switch (this.stage)
    {
    case 1: 
      g.drawImage(this.logoImage, 0, 0, 0);
      advanceStage();
      break;
    case 2: 
      g.drawImage(this.frontImage, 0, 0, 0);
      advanceStage();
      break;
    case 3: 
      g.drawImage(this.frontImage, 0, 0, 0);
      // Images are freed before handing over to the game.
      releaseImages();
      
      this.game.resumeMidlet();
      break;
    }
  }
  
  /**
   * Ticks run from 0 to 11, so each stage lasts 12 paints, which is about six seconds at the 500
   * ms period.
   */
  private void advanceStage()
  {
    if (this.stageTicks <= 10)
    {
      this.stageTicks = ((byte)(this.stageTicks + 1));
    }
    else
    {
      this.stage = ((byte)(this.stage + 1));
      this.stageTicks = 0;
    }
  }
  
  /**
   * Repaints every waitTime ms while running. When not running, it blocks in waitFor(0) until
   * showNotify wakes it.
   */
  public final void run()
  {
    Thread t = Thread.currentThread();
    while (this.thread == t) {
      if (this.running) {
        waitFor(this.waitTime);
        repaint();
      } else {
        waitFor(0);
      }
    }
  }
  
  /**
   * 0 waits until notified unless the canvas is running again, -1 notifies instead of waiting, and
   * any other value waits at most that many ms; interruptions are ignored.
   */
  private void waitFor(int millis)
  {
    try
    {
      synchronized (this)
      {
        if (millis == 0)
        {
          if (!this.running) {
            wait();
          }
        }
        else if (millis == -1)
        {
          notify();
        }
        else
        {
          wait(millis);
        }
      }
    }
    catch (Exception e) {}
  }
}
