/*
 * Shows a full-screen 480x800 page that holds one of four things: a "No Data" message, a single
 * centred line, three high scores, or a scrolling list of word-wrapped lines with up and down
 * arrows and a back or skip button image. wrapText fills the lines array and sets lineCount and
 * totalLines. paint draws from scrollOffset and records visibleEnd, which keyPressed then checks
 * before it scrolls down. Pointer drags and taps on the bottom-left button area are turned into
 * key presses, and the select or left soft key passes the primary command to the listener.
 * showNotify loads the images and starts or wakes a thread that repaints every refreshDelay ms;
 * hideNotify clears animating so that thread goes back to waiting.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextListCanvas extends Canvas
  implements Runnable
{
  private String noDataText = "No Data ";
  
  private String title;
  /**
   * Starts with five slots and is only ever grown, by expandLines. Entries past lineCount may
   * still hold text from an earlier wrapText call.
   */
  private String[] lines = { null, null, null, null, null };
  private int lineCount;
  /**
   * Index of the first list line drawn; wrapText and showNotify reset it to 0.
   */
  private int scrollOffset;
  private int totalLines;
  /**
   * One past the last list line drawn, written by paint in the list layout.
   */
  private int visibleEnd;
  private int screenWidth;
  private int screenHeight;
  private Command primaryCommand;
  private Command secondaryCommand;
  private CommandListener commandListener;
  private Image backgroundImage;
  private static Image upArrowImage;
  private static Image downArrowImage;
  private int lineHeight;
  private int scoreStartY;
  private int contentTopY;
  private int textX;
  private int bottomMargin;
  private int maxTextWidth;
  private int titleX;
  private int titleY;
  private int arrowCenterX;
  private int arrowY;
  private int pendingAction = 0;
  private Thread animationThread;
  private boolean animating = false;
  public boolean dirty = false;
  private CricketStreetCup game;
  private int rankX;
  private int scoreX;
  private int rowSpacing;
  /**
   * Added to the centred x of single-line and no-data text, which moves that text 40 px right.
   */
  private byte centerOffset;
  /**
   * Milliseconds the run loop waits between repaints while animating.
   */
  private byte refreshDelay;
  private int drawIndex;
  private int drawY;
  /**
   * The y of the last pointer press, the reference point for drag direction.
   */
  private int pressY;
  private Image backButtonImage;
  private Image skipButtonImage;

  public TextListCanvas(String title, CricketStreetCup game)
  {
    setFullScreenMode(true);
    this.title = title;
    this.game = game;
    this.screenWidth = 480;
    this.screenHeight = 800;
    this.textX = 40;
    this.contentTopY = 230;
   
    this.maxTextWidth = 400;
    this.bottomMargin = 140;
    // titleX and arrowCenterX are both 240, the horizontal centre.
    this.titleX = this.screenWidth / 2;
    this.titleY =95;
    this.lineHeight = 14;
    this.arrowCenterX = (this.screenWidth / 2);
    this.arrowY = 700;
    this.refreshDelay = 70;
    this.centerOffset = 40;
    this.rankX = 125;
    this.scoreX = 250;
    this.scoreStartY = 200;
    this.rowSpacing = 30;
  }

  public final void setHeading(String title)
  {
    this.title = title;
  }

  public final void paint(Graphics g)
  {
    try { 
		CricketStreetCup.backLightOn();
    this.drawY = 1;
    this.drawIndex = 0;
    if (this.backgroundImage != null) {
      g.drawImage(this.backgroundImage, this.screenWidth / 2, 
        this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);  
      g.drawImage(Image.createImage("/menu/selection.png"), this.screenWidth / 2,
  		    this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    } else {
      g.setColor(0, 255, 255);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }
    if (this.title != null) {
      game.font.drawText(g, this.title, 
        this.titleX, this.titleY, Graphics.HCENTER | Graphics.TOP, 16776960);
    }
    this.drawY = (game.font
      .getLineHeight() + 
      2);
    this.drawY = (this.contentTopY+10);
    // With no lines the message is centred plus centerOffset: for a text width of 100 the x is
    // (480 - 100) / 2 + 40 = 230.
    if (this.lineCount == 0) {
      g.setColor(0, 0, 0);
      game.font.drawText(g, 
        this.noDataText, 
        (this.screenWidth - game.font
        .stringWidth(this.noDataText)) / 2 + centerOffset, 
        this.drawY + 20, 
        Graphics.TOP | Graphics.LEFT); 
      }
    
    else if (this.lineCount == 1) {
      game.font.drawText(g, 
        this.lines[0], 
        (this.screenWidth - game.font
        .stringWidth(this.lines[0])) / 
        2 + centerOffset, 
        this.drawY + 20, 
        0);
    }
    else if (game.scoreScreen){
        int i =0;
        try
        {
           for (i = 0; i < 3; ++i)
          {
            game.font.drawText(g, (i + 1) + ". ", 
              this.rankX, this.scoreStartY + 
              i * this.rowSpacing, 0);
            switch (i)
            {
            case 0:
            {
            	game.font.drawText(g, game.gameState.highScore1 + "", this.scoreX, this.scoreStartY + 0 * this.rowSpacing, 0);
              break;
            }
            case 1:
            {
              game.font.drawText(g, game.gameState.highScore2 + "", this.scoreX, this.scoreStartY + 1 * this.rowSpacing, 0);
              break;

            }
            // Handles i == 2, the third score.
            default:
            {
              game.font.drawText(g, game.gameState.highScore3 + "", this.scoreX, this.scoreStartY + 2 * this.rowSpacing, 0);
              break;
            }
            }
          }
        }
        catch (Exception ex)
        {
          System.out.println(" in form draw high score main hai error === ");
        }

      } else {
      g.setColor(255, 255, 255);
     
      this.drawIndex = scrollOffset;
      // Lines are drawn from scrollOffset while the next one stays above the bottom margin: drawY
      // starts at 240 with a step of 14, and drawY + 14 < 660 allows 29 lines.
      while ((this.drawIndex < this.lineCount) && 
        (this.drawY + this.lineHeight < 
        this.screenHeight - this.bottomMargin)) {
        game.font.drawText(g, 
          this.lines[this.drawIndex], this.textX, this.drawY, Graphics.TOP | Graphics.LEFT, 16776960);
        this.drawY += this.lineHeight;
        ++this.drawIndex;
      }
      this.visibleEnd = this.drawIndex;
    }

    // The up arrow shows once the list is scrolled, and the down arrow shows while lines remain
    // below visibleEnd; both need more than one line.
    if ((this.scrollOffset > 0) && (this.lineCount > 1) && 
      (upArrowImage != null)) {
      // The two arrows sit 5 px either side of centre.
      g.drawImage(upArrowImage, this.arrowCenterX - 5, 
        this.arrowY, Graphics.HCENTER | Graphics.BOTTOM);
    }

    if ((this.visibleEnd < this.lineCount) && (this.lineCount > 1) && 
      (downArrowImage != null)) {
      g.drawImage(downArrowImage, this.arrowCenterX + 
        5, this.arrowY, Graphics.HCENTER | Graphics.BOTTOM);
    }
    {
      g.setColor(0, 0, 0);
    }
    // The primary command's label picks the button image: "Ok" draws the back image and "Skip" the
    // skip image. Any other label, or no primary command, draws no button.
    if (primaryCommand != null && primaryCommand.getLabel()=="Ok") {
        g.drawImage(this.backButtonImage, 2, 
          this.screenHeight 
          - 2, 
          Graphics.BOTTOM|Graphics.LEFT);
      } else if (primaryCommand != null && primaryCommand.getLabel()=="Skip") {
          g.drawImage(Image.createImage("/buttons/skip.png"),
          2, this.screenHeight 
          - 2, 
          Graphics.BOTTOM|Graphics.LEFT);
      }
      } catch (Exception eb) {
		eb.printStackTrace();
		System.out.println(" in form paint main aaya error ===========");
	}
  }

  /**
   * Keeps looping while this thread is still animationThread. When animating, it waits
   * refreshDelay ms under the lock and then repaints. Otherwise it waits until showNotify calls
   * notify. Exceptions from wait are swallowed.
   */
  public final void run () { 
	  Thread thread=Thread.currentThread();
	  while(thread==animationThread) {
		  try {
	        if (animating) {
	          try { synchronized(this)
				{
				
					wait(this.refreshDelay);
				} } catch(Exception eg) {}
	          this.repaint();

	          // Skips the idle wait below, so repaints continue at the fixed delay.
	          continue;
	        }
	        try { synchronized(this)
			{
			  
				// animating is read again under the lock, so a showNotify just before is not missed.
				if (!animating) wait();
			} } catch(Exception eg) {}
		  } catch (Exception e) {  
		}
	  }
	  }

  public final void removeCommand(Command cmd)
  {
	  // Clears only the slot holding this exact Command object; other commands are ignored.
	  if(cmd==primaryCommand)
      primaryCommand=null;
      else if(cmd==secondaryCommand)
          secondaryCommand=null;
  }

  /**
   * Keeps at most one command in each slot, so a later add replaces the earlier one. Neither
   * method calls the Canvas versions, so commands exist only in these fields.
   */
  public final void addCommand(Command cmd)
  {
	  int type = cmd.getCommandType();
	      // BACK, CANCEL and EXIT fill the secondary slot. Any other type replaces the primary one.
	      if (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT) {
	        secondaryCommand = cmd;
	        return;
	      }
	      primaryCommand = cmd; 
  }

  public final void setCommandListener(CommandListener l)
  {
    this.commandListener = l;
  }

  // Splits the text into lines that fit within maxTextWidth.
  public final void wrapText(String text) {
      // The space added at the end below makes the last word flush into a line.
      this.scrollOffset = 0;
      this.lineCount = 0;
    this.lines[this.lineCount] = "";

      String word="";
    char[] chars = new StringBuffer().append(text).append(" ").toString().toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      // Each character is added to word, and the width of word plus the current line is tested
      // against maxTextWidth.
      word = new StringBuffer().append(word).append(chars[i]).toString();
      if ((game.font
        .stringWidth(word) + game.font
        .stringWidth(this.lines[this.lineCount]) > 
        this.maxTextWidth)) {
        // At a separator the word starts the next line. On an empty line the word is too wide
        // alone, so its last character is dropped and re-read next pass, which splits long words.
        // Otherwise an empty line is opened and the word keeps growing.
        if ((chars[i] == ' ') || (chars[i] == '\n') || (chars[i] == '\r') || (this.lines[this.lineCount].length() == 0)) {
        
        	  if (this.lines[this.lineCount].length() > 0) {
        	      ++this.lineCount;
      	      expandLines(this.lineCount);
        	  } else {
        	    word = word.substring(0, 
        	      word.length() - 1);
        	      --i;
        	  }
        	  this.lines[this.lineCount] = word;
    	  word = "";
        } else {
          ++this.lineCount;      
          expandLines(this.lineCount);
          this.lines[this.lineCount] = "";
      }
      }
      else if (chars[i] == ' ') {
        this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount])
        .append(word).toString();
        word = "";
      } else if ((chars[i] == '\n') || (chars[i] == '\r')) {
        this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount])
        .append(word).toString();
        ++this.lineCount;
        expandLines(this.lineCount);
        this.lines[this.lineCount] = "";
        word = "";
      }
    }
    // Turns the last line index into a count: "ab cd" fits on one line as "ab cd " and gives a
    // lineCount of 1.
    ++this.lineCount;
    expandLines(this.lineCount);
    this.totalLines = this.lineCount;
  }

  // Grows the lines array by five slots once the given index reaches its end.
  private void expandLines(int index) {
    // Callers raise the index by one at a time, so a check for equality with length is enough.
    if (index == this.lines.length) {
      String[] grown = new String[this.lines.length + 5];
      System.arraycopy(this.lines, 0, grown, 0, 
        this.lines.length);
      this.lines = null;
      this.lines = grown;
      System.gc();
    }
  }

  public final void pointerPressed(int x, int y ) {
    pressY = y;
  }

  public final void pointerDragged( int x, int y ) {
	  // Drags that start above the bottom strip, one font line high, scroll the list. Moving down
	  // or staying level sends -2, moving up sends -1. pressY is not updated while dragging, so
	  // each drag event scrolls one more line.
	  if(pressY<=screenHeight-game.font.getLineHeight()){
		  if (y >=  pressY )
		        keyPressed(-2); 
		      else if (y <= pressY )
		        keyPressed(-1); 
	  }
	  repaint();
	  }

  public final void pointerReleased( int x, int y ) {
// A release inside the back image's width, and within its height plus 20 px of the bottom edge,
// acts as the left soft key.
if(x>=0&&(x<=backButtonImage.getWidth())&&y>=(screenHeight-backButtonImage.getHeight()-20)&&(y<=screenHeight))
   keyPressed(game. leftSoftKey ); 
	  repaint();
  }

   public final void keyReleased (int keyCode)
    {
    }

public final void keyPressed (int keyCode)
  {
      // Scrolling down happens only while totalLines is greater than visibleEnd, so it stops once
      // the last line is drawn.
      if (getGameAction(keyCode) == DOWN || keyCode == -2 || keyCode == game.downKey)
      {
          if (this.totalLines > this.visibleEnd)
            ++this.scrollOffset;
        
      } 

    else
    {
      if ((getGameAction(keyCode) == UP || keyCode == -1 || keyCode == game.upKey) && this.scrollOffset > 0) {
        --this.scrollOffset;
        
      }
    }

    // The left soft key, select key or key code 103 sends the primary command to the listener, but
    // only when both are set; this happens even after a scroll step.
    if ((keyCode == game.leftSoftKey || keyCode == game.selectKey || keyCode == 103) && this.primaryCommand != null && this.commandListener != null) {
      this.commandListener.commandAction(this.primaryCommand, this);
      
    }
    repaint();
  }

  public final void showNotify() {
    setFullScreenMode(true);
	try {
	    // Each image is loaded only while null. Load failures are ignored; a null background makes
	    // paint fill the screen with cyan instead.
	    if (backgroundImage == null) {
	         this.backgroundImage = Image.createImage("/form.jpg");
	      }

	    if (backButtonImage == null) {
	    	this.backButtonImage = Image.createImage("/buttons/back1.png");
	      }
	    if (skipButtonImage == null) {
	    	this.skipButtonImage = Image.createImage("/buttons/skip.png");
	      }
        } catch (Exception eb) {
	}
    animating = true;
    this.scrollOffset = 0;
    this.visibleEnd = 0;
    this.pendingAction = 0;
    try { 
    // The first show starts the thread. Later shows wake the run loop that hideNotify left
    // waiting.
    if (animationThread == null) {
      animationThread = new Thread(this);
      animationThread.start();
    } else {
      synchronized(this){
    	  notify();
      }     
    }
    } catch (Exception eb) {
	}
   
  }

  /**
   * The images are dropped so the next showNotify reloads them.
   */
  public final void hideNotify() {
    animating = false;
    backgroundImage = null;
    backButtonImage = null;
    skipButtonImage = null;
    System.gc();
  }

  /**
   * The arrows are loaded once for the class; if loading fails they stay null and paint skips
   * them.
   */
  static
  {
    try
    {
      upArrowImage = Image.createImage("/upArrow.png");
      downArrowImage = Image.createImage("/downArrow.png");
    }
    catch (IOException e)
    {
    }
  }
}
