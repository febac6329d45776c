/*
 * Full-screen main menu drawn over a background image. It shows a pulsing play or resume button, a
 * settings button fixed in the bottom-right corner, and a row of help, sound, about, exit and
 * optional new-game buttons that slides in from the right when the settings button or the menu key
 * opens it. Key presses and touches first set selected and then fire the single stored command to
 * the stored listener; the command carries no index, so the choice is left in selected for
 * getSelected. A thread started by showNotify repaints every frameDelay ms, and each paint both
 * draws and advances the slide, pulse and blink state. The thread blocks while the canvas is
 * hidden and is woken by the next showNotify.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Runnable {
  private CricketStreetCup game;
  private int width;
  private int height;
  private int menuTop;
  private int margin;
  private CommandListener listener;
  /**
   * Number of filled slots in items. Key navigation wraps selected modulo this count, so the
   * indices it can reach are 0 to itemCount - 1.
   */
  private int itemCount = 0;
  /**
   * Indexes the buttons, not items. 0 is play in both layouts. Without the new-game button, help,
   * sound, about and exit are 2 to 5; with it, new game is 1 and the others are 3 to 6.
   */
  private int selected = 0;
  private String[] items = new String[20];
  /**
   * Together with lastVisible, bounds a window of at most visibleCount items around selected, kept
   * by appendItem and clampScroll.
   */
  private int firstVisible = 0;
  private int lastVisible = 0;
  /**
   * Fired for every choice. backCommand is fired only when the menu key toggles the row.
   */
  private Command command;
  private Command backCommand;
  private int itemGap;
  private int visibleCount;
  /**
   * Loaded in showNotify only when null and dropped by releaseImages on hide, so it is reloaded on
   * each show.
   */
  private Image background = null;
  /**
   * True between showNotify and hideNotify; run reads it to decide whether to keep repainting or
   * to block.
   */
  private boolean shown;
  private int frameDelay = 30;
  private Thread thread;
  /**
   * Filled by showNotify: 0 play, 1 help, 2 about, 3 settings, 4 sound on, 5 sound off. Row
   * spacing is computed from the widths of entries 1, 2 and 4, so those images set the layout.
   */
  private Image[] buttonImages;
  private Image selectionImage;
  private boolean menuOpen = false;
  /**
   * Horizontal offset added to every row button. At 0 or below the row sits against the right
   * edge, and getWidth() plus a button width keeps it off-screen. paint moves it 20 pixels per
   * frame toward the side that menuOpen chooses.
   */
  private int slideX = getWidth();
  
  /**
   * Pulse factor for the play or resume button, kept between 0.7 and 0.9 by paint.
   */
  private float scaleX = 0.7F;
  private float scaleY = 0.7F;
  private boolean growing = true;
  
  /**
   * Counts paints from 0 up to 100 and back to 0. The highlight is drawn only when this is a
   * multiple of 3, which makes it blink.
   */
  private int frame = 0;
  
  
  static
  {
    try
    {
      Image.createImage("/upArrow.png");
      Image.createImage("/downArrow.png");
    }
    catch (Exception e) {}
  }
  
 
  private boolean paused = false;
  private Image exitImage;
  private byte spareByteA = 0;
  private byte spareByteB = 0;
  
  /**
   * Moves the visible window so it contains selected, then trims it to the list. With visibleCount
   * 7, a window of 0..6 and selected 9, the second branch gives 3..9. With selected 2 and a window
   * of 4..10, the first branch gives 2..8.
   */
  private void clampScroll()
  {
    if (this.selected < this.firstVisible)
    {
      this.firstVisible = this.selected;
      this.lastVisible = (this.firstVisible + this.visibleCount - 1);
    }
    else if (this.selected > this.lastVisible)
    {
      this.lastVisible = this.selected;
      this.firstVisible = (this.lastVisible - this.visibleCount + 1);
    }
    else if (this.lastVisible - this.firstVisible < this.visibleCount - 1)
    {
      this.firstVisible -= 1;
    }
    // Trims the window for short lists. For example, itemCount 5 with a window of 2..8 ends as
    // 2..4.
    if (this.lastVisible >= this.itemCount) {
      this.lastVisible = (this.itemCount - 1);
    }
    if (this.firstVisible < 0) {
      this.firstVisible = 0;
    }
  }
  
  /**
   * Touches act on release only.
   */
  public final void pointerPressed(int x, int y) {}
  
  /**
   * Hit-tests the release point against every button in turn; all the tests run. Each hit sets
   * selected to that button's index for the current layout and fires command, and most hits also
   * close the row by setting slideX past the right edge. The row boxes add slideX, so while the
   * row is slid off the screen, touches there miss them.
   */
  public final void pointerReleased(int x, int y)
  {
    // The new-game button is tested only when the layout shows it and the row is open.
    if ((this.game.gameState.showNewGame) && (this.menuOpen)) {
      if (ButtonHelper.isTouched(
        getWidth() - (this.buttonImages[1].getWidth() - 5) * 6 + this.buttonImages[1].getWidth() / 2 + 1, 
        getHeight() - this.buttonImages[1].getHeight() / 2, 
        this.buttonImages[1].getWidth() / 2, 
        this.buttonImages[1].getHeight() / 2, x, y, 0.05F))
      {
        System.out.println("----------------------------------- in   new game ");
        
        this.selected = 1;
        this.menuOpen = false;
        if ((this.command != null) && (this.listener != null)) {
          this.listener.commandAction(this.command, this);
        }
        this.slideX = (getWidth() + this.buttonImages[0].getWidth());
      }
    }
    // The settings button sits in the corner and never slides. A touch there only flips menuOpen,
    // and paint then slides the row in or out.
    if (ButtonHelper.isTouched(getWidth() - this.buttonImages[3].getWidth() / 2, 
      getHeight() - this.buttonImages[3].getHeight() / 2, 
      this.buttonImages[3].getWidth() / 2, 
      this.buttonImages[3].getHeight() / 2, x, y, 0.05F)) {
      this.menuOpen = (!this.menuOpen);
    }
    // The play button is drawn from its top-left corner, so its box is centred half its size in.
    if (ButtonHelper.isTouched(getWidth() / 2 - this.buttonImages[0].getWidth() / 2 - 40, 
      (int)(getHeight() / 1.5F) + this.buttonImages[0].getHeight() / 2, 
      this.buttonImages[0].getWidth() / 2, 
      this.buttonImages[0].getHeight() / 2, x, y, 0.05F))
    {
      System.out.println("----------------------------------- in  play ");
      this.selected = 0;
      
      this.game.gameState.menuActive = false;
      if ((this.command != null) && (this.listener != null)) {
        this.listener.commandAction(this.command, this);
      }
      this.menuOpen = false;
      this.slideX = (getWidth() + this.buttonImages[0].getWidth());
    }
    // Exit is row slot 2, at getWidth() - 2 × (w - 5) + slideX. With a 100-pixel button, a 480
    // screen and slideX 0, the button starts at 290 and its box is centred at 340. Its index is 6
    // with the new-game button and 5 without.
    if (ButtonHelper.isTouched(getWidth() - (this.buttonImages[4].getWidth() - 5 << 1) + this.slideX + this.buttonImages[1].getWidth() / 2, 
      getHeight() - this.buttonImages[4].getHeight() / 2, 
      this.buttonImages[4].getWidth() / 2, 
      this.buttonImages[4].getHeight() / 2, x, y, 0.05F))
    {
      System.out.println("----------------------------------- in  exit ");
      if (this.game.gameState.showNewGame) {
        this.selected = 6;
      } else {
        this.selected = 5;
      }
      if ((this.command != null) && (this.listener != null)) {
        this.listener.commandAction(this.command, this);
      }
      this.menuOpen = false;
      this.slideX = (getWidth() + this.buttonImages[0].getWidth());
    }
    // About is row slot 3; its index is 5 with the new-game button and 4 without.
    if (ButtonHelper.isTouched(getWidth() - (this.buttonImages[4].getWidth() - 5) * 3 + this.slideX + this.buttonImages[1].getWidth() / 2, 
      getHeight() - this.buttonImages[4].getHeight() / 2, 
      this.buttonImages[4].getWidth() / 2, 
      this.buttonImages[4].getHeight() / 2, x, y, 0.05F))
    {
      System.out.println("----------------------------------- in  aboutus ");
      if (this.game.gameState.showNewGame) {
        this.selected = 5;
      } else {
        this.selected = 4;
      }
      if ((this.command != null) && (this.listener != null)) {
        this.listener.commandAction(this.command, this);
      }
      this.menuOpen = false;
      this.slideX = (getWidth() + this.buttonImages[0].getWidth());
    }
    // Sound is row slot 4; its index is 4 with the new-game button and 3 without.
    if (ButtonHelper.isTouched(getWidth() - (this.buttonImages[2].getWidth() - 5 << 2) + this.slideX + this.buttonImages[1].getWidth() / 2, 
      getHeight() - this.buttonImages[2].getHeight() / 2, 
      this.buttonImages[2].getWidth() / 2, 
      this.buttonImages[2].getHeight() / 2, x, y, 0.05F))
    {
      System.out.println("----------------------------------- in  sound ");
      if (this.game.gameState.showNewGame) {
        this.selected = 4;
      } else {
        this.selected = 3;
      }
      if ((this.command != null) && (this.listener != null)) {
        this.listener.commandAction(this.command, this);
      }
      this.menuOpen = false;
    }
    // Help is row slot 5; its index is 3 with the new-game button and 2 without.
    if (ButtonHelper.isTouched(getWidth() - (this.buttonImages[1].getWidth() - 5) * 5 + this.slideX + this.buttonImages[1].getWidth() / 2, 
      getHeight() - this.buttonImages[1].getHeight() / 2, 
      this.buttonImages[1].getWidth() / 2, 
      this.buttonImages[1].getHeight() / 2, x, y, 0.05F))
    {
      System.out.println("----------------------------------- in  help ");
      if (this.game.gameState.showNewGame) {
        this.selected = 3;
      } else {
        this.selected = 2;
      }
      if ((this.command != null) && (this.listener != null)) {
        this.listener.commandAction(this.command, this);
      }
      this.menuOpen = false;
      this.slideX = (getWidth() + this.buttonImages[0].getWidth());
    }
    // Keeps the item window around the new selected value before the repaint.
    clampScroll();
    repaint();
  }
  
  /**
   * Handles the arrows for moving through the open row, the select key (or code 103) for choosing,
   * the play key for starting from a closed menu, and the menu key for opening and closing the
   * row. Any exception is printed and swallowed.
   */
  public final void keyPressed(int keyCode) {
    try
    {
      System.out.println("currentSelect......  " + this.selected);
      switch (getGameAction(keyCode))
      {
      // UP and LEFT move the selection back; the modulo keeps it in 0..itemCount-1 and wraps 0 to
      // the last item.
      case UP: 
      case LEFT: 
        if ((this.menuOpen) && (this.itemCount > 0))
        {
          this.selected = ((this.selected - 1) % this.itemCount + this.itemCount) % this.itemCount;
          // Indices the current layout does not draw are stepped over, so the highlight never
          // lands on a missing button. Without the new-game button, 6 becomes 5 and 1 becomes 0;
          // with it, 7 becomes 6 and 2 becomes 1.
          if (!this.game.gameState.showNewGame)
          {
            if (this.selected == 6) {
              this.selected = 5;
            } else if (this.selected == 1) {
              this.selected = 0;
            }
          }
          else if (this.selected == 7) {
            this.selected = 6;
          } else if (this.selected == 2) {
            this.selected = 1;
          }
          repaint();
        }
        break;
      // RIGHT and DOWN move forward, wrapping from the slot past the last button back to 0.
      case RIGHT: 
      case DOWN: 
        if ((this.menuOpen) && (this.itemCount > 0))
        {
          this.selected = ((this.selected + 1) % this.itemCount);
          // Forward steps skip the same gaps. 6 (or 7 with the new-game button) wraps to play, and
          // 1 (or 2) jumps to the first row button; for example, without new game, 0 goes to 1 and
          // then to 2.
          if (!this.game.gameState.showNewGame)
          {
            if (this.selected == 6) {
              this.selected = 0;
            } else if (this.selected == 1) {
              this.selected = 2;
            }
          }
          else if (this.selected == 7) {
            this.selected = 0;
          } else if (this.selected == 2) {
            this.selected = 3;
          }
          repaint();
        }
        break;
      }
      System.out.println("currentSelect....................." + this.selected);
      if ((keyCode == this.game.selectKey) || (keyCode == 103))
      {
        
        // Only a row button fires the command here; with selected at 0 the key just closes the
        // row. In both cases the row slides out.
        if ((this.menuOpen) && (this.selected != 0)) {
          if ((this.command != null) && (this.listener != null)) {
            this.listener.commandAction(this.command, this);
          }
        }
        this.menuOpen = false;
        this.slideX = (getWidth() + this.buttonImages[0].getWidth());
        clampScroll();
        repaint();
      }
      if ((keyCode == this.game.playKey) && (!this.menuOpen))
      {
        // Play is index 0, whichever row entry was chosen last.
        this.selected = 0;
        this.game.gameState.menuActive = false;
        if ((this.command != null) && (this.listener != null)) {
          this.listener.commandAction(this.command, this);
        }
        this.menuOpen = false;
        this.slideX = (getWidth() + this.buttonImages[0].getWidth());
        repaint();
      }
      // Opening highlights the first row button of the layout chosen by canResume (1 for new game,
      // 2 for help), and closing returns the highlight to play. backCommand fires on both.
      if (keyCode == this.game.menuKey)
      {
        
        this.menuOpen = (!this.menuOpen);
        if (this.menuOpen)
        {
          if (this.game.canResume) {
            this.selected = 1;
          } else {
            this.selected = 2;
          }
        }
        else {
          this.selected = 0;
        }
        if ((this.backCommand != null) && (this.listener != null)) {
          this.listener.commandAction(this.backCommand, this);
        }
        repaint();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Takes the whole screen and sets the fixed layout values. Images and the repaint thread wait
   * for showNotify.
   */
  public MenuCanvas(String title, CricketStreetCup gameMIDlet)
  {
    setFullScreenMode(true);
    this.game = gameMIDlet;
    
    initLayout();
  }
  
  /**
   * Sets constants for a 480×800 design size, independent of the real canvas size. margin becomes
   * 800 / 16 = 50 and menuOffset becomes 870, and frameDelay of 10 ms replaces the field's 30.
   */
  private void initLayout()
  {
    this.width = 480;
    this.height = 800;
    this.menuTop = 42;
    this.itemGap = 10;
    this.frameDelay = 10;
    this.margin = (this.height / 16);
    this.visibleCount = 7;
    
    this.menuOffset = (this.height + 70);
    this.spareByteA = 0;
  }
  
  /**
   * Runs each time the menu becomes visible. It informs the game state, resets flags, reloads the
   * button images, marks the canvas shown, and then starts or wakes the repaint thread. shown is
   * set before notify, and run reads it under the same lock, so the woken thread keeps repainting.
   */
  public final void showNotify()
  {
    setFullScreenMode(true);
    
    this.game.gameState.onMenuShown();
    this.paused = false;
    
    this.initialized = false;
    initLayout();
    try
    {
      if (this.background == null) {
        this.background = Image.createImage("/front.jpg");
      }
      Image.createImage("/buttons/back1.png");
      this.exitImage = Image.createImage("/buttons/exit.png");
      this.buttonImages = new Image[6];
      this.buttonImages[0] = Image.createImage("/buttons/play.png");
      this.buttonImages[1] = Image.createImage("/buttons/help.png");
      this.buttonImages[2] = Image.createImage("/buttons/about.png");
      this.buttonImages[3] = Image.createImage("/buttons/setting.png");
      this.buttonImages[4] = Image.createImage("/buttons/soundon.png");
      this.buttonImages[5] = Image.createImage("/buttons/soundoff.png");
      this.selectionImage = Image.createImage("/buttons/btnselection.png");
    }
    catch (Exception e)
    {
      System.out.println("ex in createimage paint menu");
    }
    this.shown = true;
    try
    {
      // Only one thread is created; later shows wake the one blocked in run.
      if (this.thread == null)
      {
        this.thread = new Thread(this);
        this.thread.start();
      }
      else
      {
        synchronized (this) {
          notify();
        }
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Only the background is dropped; the button images stay until the next showNotify replaces
   * them.
   */
  public final void releaseImages()
  {
    this.background = null;
    System.gc();
  }
  
  /**
   * Clearing shown makes run block on its next pass instead of repainting.
   */
  public final void hideNotify()
  {
    this.game.stopSound(1);
    
    this.shown = false;
    releaseImages();
  }
  
  /**
   * Field initializers run in source order before the constructor body, so height is still 0 here
   * and menuOffset starts at 60 until initLayout sets it to 870.
   */
  private int menuOffset = this.height + 60;
  private int counter = 0;
  private boolean initialized = false;
  
  /**
   * Draws one frame and advances the animation, so the speed of the slide, pulse and blink depends
   * on how often run requests a repaint. Drawing order sets the layering: background, the pulsing
   * button, the row, the settings button, and the highlight on top.
   */
  public final void paint(Graphics g)
  {
    try
    {
      if (this.frame < 100) {
        this.frame += 1;
      } else {
        this.frame = 0;
      }
      {
        if (this.background != null) {
          // Centred at the design centre (240, 400), not at the real screen centre.
          g.drawImage(this.background, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (!this.game.canResume)
        {
          // Scaled by the pulse factor and drawn from its top-left corner at two thirds of the
          // screen height; on an 800-pixel screen that is y 533.
          g.drawImage(
          
            ButtonHelper.scaleImage(
            this.buttonImages[0], this.scaleX, this.scaleY), 
            getWidth() / 2 - this.buttonImages[0].getWidth() - 40, 
            (int)(getHeight() / 1.5F), 
            0);
        }
        else
        {
          g.drawImage(
            
            ButtonHelper.scaleImage(
            Image.createImage("/buttons/resume.png"), this.scaleX, this.scaleY), 
            getWidth() / 2 - this.buttonImages[0].getWidth() - 40, 
            (int)(getHeight() / 1.5F), 
            0);
        }
        
        if (this.game.gameState.showNewGame) {
          g.drawImage(
            Image.createImage("/buttons/playbtn.png"), 
            getWidth() - (this.buttonImages[1].getWidth() - 5) * 6 + this.slideX, 
            getHeight() - this.buttonImages[1].getHeight(), 
            0);
        }
        // Row slot k starts at getWidth() - k × (w - 5) + slideX, so neighbouring buttons overlap
        // by 5 pixels. With 100-pixel buttons, a 480 screen and slideX 0, help (slot 5) starts at
        // 5, sound at 100, about at 195, exit at 290, and new game (slot 6) at -90.
        g.drawImage(this.buttonImages[1], 
          getWidth() - (this.buttonImages[1].getWidth() - 5) * 5 + this.slideX, 
          getHeight() - this.buttonImages[1].getHeight(), 
          0);
        if (this.game.gameState.soundOff) {
          g.drawImage(this.buttonImages[5], 
            getWidth() - (this.buttonImages[2].getWidth() - 5 << 2) + this.slideX, 
            getHeight() - this.buttonImages[4].getHeight(), 
            0);
        } else {
          g.drawImage(this.buttonImages[4], 
            getWidth() - (this.buttonImages[2].getWidth() - 5 << 2) + this.slideX, 
            getHeight() - this.buttonImages[4].getHeight(), 
            0);
        }
        g.drawImage(this.buttonImages[2], 
          getWidth() - (this.buttonImages[2].getWidth() - 5) * 3 + this.slideX, 
          getHeight() - this.buttonImages[2].getHeight(), 
          0);
        g.drawImage(this.exitImage, 
          getWidth() - (this.buttonImages[1].getWidth() - 5 << 1) + this.slideX, 
          getHeight() - this.buttonImages[1].getHeight(), 
          0);
        // Pinned to the bottom-right corner without slideX, so it stays reachable while the row is
        // hidden.
        g.drawImage(this.buttonImages[3], 
          getWidth() - this.buttonImages[3].getWidth(), 
          getHeight() - this.buttonImages[3].getHeight(), 
          0);
        // The highlight slot comes from selected, using the index map of the layout that canResume
        // picks. It is drawn 4 pixels left of that button's x.
        if (this.frame % 3 == 0) {
          if (!this.game.canResume) {
            switch (this.selected)
            {
            case 2: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[1].getWidth() - 5) * 5 + this.slideX - 4, 
                getHeight() - this.buttonImages[1].getHeight(), 
                0);
              break;
            case 3: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5 << 2) + this.slideX - 4, 
                getHeight() - this.buttonImages[4].getHeight(), 
                0);
              break;
            case 4: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5) * 3 + this.slideX - 4, 
                getHeight() - this.buttonImages[2].getHeight(), 
                0);
              break;
            case 5: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5 << 1) + this.slideX - 4, 
                getHeight() - this.buttonImages[2].getHeight(), 
                0);
              break;
            }
          } else {
            switch (this.selected)
            {
            case 1: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[1].getWidth() - 5) * 6 + this.slideX - 4, 
                getHeight() - this.buttonImages[1].getHeight(), 
                0);
              break;
            case 3: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[1].getWidth() - 5) * 5 + this.slideX - 4, 
                getHeight() - this.buttonImages[1].getHeight(), 
                0);
              break;
            case 4: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5 << 2) + this.slideX - 4, 
                getHeight() - this.buttonImages[4].getHeight(), 
                0);
              break;
            case 5: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5) * 3 + this.slideX - 4, 
                getHeight() - this.buttonImages[2].getHeight(), 
                0);
              break;
            case 6: 
              g.drawImage(
                this.selectionImage, 
                getWidth() - (this.buttonImages[2].getWidth() - 5 << 1) + this.slideX - 4, 
                getHeight() - this.buttonImages[2].getHeight(), 
                0);
            }
          }
        }
        // From 580 (480 plus a 100-pixel button), the row opens in 29 frames. Opening stops once
        // slideX is no longer positive; closing stops once slideX passes getWidth() plus a
        // help-button width.
        if (this.menuOpen)
        {
          if (this.slideX > 0) {
            this.slideX -= 20;
          }
        }
        else if (this.slideX < getWidth() + this.buttonImages[1].getWidth()) {
          this.slideX += 20;
        }
        // The scale grows by 0.01 per frame from 0.7 to 0.9 and then shrinks back, about 20 frames
        // each way; growing flips at each end.
        if ((this.scaleX < 0.9F) && (this.growing))
        {
          this.scaleX += 0.01F;
          this.scaleY += 0.01F;
        }
        else
        {
          this.growing = false;
        }
        if ((this.scaleX > 0.7F) && (!this.growing))
        {
          this.scaleX -= 0.01F;
          this.scaleY -= 0.01F;
        }
        else
        {
          this.growing = true;
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(" in menu paint error hai ");
    }
  }
  
  /**
   * Commands are kept in this canvas rather than passed to Canvas, so only the key and touch
   * handlers fire them. Removing a command clears the matching slot.
   */
  public final void removeCommand(Command cmd)
  {
    if (cmd == this.command)
    {
      this.command = null;
    }
    else if (cmd == this.backCommand)
    {
      this.backCommand = null;
    }
  }
  
  
  /**
   * Overrides Canvas without calling super, so no command reaches the platform's command display.
   * A later command of the same kind replaces the earlier one.
   */
  public final void addCommand(Command cmd)
  {
    int type = cmd.getCommandType();
    // BACK, CANCEL and EXIT go to the back slot and everything else is the main command.
    if ((type == Command.BACK) || (type == Command.CANCEL) || (type == Command.EXIT)) {
      this.backCommand = cmd;
    } else {
      this.command = cmd;
    }
  }
  
  
  /**
   * Stored here instead of being registered with Canvas; the handlers call it directly.
   */
  public final void setCommandListener(CommandListener l)
  {
    this.listener = l;
  }
  
  public final void addItem(String item)
  {
    appendItem(item);
  }
  
  /**
   * items has room for 20 entries. The window grows with each append until it spans visibleCount
   * items: with visibleCount 7, the first append leaves lastVisible at 0, the second makes it 1,
   * and from the seventh on it stays at 6.
   */
  public final void appendItem(String item)
  {
    this.items[this.itemCount] = item;
    this.itemCount += 1;
    if ((this.lastVisible - this.firstVisible < this.visibleCount - 1) && (this.lastVisible < this.itemCount - 1)) {
      this.lastVisible += 1;
    }
  }
  
  public final int getSelected()
  {
    return this.selected;
  }
  
  /**
   * Stored as given; the next paint highlights whichever button the value maps to.
   */
  public final void setSelected(int index)
  {
    this.selected = index;
  }
  
  
  public final int getItemCount()
  {
    return this.itemCount;
  }
  
  
  public final void removeItem(int index)
  {
    if (this.itemCount > 0)
    {
      for (int n = 0; n < this.itemCount; n++) {
        this.items[n] = this.items[(n + 1)];
      }
      this.items[this.itemCount] = null;
      this.itemCount -= 1;
      // Pulls the window back inside the shorter list.
      clampScroll();
      repaint();
    }
  }
  
  /**
   * Loops for as long as thread still refers to this thread. While shown, it requests a repaint
   * roughly every frameDelay ms (10 after initLayout).
   */
  public final void run()
  {
    Thread t = Thread.currentThread();
    while (t == this.thread)
    {
      try
      {
        if (this.shown)
        {
          synchronized (this)
          {
            // Uses wait instead of sleep so that notify from showNotify can cut the pause short.
            // Exceptions, including interruption, are ignored and the loop carries on.
            wait(this.frameDelay);
          }
          repaint();
        }
        else
        {
          synchronized (this)
          {
            // While hidden the thread blocks until showNotify calls notify; shown is read again
            // under the lock, so a show that came in after the test above is not missed.
            if (!this.shown) {
              wait();
            }
          }
        }
      }
      catch (Exception e) {}
    }
  }
}
